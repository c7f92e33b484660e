package com.syvavia.presentation.chatroom.fragment.observer

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.syvavia.common.rx.PermissionObserver
import com.syvavia.presentation.chatroom.dialog.BrowseMediaOptionBottomSheetDialogFragment
import com.syvavia.presentation.chatroom.dialog.CaptureMediaOptionBottomSheetDialogFragment

/**
 * The answer to the camera / gallery permission request of a chat's compose bar: when granted,
 * the capture options (photo or video) or the gallery options are offered in a bottom sheet.
 */
class ChatRoomMediaPermissionObserver private constructor(
    private val activity: FragmentActivity,
    view: View?,
    private val captureListener: CaptureMediaOptionBottomSheetDialogFragment.ChatRoomMediaOptionClickListener?,
    private val browseListener: BrowseMediaOptionBottomSheetDialogFragment.BrowseMediaOptionClickListener?
) : PermissionObserver(activity, view) {

    /** Offers to take a photo or record a video. */
    constructor(
        activity: FragmentActivity,
        view: View?,
        listener: CaptureMediaOptionBottomSheetDialogFragment.ChatRoomMediaOptionClickListener
    ) : this(activity, view, listener, null)

    /** Offers to pick photos or a video from the gallery. */
    constructor(
        activity: FragmentActivity,
        view: View?,
        listener: BrowseMediaOptionBottomSheetDialogFragment.BrowseMediaOptionClickListener
    ) : this(activity, view, null, listener)

    override fun onGrant() {
        if (activity.isFinishing) return
        val fragmentManager = activity.supportFragmentManager
        captureListener?.let { CaptureMediaOptionBottomSheetDialogFragment.newInstance(it).showIn(fragmentManager) }
        browseListener?.let { BrowseMediaOptionBottomSheetDialogFragment.newInstance(it).showIn(fragmentManager) }
    }
}
