/*
 * Shows a scrolling list of chats filtered by the subclass's chat type, driven by a presenter that
 * is injected through Dagger and receives the fragment's lifecycle and scroll events. The fragment
 * hands the presenter two Realm queries, one for all matching chats and one for pinned chats, both
 * sorted by most recent activity. Scrolling reports the visible user ids to the presenter. Inserts
 * and moves keep the list pinned at the top, and a 30-second timer refreshes the rows until the
 * lifecycle ends.
 */
package com.syvavia.presentation.chatlist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.EkoFragmentV2
import com.syvavia.App.RVUpdateCallback
import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.GroupDB
import com.syvavia.NewGroup.BaseRVOnItemClickListener
import com.syvavia.NewGroup.RecyclerItemClickListener
import com.syvavia.api.EkoClientProperties
import com.syvavia.domain.group.GroupRequest
import com.syvavia.eko.R
import com.syvavia.home.HomeQuickBarSupport
import com.syvavia.network.s.RxSocketConnectionState
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmQuery
import io.realm.Sort
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_chat_list.*

abstract class ChatListFragment : EkoFragmentV2(), ChatListFragmentContract.View {

    // Holds only the value most recently passed to updatePinChatCount.
    var pinChatCount = 0

    override var collection = ChatListAdapteeCollection()

    // The subclass must attach its adapter here; it is called after the layout manager is set and
    // before the listeners are added.
    abstract fun setupAdapter(recyclerView: RecyclerView)

    @Inject
    lateinit var presenter: ChatListFragmentContract.Presenter

    // Every call to presenter depends on injectDependencies having already run, because a lateinit
    // field read before it is set throws.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxSocketConnectionState.observe(viewLifecycleOwner, connectionStateController)
        presenter.onCreate()
        setupRecyclerView()
        startRefreshViewInterval()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onReconnected() {
        super.onReconnected()
        // Reports position 0 with no visible ids after a reconnect, the same call shape the scroll
        // listener uses.
        presenter.onScroll(0, emptyList())
    }

    override fun injectDependencies() {
        // Passes this fragment as the contract's View, so the presenter built here talks back
        // through the members below.
        DaggerChatListFragmentComponent
            .factory()
            .create(requireActivity().application,
                EkoClientProperties(),
                this
            )
            .inject(this)
    }

    override val provider: LifecycleProvider<FragmentEvent>
        get() = this

    override val request: GroupRequest
        get() = GroupRequest(
            chatsRequest(),
            "lastActivity",
            Sort.DESCENDING
        )

    override val pinChatRequest: GroupRequest
        get() = GroupRequest(
            pinChatRequest(),
            "lastActivity",
            Sort.DESCENDING
        )

    override fun updatePinChatCount(count: Int) {
        pinChatCount = count
    }

    // Matches chats of this chatType that are not archived, still joined, enabled and not deleted.
    private fun chatsRequest(): RealmQuery<GroupDB> =
        RealmLogger.getInstance().where(GroupDB::class.java)
            .`in`("type", chatType.toGroupTypes().toTypedArray())
            .equalTo("isArchived", false)
            .equalTo("isPartOfGroup", true)
            .equalTo("isEnabled", true)
            .equalTo("deleted", false)

    // Uses the same filters as chatsRequest with isPinned added, so every pinned result also
    // matches chatsRequest.
    private fun pinChatRequest(): RealmQuery<GroupDB> =
        RealmLogger.getInstance().where(GroupDB::class.java)
            .`in`("type", chatType.toGroupTypes().toTypedArray())
            .equalTo("isArchived", false)
            .equalTo("isPartOfGroup", true)
            .equalTo("isPinned", true)
            .equalTo("isEnabled", true)
            .equalTo("deleted", false)


    override val owner: LifecycleOwner
        get() = this

    override fun getFragmentLayoutRes(): Int = R.layout.view_chat_list

