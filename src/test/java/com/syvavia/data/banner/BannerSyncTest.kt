// banners: sync from the server, kept on the device, read by the chat list
package com.syvavia.data.banner

import com.syvavia.data.banner.datastore.local.BannerLocalDataStoreImpl
import com.syvavia.data.banner.datastore.remote.BannerRemoteDataStoreImpl
import com.syvavia.data.banner.repository.BannerRepositoryImpl
import com.syvavia.domain.banner.BannerGetUseCase
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.standin.AppServer
import com.syvavia.network.SignedInBed
import com.syvavia.testing.MainLoop
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * BannerRepositoryImpl (socket "banner.get" + Realm store) and BannerGetUseCase against the
 * stand-in app server: a sync replaces the one stored banner row, which shows only banners in their time window;
 * a refused sync keeps what was stored. The first sync is the signed-in app's, on the welcome naming banners changed.
 */
@RunWith(RobolectricTestRunner::class)
class BannerSyncTest {

    private lateinit var server: AppServer
    private val repository get() = BannerRepositoryImpl(BannerLocalDataStoreImpl(), BannerRemoteDataStoreImpl())

    @After
    fun tearDown() = SignedInBed.stop(server)

    private fun banner(id: String, endAt: Long) = JSONObject().put("_id", id).put("title", "Town hall").put("endAt", endAt)

    private fun stored(): ChatListBannerData {
        val rows = BannerGetUseCase(repository).execute().test()
        assertTrue(MainLoop.until { rows.valueCount() > 0 })
        return rows.values().last().single()
    }

    @Test
    fun aSyncReplacesTheStoredBanners() {
        val later = System.currentTimeMillis() + 3_600_000
        server = SignedInBed.online(JSONObject().put("banner", System.currentTimeMillis().toString())) {
            rpc("banner.get") { JSONObject().put("banner", JSONArray().put(banner("b-1", later)).put(banner("b-2", 1))) }
        }
        assertTrue(MainLoop.until { runCatching { stored().banner.map { it._id } }.getOrNull() == listOf("b-1", "b-2") })
        assertTrue(stored().shouldBeAdded())

        server.rpc("banner.get") { JSONObject().put("banner", JSONArray().put(banner("b-3", 1))) }
        repository.sync().blockingAwait(10, TimeUnit.SECONDS)
        assertEquals(listOf("b-3"), stored().banner.map { it._id })
        assertFalse(stored().shouldBeAdded())
    }

    @Test
    fun aRefusedSyncKeepsTheStoredBanners() {
        server = SignedInBed.online()
        server.rpc("banner.get") { JSONObject().put("banner", JSONArray().put(banner("b-1", 0))) }
        repository.sync().blockingAwait(10, TimeUnit.SECONDS)

        server.rpc("banner.get") { throw AppServer.RpcError(500, "down") }
        assertNotNull(repository.sync().blockingGet(10, TimeUnit.SECONDS))
        assertEquals(listOf("b-1"), stored().banner.map { it._id })
    }
}
