/*
 * Turns an incoming push broadcast into an Android notification. The intent's payload is sorted
 * into chat-SDK or native content, parsed into a PushProcessor.Info and matched against an ordered
 * list of processors, with UnknownPushProcessor as the fallback. The chosen processor runs its
 * process step. If it is presentable, its large icon is loaded and a messaging-style notification
 * is posted, and on most API levels a group summary is posted as well. PushNotification.History is
 * shared state: each new content is stored before the notification is built, so the style shows it
 * alongside earlier entries, and the whole chain runs on the io scheduler.
 */
package com.syvavia.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

import com.syvavia.api.EkoHttpHeader
import com.syvavia.common.rx.NoAction
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.perform.common.intent.ResumeAppIntent
import com.syvavia.push.processor.BroadcastPushProcessor
import com.syvavia.push.processor.CalendarPushProcessor
import com.syvavia.push.processor.CardCommentPushProcessor
import com.syvavia.push.processor.CardPushProcessor
import com.syvavia.push.processor.ChatSdkPushProcessor
import com.syvavia.push.processor.ClientMenuProcessor
import com.syvavia.push.processor.FormCommentPushProcessor
import com.syvavia.push.processor.FormPushProcessor
import com.syvavia.push.processor.GenericPushProcessor
import com.syvavia.push.processor.LimitExceedPushProcessor
import com.syvavia.push.processor.MessagePushProcessor
import com.syvavia.push.processor.PasswordExpirationPushProcessor
import com.syvavia.push.processor.PushProcessor
import com.syvavia.push.processor.SocialFeedPushProcessor
import com.syvavia.push.processor.TaskCommentPushProcessor
import com.syvavia.push.processor.TaskPushProcessor
import com.syvavia.push.processor.UnknownPushProcessor
import com.syvavia.push.processor.VoipPushProcessor
import com.syvavia.push.processor.WorkflowCommentPushProcessor
import com.syvavia.push.processor.WorkflowPushProcessor
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.services.push.PushNotification
import com.syvavia.util.Colors
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.google.gson.Gson
import com.google.gson.JsonObject

import dagger.android.AndroidInjection

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlin.math.max

import org.json.JSONException
import org.json.JSONObject

class PushReceiver : BroadcastReceiver() {

    /**
     * Wraps a possibly null bitmap because an RxJava 2 Single cannot emit null, so a missing icon
     * still flows through the chain as a value.
     */
    inner class LargeIcon(val bitmap: Bitmap? = null)

    override fun onReceive(context: Context, intent: Intent) {
        /**
         * Injection happens first so that injected dependencies exist before any processing
         * starts.
         */
        AndroidInjection.inject(this, context)

        /**
         * Parsing, processing, image loading and posting all run off the main thread because of
         * subscribeOn. Any error from parsing through posting ends in BaseErrorConsumer instead of
         * crashing the receiver.
         */
        applicableProcessorFrom(intent)
            .doOnSuccess { it.process() }
            .flatMapCompletable { present(context, it) }
            .subscribeOn(Schedulers.io())
            .subscribe(NoAction(), BaseErrorConsumer())
    }

    private fun present(context: Context, processor: PushProcessor): Completable {
        // process() has already run by this point, so a non-presentable push keeps its side
        // effects but shows nothing.
        return if (processor.presentable()) {
            presentCompletable(context, processor)
        } else {
            Completable.complete()
        }
    }

    private fun presentCompletable(context: Context, processor: PushProcessor): Completable {
        // The notification is built only after the icon Single emits, and that Single cannot fail
        // because largeIcon supplies a default.
        return largeIcon(context, processor)
            .flatMapCompletable { presentNotification(context, processor, it) }
    }

