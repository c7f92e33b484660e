/*
 * Binds the second chat settings layout: a RelativeLayout root holding an edit action, a back
 * image, a FrameLayout and a toolbar layout. Both inflate overloads end in bind, which fetches the
 * children by ID in field order. bind reuses the root as the container field and builds the
 * instance only once every child has been found.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ActivityChatSettingsV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actionEdit;

    @NonNull
    public final ImageView backImageView;

    /**
     * The same object as rootView, set by a cast in bind rather than by a lookup.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Typed as a plain RelativeLayout, not as a toolbar widget or a nested binding.
     */
    @NonNull
    public final RelativeLayout toolbarLayout;

    private ActivityChatSettingsV2Binding(@NonNull RelativeLayout rootView,
            @NonNull TextView actionEdit, @NonNull ImageView backImageView,
            @NonNull RelativeLayout container, @NonNull FrameLayout frameLayout,
            @NonNull RelativeLayout toolbarLayout) {
        this.rootView = rootView;
        this.actionEdit = actionEdit;
        this.backImageView = backImageView;
        this.container = container;
        this.frameLayout = frameLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatSettingsV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root; the attach is done by hand
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chat_settings_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatSettingsV2Binding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            id = R.id.action_edit;
            TextView actionEdit = ViewBindings.findChildViewById(rootView, id);
            if (actionEdit == null) {
                break missingId;
            }

            id = R.id.back_image_view;
            ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
            if (backImageView == null) {
                break missingId;
            }

            // Taken from the root by a cast between the lookups; id keeps the back image's ID, but
            // no break follows, so the error path never reports this step. A root that is not a
            // RelativeLayout throws ClassCastException here, after two lookups have already
            // succeeded.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            return new ActivityChatSettingsV2Binding((RelativeLayout) rootView, actionEdit,
                    backImageView, container, frameLayout, toolbarLayout);
        }
        // Example: if action_edit and back_image_view are found but frame_layout is not, id equals
        // R.id.frame_layout and the message ends with its package:id/frame_layout name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
