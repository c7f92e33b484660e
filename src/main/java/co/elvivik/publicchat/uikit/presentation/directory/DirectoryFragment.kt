/*
 * Shows a searchable, paged list of users, optionally with check boxes and a per-user more action,
 * configured through the Builder's argument Bundle. On view creation a map of checked users is
 * shared by the main adapter, the horizontal strip of selected users and the check callbacks, so
 * unchecking in either place updates both. Each search text change requests paging data for the
 * keyword, drops excluded user IDs, wraps users as list items and submits them on the main thread.
 * Hosts listen through doOnCheckChanged and doOnMoreClicked, and subclasses can replace the data
 * source and subscription key.
 */
package co.elvivik.publicchat.uikit.presentation.directory

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.databinding.FragmentDirectoryBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.directory.adapter.DirectoryUser
import co.elvivik.publicchat.uikit.presentation.directory.adapter.HorizontalUserAdapter
import co.elvivik.publicchat.uikit.presentation.directory.adapter.UserAdapter
import co.elvivik.publicchat.uikit.presentation.directory.adapter.UserDiffUtil
import co.elvivik.publicchat.uikit.presentation.directory.adapter.UserItem
import co.elvivik.rxbridge.toRx2
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class DirectoryFragment : AmityFragment<FragmentDirectoryBinding>() {

    /**
     * Listeners set by the host and read only when an event fires, so they may be registered
     * before or after the view is created.
     */
    private var checkCallback: (((DirectoryUser, Boolean) -> Unit)?) = null
    private var moreCallback: (((DirectoryUser) -> Unit)?) = null

    companion object {

        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
        private const val CHECKABLE_KEY = "CHECKABLE_KEY"
        private const val HAS_MORE_ACTIONS_KEY = "HAS_MORE_ACTIONS_KEY"
        private const val DISABLED_USER_IDS_KEY = "DISABLED_USER_IDS_KEY"
        private const val EXCLUDING_USER_IDS_KEY = "EXCLUDING_USER_IDS_KEY"
        private const val ROLES_KEY = "ROLES_KEY"

        internal fun builder() = Builder()
    }

    /**
     * Flag setters can only turn options on, and lists left unset stay empty; build() stores
     * everything in the fragment's arguments.
     */
    open class Builder {

        private var channelId: String? = null
        private var checkable: Boolean = false
        private var hasMoreActions: Boolean = false
        private var disabledUserIds: List<String> = listOf()
        private var excludingUserIds: List<String> = listOf()
        private var roles: List<String> = listOf()

        fun checkable(): Builder {
            this.checkable = true
            return this
        }

        fun hasMoreActions(): Builder {
            this.hasMoreActions = true
            return this
        }

        fun channelId(channelId: String): Builder {
            this.channelId = channelId
            return this
        }

        fun disabledUserIds(disabledUserIds: List<String>): Builder {
            this.disabledUserIds = disabledUserIds
            return this
        }

        fun excludingUserIds(excludingUserIds: List<String>): Builder {
            this.excludingUserIds = excludingUserIds
            return this
        }

        fun roles(roles: List<String>): Builder {
            this.roles = roles
            return this
        }

        /**
         * Lists are copied into ArrayList because Bundle stores string lists only in that type;
         * channelId may be null.
         */
        internal fun arguments(): Bundle {
            val args = Bundle()
            args.putString(CHANNEL_ID_KEY, channelId)
            args.putBoolean(CHECKABLE_KEY, checkable)
            args.putBoolean(HAS_MORE_ACTIONS_KEY, hasMoreActions)
            args.putStringArrayList(DISABLED_USER_IDS_KEY, ArrayList(disabledUserIds))
            args.putStringArrayList(EXCLUDING_USER_IDS_KEY, ArrayList(excludingUserIds))
            args.putStringArrayList(ROLES_KEY, ArrayList(roles))
            return args
        }

        /**
         * A subclass builder that overrides this needs arguments() applied, since initUserList and
         * getPagingData read every option from the fragment's arguments.
         */
        open fun build(): DirectoryFragment {
            val fragment = DirectoryFragment()
            fragment.arguments = arguments()
            return fragment
        }
    }

    override fun hasMenu(): Boolean = true

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDirectoryBinding {
        return FragmentDirectoryBinding.inflate(inflater, container, false)
    }

    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUserList()
    }

    @ExperimentalPagingApi
    private fun initUserList() {
        // Checked users keyed by user ID, also handed to UserAdapter; mutableMapOf keeps insertion
        // order, so the strip lists users in the order they were checked.
        val pendingUsers = mutableMapOf<String, DirectoryUser>()

        // Removing a user from the strip drops them from the map, rebuilds the strip, redraws the
        // whole main list against the updated map, and reports the user to the host as unchecked.
        val horizontalAdapter = HorizontalUserAdapter(mutableListOf()) { user: DirectoryUser ->
            pendingUsers.remove(user.getUserId())
            (viewBinding.fragmentDirectoryHorizontalRecyclerView.adapter as? HorizontalUserAdapter)
                ?.setUsers(pendingUsers.values.toList())
            viewBinding.fragmentDirectoryRecyclerView.adapter?.notifyDataSetChanged()
            checkCallback?.invoke(user, false)
        }

        val horizontalLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        viewBinding.fragmentDirectoryHorizontalRecyclerView.layoutManager = horizontalLayoutManager
        viewBinding.fragmentDirectoryHorizontalRecyclerView.adapter = horizontalAdapter

        // Without arguments, every option falls back to off or empty.
        val checkable = arguments?.getBoolean(CHECKABLE_KEY) ?: false
        val hasMoreActions = arguments?.getBoolean(HAS_MORE_ACTIONS_KEY) ?: false
        val disabledUserIds = arguments?.getStringArrayList(DISABLED_USER_IDS_KEY) ?: listOf<String>()

        // Shadows the field of the same name and is null when not checkable, so the adapter gets
        // no check handler. Example: checking u1 then u2 gives a strip of [u1, u2]; unchecking u1
        // leaves [u2], and the host hears of each change.
        val checkCallback: ((DirectoryUser, Boolean) -> Unit)? = if (checkable) {
            { user, isChecked ->
                if (isChecked) {
                    pendingUsers[user.getUserId()] = user
                } else {
                    pendingUsers.remove(user.getUserId())
                }
                horizontalAdapter.setUsers(pendingUsers.values.toList())
                this@DirectoryFragment.checkCallback?.invoke(user, isChecked)
            }
        } else null

        val userAdapter = UserAdapter(
            UserDiffUtil(), pendingUsers, checkCallback,
            when {
                hasMoreActions -> {
                    { user: DirectoryUser ->
                        moreCallback?.invoke(user)
                    }
                }
                else -> null
            },
            disabledUserIds
        )

        // The empty view is shown only while the list has no items
        userAdapter.addLoadStateListener {
            viewBinding.fragmentDirectoryEmptyView.visibility =
                if (userAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        viewBinding.fragmentDirectoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.fragmentDirectoryRecyclerView.adapter = userAdapter
        // Every edit starts a new query with the current text as the keyword.
        viewBinding.fragmentDirectorySearch.viewSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(newText: Editable?) {
                initUserListWithKeyword(newText.toString())
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The first load passes a null keyword, before any text is typed.
        initUserListWithKeyword()
    }

    @ExperimentalPagingApi
    private fun initUserListWithKeyword(keyword: String? = null) {
        val excludingUserIds = arguments?.getStringArrayList(EXCLUDING_USER_IDS_KEY) ?: listOf<String>()
        // Excluded users are filtered first and the rest wrapped as UserItem.Item off the main
        // thread; submission runs on the main thread, and the subscription is bound to this
        // fragment's lifecycle under getPagingDataKey().
        getPagingData(keyword)
            .map {
                filterExcludedUsers(excludingUserIds, it)
            }
            .map {
                mapToUserItems(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                submitPagingData(it)
            }
            .untilLifecycleEnd(this, getPagingDataKey())
            .subscribe()
    }

    /**
     * Example: excluding ["a"] turns a page of users a, b, c into b, c; an empty exclusion list
     * keeps them all.
     */
    private fun filterExcludedUsers(excludingUserIds: List<String>, pagingData: PagingData<DirectoryUser>) =
        pagingData.filter { !excludingUserIds.contains(it.getUserId()) }

    private fun mapToUserItems(pagingData: PagingData<DirectoryUser>): PagingData<UserItem> =
        pagingData.map {
            UserItem.Item(it)
        }

    /**
     * Expects the main RecyclerView to still hold the UserAdapter set in initUserList; passing the
     * fragment lifecycle ties the paging submission to it.
     */
    private fun submitPagingData(submitPagingData: PagingData<UserItem>) {
        (viewBinding.fragmentDirectoryRecyclerView.adapter as UserAdapter).submitData(lifecycle, submitPagingData)
    }

    fun doOnCheckChanged(checkCallback: (DirectoryUser, Boolean) -> Unit) {
        this.checkCallback = checkCallback
    }

    fun doOnMoreClicked(moreCallback: (DirectoryUser) -> Unit) {
        this.moreCallback = moreCallback
    }

    @ExperimentalPagingApi
    @SuppressWarnings("WeakerAccess")
    open fun getPagingData(keyword: String?): Flowable<PagingData<DirectoryUser>> {
        val channelId = arguments?.getString(CHANNEL_ID_KEY)
        val roles = arguments?.getStringArrayList(ROLES_KEY) ?: listOf<String>()

        return DirectoryViewModel().getUsers(channelId, keyword, roles).toRx2()
    }

    @SuppressWarnings("WeakerAccess")
    open fun getPagingDataKey(): String = GET_PAGING_DATA_KEY
}
