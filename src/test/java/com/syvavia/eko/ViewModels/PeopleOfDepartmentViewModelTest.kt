/*
 * Runs PeopleOfDepartmentViewModel against ChatBed's server, whose two RPC handlers answer contact
 * pages and searches and log each call's arguments into asked. observeContacts opens a stream of
 * (word, number, contacts) triples. loadContacts and searchContact then push further emissions
 * into that stream. The failure test swaps RxJava's global error handler so that it can catch
 * errors no subscriber received.
 */
package com.syvavia.eko.ViewModels

import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.standin.AppServer
import com.syvavia.testing.RealApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CopyOnWriteArrayList

/** People of a department: the department's contacts page by page, or those matching a search word. */
@RunWith(RobolectricTestRunner::class)
class PeopleOfDepartmentViewModelTest {

    /**
     * CopyOnWriteArrayList lets the handlers append from any thread while the test reads the list.
     */
    private val asked = CopyOnWriteArrayList<String>()

    /**
     * Builds minimal contact JSON, where the names are the id prefixed with F and L.
     */
    private fun user(id: String) = JSONObject().put("_id", id).put("firstname", "F$id").put("lastname", "L$id")

    @After
    fun tearDown() = RealApp.release()

    @Before
    fun setUp() {
        // Clears data left by earlier tests before the handlers are registered.
        ChatBed.clear()
        // Logs start, limit and tag. Each page holds one user named after its start, so page 0
        // returns a0 and start 25 returns a25.
        server.rpc("user.getNetworkContacts") { p -> asked.add("page ${p.getInt(0)} ${p.getInt(1)} ${p.getString(2)}"); JSONArray().put(user("a${p.getInt(0)}")) }
        server.rpc("user.searchNetworkContacts") { p ->
            asked.add("search ${p.getString(0)} ${p.getJSONObject(1)}")
            // Every search answers with total 1 and the single user s1.
            JSONObject().put("total", 1).put("data", JSONArray().put(user("s1")))
        }
    }


    @Test
    fun theDepartmentIsPagedThenSearched() {
        val model = PeopleOfDepartmentViewModel()
        val seen = model.observeContacts("Sales").test()
        // The first page arrives asynchronously, with an empty search word.
        assertTrue(ChatBed.until { seen.valueCount() == 1 })
        assertEquals("", seen.values()[0].first)
        assertEquals(listOf("a0"), seen.values()[0].third.map { it._id })

        model.loadContacts(25)
        assertTrue(ChatBed.until { seen.valueCount() == 2 })
        // After loadContacts(25), the new emission's second value is 25, the start it asked for,
        // and the server saw start 25 with limit 25.
        assertEquals(25, seen.values()[1].second)

        model.searchContact("ann")
        assertTrue(ChatBed.until { seen.values().any { it.first == "ann" } })
        val found = seen.values().last { it.first == "ann" }
        // A search starts again from 0.
        assertEquals(0, found.second)
        assertEquals(listOf("s1"), found.third.map { it._id })
        assertEquals(listOf("page 0 25 Sales", "page 25 25 Sales"), asked.take(2))
        val search = asked.last()
        // The search sends the word as its first argument and, as its second, an object carrying
        // the tag and a limit of 25.
        assertTrue(search, search.startsWith("search ann") && search.contains("\"tag\":\"Sales\"") && search.contains("\"limit\":25"))
    }

    /** A page that fails (offline) ends the list with one error, and none is left over for the app's crash handler. */
    @Test
    fun aFailedPageEndsTheListWithOneError() {
        val undelivered = CopyOnWriteArrayList<Throwable>()
        // Collects errors RxJava could not deliver to a subscriber. Without this handler, RxJava
        // passes them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        try {
            server.rpc("user.getNetworkContacts") { throw AppServer.RpcError(500, "unavailable") }
            val seen = PeopleOfDepartmentViewModel().observeContacts("Sales").test()
            assertTrue(ChatBed.until { seen.errorCount() == 1 })
            // Leaves time for a late extra error to surface before checking that none reached the
            // handler.
            Thread.sleep(100)
            assertEquals(emptyList<Throwable>(), undelivered)
        } finally {
            // Restores the global plugins so later tests get the default error handling.
            RxJavaPlugins.reset()
        }
    }
}