    @SuppressLint("MissingPermission")
    private fun presentNotification(
        context: Context,
        processor: PushProcessor,
        largeIcon: LargeIcon
    ): Completable {
        // On API level 23 exactly, only the individual notification is posted. Every other level
        // also posts the group summary under the "summary" tag.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            Completable.fromAction {
                val notificationManager = NotificationManagerCompat.from(context)
                // History is written before the builder runs because messagingStyle reads the same
                // history, so the new content appears as the newest message.
                PushNotification.History.put(
                    context,
                    processor.notificationId(),
                    processor.notificationContent(context)
                )
                // The tag and id both come from notificationId, so a later push with the same id
                // replaces this entry instead of adding another.
                notificationManager.notify(
                    processor.notificationId(),
                    processor.notificationId().hashCode(),
                    notificationOf(context, processor, largeIcon).build()
                )
            }
        } else {
            Completable.fromAction {
                val notificationManager = NotificationManagerCompat.from(context)
                PushNotification.History.put(
                    context,
                    processor.notificationId(),
                    processor.notificationContent(context)
                )
                notificationManager.notify(
                    processor.notificationId(),
                    processor.notificationId().hashCode(),
                    notificationOf(context, processor, largeIcon).build()
                )
                // The tag "summary" matches the delete intent set in summaryBuilder, and the fixed
                // SUMMARY_ID makes each new summary replace the previous one.
                notificationManager.notify(
                    "summary",
                    PushNotification.SUMMARY_ID,
                    summaryBuilder(context, processor).build()
                )
            }
        }
    }

    private fun largeIcon(context: Context, processor: PushProcessor): Single<LargeIcon> {
        // The processor's large icon id is turned into a small-size image URL. Any load error
        // yields an empty LargeIcon, so the notification is still shown without a picture.
        return ImageLoader.of(context)
            .loadBitmap(ImageUtil.getImageUrlFromId(processor.largeIcon(), ImageUtil.ImageSize.SMALL)).intoSingle()
            .map { LargeIcon(it) }
            .onErrorReturnItem(LargeIcon())
    }

    private fun summaryBuilder(
        context: Context,
        processor: PushProcessor
    ): NotificationCompat.Builder {
        // Builds the group header for the processor's group id, using the title and text of the
        // latest push.
        return NotificationCompat.Builder(
            context,
            "eko_default_channel"
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(Colors.theme())
            .setContentTitle(processor.notificationTitle(context))
            .setContentText(processor.notificationContent(context))
            .setContentIntent(ResumeAppIntent.createPending(context))
            .setDeleteIntent(PushNotification.History.getDeleteIntent(context, "summary"))
            .setGroupSummary(true)
            .setGroup(processor.notificationGroupId())
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .setOngoing(false)
    }

    private fun notificationOf(
        context: Context,
        processor: PushProcessor,
        largeIcon: LargeIcon
    ): NotificationCompat.Builder {
        // Alarm usage is applied to the channel's default notification sound.
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()
        // Channels exist only from API 26. Creating a channel id that already exists keeps its
        // user-set importance and sound, so repeating this call on every push does not reset them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(NotificationChannel("eko_default_channel", "eko_default_channel", NotificationManager.IMPORTANCE_HIGH)
                .apply { setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes) })
        }
        // Priority only takes effect below API 26, where no channel controls importance.
        return NotificationCompat.Builder(
            context,
            "eko_default_channel"
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(largeIcon.bitmap)
            .setColor(Colors.theme())
            .setContentTitle(processor.notificationTitle(context))
            .setContentText(processor.notificationContent(context))
            .setContentIntent(pendingIntent(context, processor))
            .setDeleteIntent(
                PushNotification.History.getDeleteIntent(
                    context,
                    processor.notificationId()
                )
            )
            .setStyle(
                messagingStyle(
                    processor.notificationTitle(context),
                    processor.notificationId(),
                    largeIcon
                )
            )
            .setPriority(processor.notificationPriority().value)
            .setGroup(processor.notificationGroupId())
            .setOnlyAlertOnce(false)
            .setDefaults(Notification.DEFAULT_ALL)
            .setLights(Colors.theme(), 1500, 5000)
            .setAutoCancel(true)
            .setOngoing(false)
    }

    private fun messagingStyle(
        notificationTitle: String,
        notificationId: String,
        largeIcon: LargeIcon
    ): NotificationCompat.MessagingStyle {
        // One Person built from the title and icon is used as the sender of every message.
        val person = personBuilder(notificationTitle, largeIcon).build()
        // Only the last five history entries are shown
        return PushNotification.History.get(notificationId)
            .let { it.subList(max(0, it.size - 5), it.size) }
            .fold(NotificationCompat.MessagingStyle(person), { style, message ->
                style.addMessage(
                    message,
                    System.currentTimeMillis(),
                    person
                )
            })
    }

    private fun personBuilder(notificationTitle: String, largeIcon: LargeIcon): Person.Builder {
        val builder = Person.Builder().setName(notificationTitle)
        // The icon is set only when a bitmap loaded; otherwise the Person has just a name.
        largeIcon.bitmap?.let { builder.setIcon(IconCompat.createWithBitmap(it)) }
        return builder
    }

    /**
     * Order matters: pushProcessorOf takes the first processor whose canProcess is true, so
     * earlier entries win when several match, and GenericPushProcessor is checked last. A new list
     * of processor instances is built on each access.
     */
    private val PushProcessor.Info.processors
        get() = listOf(
            LimitExceedPushProcessor(this),
            MessagePushProcessor(this),
            VoipPushProcessor(this),
            BroadcastPushProcessor(this),
            CardPushProcessor(this),
            CardCommentPushProcessor(this),
            FormPushProcessor(this),
            FormCommentPushProcessor(this),
            TaskPushProcessor(this),
            TaskCommentPushProcessor(this),
            WorkflowPushProcessor(this),
            WorkflowCommentPushProcessor(this),
            PasswordExpirationPushProcessor(this),
            CalendarPushProcessor(this),
            SocialFeedPushProcessor(this),
            ChatSdkPushProcessor(this),
            ClientMenuProcessor(this),
            GenericPushProcessor(this)
        )

    /**
     * The request code is the current time in milliseconds truncated to Int, so pushes arriving at
     * different moments get separate PendingIntents. FLAG_CANCEL_CURRENT replaces any existing one
     * with the same code. getActivities launches the last intent and places the earlier ones
     * beneath it as the back stack.
     */
    private fun pendingIntent(context: Context, processor: PushProcessor): PendingIntent {
        // FLAG_IMMUTABLE exists only from API 23, so older levels omit it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivities(
                context, System.currentTimeMillis().toInt(), processor.pendingIntents(context).toTypedArray(),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivities(
                context, System.currentTimeMillis().toInt(), processor.pendingIntents(context).toTypedArray(),
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
    }

    private fun applicableProcessorFrom(intent: Intent): Single<PushProcessor> {
        // fromCallable defers parsing until subscription, so an exception while reading or parsing
        // becomes the Single's error instead of being thrown from onReceive.
        return Single.fromCallable { pushProcessorOf(pushInfo(intent.pushContent)) }
    }

    private fun pushProcessorOf(info: PushProcessor.Info): PushProcessor {
        return info.processors.firstOrNull { it.canProcess() } ?: UnknownPushProcessor(info)
    }

    /**
     * For chat-SDK pushes the rebuilt JSON is parsed; otherwise the original string is used.
     */
    private fun pushInfo(content: String): PushProcessor.Info {
        val jsonContent = when (val contentObject = contentInfo(content)) {
            is PushNotificationContent.AmityChatSDKPushNotification -> contentObject.content
            is PushNotificationContent.EkoPushNotification -> content
        }
        // Gson returns null for empty input, in which case default Data and an empty JsonObject
        // are used. Processors receive both the typed data and the full raw object.
        val data = Gson().fromJson(jsonContent, Push.Data::class.java) ?: Push.Data()
        val messageJson = Gson().fromJson(jsonContent, JsonObject::class.java) ?: JsonObject()
        return PushProcessor.Info(data, messageJson)
    }

    /**
     * A top-level "channelId" key marks a chat-SDK push; anything else is treated as native
     * content and passed on unchanged.
     */
    private fun contentInfo(content: String): PushNotificationContent {
        val json = Gson().fromJson(content, JsonObject::class.java) ?: JsonObject()
        json["channelId"]?.let {
            val title = json["title"]?.asString
            val body = json["body"]?.asString
            // The payload is rebuilt with only title, body, channelId and the current app id.
            // Putting a null title or body leaves that key out.
            val chatSdkPushObj = JSONObject()

            try {
                chatSdkPushObj.put("title", title)
                chatSdkPushObj.put("body", body)
                chatSdkPushObj.put("channelId", it.asString)
                chatSdkPushObj.put("appId", EkoHttpHeader.APP_ID.getValue())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // This return leaves contentInfo from inside the let block, so the native branch below
            // is skipped.
            return PushNotificationContent.AmityChatSDKPushNotification(chatSdkPushObj.toString())
        }
        return PushNotificationContent.EkoPushNotification(content)
    }

    /**
     * Raw push payload from the "data" extra of the intent
     */
    private val Intent.pushContent
        get() = getStringExtra(Key.Data.name.lowercase(Locale.getDefault()))

    /**
     * The extra key comes from this constant's name in lowercase, so renaming Data changes which
     * intent extra is read.
     */
    enum class Key {
        Data
    }
}
