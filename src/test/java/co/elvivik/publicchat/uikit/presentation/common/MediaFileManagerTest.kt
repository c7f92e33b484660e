/*
 * Robolectric supplies a shadowed DownloadManager that records requests instead of downloading.
 * The test calls the saveFile extension twice on one MediaFileManager, then reads back what the
 * shadow recorded. Exactly one request must be queued, and its source, title and destination must
 * match the first call.
 */
package co.elvivik.publicchat.uikit.presentation.common

import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Saving a chat file (MediaFileManager.saveFile): a download into Downloads under the file's
 * name is handed to the DownloadManager; a name that leads out of Downloads is not downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class MediaFileManagerTest {

    @Test
    fun savesIntoDownloadsAndRefusesNamesLeavingIt() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The shadow lets the test count and read the enqueued requests after saveFile returns.
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

        with(MediaFileManager()) {
            context.saveFile("http://127.0.0.1:8080/files/report", "report.pdf")
            // A name starting with "../" would resolve to a file in the parent of Downloads, so
            // this call must queue nothing.
            context.saveFile("http://127.0.0.1:8080/files/evil", "../evil.sh")
        }

        // A count of 1 means the second call added no request at all.
        assertEquals(1, downloads.requestCount)
        // The test does not know the request ids, so it probes ids 0 to 9. single() fails if none
        // or more than one of them resolves.
        val request = shadowOf((0L..9L).mapNotNull { downloads.getRequest(it) }.single())
        assertEquals(Uri.parse("http://127.0.0.1:8080/files/report"), request.uri)
        assertEquals("report.pdf", request.title.toString())
        val target = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf")
        // The destination is compared as a file URI for Downloads plus the given name, so the name
        // must be used as given.
        assertEquals(Uri.fromFile(target), request.destination)
    }
}
