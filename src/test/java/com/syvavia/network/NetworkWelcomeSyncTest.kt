// welcome sync of network data, commendation types, file icons
package com.syvavia.network

import com.syvavia.App.RealmLogger
import com.syvavia.Models.CommendationTypeDB
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.file.usecase.FileIconGetUseCase
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * NetworkWelcomeSync (what the app fetches when the socket says welcome) against the
 * stand-in app server: file icons, commendation types and network settings replace what the device had, so
 * entries the server no longer sends are gone and a setting it leaves out falls back to off. The first sync is the
 * signed-in app's, on the welcome naming the data set changed.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkWelcomeSyncTest {

    private lateinit var server: AppServer

    @After
    fun tearDown() = SignedInBed.stop(server)

    private fun changed(set: String) = JSONObject().put(set, System.currentTimeMillis().toString())

    private fun icons(vararg icons: Pair<String, String>) = JSONObject().put("defaultValues", JSONObject().put("fileIcons",
        JSONArray().apply { icons.forEach { (name, ext) -> put(JSONObject().put("name", name).put("path", "/$name.png").put("extensions", JSONArray().put(ext))) } }))

    @Test
    fun fileIconsAreReplacedByTheServersList() {
        server = SignedInBed.online(changed("defaultValues")) { rpc("network.getDefaultValues") { icons("pdf-icon" to "pdf", "doc-icon" to "docx") } }
        assertTrue(MainLoop.until { FileIconGetUseCase().execute("pdf").map { it.path }.onErrorReturnItem("").blockingGet() == "/pdf-icon.png" })

        server.rpc("network.getDefaultValues") { icons("doc-icon" to "docx") }
        NetworkWelcomeSync.defaultValues().blockingAwait(10, TimeUnit.SECONDS)
        assertEquals("doc-icon", FileIconGetUseCase().execute("docx").blockingGet().name)
        assertTrue(FileIconGetUseCase().execute("pdf").map { false }.onErrorReturnItem(true).blockingGet())
    }

    @Test
    fun commendationTypesAreReplacedByTheServersList() {
        fun types(vararg ids: String) = JSONObject().put("commendationTypes",
            JSONArray().apply { ids.forEachIndexed { i, id -> put(JSONObject().put("_id", id).put("name", "Type $id").put("order", i)) } })
        fun stored() = RealmLogger.getInstance().use { realm -> realm.where(CommendationTypeDB::class.java).findAll().map { it._id } }
        server = SignedInBed.online(changed("commendationTypes")) { rpc("commendation.types") { types("thanks", "star") } }
        assertTrue(MainLoop.until { stored().sorted() == listOf("star", "thanks") })
        server.rpc("commendation.types") { types("star") }
        NetworkWelcomeSync.commendationTypes().blockingAwait(10, TimeUnit.SECONDS)
        assertEquals(listOf("star"), stored())
    }

    @Test
    fun thePinLockFollowsTheNetworkSettings() {
        server = SignedInBed.online()
        server.rpc("network.getSettings") { JSONObject().put("settings", JSONObject().put("enabledPinLock", true)) }
        NetworkWelcomeSync.networkSettings().blockingAwait(10, TimeUnit.SECONDS)
        assertTrue(EkoSharedPreferences.enablePin.get()!!)

        server.rpc("network.getSettings") { JSONObject().put("settings", JSONObject()) }
        NetworkWelcomeSync.networkSettings().blockingAwait(10, TimeUnit.SECONDS)
        assertFalse(EkoSharedPreferences.enablePin.get()!!)
    }
}
