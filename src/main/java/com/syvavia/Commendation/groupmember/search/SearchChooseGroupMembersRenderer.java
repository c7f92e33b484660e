/*
 * Renders one row of the member search results with avatar, display name and position, using the
 * same item layout as the non-search choose list. Tapping a row passes the member's id to the
 * listener set through setSearchMemberGroupListener. The activity sets that listener on each batch
 * of results before the adapter is updated.
 */
package com.syvavia.Commendation.groupmember.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvavia.Models.GroupUserDB;
import com.syvavia.common.renderer.BaseRenderer;
import com.syvavia.contacts.model.Contacts;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.ekocustom.makro.R;

public class SearchChooseGroupMembersRenderer extends BaseRenderer<GroupUserDB> {

    private SearchChooseGroupMembersActivity.SearchChooseGroupMembersListener listener;
    /**
     * Holds the group id the renderer was created for by the activity's newRendererAdapter.
     */
    private String groupId;
    /**
     * Each bound field is filled by SearchChooseGroupMembersRenderer_ViewBinding from ids in three
     * different R classes.
     */
    @BindView(com.syvavia.eko.R.id.contact_layout)
    protected RelativeLayout contact;
    @BindView(R.id.avatar)
    protected AvatarView avatar;
    @BindView(com.syvavia.eko.R.id.name)
    protected TextView name;
    @BindView(com.syvavia.R.id.title)
    protected TextView title;


    public SearchChooseGroupMembersRenderer(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(com.syvavia.eko.R.layout.choose_group_member_item, parent, false);
    }

    @Override
    public void render() {

        // Unlike ChooseGroupMembersRenderer, there is no footer or proxy case here; every item is
        // drawn as a normal member.
        avatar.withContact(getContent());

        name.setText(getContent().getName(Contacts.getNameSettings()));

        title.setText(getContent().getPosition());

        // getContent is read at click time, so the click reports whichever item the row shows
        // then. listener is also read at that moment.
        contact.setOnClickListener(view -> listener.onSendThumbUp(getContent().get_id()));
    }

    /**
     * Replaces any earlier listener; existing rows use the new one on their next click.
     */
    public void setSearchMemberGroupListener(SearchChooseGroupMembersActivity.SearchChooseGroupMembersListener searchMemberGroupListener) {
        this.listener = searchMemberGroupListener;
    }
}
