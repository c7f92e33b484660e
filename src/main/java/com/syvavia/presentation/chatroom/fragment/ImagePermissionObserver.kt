/*
 * Opens the photo picker through the chat room presenter once the runtime permissions this
 * observer was subscribed to are granted.
 */
package com.syvavia.presentation.chatroom.fragment

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.syvavia.common.rx.PermissionObserver

class ImagePermissionObserver(
    view: View,
    private val presenter: ChatRoomFragmentPresenter,
    activity: FragmentActivity
) : PermissionObserver(activity, view) {

    override fun onGrant() {
        presenter.browsePhoto()
    }
}
