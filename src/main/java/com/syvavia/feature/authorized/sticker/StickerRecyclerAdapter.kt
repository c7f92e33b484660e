package com.syvavia.feature.authorized.sticker

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syvavia.model.StickerDB

/**
 * The stickers of one pack in a grid. A tap sends it; holding shows a preview until released.
 */
class StickerRecyclerAdapter(
    private val packId: String,
    private val stickers: List<StickerDB>,
    private val listener: OnStickerClickListener?
) : RecyclerView.Adapter<StickerRecyclerAdapter.Holder>() {

    interface OnStickerClickListener {
        fun onStickerClick(packageId: String, sticker: StickerDB)

        fun onStickerLongPress(packageId: String, sticker: StickerDB)

        fun onStickerRelease(packageId: String?, sticker: StickerDB)
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.width.takeIf { it > 0 }?.div(SPAN) ?: (72 * parent.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.FIT_CENTER
            val padding = size / 10
            setPadding(padding, padding, padding, padding)
        }
        return Holder(image)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sticker = stickers[position]
        Glide.with(holder.image).load(sticker.file).into(holder.image)
        var pressedLong = false
        holder.image.setOnClickListener { listener?.onStickerClick(packId, sticker) }
        holder.image.setOnLongClickListener {
            pressedLong = true
            listener?.onStickerLongPress(packId, sticker)
            true
        }
        holder.image.setOnTouchListener { _, event ->
            if (pressedLong && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                pressedLong = false
                listener?.onStickerRelease(packId, sticker)
            }
            false
        }
    }

    override fun getItemCount(): Int = stickers.size

    companion object {
        const val SPAN = 4
    }
}
