package com.elvivik.socialcloud.sdk

import android.app.Application
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.standin.SocialCloudServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The channel list as the chat screens page it: the first commit's channel paging DAO reads the channels the
 * SDK's mediator fetched from the stand-in server (the query stream of amity_paging_id), newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ChannelListTest {

    private lateinit var server: SocialCloudServer
    private val worker = Executors.newSingleThreadExecutor()

    private fun <T> onWorker(work: () -> T): T = worker.submit<T> { work() }.get(60, TimeUnit.SECONDS)

    @Before
    fun setUp() {
        server = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())
        val address = server.httpAddress()
        onWorker {
            AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(address, address, "127.0.0.1"))
                .blockingAwait(20, TimeUnit.SECONDS)
            AmityCoreClient.login("carol", null).displayName("Carol").build().submit().blockingAwait(20, TimeUnit.SECONDS)
        }
    }

    @After
    fun tearDown() {
        runCatching { onWorker { AmityCoreClient.disconnect().blockingAwait(10, TimeUnit.SECONDS) } }
        server.stop()
        worker.shutdownNow()
    }

    /** Keeps [query] subscribed, pages it into a differ, and answers what the differ holds once it has [count] items. */
    private fun <T : Any> collect(query: io.reactivex.rxjava3.core.Flowable<androidx.paging.PagingData<T>>, count: Int,
                                  same: (T, T) -> Boolean): List<T> {
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T, newItem: T) = same(oldItem, newItem)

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
        val subscription = query.subscribe { pagingData -> GlobalScope.launch(Dispatchers.Default) { differ.submitData(pagingData) } }
        try {
            val end = System.currentTimeMillis() + 20000
            while (differ.snapshot().items.size < count && System.currentTimeMillis() < end) {
                Thread.sleep(100)
            }
            return differ.snapshot().items
        } finally {
            subscription.dispose()
        }
    }

    @Test
    fun pagesTheMessagesOfATopicNewestFirst() {
        val channel = onWorker {
            AmityChatClient.newChannelRepository().createChannel("Chat").community().build().create().blockingGet()
        }
        val texts = listOf("one", "two", "three")
        onWorker {
            texts.forEach { text ->
                AmityChatClient.newMessageRepository().createMessage(channel.getDefaultSubChannelId()).with().text(text)
                    .build().send().blockingAwait(20, TimeUnit.SECONDS)
            }
        }
        val messages = collect(
            AmityChatClient.newMessageRepository().getMessages(channel.getDefaultSubChannelId()).build().query(),
            texts.size
        ) { a, b -> a.getMessageId() == b.getMessageId() }
        assertEquals(texts.reversed(), messages.map { (it.getData() as AmityMessage.Data.TEXT).getText() })
    }

    @Test
    fun pagesTheJoinedChannelsNewestFirst() {
        val names = listOf("Alpha", "Beta", "Gamma")
        onWorker {
            names.forEach { name ->
                AmityChatClient.newChannelRepository().createChannel(name).community().build().create().blockingGet()
                Thread.sleep(5)
            }
        }
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<AmityChannel>() {
                override fun areItemsTheSame(oldItem: AmityChannel, newItem: AmityChannel) =
                    oldItem.getChannelId() == newItem.getChannelId()

                override fun areContentsTheSame(oldItem: AmityChannel, newItem: AmityChannel) = oldItem == newItem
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
        // As a screen does: the query stays subscribed while its pages are shown.
        @Suppress("OPT_IN_USAGE")
        val subscription = AmityChatClient.newChannelRepository().getChannels().filter(AmityChannelFilter.MEMBER).build()
            .query()
            .subscribe { pagingData -> GlobalScope.launch(Dispatchers.Default) { differ.submitData(pagingData) } }
        try {
            val end = System.currentTimeMillis() + 20000
            while (differ.snapshot().items.size < names.size && System.currentTimeMillis() < end) {
                Thread.sleep(100)
            }
            assertEquals(names.reversed(), differ.snapshot().items.map { it.getDisplayName() })
        } finally {
            subscription.dispose()
        }
    }
}
