/*
 * Binds the chat media container layout: a ViewPager, a TabLayout and an included toolbar wrapped
 * in its own binding. Both inflate overloads end in bind, which finds each child by ID and throws
 * on the first one missing, so a built instance always has all three set.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syvavia.eko.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityChatMediaContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabs;

    /**
     * A nested binding for the included toolbar rather than the raw view.
     */
    @NonNull
    public final ToolbarBlackTextBinding toolbar;

    private ActivityChatMediaContainerBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager pager, @NonNull TabLayout tabs,
            @NonNull ToolbarBlackTextBinding toolbar) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatMediaContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatMediaContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, and parent only lends layout params;
        // when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_chat_media_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatMediaContainerBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            id = com.syvavia.workflow.R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The tabs ID is taken from com.ekocustom.makro.R, and the pager and toolbar IDs from
            // com.syvavia.workflow.R, none from this package's R, so each must exist in those
            // resources for its lookup to succeed.
            id = com.ekocustom.makro.R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = com.syvavia.workflow.R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

            // The cast requires the layout's top view to be a LinearLayout; otherwise
            // ClassCastException is thrown instead of the missing-view exception.
            return new ActivityChatMediaContainerBinding((LinearLayout) rootView, pager, tabs,
                    binding_toolbar);
        }
        // id is the last ID tried: for example, it is the tabs ID when the pager was found but the
        // tabs were not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
