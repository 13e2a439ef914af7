/*
 * Shows a JuHe item's title as plain text and its content parsed as HTML.
 */
package com.brarelor.module_mine.adapter

import android.os.Build
import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_mine.data.JuHe
import com.brarelor.module_mine.databinding.LayoutQueryItemBinding

class JuHeBirthdayViewHolder(val binding: LayoutQueryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: JuHe) {
        binding.tvTitle.text = bean.title
        // The flag-taking fromHtml overload exists only from API 24, so older devices fall back to
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvContent.text = Html.fromHtml(bean.content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.tvContent.text = Html.fromHtml(bean.content)
        }
    }
}
