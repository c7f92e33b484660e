package com.syvavia.file.worker

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.core.content.FileProvider
import com.syvavia.eko.R
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.syvavia.file.FileAction
import com.syvavia.file.FileManager
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * FileRxDownloadWorker (with FileTransferProgressManager) run by WorkManager against the stand-in
 * server's file store: opening a file (FileManager's action; no screen calls it) lands it under its
 * name in the downloads folder with a notification for it; a missing file fails the work and still tells the user
 * through the same notification.
 */
@RunWith(RobolectricTestRunner::class)
class FileDownloadTest {

    private lateinit var server: AppServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Only report-key is served here. Tests add other keys themselves.
        server = AppServer.start(0)
        server.rest("GET", "/files/report-key") { _, _ -> "quarterly numbers" }
        // the app's FileProvider (authority: the package name), as the manifest declares it
        // FileProvider keeps the roots of an authority in a static cache: drop those of an earlier test's folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Registers the provider under the package name with the file_paths roots, as the manifest
        // entry declares it.
        shadowOf(context.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = context.packageName; packageName = context.packageName; name = FileProvider::class.java.name
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        MainLoop.releaseWorkManager()
        RealApp.release()
    }

    /**
     * Builds a request carrying the URL and file name as input data, enqueues it, and polls its
     * WorkInfo until the state is finished. The result is SUCCEEDED, FAILED or CANCELLED. The
     * ENQUEUED start value is only a placeholder that the first poll overwrites.
     */
    private fun download(url: String, name: String): WorkInfo.State {
        val work = MainLoop.workManager()
        val request = OneTimeWorkRequest.Builder(FileRxDownloadWorker::class.java)
            .setInputData(workDataOf(FileRxDownloadWorker.DATA to url, FileRxDownloadWorker.FILENAME to name)).build()
        work.enqueue(request)
        var state = WorkInfo.State.ENQUEUED
        // The lambda stores every polled state. If until gives up, the last unfinished state is
        // returned and the caller's assertEquals fails.
        MainLoop.until { state = work.getWorkInfoById(request.id).get()!!.state; state.isFinished }
        return state
    }

    /**
     * For example, "report.txt" is looked up as the notification with id "report.txt".hashCode()
     * and a null tag.
     */
    private fun notificationFor(name: String) =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(null, name.hashCode())

    @Test
    fun aFileIsSavedUnderItsNameAndAnnounced() {
        // WorkManager is set up before the action, so it exists when FileManager enqueues the
        // download.
        MainLoop.workManager()
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        FileManager(activity, activity.supportFragmentManager)
            .performAction(FileAction.Builder().setData(server.address() + "/files/report-key").setFileName("report.txt").build())
        // The file is expected in the external downloads folder, or in filesDir when that folder
        // is null.
        val saved = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, "report.txt")
        // Waits until the notification has a content intent and the file exists.
        assertTrue(MainLoop.until { notificationFor("report.txt")?.contentIntent != null && saved.isFile })
        assertEquals("quarterly numbers", saved.readText())
    }

    @Test
    fun twoFinishedFilesCanEachBeOpenedFromTheirNotification() {
        server.rest("GET", "/files/minutes-key") { _, _ -> "meeting minutes" }
        assertEquals(WorkInfo.State.SUCCEEDED, download(server.address() + "/files/report-key", "report.txt"))
        assertEquals(WorkInfo.State.SUCCEEDED, download(server.address() + "/files/minutes-key", "minutes.txt"))
        assertTrue(MainLoop.until { notificationFor("minutes.txt")?.contentIntent != null })
        // After the second notification is posted, the first one's pending intent is still live.
        // Each name has its own notification id and intent.
        assertFalse(shadowOf(notificationFor("report.txt")!!.contentIntent).isCanceled)
    }

    @Test
    fun aMissingFileFailsAndIsAnnounced() {
        // No handler is registered for no-such-key, so the work ends FAILED.
        assertEquals(WorkInfo.State.FAILED, download(server.address() + "/files/no-such-key", "gone.txt"))
        // The failure is still announced under the name's hash id.
        assertNotNull(notificationFor("gone.txt"))
    }
}
