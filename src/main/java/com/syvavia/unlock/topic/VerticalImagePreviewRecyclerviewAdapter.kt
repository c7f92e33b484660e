/*
 * Shows a vertical list of image previews, capped at 20 rows, where each item is either a local
 * uri still being processed or a stored image id. Callers usually add placeholder items with
 * addLoadingImage or addLoadingImages, then fill each item's id and clear its loading flag with
 * addImageUrl or addMoreImageUrl. getAttachment turns every id into an attachment list. Binding
 * picks the uri or id source, and wires a delete tap that removes the row and tells the listener.
 * An image tap opens a viewer over all ids, starting at the tapped row.
 */
package com.syvavia.unlock.topic

import android.content.Context
import android.content.Intent
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.ThreadAttachment
import com.syvavia.Models.ThreadAttachmentDB
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.intent.OpenImageViewerIntent
import com.syvavia.eko.views.RoundedSquareImageView
import com.syvavia.eko.views.TintedProgressBar
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.unlock.ImageObject
import io.realm.RealmList

class VerticalImagePreviewRecyclerviewAdapter : RecyclerView.Adapter<VerticalImagePreviewRecyclerviewAdapter.GalleryHolder> {
    private var context: Context
    /**
     * Every constructor sets this to a new ArrayList, which is why the `!!` reads elsewhere hold.
     */
    private var imageList: MutableList<ImageObject>? = null
    private var onImageChangeListener: OnImageChangeListener? = null
    /**
     * Read only in onBindViewHolder, so changing it through setDeletable affects rows only when
     * they are next bound.
     */
    private var deletable = true

    constructor(context: Context) {
        this.context = context
        imageList = ArrayList()
    }

    constructor(context: Context, images: ArrayList<ImageObject>?) {
        this.context = context
        imageList = ArrayList()
        imageList?.addAll(images ?: listOf())
    }

    /**
     * Each attachment's data becomes the imageId with no uri and no loading flag, so these rows
     * bind through the id branch.
     */
    constructor(context: Context, attachments: List<ThreadAttachmentDB>) {
        this.context = context
        imageList = ArrayList()
        for (attachmentDB: ThreadAttachmentDB in attachments) {
            imageList?.add(ImageObject(attachmentDB.data, null, false))
        }
    }

    /**
     * Covers every item, including any beyond the 20 shown rows and any still loading.
     */
    fun getAttachment(): RealmList<ThreadAttachmentDB> {
        val attachments = RealmList<ThreadAttachmentDB>()
        for (imageObject in imageList!!) {
            attachments.add(
                ThreadAttachment.createAttachment(
                    imageObject.imageId
                )
            )
        }
        return attachments
    }

    fun getImages(): ArrayList<ImageObject>? {
        // Every constructor stores an ArrayList, so the cast yields the adapter's own list and not
        // a copy; edits through it send no change notifications.
        return imageList as? ArrayList<ImageObject>
    }

    fun setOnImageChangeListener(onImageRemoveListener: OnImageChangeListener?) {
        onImageChangeListener = onImageRemoveListener
    }

    /**
     * The index of each id matches the adapter position, so startAt in the image click handler
     * points at the tapped image.
     */
    private fun getImageUrls(): List<String?> {
        val images: MutableList<String?> = java.util.ArrayList<String?>()
        for (imageObject in imageList!!) {
            images.add(imageObject.imageId)
        }
        return images
    }

