package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.view.View
import com.syvavia.chatsdk.ChatTab
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The video viewer, opened as a user opens it: a room reached from home's chat tab, its video message tapped.
 * The sender's viewer offers delete, which deletes the message through the SDK and closes the viewer; others'
 * viewers have no delete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VideoViewActivityTest {

    @After
    fun tearDown() {
        ChatTab.stop()
        RealApp.release()
    }

    /** A video uploaded and posted in the chat Team by [who] (another client of the SDK server); the room opened and the video tapped: the viewer. */
    private fun viewer(who: String): VideoViewActivity {
        ChatTab.start("Team")
        val token = SdkHomeBed.call(who, "POST", "api/v4/sessions", JSONObject().put("userId", who)).getString("accessToken")
        val upload = URL(SdkHomeBed.social.httpAddress() + "api/v3/files").openConnection() as HttpURLConnection
        upload.requestMethod = "POST"
        upload.doOutput = true
        upload.setRequestProperty("Authorization", "Bearer $token")
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
        upload.outputStream.use {
            it.write("--b\r\nContent-Disposition: form-data; name=\"files\"; filename=\"clip.mp4\"\r\nContent-Type: video/mp4\r\n\r\nclip\r\n--b--\r\n".toByteArray())
        }
        val fileId = JSONArray(upload.inputStream.bufferedReader().readText()).getJSONObject(0).getString("fileId")
        SdkHomeBed.call(who, "POST", "api/v5/messages", JSONObject().put("messageFeedId", ChatTab.feed("Team"))
            .put("dataType", "video").put("fileId", fileId).put("data", JSONObject().put("fileId", fileId)))
        val room = ChatTab.room("Team")
        var video: View? = null
        check(MainLoop.until { video = room.findViewById(R.id.view_holder_message_video_image_view); video?.hasOnClickListeners() == true }) { "no video in the room" }
        video!!.performClick()
        return ChatTab.opened(room, VideoViewActivity::class.java)
    }

    @Test
    fun theSenderDeletesTheVideoFromTheViewer() {
        val viewer = viewer(ChatTab.ME)
        val delete = viewer.viewBinding.activityVideoViewerButtonDelete
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        assertTrue(MainLoop.until { viewer.isFinishing })
        assertTrue(SdkHomeBed.social.messagesOf(ChatTab.feed("Team"))[0].getBoolean("isDeleted"))
    }

    @Test
    fun othersVideosHaveNoDelete() {
        assertEquals(View.GONE, viewer("bob").viewBinding.activityVideoViewerButtonDelete.visibility)
    }

    @Test
    fun aVideoThatCannotBePlayedShowsAnError() {
        val viewer = viewer("bob")
        assertTrue(MainLoop.until { viewer.supportFragmentManager.findFragmentByTag("com.syvavia.eko.ERROR_DIALOG") != null })
    }
}
