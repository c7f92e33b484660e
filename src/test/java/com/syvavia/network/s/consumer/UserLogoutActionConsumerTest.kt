// logout pushed by the server, suspension
package com.syvavia.network.s.consumer

import com.syvavia.testing.RealApp
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.push.AmityFcm
import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.UserDB
import com.syvavia.api.EkoClientProperties
import com.syvavia.chatsdk.SdkSession
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.network.SignedInBed
import com.syvavia.signin.landing.StartUpConfigActivity
import com.syvavia.testing.MainLoop
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * UserLogoutActionConsumer and UserSuspendActionConsumer in the real Application: a logout event
 * that does not exclude this device signs out (tokens and the device's data erased, the chat SDK signed out and its
 * push registration ended) and opens the start screen; an
 * excluded device stays signed in; a suspension is written on the signed-in account's user.
 */
@RunWith(RobolectricTestRunner::class)
class UserLogoutActionConsumerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInBed.signIn()
        RealmLogger.getInstance().use { realm ->
            realm.executeTransaction {
                it.deleteAll()
                it.createObject(AccountDB::class.java, "acc-1").user = it.createObject(UserDB::class.java, "me")
            }
        }
    }

    @After
    fun tearDown() {
        RealApp.release()
        SignedInBed.signOut()
    }

    private fun event(endpoint: String, result: JSONObject) = TempLiveEventData(endpoint, JSONArray().put(result), null)

    private fun accounts() = RealmLogger.getInstance().use { it.where(AccountDB::class.java).count() }

    @Test
    fun aLogoutOfOtherDevicesSignsThisOneOut() {
        // the chat SDK signed in, the device registered for its pushes
        val sdk = SdkSession("me")
        try {
            sdk.onWorker {
                AmityFcm.create().setup("fcm-token-1").blockingAwait(10, TimeUnit.SECONDS)
                AmityCoreClient.registerPushNotification().blockingAwait(10, TimeUnit.SECONDS)
            }
            val others = JSONObject().put("excludedDevices", JSONArray().put("another-device"))
            UserLogoutActionConsumer().consume(event("user.logout", others))

            // the start screen may open first through the sign-in store's own logout subscription: wait for all of it
            assertTrue(MainLoop.until { shadowOf(app).peekNextStartedActivity() != null && !SignedInBed.signedIn() && accounts() == 0L })
            assertEquals(StartUpConfigActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertFalse(SignedInBed.signedIn())
            assertEquals(0L, accounts())
            // the device's push registration ended after it was made (not only by the SDK's earlier sign-outs)
            assertTrue(MainLoop.until { sdk.server.calls().let { it.lastIndexOf("DELETE /api/v1/notification") > it.lastIndexOf("POST /api/v1/notification") } })
            assertTrue(MainLoop.until { AmityCoreClient.getCurrentSessionState() is SessionState.NotLoggedIn })
        } finally {
            sdk.close()
        }
    }

    @Test
    fun anExcludedDeviceStaysSignedIn() {
        val me = JSONObject().put("excludedDevices", JSONArray().put(EkoClientProperties().deviceId()))
        UserLogoutActionConsumer().consume(event("user.logout", me))
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(SignedInBed.signedIn())
        assertEquals(1L, accounts())
    }

    @Test
    fun aSuspensionIsWrittenOnTheAccountsUser() {
        UserSuspendActionConsumer().consume(event("user.suspend", JSONObject().put("suspensionTime", 1_900_000_000_000)))
        assertTrue(MainLoop.until {
            RealmLogger.getInstance().use { it.where(AccountDB::class.java).findFirst()!!.user.suspensionTime == 1_900_000_000_000 }
        })
    }
}
