package com.syvavia.presentation.chatroom.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.syvavia.Models.ReplyTo;
import com.syvavia.Models.ReplyToUser;
import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.chatv2.ui.customview.QuickReply;
import com.syvavia.model.StickerDB;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * The legacy chat room screen (a topic's messages and its compose bar), as the thread screen and
 * the comment screens show it. Java, so the fragments' own getActivity()/getContext() and their
 * nullable fields serve as the view's members.
 */
public interface ChatRoomFragmentContract {

    interface View {

        /** The screen's activity (a fragment's own getActivity()). */
        FragmentActivity getActivity();

        Context getContext();

        /** The topic (thread) shown; null until the screen knows it. */
        String getTid();

        LifecycleProvider<FragmentEvent> getProvider();

        ComposeView getComposeView();

        ChatRoom getChatRoom();

        /** The floating send button; null where the screen has none. */
        SendButtonView getFloatingSendButtonView();

        /** The bot quick replies above the compose bar; null where the screen has none. */
        QuickReply getQuickReply();

        void showStickers();

        void hideStickers();

        void collapseStickers();

        /** Starts a new task in chat [groupId]. */
        void createTask(String groupId);

        void showTaskErrorDialog();

        /** Greys out the send action (nothing to send). */
        void disableActionSend(boolean disable);

        /** Offers to send a recognition to [replyToUser]. */
        void showRecognitionDialog(ReplyToUser replyToUser);
    }

    interface Presenter extends ChatRoomMentionsSettings {

        void onCreate();

        /** The topic is known: the chat, its draft and its last message are followed. */
        void onDataReady();

        void onResume();

        void onPause();

        /** The connection came back: messages not sent yet are sent again. */
        void onReconnected();

        void onStickerClicked(String packageId, StickerDB sticker);

        /** The message being replied to, or null. */
        ReplyTo getReplyTo();

        void sendRecognition(String recognitionId);

        // The actions of bot messages.
        void sendMessage(String text);

        void postback(String data, String displayText, String text);

        void openUrl(String url);

        void openAppLink(String url);

        void openWorkflow(String workflowId);

        void openWorkflows(String status);

        void openWorkflowTemplate(String templateId);
    }
}
