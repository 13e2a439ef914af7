/*
 * Shows each NewsItem's title as one line of text, reading the shared items list by position on
 * every bind.
 */
package com.brarelor.module_calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ads.NewsItem

/** The news list: one title row per item; callers change `items` and notify. */
class CalendarNewsAdapter(
    private val owner: LifecycleOwner,
    val items: MutableList<NewsItem>
) : RecyclerView.Adapter<CalendarNewsAdapter.NewsViewHolder>() {

    class NewsViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The platform's simple_list_item_1 has a TextView root, hence the cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        /**
         * Only the title is bound, and no click listener is set.
         */
        holder.textView.text = items[position].title
    }

    /**
     * Counts the live list, so a caller must notify after each change.
     */
    override fun getItemCount(): Int = items.size
}
