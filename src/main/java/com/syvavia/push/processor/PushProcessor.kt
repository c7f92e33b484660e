package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.push.Push
import com.google.gson.JsonObject

/**
 * Turns one push into its side effects (process) and its notification. A processor is asked
 * canProcess first; the base accepts pushes only while a user is signed in on the device.
 */
abstract class PushProcessor(val info: Info) {

    /**
     * The push: its common fields and its whole JSON content.
     */
    class Info(val data: Push.Data, val content: JsonObject)

    enum class Priority(val value: Int) {
        DEFAULT(NotificationCompat.PRIORITY_DEFAULT),
        HIGH(NotificationCompat.PRIORITY_HIGH)
    }

    open fun canProcess(): Boolean = EkoSharedPreferences.myUserId().isSet()

    /**
     * Side effects of the push (stores, badges); runs before the notification is shown.
     */
    open fun process() {}

    /**
     * Whether a notification is shown for the push.
     */
    open fun presentable(): Boolean = true

    /**
     * Pushes with the same id share one notification and its message history.
     */
    open fun notificationId(): String =
        info.data.threadId ?: info.data.groupId ?: info.data.type ?: DEFAULT_ID

    open fun notificationTitle(context: Context): String =
        info.data.title?.takeUnless { it.isEmpty() }
            ?: info.data.senderName?.takeUnless { it.isEmpty() }
            ?: context.applicationInfo.loadLabel(context.packageManager).toString()

    open fun notificationContent(context: Context): String = info.data.body ?: ""

    open fun notificationGroupId(): String = GROUP_ID

    open fun notificationPriority(): Priority = Priority.HIGH

    /**
     * The image id of the notification's picture.
     */
    open fun largeIcon(): String = info.data.avatar ?: ""

    /**
     * Screens opened from the notification after the app's start screen.
     */
    open fun additionalIntents(context: Context): List<Intent> = emptyList()

    /**
     * The back stack the notification opens: the app's launcher screen, then the screens of the
     * push.
     */
    fun pendingIntents(context: Context): List<Intent> {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return listOf(launcher) + additionalIntents(context)
    }

    protected fun isType(key: Push.Key): Boolean = info.data.type == key.name

    companion object {
        const val GROUP_ID = "eko_push_group"
        const val DEFAULT_ID = "eko_push"
    }
}
