/*
 * Watches a permission request for the compose bar and, once the permission is granted, turns on
 * its audio record button.
 */
package com.syvavia.chatsdk.message.observer

import android.content.Context
import android.view.View
import com.syvavia.chatsdk.message.ComposeBarFragment
import com.syvavia.common.rx.PermissionObserver

class ChatSDKAudioPermissionObserver(val context: Context, view: View,
  val composeView: ComposeBarFragment) : PermissionObserver(context, view) {

  override fun onGrant() {
    composeView.enableAudioRecordButton()
  }
}
