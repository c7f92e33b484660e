/*
 * Shows a paged, searchable list of users in a vertical list, with an optional horizontal strip of
 * the users currently selected. Builder writes the list options into the fragment's argument
 * Bundle, and the fragment reads them back when its view is created. Each search edit calls
 * getPagingData again with the new keyword, drops excluded ids and hands the result to UserAdapter
 * on the main thread. One insertion-ordered map of selected users is shared by UserAdapter and
 * both callbacks. The external check and more callbacks are read only when they fire, so
 * doOnCheckChanged and doOnMoreClicked work whether they are called before or after the view
 * exists.
 */
package com.syvavia.chatsdk.member

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.databinding.FragmentDirectoryBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.rxbridge.toRx2
import com.syvavia.chatsdk.member.adapter.DirectoryUser
import com.syvavia.chatsdk.member.adapter.HorizontalUserAdapter
import com.syvavia.chatsdk.member.adapter.UserAdapter
import com.syvavia.chatsdk.member.adapter.UserDiffUtil
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

private const val CHECKABLE_KEY = "CHECKABLE_KEY"

private const val HAS_MORE_ACTIONS_KEY = "HAS_MORE_ACTIONS_KEY"

private const val DISABLED_USER_IDS_KEY = "DISABLED_USER_IDS_KEY"

private const val EXCLUDING_USER_IDS_KEY = "EXCLUDING_USER_IDS_KEY"

private const val ROLES_KEY = "ROLES_KEY"

/**
 * A random value created once per process and shared by every instance, unless getPagingDataKey is
 * overridden; it is passed to untilLifecycleEnd with each paging subscription.
 */
private val GET_PAGING_DATA_KEY = UUID.randomUUID().toString()

