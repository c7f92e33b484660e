/*
 * Binds the edit-channel layout: an avatar progress bar and image, a display-name edit text with
 * its count text and clear view, a title text, an appcompat Toolbar, and an included
 * camera-or-gallery view wrapped in its own binding. Both inflate overloads lead into bind, which
 * resolves the eight children in field order, stops at the first absent ID and throws with that
 * ID's resource name. Only a complete set reaches the private constructor, so no field is null
 * afterwards.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ActivityChatsdkEditChannelBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind casts to LinearLayout, so the layout root
     * must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar activityEditChannelAvatarCircularProgress;

    @NonNull
    public final AppCompatImageView activityEditChannelAvatarImageView;

    /**
     * A text view separate from the edit text; this binding sets up no link between the two, so
     * whatever it shows is left to the caller.
     */
    @NonNull
    public final AppCompatTextView activityEditChannelChannelDisplayNameCountTextView;

    @NonNull
    public final AppCompatEditText activityEditChannelChannelDisplayNameEditText;

    /**
     * Typed as a RelativeLayout, not a Button, so any listener goes on this layout view itself.
     */
    @NonNull
    public final RelativeLayout activityEditChannelClearChannelDisplayNameButton;

    @NonNull
    public final AppCompatTextView activityEditChannelTitleGroupName;

    @NonNull
    public final Toolbar activityEditChannelToolbar;

    /**
     * A nested binding over the included view; the raw view is not stored.
     */
    @NonNull
    public final ViewChatsdkCameraOrGalleryBinding cameraOrGallery;

    /**
     * Private, so instances come only from bind once all eight lookups have succeeded.
     */
    private ActivityChatsdkEditChannelBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar activityEditChannelAvatarCircularProgress,
            @NonNull AppCompatImageView activityEditChannelAvatarImageView,
            @NonNull AppCompatTextView activityEditChannelChannelDisplayNameCountTextView,
            @NonNull AppCompatEditText activityEditChannelChannelDisplayNameEditText,
            @NonNull RelativeLayout activityEditChannelClearChannelDisplayNameButton,
            @NonNull AppCompatTextView activityEditChannelTitleGroupName,
            @NonNull Toolbar activityEditChannelToolbar,
            @NonNull ViewChatsdkCameraOrGalleryBinding cameraOrGallery) {
        this.rootView = rootView;
        this.activityEditChannelAvatarCircularProgress = activityEditChannelAvatarCircularProgress;
        this.activityEditChannelAvatarImageView = activityEditChannelAvatarImageView;
        this.activityEditChannelChannelDisplayNameCountTextView = activityEditChannelChannelDisplayNameCountTextView;
        this.activityEditChannelChannelDisplayNameEditText = activityEditChannelChannelDisplayNameEditText;
        this.activityEditChannelClearChannelDisplayNameButton = activityEditChannelClearChannelDisplayNameButton;
        this.activityEditChannelTitleGroupName = activityEditChannelTitleGroupName;
        this.activityEditChannelToolbar = activityEditChannelToolbar;
        this.cameraOrGallery = cameraOrGallery;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout; this is the same object passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so nothing is attached and the root's layout params are not resolved against a
     * container.
     */
    @NonNull
    public static ActivityChatsdkEditChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the returned view as the layout root while parent supplies layout
     * params; with attachToParent true, parent must be non-null for addView.
     */
    @NonNull
    public static ActivityChatsdkEditChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chatsdk_edit_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatsdkEditChannelBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        // A break leaves this block with id set to the ID that failed; success returns from inside
        // and skips the code after the block.
        missingId: {
            id = R.id.activity_edit_channel_avatar_circular_progress;
            ProgressBar activityEditChannelAvatarCircularProgress = ViewBindings.findChildViewById(rootView, id);
            if (activityEditChannelAvatarCircularProgress == null) {
                break missingId;
            }

            id = R.id.activity_edit_channel_avatar_image_view;
            AppCompatImageView activityEditChannelAvatarImageView = ViewBindings.findChildViewById(rootView, id);
            if (activityEditChannelAvatarImageView == null) {
                break missingId;
            }

            // The count view is looked up before the edit text; if both are absent, the error
            // names the count view because its lookup runs first.
            id = R.id.activity_edit_channel_channel_display_name_count_text_view;
            AppCompatTextView activityEditChannelChannelDisplayNameCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityEditChannelChannelDisplayNameCountTextView == null) {
                break missingId;
            }

            id = R.id.activity_edit_channel_channel_display_name_edit_text;
            AppCompatEditText activityEditChannelChannelDisplayNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (activityEditChannelChannelDisplayNameEditText == null) {
                break missingId;
            }

            id = R.id.activity_edit_channel_clear_channel_display_name_button;
            RelativeLayout activityEditChannelClearChannelDisplayNameButton = ViewBindings.findChildViewById(rootView, id);
            if (activityEditChannelClearChannelDisplayNameButton == null) {
                break missingId;
            }

            id = R.id.activity_edit_channel_title_group_name;
            AppCompatTextView activityEditChannelTitleGroupName = ViewBindings.findChildViewById(rootView, id);
            if (activityEditChannelTitleGroupName == null) {
                break missingId;
            }

            id = R.id.activity_edit_channel_toolbar;
            Toolbar activityEditChannelToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityEditChannelToolbar == null) {
                break missingId;
            }

            // Fetched as a plain View because it is only passed to
            // ViewChatsdkCameraOrGalleryBinding.bind, not stored.
            id = R.id.camera_or_gallery;
            View cameraOrGallery = ViewBindings.findChildViewById(rootView, id);
            if (cameraOrGallery == null) {
                break missingId;
            }
            // The nested binding is built before the outer constructor runs, and the outer
            // instance keeps only this binding.
            ViewChatsdkCameraOrGalleryBinding binding_cameraOrGallery = ViewChatsdkCameraOrGalleryBinding.bind(cameraOrGallery);

            // The cast runs after every lookup, so a root of the wrong type shows up as
            // ClassCastException only once all eight children have been found.
            return new ActivityChatsdkEditChannelBinding((LinearLayout) rootView,
                    activityEditChannelAvatarCircularProgress, activityEditChannelAvatarImageView,
                    activityEditChannelChannelDisplayNameCountTextView,
                    activityEditChannelChannelDisplayNameEditText,
                    activityEditChannelClearChannelDisplayNameButton,
                    activityEditChannelTitleGroupName, activityEditChannelToolbar,
                    binding_cameraOrGallery);
        }
        // Example: if every view except camera_or_gallery is present, id still equals
        // R.id.camera_or_gallery, and the message ends with package:id/camera_or_gallery.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
