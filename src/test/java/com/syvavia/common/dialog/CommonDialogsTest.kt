/*
 * Checks the shared dialogs and helpers, mostly on a plain AppCompat activity. Each dialog test
 * subscribes to the dialog's result, shows it, idles the main looper, acts on the AlertDialog,
 * idles again, and compares the emitted values. The network test needs home shown through HomeBed,
 * because that is what registers InternetConnection's callback. It then fires the callback by hand
 * and unregisters it. The link test runs Intents.openWebUri twice, first with no app taking the
 * link and then with one.
 */
package com.syvavia.common.dialog

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.common.util.InternetConnection
import com.syvavia.common.util.Intents
import com.syvavia.start.HomeBed
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * The shared dialogs and helpers: ConfirmDialogFragment answers once (confirm, cancel, or closed
 * without a choice), AlertListDialog gives the picked row, InternetConnection (registered by the app once home shows)
 * relays the system's network changes, Intents opens a web link in an app that takes it or else in a Custom Tab.
 */
@RunWith(RobolectricTestRunner::class)
class CommonDialogsTest {

    /**
     * The theme is set before setup(), because appcompat's AlertDialog requires a Theme.AppCompat
     * theme.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get() }

    @After
    fun tearDown() = RealApp.release()

    /**
     * Fragment transactions and dialog dismissal are posted to the main thread, so each step is
     * followed by idle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun confirm(close: (AlertDialog) -> Unit): List<Boolean> {
        val answers = mutableListOf<Boolean>()
        val dialog = ConfirmDialogFragment.builder().setTitle("Leave chat?").setText("You can join again").build()
        // The subscription is made before show, so an answer given while the dialog closes is
        // captured.
        dialog.result().subscribe { answers += it }
        dialog.show(activity.supportFragmentManager)
        idle()
        // dialog.dialog exists only after show and the idle above, which is when its buttons can
        // be clicked.
        close(dialog.dialog as AlertDialog)
        idle()
        return answers
    }

    @Test
    fun aConfirmDialogAnswersOnce() {
        assertEquals(listOf(true), confirm { it.getButton(DialogInterface.BUTTON_POSITIVE).performClick() })
        assertEquals(listOf(false), confirm { it.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() })
        // Cancelling without a choice counts as a refusal; in all three cases exactly one answer
        // arrives.
        assertEquals(listOf(false), confirm { it.cancel() })
    }

    @Test
    fun aListDialogGivesThePickedRow() {
        val picked = mutableListOf<String>()
        val dialog = AlertListDialog.builder().setTitle("Remind me")
            .addItem(AlertListDialog.createItem(1, "Tomorrow")).addItem(AlertListDialog.createItem(7, "Next week")).build()
        dialog.result().subscribe { picked += "${it.key} ${it.data}" }
        dialog.show(activity.supportFragmentManager)
        idle()
        val list = (dialog.dialog as AlertDialog).listView
        // If the list has not laid out row 1, the list itself serves as the clicked view; position
        // and id are both 1.
        list.performItemClick(list.getChildAt(1) ?: list, 1, 1)
        idle()
        // The emitted item carries the key and the text of the picked row.
        assertEquals(listOf("7 Next week"), picked)
    }

    @Test
    fun networkChangesAreRelayedOnceHomeShows() {
        HomeBed.start()
        try {
            val app = HomeBed.home().application
            val statuses = InternetConnection.asFlowable().test()
            val manager = shadowOf(app.getSystemService(ConnectivityManager::class.java))
            // Exactly one registered callback has a class name that starts with
            // InternetConnection's, which also matches its nested and anonymous classes.
            val callback = manager.networkCallbacks.single { it.javaClass.name.startsWith(InternetConnection::class.java.name) }
            callback.onLost(ShadowNetwork.newInstance(1))
            callback.onAvailable(ShadowNetwork.newInstance(2))
            // Unregistering before the assertions also proves that the callback is removed from
            // the manager.
            InternetConnection.unregister(app)

            // onLost maps to Disconnected and onAvailable to Connected, emitted in that order.
            statuses.assertValues(InternetConnection.Status.Disconnected, InternetConnection.Status.Connected)
            assertTrue(manager.networkCallbacks.none { it === callback })
        } finally {
            HomeBed.stop()
        }
    }

    @Test
    fun aWebLinkOpensInAnAppThatTakesItElseInACustomTab() {
        val link = Uri.parse("https://portal.test/docs")
        // No app resolves the link yet, so a Custom Tab is started: the intent carries the
        // customtabs session extra.
        Intents.openWebUri(activity, link)
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(link, tab.data)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))

        // Registers an activity for the VIEW intent of the link; from then on the link opens in
        // that app without the session extra.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, link),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.docs"; name = "com.docs.Viewer" } })
        Intents.openWebUri(activity, link)
        assertFalse(shadowOf(activity).nextStartedActivity.hasExtra("android.support.customtabs.extra.SESSION"))
    }
}
