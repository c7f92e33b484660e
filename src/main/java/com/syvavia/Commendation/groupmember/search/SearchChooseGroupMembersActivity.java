/*
 * Searches the members of one group so the user can pick someone to commend. On each query change,
 * a fresh renderer and adapter are built for the query and the group id from the launching intent,
 * and the results view runs the search. Matches arrive in searchMatchingObserver. It wires the row
 * click, then re-reads the matched members from local storage limited to that group and drops the
 * signed-in user. Finally it pushes the list to the adapter and the count to the results view. A
 * row click opens CommendationActivity with the user id and, when present, the thread id.
 */
package com.syvavia.Commendation.groupmember.search;

import android.content.Intent;

import butterknife.BindView;

import com.syvavia.App.EkoAnalytics;
import com.syvavia.Commendation.CommendationActivity;
import com.syvavia.Models.AccountDB;
import com.syvavia.Models.GroupUserDB;
import com.syvavia.data.account.datastore.local.AccountLocalDataStoreImpl;
import com.syvavia.data.account.datastore.remote.AccountRemoteDataStoreImpl;
import com.syvavia.data.account.repository.AccountRepositoryImpl;
import com.syvavia.domain.account.AccountObjectUC;
import com.syvavia.eko.databinding.ActivitySearchChooseMembersBinding;
import com.syvavia.realm.AccountDBGetter;
import com.syvavia.realm.GroupUserDBGetter;
import com.syvavia.rx.BaseObserver;
import com.syvavia.search.adapter.SearchMemberGroupRendererAdapter;
import com.syvavia.search.dataclass.SearchGroupUserData;
import com.syvavia.search.view.SearchActivity;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.pedrogomez.renderers.RendererBuilder;

import java.util.List;

import timber.log.Timber;

public class SearchChooseGroupMembersActivity extends SearchActivity<ActivitySearchChooseMembersBinding> {

    /**
     * renderer and rendererAdapter are replaced on every query change, and the observer always
     * works on the most recently created pair.
     */
    private SearchChooseGroupMembersRenderer renderer;
    private SearchChooseGroupMembersRendererAdapter rendererAdapter;
    /**
     * Filled by SearchChooseGroupMembersActivity_ViewBinding.
     */
    @BindView(com.syvavia.eko.R.id.contact_search_results_view)
    SearchChooseGroupMembersResultsView  resultsView;

    /**
     * Receives the id of the member whose row was tapped.
     */
    public interface SearchChooseGroupMembersListener {
        void onSendThumbUp(String userId);
    }

    @Override
    protected int getActivityLayoutRes() {
        return com.syvavia.eko.R.layout.activity_search_choose_members;
    }

    @Override
    protected ActivitySearchChooseMembersBinding getViewBinding() {
        return ActivitySearchChooseMembersBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onQueryTextChange(String newText) {
        Timber.i("%s: search: %s", getClass().getSimpleName(), newText);
        // The group id is read from the launching intent on each query; getGroupId throws if that
        // intent carries no extras.
        resultsView.setQueryContactByGroupId(newText, SearchChooseGroupMembersIntent.getGroupId(getIntent()),
                newRendererAdapter(newText, SearchChooseGroupMembersIntent.getGroupId(getIntent())), searchMatchingObserver);
    }

    /**
     * Builds a new renderer bound to the group id and wraps it in a RendererBuilder, so each query
     * gets its own adapter state.
     */
    protected SearchMemberGroupRendererAdapter<GroupUserDB> newRendererAdapter(String queryText, String queryGroupId) {
        renderer = new SearchChooseGroupMembersRenderer(queryGroupId);
        rendererAdapter = new SearchChooseGroupMembersRendererAdapter(
                new RendererBuilder<GroupUserDB>(renderer), queryText, queryGroupId);
        return rendererAdapter;
    }

    /**
     * Shared by every query; onNext uses the renderer and adapter fields as they stand when
     * results arrive.
     */
    private final BaseObserver<SearchGroupUserData> searchMatchingObserver = new BaseObserver<SearchGroupUserData>() {
        @Override
        public void onNext(SearchGroupUserData searchGroupUserData) {
            // The click handler is set on the current renderer before the adapter gets the new
            // list; render's click lambda calls whatever listener is set when the click happens.
            renderer.setSearchMemberGroupListener(userId -> {
                Intent intent = new Intent(SearchChooseGroupMembersActivity.this, CommendationActivity.class);
                intent.putExtra("com.syvavia.eko.USER_ID", userId);
                // The thread id is optional, so the extra is added only when the launching intent
                // carries a non-null one.
                if (SearchChooseGroupMembersIntent.getThreadId(getIntent()) != null){
                    intent.putExtra("com.syvavia.eko.THREAD_ID", SearchChooseGroupMembersIntent.getThreadId(getIntent()));
                }
                startActivity(intent);
                EkoAnalytics.getInstance().sendEvent(getString(com.syvavia.eko.R.string.commendation_user_selected));
            });
            // The adapter gets the filtered list, not the raw search result.
            rendererAdapter.diffUpdate(getMemberGroupSearch(searchGroupUserData.getGroupUserDB()));

            // The count is the size of the same filtered list, so the signed-in user and members
            // outside the group are not counted.
            resultsView.setTotalMatching(getMemberGroupSearch(searchGroupUserData.getGroupUserDB()).size());
        }

        @Override
        public void onError(final Throwable t) {
            // The error view is shown before the base observer handles the error.
            resultsView.renderResultErrorView();
            super.onError(t);
        }
    };

    /**
     * Turns search hits into stored group members. The ids of the hits are collected, members with
     * those ids in the intent's group are loaded, and the signed-in user is removed. Example: hits
     * with ids a, b and c, where b has no record in this group and c is the signed-in user, give a
     * list holding only a.
     */
    private List<GroupUserDB> getMemberGroupSearch(List<GroupUserDB> sourceList) {
        final String[] _ids = FluentIterable.from(sourceList).transform(GroupUserDB::get_id).toArray(String.class);
        final List<GroupUserDB> queryResults = GroupUserDBGetter.with()
                ._idIn(_ids)
                .gidEqualTo(SearchChooseGroupMembersIntent.getGroupId(getIntent()))
                .get();
        // Exclude the signed-in user from the results
        return FluentIterable.from(queryResults)
                .filter(new Predicate<GroupUserDB>() {
                    @Override
                    public boolean apply(GroupUserDB input) {
                        // The signed-in account is taken from the first stored account record,
                        // resolved through AccountObjectUC, and compared by uid.
                        AccountDB accountDB = new AccountObjectUC(new AccountRepositoryImpl(new AccountLocalDataStoreImpl(), new AccountRemoteDataStoreImpl())).execute(AccountDBGetter.with().first());
                        // Equality on ids keeps every member except the one whose id matches the
                        // account's uid.
                        return !input.get_id().equals(accountDB.getUid());
                    }
                })
                .toList();
    }
}
