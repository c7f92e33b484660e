/*
 * Offers two gallery choices, photo or video, each a string resource paired with its action.
 * setListener returns this, so newInstance builds and wires the sheet in one expression.
 */
package com.syvavia.presentation.chatroom.dialog

import com.syvavia.eko.R

/**
 * Asks what to pick from the gallery for the chat: photos or a video.
 */
class BrowseMediaOptionBottomSheetDialogFragment : MediaOptionBottomSheetDialogFragment() {

    /** Opens the picked gallery. */
    interface BrowseMediaOptionClickListener {
        fun browsePhoto()
        fun browseVideo()
    }

    /**
     * A plain field, so a sheet recreated by the system starts with no listener.
     */
    private var listener: BrowseMediaOptionClickListener? = null

    fun setListener(listener: BrowseMediaOptionClickListener): BrowseMediaOptionBottomSheetDialogFragment {
        this.listener = listener
        return this
    }

    override fun hasListener(): Boolean = listener != null

    /**
     * Calls go through ?., so with no listener a tap does nothing; the trailing Unit turns Unit?
     * into the () -> Unit the pair needs.
     */
    override fun options(): List<Pair<Int, () -> Unit>> = listOf(
        R.string.chat_media_option_choose_photo to { listener?.browsePhoto(); Unit },
        R.string.chat_media_option_choose_video to { listener?.browseVideo(); Unit }
    )

    companion object {
        @JvmStatic
        fun newInstance(listener: BrowseMediaOptionClickListener) =
            BrowseMediaOptionBottomSheetDialogFragment().setListener(listener)
    }
}
