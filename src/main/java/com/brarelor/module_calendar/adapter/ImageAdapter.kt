/*
 * Binds a list of FuncBean items to full-size images, one per position. Each imgUrl is loaded
 * through ImageLoader, and taps are passed to AdClickTracker.
 */
package com.brarelor.module_calendar.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.activity.ImageLoader
import com.brarelor.lib_base.data.FuncBean
import tracking.AdClickTracker

/** The banner images of the scrolling function row; one image fills the row, a tap opens its link. */
class ImageAdapter(private val items: List<FuncBean>) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(
        ImageView(parent.context).apply {
            /**
             * Uses RecyclerView.LayoutParams because the parent is the RecyclerView. MATCH_PARENT
             * in both directions makes one image fill the row.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        ImageLoader.loadImage(holder.imageView.context, holder.imageView, item.imgUrl)
        // The listener is set again on each bind, so a recycled view opens the item now shown, not
        // the one it first held.
        holder.imageView.setOnClickListener { AdClickTracker.getInstance().handleFuncClick(item) }
    }

    override fun getItemCount() = items.size
}
