package com.syvavia.chatsdk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import co.elvivik.publicchat.uikit.data.auth.AuthRepository
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up shared by the chat tests: the SDK's stand-in server, the SDK set up against it and signed in as
 * [userId]. The SDK's database refuses the main thread (the test's), so calls go through [onWorker].
 */
class SdkSession(val userId: String) {

    val server: SocialCloudServer = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
    private val worker = Executors.newSingleThreadExecutor()

    init {
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
        val address = server.httpAddress()
        onWorker {
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1"))
                .blockingAwait(20, TimeUnit.SECONDS)
            // The SDK is a process-wide singleton: another user left signed in by an earlier test is signed out
            // first, and the test starts once the new session stands.
            if (AmityCoreClient.getUserId().isNotEmpty() && AmityCoreClient.getUserId() != userId) {
                AmityCoreClient.logout().blockingAwait(20, TimeUnit.SECONDS)
                waitFor { AmityCoreClient.getCurrentSessionState() is SessionState.NotLoggedIn }
            }
            // Tokens the SDK kept from an earlier test's server would be reused (the stand-in's session check
            // accepts any token): the accounts start without one, as on a fresh install.
            EkoDatabase.get()?.openHelper?.writableDatabase?.execSQL("UPDATE account SET accessToken = NULL")
            AmityCoreClient.login(userId, null).displayName(userId.replaceFirstChar { it.uppercase() }).build()
                .submit().blockingAwait(20, TimeUnit.SECONDS)
            waitFor { AmityCoreClient.getCurrentSessionState() is SessionState.Established }
        }
        // The SDK's real-time client connects after login (on its own thread); chats are made once it is there.
        waitFor { server.mqttClientCount() > 0 }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    /**
     * Waits until the SDK has stored the server's message.created events of [count] messages of channel [channelId]
     * (the event is buffered for half a second; its last step counts the message on the channel). An edit or
     * reaction made before would be overwritten by the event's older copy.
     */
    fun awaitCreatedEvents(channelId: String, count: Int) = waitFor {
        onWorker { UserDatabase.get().channelDao().getByIdNow(channelId)?.messageCount ?: 0 } >= count
    }

    fun <T> onWorker(work: () -> T): T {
        val future = worker.submit<T> { work() }
        try {
            return future.get(30, TimeUnit.SECONDS)
        } finally {
            future.cancel(true)
        }
    }

    /** Keeps [query] subscribed and answers what a differ holds once it has [count] items (or after 20 s). */
    fun <T : Any> page(query: io.reactivex.rxjava3.core.Flowable<PagingData<T>>, count: Int, id: (T) -> Any?): List<T> {
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

                @android.annotation.SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
            Dispatchers.Default,
            Dispatchers.IO
        )
        // Each new PagingData replaces the one shown, in the order they come (one coroutine per emission could run
        // an older one last, leaving the differ on an outdated, invalidated list).
        val emissions = Channel<PagingData<T>>(Channel.UNLIMITED)
        val subscription = query.subscribe { data -> emissions.trySend(data) }
        @Suppress("OPT_IN_USAGE")
        val showing = GlobalScope.launch(Dispatchers.Default) { emissions.receiveAsFlow().collectLatest { differ.submitData(it) } }
        try {
            val end = System.currentTimeMillis() + 20000
            while (differ.snapshot().items.size < count && System.currentTimeMillis() < end) Thread.sleep(100)
            return differ.snapshot().items
        } finally {
            subscription.dispose()
            showing.cancel()
        }
    }

    /**
     * A picture as the gallery hands it over: a content uri of an 8x8 JPEG named [name] (the SDK copies it from the
     * uri, then decodes and re-encodes it before the upload).
     */
    fun galleryPhoto(name: String): Uri {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Robolectric.setupContentProvider(Photos::class.java, "chat.test.photos")
        val uri = Uri.parse("content://chat.test.photos/$name")
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri
    }

    /** Sends on an io thread while the main looper runs: the SDK hands an uploaded file over on the main thread. */
    fun sendOnIo(send: Completable) {
        onIo(send.toSingleDefault(Unit))
    }

    /** [work]'s value, run on an io thread while the main looper runs (as [sendOnIo]). */
    fun <T : Any> onIo(work: Single<T>): T {
        val running = work.subscribeOn(Schedulers.io()).test()
        val end = System.currentTimeMillis() + 20000
        while (!running.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        return running.assertComplete().values().single()
    }

    /** The gallery's provider: names and sizes of the cache folder's files (their bytes: registered streams). */
    class Photos : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        /**
         * Signs in to the UI kit's own server (the stand-in KitServer) as [sub], through the kit's token exchange
         * (an ID token naming [sub], [name] and an e-mail); the kit keeps the tokens. Answers the access token.
         */
        fun kitSignIn(sub: String, name: String = sub): String {
            val payload = JSONObject().put("sub", sub).put("name", name).put("email", "$sub@example.com").toString()
            val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".sig"
            return AuthRepository(RuntimeEnvironment.getApplication()).exchangeToken("idp-$sub", idToken)
                .timeout(10, TimeUnit.SECONDS).blockingGet().accessToken
        }
    }

    fun close() {
        runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
        server.stop()
        worker.shutdownNow()
    }
}
