/*
 * Builds the Intent that opens a conversation screen, choosing the target activity at construction
 * from a boolean or from a group type. The chained methods each store one extra and return this,
 * so a caller can add a thread, group, message, titles and flags in any order before starting the
 * activity.
 */
package com.syvavia.eko.intent;

import android.content.Context;

import com.syvavia.Models.GroupType;
import com.syvavia.Models.ThreadDB;
import com.syvavia.presentation.chatroom.activity.ChatRoomActivityV2;
import com.syvavia.thread_.activity.ThreadActivity;

/**
 * Keys here use the com.syvavia.eko prefix, unlike the other intents, and the receiving screen must
 * read the same literals.
 */
public class OpenThreadIntent extends EkoIntent {

    public OpenThreadIntent(Context context) {
        this(context, false);
    }

    // true opens ChatRoomActivityV2 instead of ThreadActivity
    public OpenThreadIntent(Context context, boolean isChatRoom) {
        super(context, isChatRoom ? ChatRoomActivityV2.class : ThreadActivity.class);
    }

    /**
     * The GroupType supplies the target through getThreadClass, so the caller does not pick
     * between the two screens directly.
     */
    public OpenThreadIntent(Context context, GroupType groupType) {
        super(context, groupType.getThreadClass());
    }

    public OpenThreadIntent withThread(ThreadDB thread) {
        // A null thread leaves the intent unchanged instead of throwing. Otherwise only the
        // thread's id is stored, under the same key withThreadId uses.
        return thread == null ? this : withThreadId(thread.get_id());
    }

    public OpenThreadIntent withThreadId(String threadId) {
        putExtra("com.syvavia.eko.THREAD_ID", threadId);
        return this;
    }

    public OpenThreadIntent withGroupId(String groupId) {
        putExtra("com.syvavia.eko.GROUP_ID", groupId);
        return this;
    }

    public OpenThreadIntent withMessageId(String messageId) {
        putExtra("com.syvavia.eko.MESSAGE_ID", messageId);
        return this;
    }

    public OpenThreadIntent withChatTitle(String title) {
        putExtra("com.syvavia.eko.chattitle", title);
        return this;
    }

    public OpenThreadIntent withChatSubTitle(String subTitle) {
        putExtra("com.syvavia.eko.chat_sub_title", subTitle);
        return this;
    }

    /**
     * groupTypeBroadcast, disableReply and startConference can only store true. A missing extra is
     * the off state, and these methods have no way to turn a flag back off.
     */
    public OpenThreadIntent groupTypeBroadcast() {
        putExtra("com.syvavia.eko.grouptype.broadcast", true);
        return this;
    }

    public OpenThreadIntent disableReply() {
        putExtra("com.syvavia.eko.NO_THREAD_COMPOSE_BAR", true);
        return this;
    }

    public OpenThreadIntent startConference() {
        putExtra("com.syvavia.eko.INTENT_EXTRA_START_CONFERENCE", true);
        return this;
    }

    public OpenThreadIntent withMessageSegment(String messageSegment) {
        putExtra("com.syvavia.eko.thread.segment", messageSegment);
        return this;
    }

    /**
     * Unlike the one-way flags above, this stores whichever value it is given, so false is written
     * explicitly rather than left absent.
     */
    public OpenThreadIntent topicEditable(boolean editable) {
        putExtra("com.syvavia.eko.topic.editable", editable);
        return this;
    }
}
