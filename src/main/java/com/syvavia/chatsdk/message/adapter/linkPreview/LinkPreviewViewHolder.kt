/*
 * Binds one UrlMeta to a recycler row through its generated view binding, following the same steps
 * as LinkPreviewView but center-cropping the image. The row layout is inflated with no parent.
 * onBind fills in the image, title, description, host and click handler, and then tints the text
 * with the color resource given at construction.
 */
package com.syvavia.chatsdk.message.adapter.linkPreview

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.syvavia.Models.UrlMeta
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkLinkPreviewBinding
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.thread_.CustomTabsURLSpan
import com.google.common.base.Strings
import java.net.URL

class LinkPreviewViewHolder(val context: Context, val color: Int) : AmityViewHolder<UrlMeta, ViewHolderChatsdkLinkPreviewBinding>(View.inflate(context, R.layout.view_holder_chatsdk_link_preview, null)
) {

    /**
     * Binds to the already inflated itemView, so the binding and the holder share the same views.
     */
    override fun generateViewBinding(): ViewHolderChatsdkLinkPreviewBinding {
        return ViewHolderChatsdkLinkPreviewBinding.bind(itemView)
    }

    override fun onBind(item: UrlMeta) {
        ImageLoader.of(context)
            .loadBitmap(item.image).centerCrop()
            .error(R.drawable.ic_chatkit_load_failed_link_preview_image)
            .into(viewBinding.viewLinkPreviewImage)
        // Because holders are recycled across items, an empty title must be hidden and cleared, or
        // the previous item's title would stay visible.
        if (Strings.isNullOrEmpty(item.title)) {
            viewBinding.viewLinkPreviewTitle.visibility = View.GONE
            viewBinding.viewLinkPreviewTitle.text = ""
        } else {
            viewBinding.viewLinkPreviewTitle.visibility = View.VISIBLE
            viewBinding.viewLinkPreviewTitle.text = item.title
        }

        if (Strings.isNullOrEmpty(item.description)) {
            viewBinding.viewLinkPreviewDescription.visibility = View.GONE
            viewBinding.viewLinkPreviewDescription.text = ""
        } else {
            viewBinding.viewLinkPreviewDescription.visibility = View.VISIBLE
            viewBinding.viewLinkPreviewDescription.text = item.description
        }

        // Shows the URL's host. A malformed or null fullUrl makes the URL constructor throw, and
        // the raw string is shown instead.
        try {
            viewBinding.viewLinkPreviewDomain.text = URL(item.fullUrl).host
        } catch (e: Exception) {
            viewBinding.viewLinkPreviewDomain.text = item.fullUrl
        }

        // Clearing the listener for a null URL keeps a recycled row from opening the previous
        // item's link.
        item.fullUrl?.let {
            itemView.setOnClickListener(CustomTabsURLSpan(it)::onClick)
        } ?: itemView.setOnClickListener(null)

        setTextColor()
    }

    /**
     * Resolves the stored color resource id on each bind and applies the same color to all three
     * text views.
     */
    fun setTextColor() {
        val loadPreviewColor = ContextCompat.getColor(context, this.color)
        viewBinding.viewLinkPreviewTitle.setTextColor(loadPreviewColor)
        viewBinding.viewLinkPreviewDescription.setTextColor(loadPreviewColor)
        viewBinding.viewLinkPreviewDomain.setTextColor(loadPreviewColor)
    }
}