internal open class MemberFragment :
    AmityFragment<FragmentDirectoryBinding>() {

    // Set by doOnCheckChanged and null until then, so a check change before that call reaches no
    // listener.
    private var checkCallback: ((DirectoryUser, Boolean) -> Unit)? = null
    private var moreCallback: ((DirectoryUser) -> Unit)? = null

    internal open class Builder {

        private var channelId: String? = null
        private var checkable = false
        private var hasMoreActions = false
        private var disabledUserIds = emptyList<String>()
        private var excludingUserIds = emptyList<String>()
        private var roles = emptyList<String>()

        fun checkable() = apply { checkable = true }

        fun hasMoreActions() = apply { hasMoreActions = true }

        fun channelId(channelId: String) = apply { this.channelId = channelId }

        fun disabledUserIds(disabledUserIds: List<String>) =
            apply { this.disabledUserIds = disabledUserIds }

        fun excludingUserIds(excludingUserIds: List<String>) =
            apply { this.excludingUserIds = excludingUserIds }

        fun roles(roles: List<String>) = apply { this.roles = roles }

        /**
         * The lists are copied into ArrayList because putStringArrayList accepts only that type; a
         * channelId that was never set is stored as null.
         */
        internal fun arguments() =
            Bundle().apply {
                putString(CHANNEL_ID_KEY, channelId)
                putBoolean(CHECKABLE_KEY, checkable)
                putBoolean(HAS_MORE_ACTIONS_KEY, hasMoreActions)
                putStringArrayList(DISABLED_USER_IDS_KEY, disabledUserIds.toCollection(ArrayList()))
                putStringArrayList(EXCLUDING_USER_IDS_KEY, excludingUserIds.toCollection(ArrayList()))
                putStringArrayList(ROLES_KEY, roles.toCollection(ArrayList()))
            }

        /**
         * Open so a Builder subclass can return a subclass of this fragment carrying the same
         * arguments.
         */
        open fun build(): MemberFragment {
            return MemberFragment().apply {
                arguments = this@Builder.arguments()
            }
        }
    }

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

        // Insertion order is kept, so the horizontal strip lists users in the order their entries
        // were added; the same map object is handed to UserAdapter.
        val selectedUsers = linkedMapOf<DirectoryUser, CompoundButton>()

        val horizontalUserAdapter: HorizontalUserAdapter =
            HorizontalUserAdapter(mutableListOf()) { user: DirectoryUser ->
                selectedUsers.remove(user)?.apply {
                    // The stored button is unchecked only if its tag still equals this user's id;
                    // the external callback still gets false whenever an entry was removed.
                    if (tag == user.userId) isChecked = false
                    checkCallback?.invoke(user, false)
                }

                (viewBinding.fragmentDirectoryHorizontalRecyclerView.adapter as HorizontalUserAdapter).submitItems(
                    selectedUsers.keys.toList()
                )
            }
        viewBinding.fragmentDirectoryHorizontalRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = horizontalUserAdapter
        }

        // If there are no arguments, each option falls back to false or an empty list.
        val hasCheckbox = (arguments?.getBoolean(CHECKABLE_KEY)) ?: false
        val hasMoreActions = (arguments?.getBoolean(HAS_MORE_ACTIONS_KEY)) ?: false
        val disableUserIds =
            (arguments?.getStringArrayList(DISABLED_USER_IDS_KEY)) ?: emptyList()
        // Inside these lambdas `this` is the fragment, so they call the fragment's field rather
        // than these locals; UserAdapter gets null when the option is off.
        val checkCallback =
            if (hasCheckbox) { user: DirectoryUser, checkbox: CompoundButton ->
                horizontalUserAdapter.submitItems(selectedUsers.keys.toList())

                this.checkCallback?.invoke(user, checkbox.isChecked)
            } else null
        val moreCallback = if (hasMoreActions) { user: DirectoryUser ->
            this.moreCallback?.invoke(user)
        } else null
        val userAdapter = UserAdapter(
            UserDiffUtil(),
            selectedUsers,
            checkCallback,
            moreCallback,
            disableUserIds
        )
        // Runs on every load-state change; for example, a search with no matches leaves itemCount
        // at 0 and shows the empty view.
        userAdapter.addLoadStateListener {
            viewBinding.fragmentDirectoryEmptyView.isVisible = userAdapter.itemCount == 0
        }
        viewBinding.fragmentDirectoryRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = userAdapter
        }
        viewBinding.fragmentDirectorySearch.viewSearchEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit starts a new query, so typing "ab" queries first for "a" and then for
            // "ab".
            override fun afterTextChanged(s: Editable?) {
                initUserListWithKeyword(s.toString())
            }
        })
        // First load, with no keyword.
        initUserListWithKeyword()
    }

    override fun hasMenu() = true

    @ExperimentalPagingApi
    private fun initUserListWithKeyword(
        keyword: String? = null,
    ) {
        // Excluded ids are removed on the client after paging; for example, with ["u1"], a page
        // holding u1 and u2 shows only u2.
        val excludingUserIds =
            (arguments?.getStringArrayList(EXCLUDING_USER_IDS_KEY)) ?: emptyList()

        // The upcast to UserItem makes the stream type PagingData<UserItem>. The work runs on the
        // io scheduler, and results are observed on the main thread so submitData runs there.
        getPagingData(keyword)
            .toRx2()
            .map { pagingData ->
                pagingData.filter { user -> user.userId !in excludingUserIds }
            }
            .map { pagingData ->
                pagingData.map { user -> UserItem.Item(user) as UserItem }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                (viewBinding.fragmentDirectoryRecyclerView.adapter as UserAdapter).submitData(
                    lifecycle,
                    it
                )
            }
            .untilLifecycleEnd(this, getPagingDataKey())
            .subscribe()
    }

    // Reloads with no keyword, whatever text is in the search field.
    fun refreshData() {
        initUserListWithKeyword()
    }

    fun doOnCheckChanged(checkCallback: (DirectoryUser, Boolean) -> Unit) {
        this.checkCallback = checkCallback
    }

    fun doOnMoreClicked(moreCallback: (DirectoryUser) -> Unit) {
        this.moreCallback = moreCallback
    }

    @ExperimentalPagingApi
    open fun getPagingData(keyword: String?): Flowable<PagingData<DirectoryUser>> {
        val channelId = (arguments?.getString(CHANNEL_ID_KEY))
        val roles = (arguments?.getStringArrayList(ROLES_KEY)) ?: emptyList()

        return MemberViewModel().getUsers(channelId, keyword, roles)
    }

    // Overridable so a subclass can pass untilLifecycleEnd a different key.
    open fun getPagingDataKey(): String = GET_PAGING_DATA_KEY

    companion object {

        internal fun builder() = Builder()
    }
}
