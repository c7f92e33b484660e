/*
 * Offers photo or video capture in a bottom sheet and passes the pick to the listener given to
 * newInstance; the base class draws one row per entry of options(), dismisses the sheet before
 * running the row's action, and dismisses it at once when hasListener() is false.
 */
package com.syvavia.presentation.chatroom.dialog

import com.syvavia.eko.R

/**
 * Asks what to capture with the camera for the chat: a photo or a video.
 */
class CaptureMediaOptionBottomSheetDialogFragment : MediaOptionBottomSheetDialogFragment() {

    /** Runs the picked capture. */
    interface ChatRoomMediaOptionClickListener {
        fun captureImage()
        fun recordVideo()
    }

    /**
     * Not saved with the fragment's state, so a sheet re-created by the system has no listener and
     * closes itself.
     */
    private var listener: ChatRoomMediaOptionClickListener? = null

    fun setListener(listener: ChatRoomMediaOptionClickListener): CaptureMediaOptionBottomSheetDialogFragment {
        this.listener = listener
        return this
    }

    override fun hasListener(): Boolean = listener != null

    /**
     * Rows appear in this list's order; the trailing Unit is needed because a safe call yields
     * Unit?, which does not fit () -> Unit.
     */
    override fun options(): List<Pair<Int, () -> Unit>> = listOf(
        R.string.chat_media_option_take_photo to { listener?.captureImage(); Unit },
        R.string.chat_media_option_record_video to { listener?.recordVideo(); Unit }
    )

    companion object {
        @JvmStatic
        fun newInstance(listener: ChatRoomMediaOptionClickListener) =
            CaptureMediaOptionBottomSheetDialogFragment().setListener(listener)
    }
}
