/*
 * Shows one text chat message in a list item: its text, click and long-click popups, read-by time,
 * reactions and an optional link-preview card. Subclasses supply the layout through textBinding(),
 * and every view lookup here goes through it. onBind hands the text to setSpannableText, which
 * waits for layout to decide on a "read more" label past 12 lines and adds mention spans that open
 * a profile or pass a channel id to navigateCallback. setupPreviewLink drives the preview card
 * from stored URL metadata, fetches missing metadata in the background and shows the first entry
 * marked for preview.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.text

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.App.RealmLogger
import com.syvavia.Models.UrlMeta
import com.syvavia.chatroom.LinkPreview
import com.syvavia.chatsdk.AmityMessageMeta
import com.syvavia.chatsdk.AmityMessageMetaDB
import com.syvavia.chatsdk.AmityUrl
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.MessageReactionRenderer
import com.syvavia.chatsdk.message.adapter.MessageReadByTimeRenderer
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.chatsdk.message.dialog.ReactionBottomSheet
import com.syvavia.chatsdk.message.intent.LongMessageIntent
import com.syvavia.common.view.RobotoMediumTypeFace
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionPreviewBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageTextBinding
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.LinkTransformationMethod
import com.syvavia.thread_.renderer.NoLongClickLinkMovementMethod
import com.syvavia.thread_.view.Indices
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

/**
 * VB is the concrete binding of the subclass; navigateCallback receives a channel id when a
 * mention with no user id is tapped.
 */
abstract class TextMessageViewHolder<VB : ViewBinding>(context: Context, resource: Int, open val navigateCallback: (String)-> Unit) : ItemViewHolder<MessageItem.Item,VB>(context, resource) {

    /**
     * Called again on each access rather than cached, so it has to return the binding of this
     * holder's own item view.
     */
    abstract fun textBinding(): ViewHolderChatsdkMessageTextBinding

