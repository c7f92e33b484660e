package com.syvavia.calendar

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.syvavia.calendar.api.CalendarSocket
import com.syvavia.calendar.api.ColorApi
import com.syvavia.calendar.api.ContactApi
import com.syvavia.calendar.api.FileApi
import com.syvavia.calendar.api.NotificationApi
import com.syvavia.calendar.api.VRoomApi
import com.syvavia.service.socket.RxSocketProvider

/**
 * What the calendar uses of the app: the server socket, the users, the action colour, the push
 * notifications, the video rooms and file uploads. The app hands its implementations to [init] at
 * start-up; until then the socket is the app's shared socket, the colour the app's primary colour,
 * notifications are cleared by their tag (the event id), and a room link opens in the browser.
 */
object CalendarClient {

    @Volatile
    private var contact: ContactApi? = null

    @Volatile
    private var file: FileApi? = null

    @Volatile
    private var color: ColorApi = ColorApi {
        ContextCompat.getColor(CalendarContext.get(), R.color.AppPrimaryColor)
    }

    @Volatile
    private var notification: NotificationApi = NotificationApi { context, eventId ->
        // Calendar pushes are posted with the event id as tag and its hash as id.
        NotificationManagerCompat.from(context).cancel(eventId, eventId.hashCode())
    }

    @Volatile
    private var vRoom: VRoomApi = object : VRoomApi {
        override fun openVRoom(context: Context, serverUrl: String, host: String, meetingId: String, meetingId2: String) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(serverUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private val calendarSocket = CalendarSocket { RxSocketProvider.getManager() }

    /**
     * Gives the calendar the app's implementations; a null leaves the current one in place.
     */
    @JvmStatic
    fun init(
        contactApi: ContactApi? = null,
        fileApi: FileApi? = null,
        colorApi: ColorApi? = null,
        notificationApi: NotificationApi? = null,
        vRoomApi: VRoomApi? = null
    ) {
        contactApi?.let { contact = it }
        fileApi?.let { file = it }
        colorApi?.let { color = it }
        notificationApi?.let { notification = it }
        vRoomApi?.let { vRoom = it }
    }

    /** The socket the calendar's RPCs go over. */
    @get:JvmName("socket")
    val socket: CalendarSocket
        get() = calendarSocket

    @get:JvmName("colorApi")
    val colorApi: ColorApi
        get() = color

    @get:JvmName("fileApi")
    val fileApi: FileApi
        get() = file ?: throw IllegalStateException("CalendarClient.init(fileApi = ...) was not called")

    @JvmStatic
    fun getContactApi(): ContactApi =
        contact ?: throw IllegalStateException("CalendarClient.init(contactApi = ...) was not called")

    @JvmStatic
    fun getColorApi(): ColorApi = color

    @JvmStatic
    fun getNotificationApi(): NotificationApi = notification

    @JvmStatic
    fun getVRoomApi(): VRoomApi = vRoom

    @JvmStatic
    fun getFileApi(): FileApi = fileApi
}
