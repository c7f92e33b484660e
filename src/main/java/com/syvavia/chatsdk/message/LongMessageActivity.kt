/*
 * Shows one text message in full on its own screen, with its mention ranges made clickable.
 * onCreate reads the message id from the intent, takes the first value of that message's stream
 * off the main thread, and hands its text to setSpannableText. The spans built there open a
 * contact profile for a user mention, or channel settings for a channel mention. The toolbar's
 * close icon, like any menu item, finishes the activity.
 */
package com.syvavia.chatsdk.message

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.channel.intent.ChannelSettingsIntent
import com.syvavia.chatsdk.message.adapter.viewholder.text.AmityMentionType
import com.syvavia.chatsdk.message.intent.LongMessageIntent
import com.syvavia.common.view.RobotoMediumTypeFace
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityChatsdkLongMessageBinding
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.manageSingleDisposables
import com.syvavia.rxlifecycle.extension.removeSingleDisposable
import com.syvavia.thread_.LinkTransformationMethod
import com.syvavia.thread_.renderer.NoLongClickLinkMovementMethod
import com.syvavia.thread_.view.Indices
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LongMessageActivity : NoActionBarAmityActivity<ActivityChatsdkLongMessageBinding>() {


    /**
     * Assigned only when the intent carries an id; otherwise it stays uninitialised and nothing is
     * loaded.
     */
    private lateinit var messageId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.activityLongMessageToolbar.setTitle("")
        viewBinding.activityLongMessageToolbar.setNavigationIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_close)
        )

        // The toolbar must be the support action bar so that a click on its navigation icon
        // reaches onOptionsItemSelected as the home item.
        setSupportActionBar(viewBinding.activityLongMessageToolbar)

        // If the intent has no message id, the screen shows only the toolbar.
        LongMessageIntent.getMessageId(intent)?.let {
            messageId = it

            // firstOrError keeps only the first value of the message stream, so later changes to
            // the message are not reflected on this screen.
            LongMessageViewModel(it)
                .getMessages()
                .toRx2()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { item ->
                    viewBinding.activityLongMessageTextView.run {
                        // The cast assumes a text message; any other data type throws inside
                        // doOnSuccess, which ends the chain with an error and leaves the view
                        // empty.
                        val messageData: AmityMessage.Data.TEXT =
                            (item.data as AmityMessage.Data.TEXT)
                        setSpannableText(this, messageData.text, item)
                    }
                }
                // Disposed when the activity is destroyed
                .bindUntilEvent(this@LongMessageActivity, ActivityEvent.DESTROY)
                .doOnSubscribe { disposable -> disposable.manageSingleDisposables(null) }
                .doOnDispose { removeSingleDisposable(null) }
                .doOnTerminate { removeSingleDisposable(null) }
                .allowEmpty()
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        }
    }

    /**
     * Puts the plain text in place at once. On the view's next post, it replaces that text with a
     * SpannableString that has one ClickableSpan per mention whose range fits the text.
     */
    private fun setSpannableText(view: AppCompatTextView, text: String, item: AmityMessage) {

        view.text = text
        view.post {
            //Extract data
            val metadata = item.getMetadata()
            // metadata.mentioned is read as an array of objects with index, length, type and an
            // optional userId; if it is missing or empty, the plain text stays.
            val mentionedData = metadata?.get("mentioned")?.asJsonArray
            if (mentionedData == null || mentionedData.asJsonArray.size() <= 0) {
                return@post
            }

            val spannableData = SpannableString(text)
            for (data in mentionedData) {
                val index = data.asJsonObject["index"].asInt
                val length = data.asJsonObject["length"].asInt
                val type = data.asJsonObject["type"].asString
                val userId =
                    if (data.asJsonObject["userId"] != null) data.asJsonObject["userId"].asString else null
                // Only channel mentions carry the message's channel id, which the span falls back
                // to when there is no user id; other types get null.
                val gid = if (type.equals(AmityMentionType.CHANNEL.value)) item.channelId else null

                val indices = Indices(index, length)
                // For example, with a text of length 10, index 6 and length 4 end at 10 and are
                // spanned; index 7 and length 4 would end at 11 and are skipped, as is any
                // negative index.
                if (indices.location + indices.length <= text.length && indices.location >= 0) {
                    spannableData.setSpan(getProfileClickableSpan(gid, userId),
                        indices.location,
                        indices.location + indices.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            view.text = spannableData
        }
        view.transformationMethod = LinkTransformationMethod()
        view.movementMethod = NoLongClickLinkMovementMethod
    }


    private fun getProfileClickableSpan(gid: String?, uid: String?) =
        object : ClickableSpan() {
            override fun onClick(view: View) {
                // A non-empty user id takes priority and opens that contact's profile; otherwise
                // the click goes to channel settings, which does nothing when gid is null.
                if (uid != null && uid.isNotEmpty()) {
                    ContactProfileActivity.startInstance(this@LongMessageActivity, uid)
                } else {
                    navigateToMemberActivity(view, gid)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the link colour; the underline is then removed and the medium
                // Roboto face is set.
                ds.isUnderlineText = false
                ds.typeface = RobotoMediumTypeFace.getInstance()
            }

            //Open channel settings if clicked data is channel mention
            private fun navigateToMemberActivity(view: View, gid: String?) {
                gid?.let {
                    this@LongMessageActivity.startActivity(
                        ChannelSettingsIntent.builder(view.context, it).build()
                    )
                }
            }
        }

    override fun generateViewBinding(): ActivityChatsdkLongMessageBinding {
        return ActivityChatsdkLongMessageBinding.inflate(layoutInflater)
    }

    /**
     * Every menu item, including the toolbar's close icon, ends the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