    fun setDeletable(deletable: Boolean) {
        this.deletable = deletable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.vertical_image_preview_recylcerview_item, parent, false)
        return GalleryHolder(v)
    }

    override fun onBindViewHolder(holder: GalleryHolder, position: Int) {
        // Items with a uri bind from it; items without one fall to the id branch in the run block.
        imageList?.get(position)?.uri?.let {
            // While loading, the spinner shows and the delete button is hidden.
            if(imageList?.get(position)?.isLoading == true){
                holder.progressBar?.isVisible = true
                holder.deleteButton?.isVisible = false

            }else{
                // Cleared before the load so a recycled holder does not briefly show the previous
                // row's bitmap.
                holder.imageView?.setImageBitmap(null)
                holder.imageView?.let { imageView ->
                    ImageLoader.of(context)
                        .loadBitmap(it).centerCrop().into(imageView)
                }
                holder.progressBar?.isVisible = false
            }
        } ?: run {
            // The image is only loaded when the id has content; otherwise the view is left as it
            // is.
            val imageId = imageList!![position].imageId
            if (imageId != null && imageId.isNotEmpty()) {
                holder.imageView?.let {
                    ImageLoader.of(context)
                        .loadBitmap(ImageUtil.getImageUrlFromId(imageList!![position].imageId)).centerCrop().into(it)
                }
            }
        }

        // Runs after both branches, so it decides the final visibility. For example, deletable =
        // true with isLoading = false shows the button, and isLoading = true hides it.
        holder.deleteButton?.isVisible = deletable && imageList?.get(position)?.isLoading != true

        holder.deleteButton?.setOnClickListener {
            // Reads adapterPosition at click time because earlier removals shift the bound
            // position; a row already removed has none, so a second tap on it removes nothing.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            removeItem(holder.adapterPosition)
            onImageChangeListener?.onImageRemove()
        }

        holder.imageView?.setOnClickListener {
            val intent: Intent =
                OpenImageViewerIntent(context).add(getImageUrls()).startAt(holder.adapterPosition)
            context.startActivity(intent)
        }
    }

    // At most 20 previews are shown
    override fun getItemCount(): Int {
        if (imageList!!.size > 20) {
            return 20
        }
        return imageList!!.size
    }

    fun addLoadingImage(uri: String?, isLoading: Boolean) {
        // Appends at the end, which is the item addImageUrl fills next.
        imageList?.add(ImageObject("", uri, isLoading))
        this.notifyDataSetChanged()
    }

    fun addLoadingImages(uriList: ArrayList<Pair<String, Boolean>>){
        uriList.forEach {
            imageList?.add(ImageObject("", it.first, it.second))
        }
        this.notifyDataSetChanged()
    }

    /**
     * Fills only the last item, which suits one addLoadingImage at a time. With [A(loading),
     * B(loading)], this call sets B's id. On an empty list it does nothing.
     */
    fun addImageUrl(imageId: String?) {
        if (imageList!!.isNotEmpty()) {
            imageList!![imageList!!.size - 1].imageId = imageId
            imageList!![imageList!!.size - 1].isLoading = false
            this.notifyDataSetChanged()
        }
    }

    /**
     * Fills the first item still loading, so successive calls work front to back. With two loading
     * items, the first call fills index 0 and the second fills index 1. When no item is loading,
     * it still refreshes.
     */
    fun addMoreImageUrl(imageId: String?) {
        if (imageList!!.isNotEmpty()) {
            for (imageObject in imageList!!) {
                if(imageObject.isLoading){
                    imageObject.imageId = imageId
                    imageObject.isLoading = false
                    break
                }
            }
            this.notifyDataSetChanged()
        }
    }

    fun removeItem(position: Int) {
        imageList!!.removeAt(position)
        // itemCount is already the capped, post-removal count. For example, with 21 images,
        // removing position 3 leaves 20, sends notifyItemRemoved(3), and then, through the check
        // below, notifyItemInserted(19).
        if (itemCount == 1) {
            this.notifyDataSetChanged()
        } else this.notifyItemRemoved(position)
        // With more than 20 images, the next hidden one moves into the last shown row.
        if (imageList!!.size >= 20) this.notifyItemInserted(19)
    }

    /**
     * Every view field is nullable and every use goes through safe calls. The container id comes
     * from a different R class than the others.
     */
    inner class GalleryHolder : RecyclerView.ViewHolder {
        var imageView: RoundedSquareImageView? = null
        var deleteButton: ImageView? = null
        var container: ViewGroup? = null
        var progressBar: TintedProgressBar? = null

        constructor(itemView: View) : super(itemView) {
            imageView = itemView.findViewById(R.id.image_preview)
            deleteButton = itemView.findViewById(R.id.image_delete_button)
            container = itemView.findViewById(com.syvavia.pdf.R.id.container)
            progressBar = itemView.findViewById(R.id.image_progressbar)
        }
    }

    /**
     * Called only from the delete button's click handler, after the row has been removed, not from
     * other removeItem calls.
     */
    interface OnImageChangeListener {
        fun onImageRemove()
    }
}
