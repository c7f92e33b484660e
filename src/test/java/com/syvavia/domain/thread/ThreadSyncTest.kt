// threads: sync, mark read with retry
package com.syvavia.domain.thread

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.syvavia.App.RealmLogger
import com.syvavia.Models.ThreadDB
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import com.syvavia.domain.thread.worker.ThreadMarkReadWorker
import com.syvavia.network.SignedInBed
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ThreadRepositoryImpl (socket + Realm stores) and ThreadMarkReadWorker run by WorkManager,
 * against the stand-in app server: a thread is fetched with the wanted image preview length and kept; a read
 * mark reaches the server, and a mark without its message is dropped without a call.
 * Run on the signed-in app, its socket opened as the program opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ThreadSyncTest {

    private lateinit var server: AppServer
    /**
     * The parameters of the latest markRead call; null means the server was never asked.
     */
    private var marked: JSONArray? = null

    @Before
    fun setUp() {
        server = SignedInBed.online()
        // Answers true, which is treated as an accepted read mark.
        server.rpc("thread.markRead") { p -> marked = p; true }
    }

    @After
    fun tearDown() {
        SignedInBed.stop(server)
        // WorkManager is released because markRead obtains it through MainLoop.workManager().
        MainLoop.releaseWorkManager()
    }

    @Test
    fun aThreadIsFetchedWithItsPreviewLengthAndKept() {
        var asked: JSONArray? = null
        // Records the parameters and answers with a thread whose _id echoes the id that was
        // requested.
        server.rpc("thread.getById") { p ->
            asked = p; JSONObject().put("_id", p.getString(0)).put("gid", "g-1").put("title", "Plans").put("messageCount", 4)
        }
        ThreadRepositoryImpl(ThreadLocalDataStoreImpl(), ThreadRemoteDataStoreImpl())
            .syncWithImagePreview("t-1", 3).blockingAwait(10, TimeUnit.SECONDS)

        // The preview length 3 is sent as imageLength in the second parameter, an options object.
        assertEquals(3, asked!!.getJSONObject(1).getInt("imageLength"))
        RealmLogger.getInstance().use { realm ->
            val thread = realm.where(ThreadDB::class.java).equalTo("_id", "t-1").findFirst()!!
            assertEquals("Plans", thread.title)
            // The title and message count from the answer are both stored on the local thread row.
            assertEquals(4, thread.messageCount)
        }
    }

    /**
     * Enqueues a one-time ThreadMarkReadWorker with the given key/value pairs as input data, then
     * polls its WorkInfo on the main loop and returns the state it last read.
     */
    private fun markRead(vararg input: Pair<String, String>): WorkInfo.State {
        val work = MainLoop.workManager()
        val request = OneTimeWorkRequest.Builder(ThreadMarkReadWorker::class.java).setInputData(workDataOf(*input)).build()
        work.enqueue(request)
        var state = WorkInfo.State.ENQUEUED
        // The lambda stores each polled state and stops once it is finished; the result of until
        // is not checked, so the last state read is what gets returned.
        MainLoop.until { state = work.getWorkInfoById(request.id).get()!!.state; state.isFinished }
        return state
    }

    @Test
    fun aReadMarkReachesTheServer() {
        // With both thread_id_key and message_id_key set the work succeeds, and the server
        // receives the thread id and then the message id.
        assertEquals(WorkInfo.State.SUCCEEDED, markRead("thread_id_key" to "t-1", "message_id_key" to "m-9"))
        assertEquals("t-1", marked!!.getString(0))
        assertEquals("m-9", marked!!.getString(1))
    }

    @Test
    fun aReadMarkWithoutItsMessageIsDropped() {
        // Without message_id_key the work ends FAILED, and the server's call log shows markRead
        // was never sent.
        assertEquals(WorkInfo.State.FAILED, markRead("thread_id_key" to "t-1"))
        assertNull(marked)
        assertTrue(server.calls().none { it == "thread.markRead" })
    }
}
