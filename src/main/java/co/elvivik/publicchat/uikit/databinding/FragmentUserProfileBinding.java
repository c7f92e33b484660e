/*
 * Wraps the fragment_user_profile view tree: avatar, display name and description texts, a button
 * layout with its own image and text, and a contacts block with email and phone texts. inflate
 * builds the tree and hands it to bind, which checks all nine child ids in a fixed order. bind
 * throws for the first one missing, so a returned binding has every field set.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_user_profile. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activityUserProfileAvatarImageView;

  @NonNull
  public final TextView activityUserProfileDisplayNameTextView;

  @NonNull
  public final TextView activityUserProfileDescriptionTextView;

  /**
   * Typed LinearLayout rather than Button; its icon and label are reached through the two fields
   * that follow, not through this view.
   */
  @NonNull
  public final LinearLayout activityUserProfileButton;

  @NonNull
  public final ImageView activityUserProfileButtonImageView;

  @NonNull
  public final TextView activityUserProfileButtonTextView;

  /**
   * Bound as its own field next to the email and phone text views, which bind finds from the root
   * rather than from inside this view.
   */
  @NonNull
  public final LinearLayout activityUserProfileContacts;

  @NonNull
  public final TextView activityUserProfileEmailTextView;

  @NonNull
  public final TextView activityUserProfilePhoneNumberTextView;

  /**
   * Assigns all ten references without checks; only bind calls it, after every lookup has
   * succeeded.
   */
  private FragmentUserProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView activityUserProfileAvatarImageView, @NonNull TextView activityUserProfileDisplayNameTextView, @NonNull TextView activityUserProfileDescriptionTextView, @NonNull LinearLayout activityUserProfileButton, @NonNull ImageView activityUserProfileButtonImageView, @NonNull TextView activityUserProfileButtonTextView, @NonNull LinearLayout activityUserProfileContacts, @NonNull TextView activityUserProfileEmailTextView, @NonNull TextView activityUserProfilePhoneNumberTextView) {
    this.rootView = rootView;
    this.activityUserProfileAvatarImageView = activityUserProfileAvatarImageView;
    this.activityUserProfileDisplayNameTextView = activityUserProfileDisplayNameTextView;
    this.activityUserProfileDescriptionTextView = activityUserProfileDescriptionTextView;
    this.activityUserProfileButton = activityUserProfileButton;
    this.activityUserProfileButtonImageView = activityUserProfileButtonImageView;
    this.activityUserProfileButtonTextView = activityUserProfileButtonTextView;
    this.activityUserProfileContacts = activityUserProfileContacts;
    this.activityUserProfileEmailTextView = activityUserProfileEmailTextView;
    this.activityUserProfilePhoneNumberTextView = activityUserProfilePhoneNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added below
    // instead, which requires parent to be non-null.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the freshly inflated tree, so an inflate call either returns a full binding
    // or throws.
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Nine lookups share one failure exit: any null breaks out of the labeled block with id still
    // naming that view. If the email and phone texts are both absent, the email id is reported
    // because it is checked first.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_avatar_image_view;
      ImageView activityUserProfileAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileAvatarImageView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_display_name_text_view;
      TextView activityUserProfileDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileDisplayNameTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_description_text_view;
      TextView activityUserProfileDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileDescriptionTextView == null) {
        break missingId;
      }

      // The button container is checked before its icon and text, so a layout lacking all three
      // reports activity_user_profile_button.
      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_button;
      LinearLayout activityUserProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileButton == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_button_image_view;
      ImageView activityUserProfileButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileButtonImageView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_button_text_view;
      TextView activityUserProfileButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileButtonTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_contacts;
      LinearLayout activityUserProfileContacts = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileContacts == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_email_text_view;
      TextView activityUserProfileEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileEmailTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_user_profile_phone_number_text_view;
      TextView activityUserProfilePhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfilePhoneNumberTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the view is not a LinearLayout.
      return new FragmentUserProfileBinding((LinearLayout) rootView, activityUserProfileAvatarImageView, activityUserProfileDisplayNameTextView, activityUserProfileDescriptionTextView, activityUserProfileButton, activityUserProfileButtonImageView, activityUserProfileButtonTextView, activityUserProfileContacts, activityUserProfileEmailTextView, activityUserProfilePhoneNumberTextView);
    }
    // The id left by the break becomes its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
