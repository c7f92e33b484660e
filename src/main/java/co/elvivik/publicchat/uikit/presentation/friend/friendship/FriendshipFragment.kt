/*
 * Shows a searchable, paged list of users with their friendship status, backed by
 * FriendshipViewModel and rendered by FriendshipAdapter. Each emitted PagingData is wrapped into
 * FriendItem.User entries, optionally interleaved with separator items, and submitted to the
 * adapter on the main thread. Search text, swipe-to-refresh and every resume after the first
 * either resubscribe or refresh the same adapter. The open hooks at the bottom let subclasses swap
 * the data source, subscription key, empty-view content, total-count visibility and separators.
 * initUserList must assign viewModel before subscribeToPagingData runs, because getPagingData
 * reads it.
 */
package co.elvivik.publicchat.uikit.presentation.friend.friendship

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.databinding.FragmentFriendshipBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheet
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetMenuItem
import co.elvivik.publicchat.uikit.presentation.friend.adapter.FriendDiffUtil
import co.elvivik.publicchat.uikit.presentation.friend.adapter.FriendItem
import co.elvivik.publicchat.uikit.presentation.friend.friendship.adapter.FriendshipAdapter
import co.elvivik.publicchat.uikit.presentation.friend.intent.FriendIntent
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class FriendshipFragment : AmityFragment<FragmentFriendshipBinding>() {

    /**
     * Assigned only in initUserList, so reading it (directly or through getPagingData) before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FriendshipViewModel
    private lateinit var adapter: FriendshipAdapter
    /**
     * The first onResume follows onViewCreated, whose subscription already loads data, so that
     * resume is skipped; later resumes, such as returning from another screen, reload the list.
     */
    private var skipFirstRefresh = true

    companion object {
        internal fun builder(): FriendshipFragment.Builder {
            return FriendshipFragment.Builder()
        }
    }

    class Builder internal constructor() {
        fun build(): FriendshipFragment {
            return FriendshipFragment().apply {
                // An empty Bundle is attached, so arguments is non-null even though nothing is
                // read from it.
                arguments = Bundle()
            }
        }
    }

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFriendshipBinding =
        FragmentFriendshipBinding.inflate(inflater, container, false)

    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUserList()
    }

    override fun onResume() {
        super.onResume()
        if (skipFirstRefresh) {
            skipFirstRefresh = false
        } else {
            adapter.refresh()
        }
    }

    @ExperimentalPagingApi
    private fun initUserList() {
        viewModel = FriendshipViewModel()
        // Removing a friend needs two steps (a bottom-sheet item, then a confirmation dialog), and
        // only the positive button calls removeFriend. Accepting and rejecting run at once with no
        // confirmation. Each call runs on the io scheduler, is bound to this fragment's lifecycle,
        // and ignores its result.
        adapter = FriendshipAdapter(FriendDiffUtil(), onUnfriendClicked = { userId, displayName ->
            EasyBottomSheet.builder(requireContext())
                .addMenu(
                    EasyBottomSheetMenuItem.Custom(
                        requireContext(),
                        getString(
                            R.string.chatkit_friend_remove_friend_button,
                            displayName
                        ),
                        icon = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_chatkit_remove_friend
                        ),
                        tintIcon = false,
                        action = {
                            AlertDialog.Builder(requireContext())
                                .setTitle(
                                    getString(
                                        R.string.chatkit_dialog_remove_friend_title,
                                        displayName
                                    )
                                )
                                .setMessage(
                                    getString(
                                        R.string.chatkit_dialog_remove_friend_message,
                                        displayName
                                    )
                                )
                                .setPositiveButton(R.string.chatkit_dialog_remove_friend_positive_button) { _, _ ->
                                    viewModel.removeFriend(requireContext(), userId)
                                        .untilLifecycleEnd(this)
                                        .allowInComplete()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe()
                                }
                                .setNegativeButton(android.R.string.cancel, null)
                                .show()
                        }
                    )
                ).show()
        }, onAcceptFriendClicked = { userId ->
            viewModel.acceptFriendRequest(requireContext(), userId)
                .untilLifecycleEnd(this)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }, onRejectFriendClicked = { userId ->
            viewModel.rejectFriendRequest(requireContext(), userId)
                .untilLifecycleEnd(this)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        })
        // Runs on every load-state change. itemCount includes separators, while the total counts
        // only users: with three users and separators on, the adapter can hold six items, but the
        // text reports three.
        adapter.addLoadStateListener {
            viewBinding.fragmentFriendshipEmptyView.visibility =
                if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            viewBinding.fragmentFriendshipTotalTextView.visibility =
                if (isTotalCountVisible()) View.VISIBLE else View.GONE
            // Only user items are counted, so separators never affect the total.
            val userCount = adapter.snapshot().count { it is FriendItem.User }
            viewBinding.fragmentFriendshipTotalTextView.text =
                resources.getQuantityString(
                    R.plurals.chatkit_friend_total_friend,
                    userCount,
                    userCount
                )
        }
        // Must follow the viewModel assignment above, since getPagingData calls
        // viewModel.getFriendship.
        subscribeToPagingData()
        viewBinding.fragmentFriendshipRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        viewBinding.fragmentFriendshipRecyclerView.adapter = adapter
        viewBinding.fragmentFriendshipSearch.viewSearchEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit starts a new subscription with the current text as keyword, tagged with
            // the same getPagingDataKey() key as the initial one; a cleared field passes an empty
            // string, not null.
            override fun afterTextChanged(s: Editable?) {
                subscribeToPagingData(s?.toString())
            }
        })
        // The spinner turns off again in subscribeToPagingData once the next PagingData arrives or
        // the stream ends.
        viewBinding.fragmentFriendshipSwipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
        viewBinding.fragmentFriendshipEmptyViewTitleTextView.text = getEmptyViewTitle()
        // A subclass returning an empty string hides the description entirely, not just its text.
        viewBinding.fragmentFriendshipEmptyViewDescriptionTextView.visibility =
            if (getEmptyViewDescription().isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.fragmentFriendshipEmptyViewDescriptionTextView.text =
            getEmptyViewDescription()
        viewBinding.fragmentFriendshipEmptyViewActionButton.visibility =
            if (hasEmptyViewAction()) View.VISIBLE else View.GONE
        // Opens the screen built by FriendIntent with default builder settings.
        viewBinding.fragmentFriendshipEmptyViewActionButton.setOnClickListener {
            val intent = FriendIntent.builder(requireContext())
                .build()
            startActivity(intent)
        }
    }

    @ExperimentalPagingApi
    private fun subscribeToPagingData(keyword: String? = null) {
        // Mapping runs off the main thread; observeOn switches to the main thread before
        // submitData and the view updates, which touch the adapter and views.
        getPagingData(keyword)
            .map { pagingData ->
                val pagingDataWithType = pagingData.map { userWithFriendShip ->
                    return@map FriendItem.User(userWithFriendShip)
                }
                // With separators on, one separator follows every user, the last one included. The
                // lambda ignores the next item, so the separator type depends only on the user
                // above it.
                val separatedPagingData = if (shouldInsertSeparators()) {
                    // SOURCE_COMPLETE adds the trailing separator after the last user only once
                    // the source has no further pages. Example: A (Accepted) then B (pending)
                    // gives A, Separator(A), B, BigSeparator(B).
                    pagingDataWithType.insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, _ ->
                        return@insertSeparators if (before != null) {
                            when (before.user.friendship.status) {
                                Status.Accepted -> FriendItem.Separator(before.user._id)
                                else -> FriendItem.BigSeparator(before.user._id)
                            }
                        } else {
                            // A null before marks the slot above the first item, so no separator
                            // is placed at the top.
                            null
                        }
                    }
                } else {
                    pagingDataWithType
                }
                return@map separatedPagingData.map { item ->
                    return@map item
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { pagingData ->
                adapter.submitData(lifecycle, pagingData)
            }.doOnNext {
                // The spinner is cleared on every emission, and also on termination or
                // cancellation, so it cannot stay on when the stream stops without a new page.
                viewBinding.fragmentFriendshipSwipeRefreshLayout.isRefreshing = false
            }.doOnTerminate {
                viewBinding.fragmentFriendshipSwipeRefreshLayout.isRefreshing = false
            }.doOnCancel {
                viewBinding.fragmentFriendshipSwipeRefreshLayout.isRefreshing = false
            }
            .untilLifecycleEnd(this, getPagingDataKey())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Text for the empty view title text view.
     */
    open fun getEmptyViewTitle() =
        getString(R.string.chatkit_friend_friendship_empty_view_title)

    /**
     * Text for the empty view description text view; hidden when empty.
     */
    open fun getEmptyViewDescription() =
        getString(R.string.chatkit_friend_friendship_empty_view_description)

    /**
     * Default source of friendships filtered by keyword, where null means no filter; subclasses
     * override it to list other relations.
     */
    @ExperimentalPagingApi
    open fun getPagingData(keyword: String?): Flowable<PagingData<UserWithFriendship>> =
        viewModel.getFriendship(requireContext(), keyword)

    /**
     * Key passed to untilLifecycleEnd for the paging subscription; subclasses can supply their
     * own.
     */
    open fun getPagingDataKey() = GET_PAGING_DATA_KEY

    /**
     * When true, the empty view shows a button that opens the FriendIntent screen.
     */
    open fun hasEmptyViewAction() = true

    /**
     * Controls only the total-count text; the count itself is still computed in the load-state
     * listener.
     */
    open fun isTotalCountVisible() = true

    /**
     * When false, items go to the adapter as plain FriendItem.User entries with no separators.
     */
    open fun shouldInsertSeparators() = true

}
