/*
 * Renders the online-count row as a padded, full-width TextView built in code, with no layout file
 * and no listeners of its own. render writes the active label and the count into that view each
 * time the row gets content.
 */
package com.syvavia.presentation.chatlist.renderer

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pedrogomez.renderers.Renderer

import com.syvavia.eko.R
import com.syvavia.presentation.chatlist.ChatListOnlineUserCountInfo

/**
 * The chat list row telling how many users are online; tapping it opens the people tab (the chat
 * list's click listener).
 */
class ChatListOnlineUserCountRenderer : Renderer<ChatListOnlineUserCountInfo>() {

    /**
     * Made public so the renderer builder can copy its prototype renderer for each new row view.
     */
    public override fun clone(): Any = super.clone()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).apply {
            // 12dp is converted to pixels for the screen density, for example 36 px at density 3.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    /**
     * Nothing to set up: the row is a single TextView filled in render.
     */
    override fun setUpView(rootView: View) {
    }

    override fun hookListeners(rootView: View) {
    }

    override fun render() {
        // Missing content shows 0; a count of 5 shows the active label, ": " and 5.
        val count = content?.count ?: 0
        (rootView as TextView).text = context.getString(R.string.general_active) + ": " + count
    }
}