    private fun reactionPreviewBinding(): ViewHolderChatsdkMessageReactionPreviewBinding {
        return textBinding().reactionPreview
    }

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // Clearing and hiding the text keeps a reused holder from still showing the previous
        // message's text.
        if (item.message.isDeleted) {
            textBinding().viewHolderMessageTextTextView.text = null
            textBinding().viewHolderMessageTextTextView.visibility = View.GONE
        } else {
            // Non-deleted items are cast to TEXT data, so any other data type bound here throws
            // ClassCastException.
            val text = (item.message.data as AmityMessage.Data.TEXT).text
            setSpannableText(textBinding().viewHolderMessageTextTextView, text, item.message)
            textBinding().viewHolderMessageTextTextView.visibility = View.VISIBLE
        }
        // Only synced messages get click handling; other states remove listeners so a reused
        // holder does not keep one from an earlier message.
        if (AmityMessage.State.SYNCED == item.message.state) {
            textBinding().viewHolderMessageTextView.setOnClickListener { onClicked(item.message) }
            textBinding().viewHolderMessageTextTextView.setOnClickListener { onClicked(item.message) }
        } else {
            textBinding().viewHolderMessageTextView.setOnClickListener(null)
            textBinding().viewHolderMessageTextTextView.setOnClickListener(null)
        }
        MessageReadByTimeRenderer(item.message, context, textBinding().readbyTime).render()
        textBinding().viewHolderMessageTextView.setOnLongClickPopup(item.message, isCaption = false)
        textBinding().viewHolderMessageTextTextView.setOnLongClickPopup(item.message, isCaption = false)
        //render for reaction
        val messageReactionRenderer = MessageReactionRenderer(item.message)
        messageReactionRenderer.previewRender(textBinding().viewHolderMessageTextReactionPreview, reactionPreviewBinding()) {
            // The context is cast to AppCompatActivity to reach its fragment manager, so a
            // non-activity context throws here.
            ReactionBottomSheet(item.message).show((context as AppCompatActivity).supportFragmentManager, "REACTION")
        }
    }

    fun setupPreviewLink(item: MessageItem.Item, color: Int) {
        val urls = item.message.metadata?.get("urls")
        metadataPreviewLink(item, color)
    }

    private fun metadataPreviewLink(item: MessageItem.Item, color: Int) {
        // Stored URLs for the message, throttled to at most one emission per second: each shows a
        // placeholder, and any without metadata is fetched and written back. Errors are swallowed
        // per URL so one failed fetch does not end the chain. By Rx rules the second query after
        // andThen runs only once this upstream completes and every fetch has finished.
        AmityMessageMeta
                .getUrls(item.message.messageId)
                .throttleLatest(1000, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .flatMapIterable { it }
                .flatMapCompletable { url ->
                    url.url?.let { textBinding().viewHolderMessageTextLinkPreviewView.placeholderPreviewLink(it,color) }

                    // A null meta means the URL has not been fetched yet; entries that already
                    // have metadata finish at once.
                    if (url.meta == null) {
                        LinkPreview.Builder()
                                .from(url.url ?: "")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMapCompletable { AmityMessageMeta.updateLinkPreview(url, it.title, it.description, it.fullUrl, it.image) }
                                .onErrorComplete()
                    } else {
                        Completable.complete()
                    }
                }
                .andThen(AmityMessageMeta.getUrls(item.message.messageId))
                .filter { it.isNotEmpty() }
                .flatMapIterable { it }
                .filter { it.meta != null && it.showPreview == true }
                .map { it.meta ?: UrlMeta() }
                .toList()
                .toFlowable()
                .doOnNext {
                    // Only the first URL that has metadata and a preview flag is drawn; with three
                    // URLs where the second and third qualify, the second is shown.
                    if (it.isNotEmpty()) textBinding().viewHolderMessageTextLinkPreviewView.initWithUrlMeta(it.first(),color)
                }
                .untilLifecycleEnd(textBinding().root)
                .subscribe()
        // Visibility is set right away from the current stored state, before any of the async
        // pipeline above has emitted.
        textBinding().viewHolderMessageTextLinkPreviewView.visibility = if (!AmityMessageMeta.isEmptyUrls(item.message.messageId)) View.VISIBLE else View.GONE
        textBinding().viewHolderMessageTextLinkPreviewView.setOnLongClickPopup(isCaption = false, item = item.message)
    }

    /**
     * Fetches one URL straight into the card without storing it, showing a placeholder until the
     * result arrives on the main thread.
     */
    private fun fetchPreviewLink(url: String, color: Int) {
        textBinding().viewHolderMessageTextLinkPreviewView.placeholderPreviewLink(url, color)
        LinkPreview.Builder()
                .from(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    UrlMeta().apply {
                        title = it.title
                        description = it.description
                        fullUrl = it.fullUrl
                        image = it.image
                        // Stamped with the current time in epoch milliseconds.
                        created = DateTime.now().millis
                    }
                }
                .map { listOf(it) }
                .doOnSuccess {
                    textBinding().viewHolderMessageTextLinkPreviewView.initWithUrlMeta(it.first(),color)
                }
                .untilLifecycleEnd(textBinding().root)
                .subscribe()
    }

    /**
     * Inside a Realm transaction it reads the first meta record whose id equals messageId and
     * copies its URLs into a list; a missing record gives an empty RealmList, and a failure while
     * copying goes to the subscriber's onError.
     */
    private fun loadLinkPreview(messageId: String): Flowable<List<AmityUrl>> {
        return Flowable.fromPublisher { s ->
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                val urls = ArrayList<AmityUrl>()
                val amityMessageDB: AmityMessageMetaDB? = realm
                        .where(AmityMessageMetaDB::class.java)
                        .equalTo("id", messageId)
                        .findFirst()
                try {
                    (amityMessageDB?.urls ?: RealmList()).apply { urls.addAll(this) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    s.onError(e)
                }
            }
        }
    }

    private fun setSpannableText(textView: AppCompatTextView, text: String, item: AmityMessage) {
        // Plain text goes in first so the layout pass can count wrapped lines before any spans are
        // added.
        textView.text = text
        // Hidden until the line count is known, so a reused holder does not show a stale label.
        textBinding().viewHolderMessageTextReadMoreTextView.visibility = View.GONE
        // Deferred until after layout because lineCount reads 0 before the text has been measured.
        textView.post {
            // The 12-line threshold matches onClicked, so the label appears exactly when a tap
            // opens the long-message screen.
            if (textView.lineCount > 12) textBinding().viewHolderMessageTextReadMoreTextView.visibility = View.VISIBLE else textBinding().viewHolderMessageTextReadMoreTextView.visibility = View.GONE
            // Each "mentioned" entry carries index, length, type and an optional userId; a missing
            // or empty array leaves the plain text in place.
            val mentioned = (item.metadata as? JsonObject)?.get("mentioned")?.asJsonArray
            mentioned?.takeIf { it.size() > 0 }?.let { members ->
                val spannable: Spannable = SpannableString(text)
                for (member in members) {
                    val indices = Indices(
                            member.asJsonObject["index"].asInt,
                            member.asJsonObject["length"].asInt)
                    val mentionType = member.asJsonObject["type"].asString
                    val userId = member.asJsonObject["userId"]?.asString
                    var channelId: String? = null
                    // Channel-type mentions get the message's channel id, which the span uses only
                    // when there is no user id.
                    if (mentionType == AmityMentionType.CHANNEL.value) channelId = item.channelId
                    // Out-of-range mentions are skipped: in text of length 10, index 6 with length
                    // 5 ends at 11 and gets no span.
                    if (indices.location + indices.length <= spannable.length && indices.location >= 0)
                        spannable.setSpan(getProfileClickableSpan(channelId, userId), indices.location, indices.location + indices.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                textView.text = spannable
            }
        }
        // Set at once, outside the posted block, so it applies to both the plain text and any
        // spannable that replaces it later.
        textView.transformationMethod = LinkTransformationMethod()
        textView.movementMethod = NoLongClickLinkMovementMethod
    }

    /**
     * A non-empty uid opens that contact's profile; otherwise a non-null gid goes to
     * navigateCallback, and with neither the tap does nothing.
     */
    private fun getProfileClickableSpan(gid: String?, uid: String?): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (uid != null && uid.isNotEmpty()) {
                    ContactProfileActivity.startInstance(context, uid)
                } else {
                    navigateToMemberActivity(textView, gid)
                }

            }

            /**
             * Mentions drop the default underline and use the medium Roboto face to stand out from
             * the body text.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.typeface = RobotoMediumTypeFace.getInstance()
            }

            private fun navigateToMemberActivity(view: View, gid: String?) {
                gid?.let { navigateCallback.invoke(it) }
            }

        }
    }

    /**
     * Messages of 12 lines or fewer do nothing on tap; longer ones open the full-text screen by
     * message id.
     */
    override fun onClicked(item: AmityMessage) {
        if (textBinding().viewHolderMessageTextTextView.lineCount > 12) {
            context.startActivity(LongMessageIntent.builder(context, item.messageId).build())
        }
    }
}
