/*
 * Binds one MediaStore image to a grid cell that shows its selection order and toggles selection
 * on tap. The listener owns the selection list: the holder reads it on each bind and each click,
 * and reports taps through onImageSelected or onImageUnselected so the listener can change that
 * list.
 */
package com.rallenor.media.gallery.adapter

import android.content.Context
import android.view.View
import com.rallenor.common.base.BaseViewHolder
import com.rallenor.media.R
import com.rallenor.media.databinding.LayoutMediaStoreItemImageBinding
import com.rallenor.media.gallery.callback.IImageSelectListener
import com.rallenor.media.gallery.entity.MediaStoreImage
import com.bumptech.glide.Glide

class MediaStoreImageViewHolder(private val context: Context,
                                private val listener: IImageSelectListener) :
    BaseViewHolder<MediaStoreImage, LayoutMediaStoreItemImageBinding>(
        View.inflate(
            context,
            R.layout.layout_media_store_item_image,
            null
        )
    ) {

    override fun generateViewBinding(): LayoutMediaStoreItemImageBinding {
        return LayoutMediaStoreItemImageBinding.bind(itemView)
    }

    override fun onBind(item: MediaStoreImage) {
        super.onBind(item)
        if (getSelectedImageNumber(item) > 0) {
            viewBinding.layoutSelected.visibility = View.VISIBLE
            viewBinding.tvCount.text = getSelectedImageNumber(item).toString()
        } else {
            viewBinding.layoutSelected.visibility = View.INVISIBLE
        }

        viewBinding.root.setOnClickListener {
            // Reads the selection again at tap time rather than using the value from bind, so a
            // stale cell still sends the right callback.
            if (getSelectedImageNumber(item) > 0) {
                listener.onImageUnselected(item)
            } else listener.onImageSelected(item)
        }
        Glide.with(context).load(item.contentUri).centerCrop().into(viewBinding.ivMediaImage)
    }

    /**
     * Gives the item's 1-based position in the listener's selection, e.g. third selected gives 3;
     * 0 when the list is null or empty, or lacks the item, since indexOf then returns -1.
     */
    private fun getSelectedImageNumber(item: MediaStoreImage) : Int {
        val selected = listener.selectedImages()
        return if (selected != null && selected.isNotEmpty()) {
            selected.indexOf(item) + 1
        } else 0
    }
}
