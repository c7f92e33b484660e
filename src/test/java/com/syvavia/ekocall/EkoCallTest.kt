// Rules: external call app or Play Store.
package com.syvavia.ekocall

import android.content.pm.PackageInfo
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The EkoCall: with the call app installed the call is handed to it as an ekocall:// link naming
 * the number, caller and callee; without it, or when it takes no such link, its store page opens instead.
 */
@RunWith(RobolectricTestRunner::class)
class EkoCallTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /** The screen the call starts from (a contact's profile). */
    private val screen by lazy { Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }
    private val request = EkoCallRequest("0812345678", "alice", "bob")

    @After
    fun tearDown() = RealApp.release()

    private fun install() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = EkoCall.appId })

    private fun opened() = shadowOf(screen).nextStartedActivity.data.toString()

    @Test
    fun anInstalledCallAppGetsTheCall() {
        install()
        EkoCall.openWith(screen, request)
        assertEquals("ekocall://call/0812345678?callerId=alice&calleeId=bob", opened())
    }

    @Test
    fun withoutTheCallAppItsStorePageOpens() {
        EkoCall.openWith(screen, request)
        assertEquals("market://details?id=${EkoCall.appId}", opened())
    }

    @Test
    fun anInstalledAppThatTakesNoCallLinkFallsBackToTheStore() {
        install()
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addActivityIfNotPresent(android.content.ComponentName("com.android.vending", "Store"))
        shadowOf(app.packageManager).addIntentFilterForActivity(
            android.content.ComponentName("com.android.vending", "Store"),
            android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply { addDataScheme("market"); addCategory(android.content.Intent.CATEGORY_DEFAULT) })
        EkoCall.openWith(screen, request)
        assertEquals("market://details?id=${EkoCall.appId}", opened())
    }
}
