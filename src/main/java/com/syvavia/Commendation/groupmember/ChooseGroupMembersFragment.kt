/*
 * Shows a chat's members other than the signed-in user in a RecyclerView, following them live from
 * Realm. The renderer reports a tapped member through ChooseGroupMemberListener, which starts
 * CommendationActivity with that member's id and, when present, the topic id. The group and topic
 * ids come from the arguments that newInstance writes. The Realm opened in onViewCreated is closed
 * in onDestroyView.
 */
package com.syvavia.Commendation.groupmember

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.App.RealmLogger
import com.syvavia.Commendation.CommendationActivity
import com.syvavia.Models.GroupUserDB
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.Sort

/**
 * The members of a chat (but the user), to pick whom to commend: a tap opens CommendationActivity
 * for the member (posting in the chat's topic when there is one).
 */
class ChooseGroupMembersFragment : Fragment() {

    /** A member of the list was picked for a thumbs up. */
    interface ChooseGroupMemberListener {
        fun onSendThumbUp(userId: String)
    }

    /**
     * Opened in onViewCreated and closed in onDestroyView, so its life matches the view's.
     */
    private var realm: Realm? = null
    private var following: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupId = arguments?.getString(ARG_GROUP_ID)
        val threadId = arguments?.getString(ARG_THREAD_ID)
        val renderer = ChooseGroupMembersRenderer()
        renderer.setWorkspaceMembersListener(object : ChooseGroupMemberListener {
            override fun onSendThumbUp(userId: String) {
                val intent = Intent(requireContext(), CommendationActivity::class.java)
                    .putExtra(CommendationActivity.EXTRA_USER_ID, userId)
                // The topic extra is set only when a topic id was given; otherwise the
                // commendation carries just the user id.
                threadId?.let { intent.putExtra(CommendationActivity.EXTRA_THREAD_ID, it) }
                startActivity(intent)
            }
        })
        val adapter = RendererRecyclerViewAdapter(RendererBuilder<GroupUserDB>(renderer))
        (view as RecyclerView).adapter = adapter
        val me = EkoSharedPreferencesSingleWrapper.myUserId()
        val realm = RealmLogger.getInstance().also { this.realm = it }
        // Selects members of the chat other than the user, in their stored index order. The query
        // runs asynchronously and emits again whenever the matching rows change. Results not yet
        // loaded are dropped, and each later result is diffed into the adapter as a plain list
        // copy.
        following = realm.where(GroupUserDB::class.java)
            .equalTo("gid", groupId)
            .notEqualTo("_id", me)
            .sort("index", Sort.ASCENDING)
            .findAllAsync()
            .asFlowable()
            .filter { it.isLoaded }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ members -> adapter.diffUpdate(members.toList()) }, { })
    }

    override fun onDestroyView() {
        // Disposing first stops change emissions before the Realm they read from is closed.
        following?.dispose()
        realm?.close()
        realm = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_THREAD_ID = "thread_id"

        /**
         * Either id may be null; getString then returns null in onViewCreated, and a tap sends no
         * topic extra.
         */
        @JvmStatic
        fun newInstance(groupId: String?, threadId: String?): ChooseGroupMembersFragment =
            ChooseGroupMembersFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_GROUP_ID, groupId)
                    putString(ARG_THREAD_ID, threadId)
                }
            }
    }
}
