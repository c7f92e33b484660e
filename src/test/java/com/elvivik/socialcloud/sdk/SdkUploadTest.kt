// Uploads with progress, flag a user
package com.elvivik.socialcloud.sdk

import android.net.Uri
import android.os.Looper
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import io.reactivex.rxjava3.core.Flowable
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The chat SDK's uploads (AmityFileRepository with its file upload service)
 * against the stand-in SDK server: a file goes to api/v3/files with progress and comes back as the server's file; a
 * file that isn't there ends in an error result, not a crash. Flagging a user reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class SdkUploadTest {

    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var server: SocialCloudServer
    /** A new user each test: the SDK keeps an earlier test's session, whose token an earlier server gave. */
    private val user = "alice-" + System.nanoTime()
    private val context get() = RuntimeEnvironment.getApplication()

    private fun <T> onWorker(work: () -> T): T = worker.submit<T> { work() }.get(60, TimeUnit.SECONDS)

    @Before
    fun setUp() {
        server = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
        EkoSdkInitProvider.init(context)
        val address = server.httpAddress()
        onWorker {
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1")).blockingAwait(20, TimeUnit.SECONDS)
            AmityCoreClient.login(user, null).build().submit().blockingAwait(20, TimeUnit.SECONDS)
        }
    }

    @After
    fun tearDown() {
        runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
        server.stop()
        worker.shutdownNow()
    }

    /** The results up to the last one, while the main thread (where completions are delivered) runs. */
    private fun <T : Any> Flowable<AmityUploadResult<T>>.results(): List<AmityUploadResult<T>> {
        val seen = CopyOnWriteArrayList<AmityUploadResult<T>>()
        var done = false
        subscribe({ seen.add(it) }, { done = true }, { done = true })
        val end = System.currentTimeMillis() + 30_000
        while (!done && seen.none { it !is AmityUploadResult.PROGRESS } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return seen
    }

    @Test
    fun aFileIsUploaded() {
        val file = File(context.cacheDir, "notes.txt").apply { writeText("meeting notes") }
        val fileResults = AmityCoreClient.newFileRepository().uploadFile(Uri.fromFile(file)).results()
        assertTrue(fileResults.map { (it as? AmityUploadResult.ERROR)?.error?.message ?: it.javaClass.simpleName }.toString(),
            fileResults.last() is AmityUploadResult.COMPLETE)
        assertTrue((fileResults.last() as AmityUploadResult.COMPLETE).file.getFileId().isNotEmpty())
        assertTrue(fileResults.first() is AmityUploadResult.PROGRESS)

        assertTrue(server.calls().contains("POST /api/v3/files"))
    }

    @Test
    fun aMissingFileEndsInAnError() {
        val results = AmityCoreClient.newFileRepository().uploadFile(Uri.fromFile(File(context.cacheDir, "gone.txt"))).results()
        assertTrue(results.last() is AmityUploadResult.ERROR)
        assertFalse(server.calls().contains("POST /api/v3/files"))
    }

    @Test
    fun flaggingAUserReachesTheServer() {
        onWorker { AmityCoreClient.newUserRepository().flagUser(user).blockingAwait(10, TimeUnit.SECONDS) }
        assertTrue(server.calls().contains("POST /api/v3/users/$user/flag"))
    }
}
