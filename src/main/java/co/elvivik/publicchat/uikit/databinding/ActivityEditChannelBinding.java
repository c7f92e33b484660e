/*
 * Binds the activity_edit_channel layout: a toolbar, an avatar image with a circular progress bar,
 * a display-name field with a clear button and a count label, and an included camera-or-gallery
 * block. Both inflate overloads lead to bind. bind finds the seven views below the root in field
 * order, wraps the included block in its own binding, and passes everything to the private
 * constructor. The first view that is not found stops the search and raises an exception naming
 * it.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.databinding.ViewChatsdkCameraOrGalleryBinding;

/**
 * Holds the views of R.layout.activity_edit_channel. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityEditChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityEditChannelToolbar;

  @NonNull
  public final ImageView activityEditChannelAvatarImageView;

  @NonNull
  public final ProgressBar activityEditChannelAvatarCircularProgress;

  @NonNull
  public final EditText activityEditChannelChannelDisplayNameEditText;

  @NonNull
  public final ImageView activityEditChannelClearChannelDisplayNameButton;

  @NonNull
  public final TextView activityEditChannelChannelDisplayNameCountTextView;

  @NonNull
  public final ViewChatsdkCameraOrGalleryBinding cameraOrGallery;

  private ActivityEditChannelBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityEditChannelToolbar, @NonNull ImageView activityEditChannelAvatarImageView, @NonNull ProgressBar activityEditChannelAvatarCircularProgress, @NonNull EditText activityEditChannelChannelDisplayNameEditText, @NonNull ImageView activityEditChannelClearChannelDisplayNameButton, @NonNull TextView activityEditChannelChannelDisplayNameCountTextView, @NonNull ViewChatsdkCameraOrGalleryBinding cameraOrGallery) {
    this.rootView = rootView;
    this.activityEditChannelToolbar = activityEditChannelToolbar;
    this.activityEditChannelAvatarImageView = activityEditChannelAvatarImageView;
    this.activityEditChannelAvatarCircularProgress = activityEditChannelAvatarCircularProgress;
    this.activityEditChannelChannelDisplayNameEditText = activityEditChannelChannelDisplayNameEditText;
    this.activityEditChannelClearChannelDisplayNameButton = activityEditChannelClearChannelDisplayNameButton;
    this.activityEditChannelChannelDisplayNameCountTextView = activityEditChannelChannelDisplayNameCountTextView;
    this.cameraOrGallery = cameraOrGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root keeps no layout params from its layout_ attributes and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, the view bind expects. A non-null
    // parent only supplies layout params until addView attaches the root.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_edit_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditChannelBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Every step sets id before its lookup, so a break carries that id out to the throw below.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_edit_channel_toolbar;
      Toolbar activityEditChannelToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEditChannelToolbar == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_channel_avatar_image_view;
      // findChildViewById searches only below rootView, so an id set on the root view itself is
      // not found.
      ImageView activityEditChannelAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityEditChannelAvatarImageView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_channel_avatar_circular_progress;
      // The progress bar is looked up after the avatar image, so when both are missing the message
      // names the avatar image.
      ProgressBar activityEditChannelAvatarCircularProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityEditChannelAvatarCircularProgress == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_channel_channel_display_name_edit_text;
      EditText activityEditChannelChannelDisplayNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityEditChannelChannelDisplayNameEditText == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_channel_clear_channel_display_name_button;
      ImageView activityEditChannelClearChannelDisplayNameButton = ViewBindings.findChildViewById(rootView, id);
      if (activityEditChannelClearChannelDisplayNameButton == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_channel_channel_display_name_count_text_view;
      TextView activityEditChannelChannelDisplayNameCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityEditChannelChannelDisplayNameCountTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.camera_or_gallery;
      // camera_or_gallery is fetched as a plain View because it is the root that
      // ViewChatsdkCameraOrGalleryBinding.bind takes next.
      View cameraOrGallery = ViewBindings.findChildViewById(rootView, id);
      if (cameraOrGallery == null) {
        break missingId;
      }
      // The public field is this nested binding rather than the raw view.
      ViewChatsdkCameraOrGalleryBinding binding_cameraOrGallery = ViewChatsdkCameraOrGalleryBinding.bind(cameraOrGallery);

      // The root must be a LinearLayout for this cast. Any other root type throws
      // ClassCastException even though all seven views were found.
      return new ActivityEditChannelBinding((LinearLayout) rootView, activityEditChannelToolbar, activityEditChannelAvatarImageView, activityEditChannelAvatarCircularProgress, activityEditChannelChannelDisplayNameEditText, activityEditChannelClearChannelDisplayNameButton, activityEditChannelChannelDisplayNameCountTextView, binding_cameraOrGallery);
    }
    // getResourceName yields a package:type/entry name. For example, the name ends in
    // id/camera_or_gallery when only that block is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