    private fun setupRecyclerView() {
        view_chat_list_recycler_view.layoutManager = LinearLayoutManager(
            requireContext()
        ).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        setupAdapter(view_chat_list_recycler_view)
        view_chat_list_recycler_view.addOnScrollListener(ChatListScrollListener())

        // remove item animation
        view_chat_list_recycler_view.itemAnimator?.addDuration = 0
        view_chat_list_recycler_view.itemAnimator?.changeDuration = 0
        view_chat_list_recycler_view.itemAnimator?.moveDuration = 0
        view_chat_list_recycler_view.itemAnimator?.removeDuration = 0

        // Taps are routed through ChatListItemClickListener by adapter position.
        view_chat_list_recycler_view.addOnItemTouchListener(
            RecyclerItemClickListener(context, view_chat_list_recycler_view, ChatListItemClickListener())
        )
    }

    override fun hideEmptyState() {
        view_chat_list_empty_view.visibility = View.GONE
    }

    // Defaults to 0; subclasses can override it.
    open fun indexOfTopItem(): Int = 0



    // Only scrolls when the first visible row is already position 0. A user who has scrolled down
    // keeps their place, while one at the top sees the rows inserted or moved above position 0.
    private fun scrollToTop() {
        if (isOnListTop()) {
            view_chat_list_recycler_view.scrollToPosition(0)
        }
    }

    override fun onAccountChange(accountDB: AccountDB) {
    }

    private fun getLayoutManager(recyclerView: RecyclerView?): LinearLayoutManager? {
        return (recyclerView?.layoutManager as? LinearLayoutManager)
    }

    // False when there is no LinearLayoutManager, because null is not equal to 0.
    private fun isOnListTop(): Boolean =
        getLayoutManager(view_chat_list_recycler_view)?.findFirstVisibleItemPosition() == 0

    private fun onFormClicked() {
        (context as? HomeQuickBarSupport)?.moveToWorkflowTab()
    }

    private fun onTaskClicked() {
        (context as? HomeQuickBarSupport)?.moveToTaskTab()
    }

    private fun onOnlineUserCountClicked() {
        (context as? HomeQuickBarSupport)?.moveToPeopleTab()
    }

    // Keeps RVUpdateCallback's handling of each change and then re-pins the list to the top for
    // inserts and moves.
    inner class ChatListUpdateCallback(adapter: ChatListRendererAdapter) :
        RVUpdateCallback(adapter) {
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            super.onMoved(fromPosition, toPosition)
            scrollToTop()
        }

        override fun onInserted(position: Int, count: Int) {
            super.onInserted(position, count)
            scrollToTop()
        }
    }

    inner class ChatListScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Gathers the user-id tags of the visible rows and sends the presenter the position after
         * the last visible row. For example, with rows 3 to 7 visible it checks five rows and
         * reports 8.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            getLayoutManager(recyclerView)?.let {
                val visibleUids = ArrayList<String>()
                for (i in it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition()) {
                    // Rows with no view or no KEY_USER_ID tag are skipped, so the list can be
                    // shorter than the visible range.
                    val uid: String? = it.findViewByPosition(i)?.getTag(R.string.KEY_USER_ID) as String?
                    uid?.let {
                        visibleUids.add(uid)
                    }
                }

                presenter.onScroll(it.findLastVisibleItemPosition() + 1, visibleUids)
            }
        }
    }

    // opens the home tab matching the clicked quick bar item
    inner class ChatListItemClickListener : BaseRVOnItemClickListener() {
        override fun onItemClick(view: View, position: Int) {
            // A null item or any other item type matches no branch, so nothing happens.
            val item = getChatListItem(position)
            if (item is ChatListFormInfo) {
                onFormClicked()
            } else if (item is ChatListTaskInfo) {
                onTaskClicked()
            } else if (item is ChatListOnlineUserCountInfo) {
                onOnlineUserCountClicked()
            }
        }
    }

    // Flowable.interval waits one full period before the first tick, so the first refresh comes 30
    // seconds after the view is created. Ticks are delivered on the main thread and stop when
    // untilLifecycleEnd ends the stream.
    private fun startRefreshViewInterval() {
        Flowable.interval(30L, TimeUnit.SECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({
                refreshRecyclerViewData()
            }, BaseErrorConsumer())
    }
}
