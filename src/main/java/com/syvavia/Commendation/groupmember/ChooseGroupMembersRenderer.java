/*
 * Renders one row of a list for choosing a group member: it inflates the item layout, resolves
 * three colours once per view, and then each render picks one of three looks. A footer row is
 * hidden, a proxy row gets placeholder styling and no avatar, and any other row shows the member's
 * avatar, name and position. Tapping the row passes the member id to the listener set through
 * setWorkspaceMembersListener. That setter must therefore run before the first click.
 */
package com.syvavia.Commendation.groupmember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.syvavia.Models.GroupDB;
import com.syvavia.Models.GroupUserDB;
import com.syvavia.common.renderer.BaseRenderer;
import com.syvavia.contacts.model.Contacts;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.syvavia.recents.model.GroupUser;
import com.ekocustom.makro.R;

public class ChooseGroupMembersRenderer extends BaseRenderer<GroupUserDB>  {

    /**
     * Each bound field is filled by ChooseGroupMembersRenderer_ViewBinding. The ids come from
     * three different R classes, and each must exist in choose_group_member_item.
     */
    @BindView(com.syvavia.eko.R.id.contact_layout)
    protected RelativeLayout contact;
    @BindView(R.id.avatar)
    protected AvatarView avatar;
    @BindView(com.syvavia.eko.R.id.name)
    protected TextView name;
    @BindView(com.syvavia.R.id.title)
    protected TextView title;
    /**
     * The colours are resolved once in setUpView so that render, which runs for every item, only
     * reuses these ints.
     */
    private int primaryTextColor;
    private int secondaryTextColor;
    private int proxyColor;
    protected ChooseGroupMembersFragment.ChooseGroupMemberListener listener;
    protected GroupDB groupDB;


    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout parameters, and the list attaches the
        // view itself.
        return inflater.inflate(com.syvavia.eko.R.layout.choose_group_member_item, parent, false);
    }

    @Override
    protected void setUpView(View rootView) {
        super.setUpView(rootView);
        Context context = rootView.getContext();
        primaryTextColor = ContextCompat.getColor(context, com.syvavia.eko.R.color.primary_text);
        secondaryTextColor = ContextCompat.getColor(context, com.syvavia.eko.R.color.secondary_text);
        // proxyColor is paired with the bg_contact_preview background for proxy rows, in place of
        // the normal text colours.
        proxyColor = ContextCompat.getColor(context, com.syvavia.eko.R.color.transparent);
    }

    @Override
    public void render() {
        final GroupUserDB profileDB = getContent();

        if (GroupUser.isFooter(profileDB)) {
            // INVISIBLE rather than GONE keeps the footer row's space in the list, and its text
            // views are left untouched.
            contact.setVisibility(View.INVISIBLE);
        } else {
            contact.setVisibility(View.VISIBLE);

            // Both branches set the background and colour of both text views because a view can be
            // reused for another item; a normal row drawn after a proxy row would otherwise keep
            // the proxy styling.
            if (GroupUser.isProxy(profileDB)) {
                name.setBackgroundResource(com.syvavia.eko.R.drawable.bg_contact_preview);
                name.setTextColor(proxyColor);
                title.setBackgroundResource(com.syvavia.eko.R.drawable.bg_contact_preview);
                title.setTextColor(proxyColor);
                avatar.withContact(null);
            } else {
                // A resource id of 0 removes any background left from a proxy render.
                name.setBackgroundResource(0);
                name.setTextColor(primaryTextColor);
                title.setBackgroundResource(0);
                title.setTextColor(secondaryTextColor);

                avatar.withContact(profileDB);
            }

            name.setText(profileDB.getName(Contacts.getNameSettings()));

            title.setText(profileDB.getPosition());
        }
        // The listener is installed for every row, including footers. It captures profileDB, so a
        // click reports the item rendered here and reads listener only at click time.
        contact.setOnClickListener(view -> listener.onSendThumbUp(profileDB.get_id()));
    }

    /**
     * Stores the group passed by the caller in groupDB.
     */
    void setExtraValues(GroupDB groupDB) {
        this.groupDB = groupDB;
    }

    /**
     * Replaces any earlier listener; rows already rendered pick up the new one on their next
     * click.
     */
    public void setWorkspaceMembersListener(final ChooseGroupMembersFragment.ChooseGroupMemberListener workspaceAddMembersListener) {
        this.listener = workspaceAddMembersListener;
    }
}
