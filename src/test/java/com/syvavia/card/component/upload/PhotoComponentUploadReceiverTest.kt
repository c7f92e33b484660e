/*
 * Robolectric test that runs a multipart upload of a small photo file against a local AppServer
 * and then checks the component's upload state in Realm. setUp starts the server with port 0,
 * points the app at it through a system property, and stores a gallery component g1 with a child
 * photo p1 marked UPLOADING. upload() then polls p1 until it leaves UPLOADING or ten seconds pass.
 * tearDown clears the property before stopping the server.
 */
package com.syvavia.card.component.upload

import android.net.Uri
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.UploadState
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Rule (an upload from the card screen: CardScreenTest): a failed card photo upload is marked failed. */
@RunWith(RobolectricTestRunner::class)
class PhotoComponentUploadReceiverTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
        RealmLogger.getInstance().executeTransaction {
            it.copyToRealmOrUpdate(ComponentDB().apply { _id = "g1"; cardId = "k1"; type = ComponentType.IMAGE_GALLERY.apiString })
            it.copyToRealmOrUpdate(ComponentDB().apply {
                // p1 starts as UPLOADING under gallery g1. Its meta carries a caption and the same
                // file name that upload() writes to the cache directory.
                _id = "p1"; cardId = "k1"; parentComponentId = "g1"; uploadStatus = UploadState.UPLOADING.apiKey
                data.meta = "{\"caption\":\"Roof\",\"fileName\":\"roof.jpg\"}"
            })
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("syvavia.server.http")
        server.stop()
        com.syvavia.testing.RealApp.release()
    }

    private fun component(id: String) = ComponentDBGetter.with()._idEqualTo(id).get()!!

    private fun upload(path: String) {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "roof.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ComponentMultipartUploader.upload(RuntimeEnvironment.getApplication(), "p1", Uri.fromFile(photo), path, PhotoComponentUploadReceiver("k1"))
        // The status is read back from Realm on each pass, with calls.idle() run between reads.
        // The ten-second cap ends the loop even if the state never changes, in which case the
        // assertion still sees UPLOADING.
        val until = System.currentTimeMillis() + 10_000
        while (component("p1").uploadStatus == UploadState.UPLOADING.apiKey && System.currentTimeMillis() < until) calls.idle()
    }

    @Test
    fun aFailedUploadIsMarked() {
        // The handler throws for every POST to this path, so the upload cannot succeed and the
        // receiver is expected to record FAILED_UPLOAD.
        server.rest("POST", "/file/broken") { _, _ -> throw IllegalStateException("disk full") }
        upload("/file/broken")

        assertEquals(UploadState.FAILED_UPLOAD.apiKey, component("p1").uploadStatus)
    }
}
