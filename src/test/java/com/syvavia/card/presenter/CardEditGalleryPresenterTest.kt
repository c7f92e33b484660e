/*
 * Drives CardEditGalleryPresenter against the test app server started by WorkBed and a Realm
 * holding one image gallery with two uploaded photos. The view records the callbacks the tests
 * assert on as text in a shared Calls log, which each test reads in order. The other callbacks do
 * nothing, and fileManager throws, so any path that reaches it fails the test. setUp starts the
 * server with no handlers, so each test registers its own RPC answer before calling the presenter.
 */
package com.syvavia.card.presenter

import android.content.Context
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.model.UploadState
import com.syvavia.card.view.CardEditGalleryContract
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.trello.rxlifecycle3.android.ActivityEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** W4: a card gallery's photos are removed on the server; leaving waits for uploads still running. */
@RunWith(RobolectricTestRunner::class)
class CardEditGalleryPresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    private val view = object : CardEditGalleryContract.View {
        override fun context(): Context = RuntimeEnvironment.getApplication()
        override fun fileManager() = throw UnsupportedOperationException()
        override fun updateView(data: List<ComponentDB?>?) {}
        override fun updateDownloadProgress(successCount: Int, totalCount: Int) {}
        override fun hideDownloadProgress() {}
        override fun presentDownloadSuccess(successCount: Int) {}
        override fun notifyUploading() = calls.add("uploading")
        override fun presentPendingUploadsDialog() = calls.add("pending uploads")
        override fun presentPendingDownloadsDialog() = calls.add("pending downloads")
        override fun presentImageExceedLimitDialog() = calls.add("too many")
        override fun presentRemoveConfirmation(count: Int) {}
        override fun presentRemoveFailed() = calls.add("remove failed")
        override fun presentRemoveSuccess(successCount: Int) = calls.add("removed $successCount")
        override fun presentDownloadRetryDialog(failedCount: Int) {}
        override fun finishActivity() = calls.add("finish")
    }

    /**
     * Builds a photo under gallery "gal" of card "k2". uploadStatus holds the state's apiKey
     * rather than the enum itself, which is the form written into Realm here.
     */
    private fun photo(id: String, status: UploadState) = ComponentDB().apply {
        _id = id; cardId = "k2"; parentComponentId = "gal"; type = "image"; uploadStatus = status.apiKey
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        // The gallery row and both photos share cardId "k2", and the photos point at it through
        // parentComponentId. This matches the ids that presenter() passes in.
        RealmLogger.getInstance().executeTransaction {
            it.copyToRealmOrUpdate(ComponentDB().apply { _id = "gal"; cardId = "k2"; type = "imageGallery" })
            it.copyToRealmOrUpdate(listOf(photo("p1", UploadState.UPLOADED), photo("p2", UploadState.UPLOADED)))
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    /**
     * Each call builds a fresh presenter for card k2 and gallery gal, so only Realm and the Calls
     * log carry state within a test.
     */
    private fun presenter() = CardEditGalleryPresenter(TestLifecycle(ActivityEvent.DESTROY), view, "k2", "gal")

    @Test
    fun pickedPhotosAreRemovedOnTheServer() {
        var asked: JSONObject? = null
        // The handler takes params index 1 as the request object, so the checks below depend on
        // the RPC's second positional parameter. It answers an empty object as success.
        server.rpc("card.removeSubComponents") { params -> asked = params.getJSONObject(1); JSONObject() }
        presenter().removePhotos(listOf("p1"), false)

        // One id passed in, so the success callback must report a count of 1.
        assertEquals("removed 1", calls.next())
        assertEquals("gal", asked!!.getString("parentComponentId"))
        assertEquals("p1", asked!!.getJSONArray("subcomponentIds").getString(0))
    }

    @Test
    fun aRefusedRemovalIsReported() {
        // The test checks only that a thrown RpcError becomes the remove-failed callback.
        server.rpc("card.removeSubComponents") { throw AppServer.RpcError(400300, "no") }
        presenter().removePhotos(listOf("p1"), false)

        assertEquals("remove failed", calls.next())
    }

    @Test
    fun leavingWaitsForRunningUploads() {
        val presenter = presenter()
        // With only the two uploaded photos stored, leaving finishes at once.
        presenter.onViewTerminate()
        assertEquals("finish", calls.next())

        // A third photo in the uploading state joins the same gallery. The same presenter instance
        // is reused, so the second leave shows the pending-uploads dialog instead of finishing,
        // based on what Realm holds at that moment.
        RealmLogger.getInstance().executeTransaction { it.copyToRealmOrUpdate(photo("p3", UploadState.UPLOADING)) }
        presenter.onViewTerminate()
        assertEquals("pending uploads", calls.next())
    }
}
