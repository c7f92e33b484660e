/*
 * Binds SearchChooseGroupMembersActivity's results view on top of the bindings made by
 * BaseActivity_ViewBinding, and clears it again on unbind.
 */
package com.syvavia.Commendation.groupmember.search;

import android.view.View;

import butterknife.internal.Utils;

import com.syvavia.eko.Activities.BaseActivity_ViewBinding;
import com.syvavia.eko.R;

public class SearchChooseGroupMembersActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchChooseGroupMembersActivity target;

    public SearchChooseGroupMembersActivity_ViewBinding(SearchChooseGroupMembersActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SearchChooseGroupMembersActivity_ViewBinding(SearchChooseGroupMembersActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if contact_search_results_view is missing from the layout or is not a
        // SearchChooseGroupMembersResultsView.
        target.resultsView = Utils.findRequiredViewAsType(source, R.id.contact_search_results_view, "field 'resultsView'",
                SearchChooseGroupMembersResultsView.class);


    }

    @Override
    public void unbind() {
        SearchChooseGroupMembersActivity target = this.target;
        // A second unbind throws here, before the base class's bindings are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultsView = null;
        // The base unbind runs last, after this class's own field is cleared.
        super.unbind();
    }
}
