/*
 * Binds a layout that has a FrameLayout and an androidx appcompat Toolbar under a LinearLayout
 * root. Callers inflate through either overload or pass an existing view to bind, which checks
 * both IDs in order and throws, naming the first one that is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ActivityChatsdkChannelAddMembersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout activityChannelAddMembersPeopleFragmentContainer;

    /**
     * Typed as androidx.appcompat.widget.Toolbar, not android.widget.Toolbar, so the view at this
     * ID must be that class or a subclass of it.
     */
    @NonNull
    public final Toolbar activityChannelAddMembersToolbar;

    private ActivityChatsdkChannelAddMembersBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout activityChannelAddMembersPeopleFragmentContainer,
            @NonNull Toolbar activityChannelAddMembersToolbar) {
        this.rootView = rootView;
        this.activityChannelAddMembersPeopleFragmentContainer = activityChannelAddMembersPeopleFragmentContainer;
        this.activityChannelAddMembersToolbar = activityChannelAddMembersToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatsdkChannelAddMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatsdkChannelAddMembersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached; with attachToParent true, addView needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_chatsdk_channel_add_members, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatsdkChannelAddMembersBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            id = R.id.activity_channel_add_members_people_fragment_container;
            // findChildViewById returns its result as the variable's type, so a view with this ID
            // but an unrelated class fails with ClassCastException at this assignment rather than
            // with the missing-view exception.
            FrameLayout activityChannelAddMembersPeopleFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityChannelAddMembersPeopleFragmentContainer == null) {
                break missingId;
            }

            id = R.id.activity_channel_add_members_toolbar;
            Toolbar activityChannelAddMembersToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityChannelAddMembersToolbar == null) {
                break missingId;
            }

            // Both lookups passed; the cast also requires a LinearLayout root.
            return new ActivityChatsdkChannelAddMembersBinding((LinearLayout) rootView,
                    activityChannelAddMembersPeopleFragmentContainer,
                    activityChannelAddMembersToolbar);
        }
        // Reached only by a break, with id naming the failed lookup: for example, the toolbar ID
        // when the container was found but the toolbar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
