/*
 * Connects a SearchChooseGroupMembersRenderer's four view fields to the views in its row layout
 * and releases them again. The constructor fills the fields, and unbind sets them to null.
 */
package com.syvavia.Commendation.groupmember.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public class SearchChooseGroupMembersRenderer_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private SearchChooseGroupMembersRenderer target;

    public SearchChooseGroupMembersRenderer_ViewBinding(SearchChooseGroupMembersRenderer target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from source or the view has another
        // type, so each id must exist in choose_group_member_item.
        target.contact = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'contact'", RelativeLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, com.ekocustom.makro.R.id.avatar, "field 'avatar'", AvatarView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, com.syvavia.R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchChooseGroupMembersRenderer target = this.target;
        // A second unbind call fails here rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contact = null;
        target.avatar = null;
        target.name = null;
        target.title = null;
    }
}
