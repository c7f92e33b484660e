/*
 * Supplies the file page of the shared media-and-files screen by filling in the
 * MediaAndFileFragment hooks: a file-row layout binding, a top-down vertical list and a
 * file-themed empty state. Builder creates the fragment and puts the channel id into its arguments
 * bundle, and the companion builder function is the entry point for callers.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.file

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileFragment
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFiles
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkMediaAndFileBinding

/**
 * Instances come from Builder, which always sets the channel id argument.
 */
class FileFragment : MediaAndFileFragment() {

    override var pageType: MediaAndFiles = MediaAndFiles.FILES

    override fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChatsdkMediaAndFileBinding {
        return FragmentChatsdkMediaAndFileBinding.inflate(inflater, container, false)
    }

    /**
     * A new vertical LinearLayoutManager is created on each call, so each caller gets its own
     * instance.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext()).apply {
        // lay items out from the top of the list
        stackFromEnd = false
    }

    override fun setupEmptyView() = viewBinding.fragmentMediaAndFileEmptyView.run {
        chatsdkEmptyMediaAndFileImageView.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_chatsdk_file_with_circle)
        )
        // The empty view is shown only when the adapter has no items at the moment this runs: 0
        // items gives VISIBLE, 3 items give GONE.
        root.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        chatsdkEmptyMediaAndFileTitleTextView.text = getString(R.string.chatsdk_empty_file_title)
        chatsdkEmptyMediaAndFileDescriptionTextView.text = getString(R.string.chatsdk_empty_file_description)
    }

    class Builder(private val channelId: String) {
        fun build() = FileFragment().apply {
            arguments = Bundle().apply {
                // The key is a plain string literal, so any code reading the channel id must use
                // exactly this string.
                putString("CHANNEL_ID_KEY", channelId)
            }
        }
    }

    companion object {
        fun builder(channelId: String) = Builder(channelId)
    }
}
