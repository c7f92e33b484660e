package com.syvavia.chatsdk

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment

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
        @Suppress("OPT_IN_USAGE")
        val subscription = query.subscribe { data -> GlobalScope.launch(Dispatchers.Default) { differ.submitData(data) } }
        try {
            val end = System.currentTimeMillis() + 20000
            while (differ.snapshot().items.size < count && System.currentTimeMillis() < end) Thread.sleep(100)
            return differ.snapshot().items
        } finally {
            subscription.dispose()
        }
    }

    fun close() {
        runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
        server.stop()
        worker.shutdownNow()
    }
}
