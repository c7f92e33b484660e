/*
 * Shows a list of image URLs as a horizontal row of square thumbnails; the view is its own
 * RecyclerView with a horizontal LinearLayoutManager and a private adapter. setImageUrls swaps the
 * adapter's list and redraws every row. Each row is a plain ImageView that Glide fills, cropped to
 * the centre.
 */
package com.syvavia.chatv2.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

/**
 * A horizontal strip of the latest images posted in a topic.
 */
class ThreadImagesPreviewView : RecyclerView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Set before init() runs, because property initializers run ahead of a secondary constructor's
     * body.
     */
    private val imageAdapter = ImageAdapter()

    private fun init() {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = imageAdapter
    }

    fun setImageUrls(urls: List<String>) {
        imageAdapter.urls = urls
        imageAdapter.notifyDataSetChanged()
    }

    private class ImageAdapter : Adapter<ImageAdapter.Holder>() {
        var urls: List<String> = emptyList()

        class Holder(val image: ImageView) : ViewHolder(image)

        override fun getItemCount(): Int = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48f, parent.resources.displayMetrics
            ).toInt()
            // The gap after each image is a twelfth of its side: 48dp at a density of 2 is 96px,
            // so the margin is 8px.
            val margin = size / 12
            val image = ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = MarginLayoutParams(size, size).apply { marginEnd = margin }
            }
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Glide.with(view) ties the load to the view, and into(view) replaces a load still
            // pending on a recycled row.
            Glide.with(holder.image).load(urls[position]).centerCrop().into(holder.image)
        }
    }
}
