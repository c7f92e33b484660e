// HTTP APIs: the Retrofit clients on the app server's address
package com.syvavia.network.retrofit

import com.syvavia.testing.RealApp
import com.syvavia.App.RealmLogger
import com.syvavia.Models.MessageDB
import com.syvavia.data.file.reposity.datastore.remote.FileRemoteDataStoreImpl
import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.data.message.repository.MessageRepositoryImpl
import com.syvavia.domain.message.MessagePostbackUC
import com.syvavia.standin.AppServer
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit.mime.TypedFile

/**
 * RetrofitApiCreator as the real Application resolves the server address (no region chosen:
 * the setting): a file goes up through the Retrofit 1 upload client and its key comes back; a bot postback goes
 * through the Retrofit 2 message client (form fields) and the message the server made is stored.
 */
@RunWith(RobolectricTestRunner::class)
class RetrofitApiCreatorTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
    }

    @After
    fun tearDown() {
        RealApp.release()
        server.stop()
        System.clearProperty("syvavia.server.http")
    }

    @Test
    fun aFileIsUploadedAndItsKeyReturned() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("minutes") }
        val key = FileRemoteDataStoreImpl().uploadFile(TypedFile("text/plain", file)).blockingGet()
        assertEquals("minutes", String(server.files()[key]!!))
    }

    @Test
    fun aPostbackIsSentAndTheServersMessageKept() {
        var form = ""
        server.rest("POST", "/v1/thread/t-1/postback") { body, _ ->
            form = URLDecoder.decode(body, "UTF-8")
            JSONObject().put("message", JSONObject().put("_id", "m-7").put("tid", "t-1").put("data", "Booked"))
        }
        MessagePostbackUC(MessageRepositoryImpl(MessageLocalDataStoreImpl(), MessageRemoteDataStoreImpl()))
            .execute("t-1", "book:42", "Book it", "").blockingAwait(10, TimeUnit.SECONDS)

        assertEquals("data=book:42&displayText=Book it&text=", form)
        RealmLogger.getInstance().use { realm ->
            assertEquals("Booked", realm.where(MessageDB::class.java).equalTo("_id", "m-7").findFirst()!!.data)
        }
    }
}
