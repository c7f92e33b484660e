/*
 * Shows a list of forum groups of one type string and reacts to the adapter's follow, unfollow and
 * open clicks. newInstance stores the type in the arguments, and onViewCreated reads it back.
 * initView then attaches the adapter, fetches the unlock groups, and afterwards observes either
 * the public or the private group stream. Both streams feed updateAdapter, which replaces the rows
 * and tries to hide the progress bar. The adapter must exist before initView runs, because every
 * later step writes to it.
 */
package com.syvavia.unlock.discover.forum

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.EkoFragment
import com.syvavia.Models.Group
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.R
import com.syvavia.eko.views.TintedProgressBar
import com.syvavia.extension.shortDelayedHide
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.unlock.discover.forum.viewmodel.ForumListViewModel
import com.syvavia.unlock.forum.ForumActivity
import com.syvavia.unlock.forum.ForumAdapter
import com.syvavia.workflow.extendsions.rx.BaseNextConsumer
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumListFragment : EkoFragment(), ForumAdapter.OnForumClickListener {
    /**
     * Scoped to this fragment, so the view model survives configuration changes but not the
     * fragment's removal.
     */
    private val viewModel: ForumListViewModel by viewModels()
    private var groupType: String = ""
    /**
     * Created in onViewCreated; reading it earlier throws, and the confirm callback and
     * updateAdapter both rely on it.
     */
    private lateinit var forumAdapter: ForumAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forum_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        forumAdapter = ForumAdapter(this)
        // If the arguments or the key are missing, the previous value, empty by default, is kept.
        groupType = arguments?.getString(GROUP_TYPE_KEY) ?: groupType
        initView()
    }

    private fun initView() {
        // The safe call skips the list setup entirely if the layout has no view with this id.
        requireView().findViewById<RecyclerView>(R.id.forum_recylcerview)?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = forumAdapter
        }

        // Once the unlock groups are fetched, keep observing the matching group list
        viewModel.getUnlockGroups(groupType)
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(CompletableSource {
                // Only a type that maps to PUBLIC takes the public stream; every other string,
                // including an unrecognised one, falls through to the private stream.
                if (GroupType.fromApiString(groupType) == GroupType.PUBLIC)
                    observePublicGroup()
                else
                    observePrivateGroup()
            })
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showProgressbar() }
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe()
    }

    /**
     * Following from the list needs no confirmation, unlike unfollowing; the result is discarded
     * and errors are not routed to ErrorConsumer.
     */
    override fun didClickFollow(group: Group, userId: String) {
        com.syvavia.recents.model.Group.follow(group.db._id, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe()
    }

    /**
     * Unfollowing always goes through a confirmation dialog first.
     */
    override fun didClickUnFollow(group: Group, userId: String) {
        presentDialogUnFollowHub(group.db._id, userId)
    }

    /**
     * Members open the forum screen with the group id as an extra; non-members get the follow
     * prompt instead, so the intent built here goes unused for them.
     */
    override fun didClickForum(group: Group, userId: String, isPartOfGroup: Boolean) {
        val forumIntent = Intent(context, ForumActivity::class.java)
        forumIntent.putExtra("com.syvavia.eko.GROUP_ID", group.db._id)
        if (isPartOfGroup) {
            context?.startActivity(forumIntent)
        } else {
            presentFollowDialog(group, userId)
        }
    }

    private fun presentDialogUnFollowHub(hubId: String, userId: String) {
        val title = resources.getString(R.string.discover_unfollow_hub_title)
        val message = resources.getString(R.string.discover_unfollow_hub_description)
        val textConfirm = resources.getString(R.string.discover_unfollow)
        presentConfirmDialog(hubId, userId, title, message, textConfirm)
    }

    private fun presentConfirmDialog(
        hubId: String,
        userId: String,
        title: String,
        message: String,
        textConfirm: String
    ) {
        confirm(childFragmentManager, object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) {
                if (doConfirm) {
                    unFollowHub(hubId, userId)
                } else {
                    // On cancel, the rows are rebound from the adapter's current data, so any row
                    // state changed by the tap is redrawn from that data.
                    forumAdapter.notifyDataSetChanged()
                }
            }
        }, title, message, textConfirm)
    }

    /**
     * The strings are forwarded in the order presentConfirmDialog passes them: title, message,
     * confirm label.
     */
    private fun confirm(
        fragmentManager: FragmentManager,
        callback: ConfirmDialogFragmentV4.ConfirmDialogCallback,
        vararg titles: String,
    ) {
        ConfirmDialogFragmentV4.newInstance(
            callback,
            *titles
        ).show(fragmentManager, ConfirmDialogFragmentV4.FRAG_TAG)
    }

    private fun unFollowHub(hubId: String, userId: String) {
        com.syvavia.recents.model.Group.unfollow(hubId, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe()
    }

    private fun presentFollowDialog(group: Group, userId: String) {
        // The prompt has an empty title and only follows on confirmation; declining does nothing
        // and leaves the rows as they are.
        val dialog = ConfirmDialogFragmentV4.newInstance(object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) {
                if (doConfirm) {
                    com.syvavia.recents.model.Group.follow(group.db._id, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .untilLifecycleEnd(this@ForumListFragment)
                        .allowEmpty()
                        .subscribe(BaseNextConsumer(), ErrorConsumer())
                }
            }
        }, "", getString(R.string.unlock_discover_alert_member))
        dialog.show(childFragmentManager, ConfirmDialogFragmentV4.FRAG_TAG)
    }

    private fun observePublicGroup() {
        // Unlike the private stream, this one shows the progress bar again when it is subscribed.
        viewModel.getPublicGroupDBs()
            .doOnSubscribe { showProgressbar() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::updateAdapter)
            .doOnError(ErrorConsumer())
            .untilLifecycleEnd(this)
            .subscribe()
    }

    private fun observePrivateGroup() {
        viewModel.getPrivateGroupDBs()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::updateAdapter)
            .doOnError(ErrorConsumer())
            .untilLifecycleEnd(this)
            .subscribe()
    }

    /**
     * Each emission replaces the whole adapter content, then asks for the progress bar to hide.
     */
    private fun updateAdapter(groupDBs: List<GroupDB>) {
        forumAdapter.updateBy(groupDBs)
        hideProgressbar()
    }

    private fun showProgressbar() {
        requireView().findViewById<TintedProgressBar>(R.id.progressbar).visibility = View.VISIBLE
    }

    private fun hideProgressbar() {
        // The check returns early both while animations run and when there is no item animator at
        // all, since null != false is true. So the bar hides only when an animator exists and is
        // idle.
        if (requireView().findViewById<RecyclerView>(R.id.forum_recylcerview).itemAnimator?.isRunning != false) return
        requireView().findViewById<TintedProgressBar>(R.id.progressbar).shortDelayedHide()
    }

    companion object {
        private const val GROUP_TYPE_KEY = "GROUP_TYPE"

        /**
         * The type goes into the arguments bundle rather than a field, so onViewCreated can read
         * it back after the system recreates the fragment.
         */
        fun newInstance(groupType: String): ForumListFragment {
            val args = Bundle()
            val fragment = ForumListFragment()
            args.putString(GROUP_TYPE_KEY, groupType)
            fragment.arguments = args
            return fragment
        }
    }
}
