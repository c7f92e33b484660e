// Privacy settings, core local database
package com.syvavia.core.domain.privacy.settings

import com.syvavia.core.domain.privacy.PrivacyDomain
import com.syvavia.core.model.privacy.settings.PrivacySettingsRemote
import com.syvavia.core.model.privacy.settings.PrivacySettingsRepository
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.service.room.db.RoomDBProvider
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.standin.AppServer
import com.syvavia.network.SignedInBed
import com.syvavia.testing.MainLoop
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The privacy settings use cases over PrivacySettingsRepository (the core Room database and the
 * socket), against the stand-in app server: settings are fetched only when the server's are strictly newer than
 * the stored ones, and what is stored is what the profile screens read. The first sync is the signed-in app's, on
 * the welcome naming the settings' time.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsSyncTest {

    private lateinit var server: AppServer
    private var fetched = 0
    private var serverSettings = settings("2026-03-01T10:00:00.000Z", "phone")
    private val domain by lazy {
        PrivacyDomain(PrivacySettingsRepository(RoomDBProvider.provide(RuntimeEnvironment.getApplication()).privacySettings(),
            PrivacySettingsRemote(SocketRemote(RxSocketProvider.getManager()))))
    }

    private fun settings(updated: String, vararg hidden: String) = JSONObject().put("lastUpdateGdpr", updated)
        .put("enabled", true).put("filterUserFields", JSONArray(hidden.toList()))

    @After
    fun tearDown() = SignedInBed.stop(server)

    private fun sync(updated: String) =
        PrivacySettingsSync(domain).execute(com.syvavia.common.util.Date.millis(updated)).blockingAwait(10, TimeUnit.SECONDS)

    @Test
    fun onlyNewerSettingsAreFetched() {
        server = SignedInBed.online(JSONObject().put("gdpr", "2026-03-01T10:00:00.000Z")) {
            rpc("v3/network.getPrivacySettings") { fetched++; serverSettings }
        }
        assertTrue(MainLoop.until { PrivacySettingsGet(domain).execute().map { it.requireEnabled() }.onErrorReturnItem(false).blockingGet() })
        assertEquals(1, fetched)
        val stored = PrivacySettingsGet(domain).execute().blockingGet()
        assertTrue(stored.requireEnabled())
        assertEquals(listOf("phone"), stored.requireFilteredUserFields())

        sync("2026-03-01T10:00:00.000Z")
        sync("2026-02-01T10:00:00.000Z")
        assertEquals(1, fetched)

        serverSettings = settings("2026-04-01T10:00:00.000Z", "phone", "email")
        sync("2026-04-01T10:00:00.000Z")
        assertEquals(2, fetched)
        assertEquals(listOf("phone", "email"), PrivacySettingsGet(domain).execute().blockingGet().requireFilteredUserFields())
    }
}
