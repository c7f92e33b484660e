package com.syvavia.form.views

import android.content.Context
import android.util.AttributeSet
import com.syvavia.chatroom.view.ChatRoom

/**
 * The messages of a comment thread (a form's, a card's, a workflow's) in CommentFragment. The topic
 * is marked read only while the comment tab is the one shown ([isCommentTab], set by the host).
 */
class CommentChatRoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChatRoom(context, attrs, defStyleAttr) {

    init {
        // The comments are the tab on screen until the screen says otherwise (ChatRoom.isCommentTab).
        isCommentTab = true
    }

    override fun markAsRead(threadId: String?) {
        if (isCommentTab) super.markAsRead(threadId)
    }
}
