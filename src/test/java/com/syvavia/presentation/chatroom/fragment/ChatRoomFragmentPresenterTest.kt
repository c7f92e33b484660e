package com.syvavia.presentation.chatroom.fragment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ReplyToUser
import com.syvavia.Models.ThreadDB
import com.syvavia.chatroom.view.ChatRoom
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatTestApp
import com.syvavia.chatv2.ui.customview.QuickReply
import com.syvavia.data.messagedraft.MessageDraft
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.chatroom.ChatRoomDraftGetUseCase
import com.syvavia.domain.chatroom.ChatRoomDraftSaveUseCase
import com.syvavia.domain.message.LastMessageGetUC
import com.syvavia.domain.message.MessageGetUseCase
import com.syvavia.domain.message.MessagePostbackUC
import com.syvavia.domain.message.RetryPendingSyncMessagesUseCase
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView
import com.syvavia.testing.MainLoop
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C24 legacy chat room: the first commit's ChatRoomFragmentPresenter (as ChatRoomFragmentModule gives it to the
 * thread screen) sends the typed text to the topic's chat through the app server once the chat is loaded, clears
 * the bar, and keeps what is typed as the topic's draft when the screen pauses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class ChatRoomFragmentPresenterTest {

    private class View(private val host: FragmentActivity) : ChatRoomFragmentContract.View {
        private val events = BehaviorSubject.create<FragmentEvent>()
        private val compose = ComposeView(host)
        private val room = ChatRoom(host)
        override fun getActivity() = host
        override fun getContext(): Context = host
        override fun getTid() = "t24"
        override fun getProvider() = object : LifecycleProvider<FragmentEvent> {
            override fun lifecycle(): Observable<FragmentEvent> = events.hide()
            override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, event)
            override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, FragmentEvent.DESTROY)
        }
        override fun getComposeView() = compose
        override fun getChatRoom() = room
        override fun getFloatingSendButtonView(): SendButtonView? = null
        override fun getQuickReply(): QuickReply? = null
        override fun showStickers() = Unit
        override fun hideStickers() = Unit
        override fun collapseStickers() = Unit
        override fun createTask(groupId: String) = Unit
        override fun showTaskErrorDialog() = Unit
        override fun disableActionSend(disable: Boolean) = Unit
        override fun showRecognitionDialog(replyToUser: ReplyToUser) = Unit
    }

    private val sent = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()

    private fun draft() = ChatBed.realm { r -> r.where(MessageDraft::class.java).equalTo("tid", "t24").findFirst()?.message }

    @Test
    fun theTypedTextGoesToTheTopicAndTheRestStaysAsDraft() {
        ChatBed.clear()
        ChatBed.keepSentMessages(sent)
        EkoSharedPreferences.myUserId().set("me")
        MainLoop.workManager()
        ChatBed.write { r ->
            r.createObject(GroupDB::class.java, "g24")
            r.createObject(ThreadDB::class.java, "t24").gid = "g24"
        }
        val view = View(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val module = ChatRoomFragmentModule()
        val messages = module.messageRepository()
        val drafts = module.messageDraftRepository()
        val presenter = module.presenter(view, module.mentionsPresenter(view.composeView), ChatRoomDraftGetUseCase(drafts),
            ChatRoomDraftSaveUseCase(drafts), MessageGetUseCase(messages), LastMessageGetUC(messages),
            MessagePostbackUC(messages), RetryPendingSyncMessagesUseCase(messages)) as ChatRoomFragmentPresenter
        presenter.onCreate()
        presenter.onDataReady()

        view.composeView.messageEditText.setText("hello team")
        // Sending waits for the topic's chat to be loaded (it is refused until then).
        assertTrue(MainLoop.until { presenter.onTextMessageSend() })
        assertEquals("", view.composeView.composeText)
        assertTrue(MainLoop.until { sent.isNotEmpty() })
        assertEquals(listOf("hello team" to "g24"), sent.map { it.getString("data") to it.getString("gid") })

        view.composeView.messageEditText.setText("half written")
        presenter.onPause()
        assertTrue(MainLoop.until { draft() == "half written" })
    }
}
