/*
 * Binds the chat settings layout, whose root LinearLayout doubles as the container field, along
 * with a FrameLayout and a ColoredToolbar. Both inflate overloads end in bind, which looks up the
 * two children by ID and throws on the first one missing.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.ColoredToolbar;

public final class ActivityChatSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView: bind fills it by casting the root, not by a lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * A toolbar class stored directly as a view, not as a nested binding.
     */
    @NonNull
    public final ColoredToolbar toolbar;

    private ActivityChatSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull FrameLayout frameLayout,
            @NonNull ColoredToolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout root itself; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_chat_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatSettingsBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            // The container is the root itself, so no id is assigned and this step can never take
            // the missing-view path; a root that is not a LinearLayout throws ClassCastException
            // here, before any lookup.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = com.syvavia.workflow.R.id.toolbar;
            ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityChatSettingsBinding((LinearLayout) rootView, container, frameLayout, toolbar);
        }
        // Only frame_layout or the workflow toolbar ID can be named here, since the container step
        // sets no id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
