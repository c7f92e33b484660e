// Jobs: O18 (banners: sync from the server, kept on the device, read by the chat list)
package com.syvavia.data.banner

import com.syvavia.data.banner.datastore.local.BannerLocalDataStoreImpl
import com.syvavia.data.banner.datastore.remote.BannerRemoteDataStoreImpl
import com.syvavia.data.banner.repository.BannerRepositoryImpl
import com.syvavia.domain.banner.BannerGetUseCase
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
import com.syvavia.testing.MainLoop
import com.syvavia.testing.SocketBed
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first commit's BannerRepositoryImpl (socket "banner.get" + Realm store) and BannerGetUseCase against the
 * stand-in app server: a sync replaces the one stored banner row, which shows only banners in their time window;
 * a refused sync keeps what was stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class BannerSyncTest {

    private lateinit var server: AppServer
    private val repository get() = BannerRepositoryImpl(BannerLocalDataStoreImpl(), BannerRemoteDataStoreImpl())

    @Before
    fun setUp() {
        server = SocketBed.start()
    }

    @After
    fun tearDown() = SocketBed.stop(server)

    private fun banner(id: String, endAt: Long) = JSONObject().put("_id", id).put("title", "Town hall").put("endAt", endAt)

    private fun stored(): ChatListBannerData {
        val rows = BannerGetUseCase(repository).execute().test()
        assertTrue(MainLoop.until { rows.valueCount() > 0 })
        return rows.values().last().single()
    }

    @Test
    fun aSyncReplacesTheStoredBanners() {
        val later = System.currentTimeMillis() + 3_600_000
        server.rpc("banner.get") { JSONObject().put("banner", JSONArray().put(banner("b-1", later)).put(banner("b-2", 1))) }
        repository.sync().blockingAwait(10, TimeUnit.SECONDS)
        assertEquals(listOf("b-1", "b-2"), stored().banner.map { it._id })
        assertTrue(stored().shouldBeAdded())

        server.rpc("banner.get") { JSONObject().put("banner", JSONArray().put(banner("b-3", 1))) }
        repository.sync().blockingAwait(10, TimeUnit.SECONDS)
        assertEquals(listOf("b-3"), stored().banner.map { it._id })
        assertFalse(stored().shouldBeAdded())
    }

    @Test
    fun aRefusedSyncKeepsTheStoredBanners() {
        server.rpc("banner.get") { JSONObject().put("banner", JSONArray().put(banner("b-1", 0))) }
        repository.sync().blockingAwait(10, TimeUnit.SECONDS)

        server.rpc("banner.get") { throw AppServer.RpcError(500, "down") }
        assertNotNull(repository.sync().blockingGet(10, TimeUnit.SECONDS))
        assertEquals(listOf("b-1"), stored().banner.map { it._id })
    }
}
