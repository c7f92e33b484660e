/*
 * Binds a layout holding one AppCompatTextView and an appcompat Toolbar under a LinearLayout root.
 * Either inflate overload ends in bind, which resolves both views by ID and throws, naming the
 * first one that is missing.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

/**
 * Instances exist only through bind, so both view fields are always set.
 */
public final class ActivityChatsdkLongMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView activityLongMessageTextView;

    @NonNull
    public final Toolbar activityLongMessageToolbar;

    private ActivityChatsdkLongMessageBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView activityLongMessageTextView,
            @NonNull Toolbar activityLongMessageToolbar) {
        this.rootView = rootView;
        this.activityLongMessageTextView = activityLongMessageTextView;
        this.activityLongMessageToolbar = activityLongMessageToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatsdkLongMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatsdkLongMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root; attaching by hand below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chatsdk_long_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatsdkLongMessageBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            // Order matters only for the error message: with both views absent, the text view's ID
            // is reported, since its lookup runs first and breaks before the toolbar is tried.
            id = R.id.activity_long_message_text_view;
            AppCompatTextView activityLongMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityLongMessageTextView == null) {
                break missingId;
            }

            id = R.id.activity_long_message_toolbar;
            Toolbar activityLongMessageToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityLongMessageToolbar == null) {
                break missingId;
            }

            // Both views were found; the cast still requires the root to be a LinearLayout, or
            // ClassCastException is thrown.
            return new ActivityChatsdkLongMessageBinding((LinearLayout) rootView,
                    activityLongMessageTextView, activityLongMessageToolbar);
        }
        // getResourceName turns the numeric id into a package:type/entry string, so the message
        // ends in a name such as package:id/activity_long_message_toolbar rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
