/*
 * Robolectric test of SignatureActivity against its own AppServer. The test seeds one PNG in the
 * FreeHand folder and starts the activity. It then clicks create, feeds back a drawing result that
 * names the server disk and key "k1", and checks that the list is rebuilt. The signature download
 * is made slow and refused, so the rebuilt list still shows the one local file. until polls
 * main-thread work through calls.idle() for up to ten seconds.
 */
package com.syvavia.pdf.signature

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.pdf.EkoPDFEssentialFunctions
import com.syvavia.pdf.R
import com.syvavia.pdf.internal.InternalPDFApp
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The user's signatures; back from drawing a new one, the list is shown again. */
@RunWith(RobolectricTestRunner::class)
class SignatureActivityTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
    }

    @After
    fun tearDown() {
        System.clearProperty("syvavia.server.http")
        server.stop()
    }

    /**
     * Returns the last check() result, so after a timeout the caller's assertTrue fails instead of
     * hanging.
     */
    private fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) calls.idle()
        return check()
    }

    @Test
    fun aSignatureSavedOnTheServerBringsTheListBack() {
        val app = RuntimeEnvironment.getApplication()
        // Delete, then recreate, so exactly one local signature exists whatever earlier tests
        // left.
        File(app.filesDir, "FreeHand").apply { deleteRecursively(); mkdirs() }.resolve("one.png").writeBytes(byteArrayOf(1))
        InternalPDFApp.init(EkoPDFEssentialFunctions(app))
        val activity = Robolectric.buildActivity(SignatureActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.main_recycle_view)
        // the server has no signature yet: the one kept on the device is listed
        assertTrue(until { list.childCount == 1 })
        // Kept to detect, by identity, that a new adapter replaced this one.
        val before = list.adapter

        // the new one is uploaded; the server answers the next download slowly
        server.rest("GET", "/api/v1/users/signature") { _, _ -> Thread.sleep(1000); throw AppServer.RpcError(404, "none") }
        activity.findViewById<View>(R.id.create_signature).performClick()
        // Takes the intent the click started, so the result below is delivered for that same
        // request.
        val drawing = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(drawing.intent, Activity.RESULT_OK,
            Intent().putExtra("freeHandDisk", FreeHandDisk.FREEHAND_SERVER_DISK).putExtra("imageKey", "k1"))
        // Advances the main looper by 100 ms so the result handling starts before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // !== compares identity: the list must hold a new adapter, still with the single local
        // row.
        assertTrue(until { list.adapter !== before && list.childCount == 1 })
    }
}
