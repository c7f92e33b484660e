/*
 * Turns taps in the chat room into actions. Bot actions open links, app links or workflow screens,
 * or send text or postbacks to the topic. A tap on a message opens its URL or sticker path in
 * another app. Screens start through start, and sends run on the IO scheduler without keeping
 * their subscriptions.
 */
package com.syvavia.chatroom.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.applink.AppLinkActionType
import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.data.message.repository.MessageRepositoryImpl
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.domain.message.MessagePostbackUC
import com.syvavia.rx.ErrorConsumer
import com.syvavia.thread_.CustomTabsHelper
import com.syvavia.thread_.model.MessageActionListener
import com.syvavia.thread_.renderer.bot.BotMessageAction
import com.syvavia.util.Stickers
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCreationIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowSearchIntent

import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * What the chat room does with taps on its messages: bot actions (links, app links, workflows,
 * replies and postbacks to the bot in topic [threadId] of chat [groupId]) and taps on pictures
 * (opened in a viewer app).
 */
class ChatRoomMessageActionHandler(
    private val context: Context,
    private val groupId: () -> String?,
    private val threadId: () -> String?
) : MessageActionListener {

    override fun onMessageActionSelected(action: BotMessageAction) {
        // Link URLs are trimmed of surrounding spaces before opening; workflow actions open their
        // screens through start.
        when (action) {
            is BotMessageAction.Url -> CustomTabsHelper.openURL(context, action.url.trim())
            is BotMessageAction.Library -> CustomTabsHelper.openURL(context, action.url.trim())
            is BotMessageAction.UniversalLink -> AppLinkActionType.from(action.url).execute(context)
            is BotMessageAction.Workflow -> start(WorkflowDetailsIntent(context, action.workflowId))
            is BotMessageAction.Workflows -> start(WorkflowSearchIntent(context).setStatus(action.status))
            is BotMessageAction.WorkflowTemplate -> start(WorkflowCreationIntent(context, action.templateId))
            is BotMessageAction.Message -> sendText(action.text)
            is BotMessageAction.PostBack -> postback(action)
        }
    }

    override fun onClick(message: MessageDB) {
        // A sticker's data becomes a path through Stickers.path; other types prefer the bot meta's
        // original content URL and fall back to the data, and with neither nothing opens.
        val url = when (MessageType.fromApiString(message.type)) {
            MessageType.STICKER -> Stickers.path(message.data.orEmpty())
            else -> message.meta?.botMeta?.originalContentUrl ?: message.data
        } ?: return
        start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun sendText(text: String) {
        // The ids are read at send time through the lambdas, so the text goes to whatever topic
        // the room shows now; with either id missing nothing is sent.
        val gid = groupId() ?: return
        val tid = threadId() ?: return
        // Errors of the send go to ErrorConsumer; the subscription is not kept, so leaving the
        // room does not cancel it.
        MessageCreateUC()
            .execute(MessageCreateUC.Request.Builder(gid, tid).text(text).enableUrlPreview())
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorConsumer())
    }

    private fun postback(action: BotMessageAction.PostBack) {
        // Postbacks need only the topic id; the chat id is not used here.
        val tid = threadId() ?: return
        MessagePostbackUC(MessageRepositoryImpl(MessageLocalDataStoreImpl(), MessageRemoteDataStoreImpl()))
            .execute(tid, action.data, action.displayText, action.text)
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorConsumer())
    }

    private fun start(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the intent, for example an unknown URI scheme, only a warning
            // is logged.
            Timber.w(e)
        }
    }
}
