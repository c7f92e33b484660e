// contacts: search by tag
package com.syvavia.data.contact

import com.syvavia.App.RealmLogger
import com.syvavia.Models.UserDB
import com.syvavia.data.contact.datastore.local.ContactLocalDataStoreImpl
import com.syvavia.data.contact.datastore.remote.ContactRemoteDataStoreImpl
import com.syvavia.data.contact.repository.ContactRepositoryImpl
import com.syvavia.network.SignedInBed
import com.syvavia.standin.AppServer
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ContactRepositoryImpl searching the network's contacts against the stand-in app server: the
 * page and the tag (only when one is chosen) go with the words, and the people found are kept on the device.
 * Run on the signed-in app, its socket opened as the program opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSearchTest {

    private lateinit var server: AppServer
    private val asked = mutableListOf<JSONArray>()
    private val repository by lazy { ContactRepositoryImpl(ContactLocalDataStoreImpl(), ContactRemoteDataStoreImpl()) }

    @Before
    fun setUp() {
        server = SignedInBed.online()
        server.rpc("user.searchNetworkContacts") { p ->
            asked.add(p)
            JSONObject().put("total", 1).put("data", JSONArray().put(JSONObject().put("_id", "ann").put("firstname", "Ann")))
        }
    }

    @After
    fun tearDown() = SignedInBed.stop(server)

    @Test
    fun aSearchSendsThePageAndTagAndKeepsThePeopleFound() {
        val result = repository.search("an", 20, 10, "").timeout(10, TimeUnit.SECONDS).blockingGet()
        assertEquals(1, result.total)
        assertEquals("an", asked[0].getString(0))
        val options = asked[0].getJSONObject(1)
        assertEquals(20, options.getInt("skip"))
        assertEquals(10, options.getInt("limit"))
        assertFalse(options.has("tag"))
        RealmLogger.getInstance().use { assertEquals("Ann", it.where(UserDB::class.java).equalTo("_id", "ann").findFirst()!!.firstname) }

        repository.search("an", 0, 10, "sales").timeout(10, TimeUnit.SECONDS).blockingGet()
        assertEquals("sales", asked[1].getJSONObject(1).getString("tag"))
    }
}
