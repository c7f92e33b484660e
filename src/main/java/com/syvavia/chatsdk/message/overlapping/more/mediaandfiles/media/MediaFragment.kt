/*
 * Media page of the media-and-files screen. It gives the base fragment its page type, its view
 * binding and a four-column grid. In that grid, items of view type 1100 take a full row. It also
 * sets up an empty view that is shown when the adapter has no items. Instances come from
 * builder(channelId), whose build() stores the channel id in the fragment's arguments under
 * CHANNEL_ID_KEY.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileFragment
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFiles
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkMediaAndFileBinding

/**
 * The constructor is public for system re-creation; instances should come from the builder, which
 * always sets the channel id argument.
 */
class MediaFragment constructor() : MediaAndFileFragment() {

    override var pageType: MediaAndFiles = MediaAndFiles.MEDIA

    override fun generateViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatsdkMediaAndFileBinding {
        return FragmentChatsdkMediaAndFileBinding.inflate(layoutInflater, container, false)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // For example, an item of type 1100 followed by six other items lays out as one full row,
        // then a row of four items, then a row of two.
        return GridLayoutManager(context, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of view type 1100 span the whole row
                    val isHeader = adapter.getItemViewType(position) == 1100
                    return when (isHeader) {
                        true -> 4
                        else -> 1
                    }
                }
            }
        }
    }

    override fun setupEmptyView() {
        viewBinding.fragmentMediaAndFileEmptyView.apply {
            chatsdkEmptyMediaAndFileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_chatsdk_media_with_circle
                )
            )
            // Visibility is read from the adapter's item count at the moment this runs, so it
            // reflects only the items present then.
            root.isVisible = adapter.itemCount == 0
            chatsdkEmptyMediaAndFileTitleTextView.text = getString(R.string.chatsdk_empty_media_title)
            chatsdkEmptyMediaAndFileDescriptionTextView.text = getString(R.string.chatsdk_empty_media_description)
        }
    }

    class Builder(private val channelId: String) {
        fun build(): MediaFragment = MediaFragment().apply {
            arguments = Bundle().apply {
                // The built fragment gets no other arguments, so the channel id is the only value
                // passed in this way.
                putString("CHANNEL_ID_KEY", channelId)
            }
        }
    }

    companion object {
        fun builder(channelId: String): Builder = Builder(channelId)
    }
}
