package com.syvavia.presentation.chatroom.fragment

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.syvavia.Models.ReplyTo
import com.syvavia.Models.ReplyToUser
import com.syvavia.chatroom.view.ChatRoom
import com.syvavia.chatv2.ui.customview.QuickReply
import com.syvavia.model.StickerDB
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * The legacy chat room screen (a topic's messages and its compose bar), as the thread screen and
 * the comment screens show it.
 */
interface ChatRoomFragmentContract {

    interface View {

        /** The screen's activity (a fragment's own getActivity()). */
        val activity: FragmentActivity

        val context: Context

        /** The topic (thread) shown. */
        val tid: String

        val provider: LifecycleProvider<FragmentEvent>

        val composeView: ComposeView

        val chatRoom: ChatRoom

        /** The floating send button, where the screen has one. */
        val floatingSendButtonView: SendButtonView?

        /** The bot quick replies above the compose bar, where the screen has them. */
        val quickReply: QuickReply?

        fun showStickers()

        fun hideStickers()

        fun collapseStickers()

        /** Starts a new task in chat [groupId]. */
        fun createTask(groupId: String)

        fun showTaskErrorDialog()

        /** Greys out the send action (nothing to send). */
        fun disableActionSend(disable: Boolean)

        /** Offers to send a recognition to [replyToUser]. */
        fun showRecognitionDialog(replyToUser: ReplyToUser)
    }

    interface Presenter {

        /**
         * The number of members mentions are offered for, or -1 to follow the chat's own member
         * count (the chat room itself, as opposed to a task's comments).
         */
        var hackyUserCount: Int

        fun onCreate()

        /** The topic is known: the chat, its draft and its last message are followed. */
        fun onDataReady()

        fun onResume()

        fun onPause()

        /** The connection came back: messages not sent yet are sent again. */
        fun onReconnected()

        fun onStickerClicked(packageId: String, sticker: StickerDB)

        /** The message being replied to, if any. */
        fun getReplyTo(): ReplyTo?

        fun sendRecognition(recognitionId: String)

        // The actions of bot messages.
        fun sendMessage(text: String)

        fun postback(data: String, displayText: String, text: String)

        fun openUrl(url: String)

        fun openAppLink(url: String)

        fun openWorkflow(workflowId: String)

        fun openWorkflows(status: String?)

        fun openWorkflowTemplate(templateId: String)
    }
}
