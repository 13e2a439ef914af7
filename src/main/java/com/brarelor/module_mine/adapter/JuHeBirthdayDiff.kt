/*
 * Tells ListAdapter that birthday rows match by title and need redrawing when title or content
 * changes.
 */
package com.brarelor.module_mine.adapter

import androidx.recyclerview.widget.DiffUtil
import com.brarelor.module_mine.data.JuHe

class JuHeBirthdayDiff : DiffUtil.ItemCallback<JuHe>() {
    override fun areItemsTheSame(oldItem: JuHe, newItem: JuHe) = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: JuHe, newItem: JuHe) = oldItem == newItem
}
