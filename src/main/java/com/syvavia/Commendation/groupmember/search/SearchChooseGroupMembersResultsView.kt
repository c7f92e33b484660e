package com.syvavia.Commendation.groupmember.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.GroupUserDB
import com.syvavia.realm.GroupUserDBGetter
import com.syvavia.search.adapter.SearchMemberGroupRendererAdapter
import com.syvavia.search.dataclass.SearchGroupUserData
import com.syvavia.search.domain.SearchContactsGroupLegacyUC
import com.syvavia.util.realm.EkoRealmTransaction
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.Observer
import rx.Subscription

/**
 * The results of a search among a chat's members (SearchChooseGroupMembersActivity): how many
 * matched, and the members in the adapter the activity gives; an error line when the search
 * failed. The app server searches the chat's members (SearchContactsGroupLegacyUC); the ones found are stored.
 */
class SearchChooseGroupMembersResultsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val total = TextView(context).apply {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        visibility = View.GONE
    }
    private val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private var search: Subscription? = null

    init {
        orientation = VERTICAL
        addView(total, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows [adapter] and searches chat [groupId]'s members for [query]; [observer] gets the
     * members found (SearchGroupUserData) or the error.
     */
    fun setQueryContactByGroupId(
        query: String?,
        groupId: String?,
        adapter: SearchMemberGroupRendererAdapter<GroupUserDB>,
        observer: Observer<SearchGroupUserData>
    ) {
        list.adapter = adapter
        search?.unsubscribe()
        search = RxJavaInterop.toV1Observable(
            SearchContactsGroupLegacyUC.execute(query?.trim().orEmpty(), groupId.orEmpty(), 0)
                .flatMap { result -> store(groupId, result.data).toSingleDefault(SearchGroupUserData().apply {
                    groupUserDB = result.data
                    total = result.total
                }) }
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable()
        ).subscribe(observer)
    }

    /** The members found that are not stored with the chat yet are stored after its others. */
    private fun store(groupId: String?, members: List<GroupUserDB>) = EkoRealmTransaction.executeAsCompletable { realm ->
        members.forEach { member ->
            val stored = GroupUserDBGetter.with().gidEqualTo(groupId).get(realm)
            if (stored.none { it._id == member._id }) {
                realm.copyToRealm(member.apply { gid = groupId; uniqueId = "$groupId:${member._id}"; index = stored.size })
            }
        }
    }

    fun setTotalMatching(count: Int) {
        total.text = count.toString()
        total.visibility = View.VISIBLE
    }

    /** The search failed. */
    fun renderResultErrorView() {
        total.text = "\u26A0"
        total.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        search?.unsubscribe()
        super.onDetachedFromWindow()
    }
}
