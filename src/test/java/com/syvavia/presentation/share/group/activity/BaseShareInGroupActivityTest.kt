package com.syvavia.presentation.share.group.activity

import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.syvavia.network.SignedInBed
import com.syvavia.presentation.share.group.viewmodel.BaseShareInGroupViewModel
import com.syvavia.standin.AppServer
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** W61: text shared from another app goes, once a chat and its thread are picked, into that thread, which opens. */
@RunWith(RobolectricTestRunner::class)
class BaseShareInGroupActivityTest {

    class Sent : BaseShareInGroupViewModel() {
        val texts = mutableListOf<String>()
        override fun uploadText(threadId: String, groupId: String, text: String) { texts += "$groupId/$threadId: $text" }
    }

    class ShareActivity : BaseShareInGroupActivity<ViewBinding>() {
        override val viewModel = Sent()
        override val loadingView by lazy { View(this) }
        override val errorView by lazy { View(this) }
        override val emptyStateTextView by lazy { TextView(this) }
    }

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = WorkBed.start()
        server.rpc("thread.getForSharingIn") {
            JSONObject().put("threads", JSONArray().put(JSONObject().put("_id", "t1").put("gid", "g1").put("title", "General")))
        }
    }

    @After
    fun tearDown() {
        SignedInBed.signOut()
        WorkBed.stop(server)
    }

    private fun open(): ShareActivity {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
            .setClass(RuntimeEnvironment.getApplication(), ShareActivity::class.java)
        val controller = Robolectric.buildActivity(ShareActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun sharedTextGoesIntoThePickedThreadWhichOpens() {
        SignedInBed.signIn()
        val activity = open()
        activity.onTargetChatClick("g1", "Team", "direct", "chat")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ShareInThreadListDialogFragment") as DialogFragment)
            .dialog as AlertDialog
        val until = System.currentTimeMillis() + 10_000
        while (dialog.listView.adapter.count == 0 && System.currentTimeMillis() < until) WorkBed.runMain()

        val list = dialog.listView
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(listOf("g1/t1: hello"), activity.viewModel.texts)
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals("t1", chat.getStringExtra("com.syvavia.eko.THREAD_ID"))
    }

    @Test
    fun withoutSignInTheScreenAsksToLogIn() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.errorView.visibility)
        assertTrue(activity.emptyStateTextView.text.startsWith("Please log in"))
    }
}
