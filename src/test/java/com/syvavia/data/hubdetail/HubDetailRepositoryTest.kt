// discover data: hub members
package com.syvavia.data.hubdetail

import com.syvavia.data.hubdetail.repository.datasource.HubDetailRepositoryImpl
import com.syvavia.data.hubdetail.repository.datasource.local.HubDetailLocalDataStoreImpl
import com.syvavia.data.hubdetail.repository.datasource.remote.HubDetailRemoteDataStoreImpl
import com.syvavia.App.RealmLogger
import com.syvavia.hub.HubMemberDB
import com.syvavia.network.SignedInBed
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * HubDetailRepositoryImpl (socket + Realm stores) against the stand-in app server: a hub's
 * members are fetched a page at a time and kept under the hub; clearing the hub's members removes them locally.
 * Run on the signed-in app, its socket opened as the program opens it.
 */
@RunWith(RobolectricTestRunner::class)
class HubDetailRepositoryTest {

    private lateinit var server: AppServer
    private val repository = HubDetailRepositoryImpl(HubDetailRemoteDataStoreImpl(), HubDetailLocalDataStoreImpl())
    private var asked: JSONArray? = null

    @Before
    fun setUp() {
        server = SignedInBed.online()
        server.rpc("unlock.getUsersGroup") { p ->
            asked = p
            JSONArray().put(JSONObject().put("_id", "ann").put("firstname", "Ann")).put(JSONObject().put("_id", "ben").put("firstname", "Ben"))
        }
    }

    @After
    fun tearDown() = SignedInBed.stop(server)

    private fun members(hub: String) =
        repository.getHubMember(hub).firstOrError().timeout(10, TimeUnit.SECONDS).blockingGet().map { it._id }.sorted()

    @Test
    fun membersArePagedInAndClearedPerHub() {
        val saved = AtomicBoolean()
        repository.getUsersGroup("hub-1", 20, 10).subscribe { saved.set(true) }
        assertTrue(MainLoop.until { saved.get() })
        assertEquals("hub-1", asked!!.getString(0))
        assertEquals(20, asked!!.getJSONObject(1).getInt("skip"))
        assertEquals(10, asked!!.getJSONObject(1).getInt("limit"))
        assertEquals(listOf("ann", "ben"), members("hub-1"))

        repository.deleteAllMember("hub-1").blockingAwait()
        RealmLogger.getInstance().use { assertEquals(0, it.where(HubMemberDB::class.java).equalTo("gid", "hub-1").count()) }
    }
}
