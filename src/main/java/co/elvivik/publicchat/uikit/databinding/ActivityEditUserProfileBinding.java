/*
 * Binds the activity_edit_user_profile layout: a toolbar, an avatar image, display-name and
 * description fields each with a count label, a clear button for the name, e-mail and phone
 * fields, and an included camera-or-gallery block. Both inflate overloads hand the root to bind.
 * bind finds the ten views below it in field order, wraps the included block in its own binding,
 * and passes them with the root to the private constructor. The search halts at the first view not
 * found and throws with that view's resource name.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.databinding.ViewChatsdkCameraOrGalleryBinding;

/**
 * Holds the views of R.layout.activity_edit_user_profile. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityEditUserProfileBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as the LinearLayout that the cast in bind produced.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityEditUserProfileToolbar;

  @NonNull
  public final ImageView activityEditUserProfileAvatarImageView;

  @NonNull
  public final EditText activityEditUserProfileDisplayNameEditText;

  @NonNull
  public final ImageView activityEditUserProfileClearDisplayNameButton;

  @NonNull
  public final TextView activityEditUserProfileDisplayNameCountTextView;

  @NonNull
  public final EditText activityEditUserProfileDescriptionEditText;

  @NonNull
  public final TextView activityEditUserProfileDescriptionCountTextView;

  @NonNull
  public final EditText activityEditUserProfileEmailEditText;

  @NonNull
  public final EditText activityEditUserProfilePhoneNumberEditText;

  @NonNull
  public final ViewChatsdkCameraOrGalleryBinding cameraOrGallery;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityEditUserProfileBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityEditUserProfileToolbar, @NonNull ImageView activityEditUserProfileAvatarImageView, @NonNull EditText activityEditUserProfileDisplayNameEditText, @NonNull ImageView activityEditUserProfileClearDisplayNameButton, @NonNull TextView activityEditUserProfileDisplayNameCountTextView, @NonNull EditText activityEditUserProfileDescriptionEditText, @NonNull TextView activityEditUserProfileDescriptionCountTextView, @NonNull EditText activityEditUserProfileEmailEditText, @NonNull EditText activityEditUserProfilePhoneNumberEditText, @NonNull ViewChatsdkCameraOrGalleryBinding cameraOrGallery) {
    this.rootView = rootView;
    this.activityEditUserProfileToolbar = activityEditUserProfileToolbar;
    this.activityEditUserProfileAvatarImageView = activityEditUserProfileAvatarImageView;
    this.activityEditUserProfileDisplayNameEditText = activityEditUserProfileDisplayNameEditText;
    this.activityEditUserProfileClearDisplayNameButton = activityEditUserProfileClearDisplayNameButton;
    this.activityEditUserProfileDisplayNameCountTextView = activityEditUserProfileDisplayNameCountTextView;
    this.activityEditUserProfileDescriptionEditText = activityEditUserProfileDescriptionEditText;
    this.activityEditUserProfileDescriptionCountTextView = activityEditUserProfileDescriptionCountTextView;
    this.activityEditUserProfileEmailEditText = activityEditUserProfileEmailEditText;
    this.activityEditUserProfilePhoneNumberEditText = activityEditUserProfilePhoneNumberEditText;
    this.cameraOrGallery = cameraOrGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unapplied and the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate returns the layout root, which bind requires, instead of parent. parent
    // only lends layout params until the addView call.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_edit_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserProfileBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each lookup writes id first. A break then exits the block with that id for the throw after
    // it.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_toolbar;
      // The search covers descendants of rootView only, not rootView itself.
      Toolbar activityEditUserProfileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileToolbar == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_avatar_image_view;
      ImageView activityEditUserProfileAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileAvatarImageView == null) {
        break missingId;
      }

      // The display name, its clear button and its count label come next, in that order. The first
      // of them missing is the one reported.
      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_display_name_edit_text;
      EditText activityEditUserProfileDisplayNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileDisplayNameEditText == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_clear_display_name_button;
      ImageView activityEditUserProfileClearDisplayNameButton = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileClearDisplayNameButton == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_display_name_count_text_view;
      TextView activityEditUserProfileDisplayNameCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileDisplayNameCountTextView == null) {
        break missingId;
      }

      // The description field is checked before its count label, so a layout lacking both reports
      // the field.
      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_description_edit_text;
      EditText activityEditUserProfileDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileDescriptionEditText == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_description_count_text_view;
      TextView activityEditUserProfileDescriptionCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileDescriptionCountTextView == null) {
        break missingId;
      }

      // Example: a layout with every view up to the description count but no e-mail field stops
      // here. The message then ends in id/activity_edit_user_profile_email_edit_text.
      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_email_edit_text;
      EditText activityEditUserProfileEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityEditUserProfileEmailEditText == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_user_profile_phone_number_edit_text;
      EditText activityEditUserProfilePhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      // The phone field is the last plain view; only the included block remains after it.
      if (activityEditUserProfilePhoneNumberEditText == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.camera_or_gallery;
      // camera_or_gallery is taken as a plain View, the root handed to
      // ViewChatsdkCameraOrGalleryBinding.bind next.
      View cameraOrGallery = ViewBindings.findChildViewById(rootView, id);
      if (cameraOrGallery == null) {
        break missingId;
      }
      // The public field keeps this nested binding, not the raw view.
      ViewChatsdkCameraOrGalleryBinding binding_cameraOrGallery = ViewChatsdkCameraOrGalleryBinding.bind(cameraOrGallery);

      // All ten lookups passed, but the cast still throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new ActivityEditUserProfileBinding((LinearLayout) rootView, activityEditUserProfileToolbar, activityEditUserProfileAvatarImageView, activityEditUserProfileDisplayNameEditText, activityEditUserProfileClearDisplayNameButton, activityEditUserProfileDisplayNameCountTextView, activityEditUserProfileDescriptionEditText, activityEditUserProfileDescriptionCountTextView, activityEditUserProfileEmailEditText, activityEditUserProfilePhoneNumberEditText, binding_cameraOrGallery);
    }
    // getResourceName returns a package:type/entry string, so the message ends in id/ plus the
    // missing view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
