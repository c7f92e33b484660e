/*
 * Inflates or binds the hub creation layout and holds its twenty-two named views, among them a
 * ColoredToolbar, two EditTexts, two SwitchCompats, an EkoUserTagView and two ProgressBars. Both
 * inflate overloads pass the root to bind, which resolves every id in declaration order and throws
 * naming the first absent one. The private constructor only stores what bind found, so a holder
 * never exists with a view missing.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.views.ColoredToolbar;
import com.syvavia.eko.views.tagview.EkoUserTagView;

/**
 * Holds the views of R.layout.activity_create_hub. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityCreateHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColoredToolbar toolbarView;

  /**
   * Typed as a RelativeLayout, not an ImageView; bind casts the view under imageview_cover to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout imageviewCover;

  @NonNull
  public final ImageView imageviewCoverPhoto;

  /**
   * One of two ProgressBar fields. This one is found under progressbar_cover_photo; the other,
   * progressbar, is looked up last.
   */
  @NonNull
  public final ProgressBar progressbarCoverPhoto;

  @NonNull
  public final ImageView imageviewCamera;

  @NonNull
  public final EditText hubNameEdittext;

  @NonNull
  public final EditText hubDescriptionEdittext;

  /**
   * publicHubContainer and privateHubContainer are separate LinearLayouts, each paired with its
   * own check ImageView, and bind requires all four.
   */
  @NonNull
  public final LinearLayout publicHubContainer;

  @NonNull
  public final ImageView checkPublicHubImageview;

  @NonNull
  public final LinearLayout privateHubContainer;

  @NonNull
  public final ImageView checkPrivateHubImageview;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final TextView textviewMembers;

  @NonNull
  public final LinearLayout viewAddMembers;

  @NonNull
  public final ImageView imageviewAddMembers;

  @NonNull
  public final TextView textviewAddUser;

  /**
   * Must be an EkoUserTagView in the layout, since bind stores the lookup result directly in this
   * type.
   */
  @NonNull
  public final EkoUserTagView membersView;

  /**
   * Both switches are SwitchCompat views found by separate ids, and bind casts each lookup result
   * to that class.
   */
  @NonNull
  public final SwitchCompat autoFollowSwitch;

  @NonNull
  public final SwitchCompat postSettingAdminSwitch;

  /**
   * Held as a RelativeLayout. textviewCreateHub and progressbar are separate fields found by their
   * own ids, not reached through this one.
   */
  @NonNull
  public final RelativeLayout createHubButton;

  @NonNull
  public final TextView textviewCreateHub;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Private and called only from bind, with arguments in the same order as the lookups. The 23
   * parameters are positional, so reordering one here without the call in bind would silently swap
   * same-typed views, such as the two check ImageViews.
   */
  private ActivityCreateHubBinding(@NonNull LinearLayout rootView, @NonNull ColoredToolbar toolbarView, @NonNull RelativeLayout imageviewCover, @NonNull ImageView imageviewCoverPhoto, @NonNull ProgressBar progressbarCoverPhoto, @NonNull ImageView imageviewCamera, @NonNull EditText hubNameEdittext, @NonNull EditText hubDescriptionEdittext, @NonNull LinearLayout publicHubContainer, @NonNull ImageView checkPublicHubImageview, @NonNull LinearLayout privateHubContainer, @NonNull ImageView checkPrivateHubImageview, @NonNull LinearLayout membersContainer, @NonNull TextView textviewMembers, @NonNull LinearLayout viewAddMembers, @NonNull ImageView imageviewAddMembers, @NonNull TextView textviewAddUser, @NonNull EkoUserTagView membersView, @NonNull SwitchCompat autoFollowSwitch, @NonNull SwitchCompat postSettingAdminSwitch, @NonNull RelativeLayout createHubButton, @NonNull TextView textviewCreateHub, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.toolbarView = toolbarView;
    this.imageviewCover = imageviewCover;
    this.imageviewCoverPhoto = imageviewCoverPhoto;
    this.progressbarCoverPhoto = progressbarCoverPhoto;
    this.imageviewCamera = imageviewCamera;
    this.hubNameEdittext = hubNameEdittext;
    this.hubDescriptionEdittext = hubDescriptionEdittext;
    this.publicHubContainer = publicHubContainer;
    this.checkPublicHubImageview = checkPublicHubImageview;
    this.privateHubContainer = privateHubContainer;
    this.checkPrivateHubImageview = checkPrivateHubImageview;
    this.membersContainer = membersContainer;
    this.textviewMembers = textviewMembers;
    this.viewAddMembers = viewAddMembers;
    this.imageviewAddMembers = imageviewAddMembers;
    this.textviewAddUser = textviewAddUser;
    this.membersView = membersView;
    this.autoFollowSwitch = autoFollowSwitch;
    this.postSettingAdminSwitch = postSettingAdminSwitch;
    this.createHubButton = createHubButton;
    this.textviewCreateHub = textviewCreateHub;
    this.progressbar = progressbar;
  }

  /**
   * Returns the same LinearLayout the constructor stored on every call. This is the view to add to
   * a parent when inflate was not asked to attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static ActivityCreateHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent but attach false, so the parent only supplies layout params.
    // The root is attached, if at all, by the explicit addView below.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_create_hub, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The one-argument overload always passes false, but a direct call
      // with a null parent and true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateHubBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Twenty-two lookups run in declaration order, each overwriting id before its
    // findChildViewById call. For example, if only post_setting_admin_switch and progressbar are
    // missing, eighteen lookups pass, the nineteenth breaks out, and the message names
    // post_setting_admin_switch.
    missingId: {
      id = com.syvavia.eko.R.id.toolbar_view;
      ColoredToolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.imageview_cover;
      RelativeLayout imageviewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCover == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.imageview_cover_photo;
      ImageView imageviewCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCoverPhoto == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.progressbar_cover_photo;
      ProgressBar progressbarCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCoverPhoto == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.imageview_camera;
      ImageView imageviewCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCamera == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.hub_name_edittext;
      EditText hubNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (hubNameEdittext == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.hub_description_edittext;
      EditText hubDescriptionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (hubDescriptionEdittext == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.public_hub_container;
      LinearLayout publicHubContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicHubContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.check_public_hub_imageview;
      ImageView checkPublicHubImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkPublicHubImageview == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.private_hub_container;
      LinearLayout privateHubContainer = ViewBindings.findChildViewById(rootView, id);
      if (privateHubContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.check_private_hub_imageview;
      ImageView checkPrivateHubImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivateHubImageview == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.members_container;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.textview_members;
      TextView textviewMembers = ViewBindings.findChildViewById(rootView, id);
      if (textviewMembers == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_add_members;
      LinearLayout viewAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (viewAddMembers == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.imageview_add_members;
      ImageView imageviewAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAddMembers == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.textview_add_user;
      TextView textviewAddUser = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddUser == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.members_view;
      // The generic lookup result is cast to EkoUserTagView at this assignment, so a wrong view
      // class fails here with ClassCastException, not with the missing-view message.
      EkoUserTagView membersView = ViewBindings.findChildViewById(rootView, id);
      if (membersView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.auto_follow_switch;
      SwitchCompat autoFollowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoFollowSwitch == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.post_setting_admin_switch;
      SwitchCompat postSettingAdminSwitch = ViewBindings.findChildViewById(rootView, id);
      if (postSettingAdminSwitch == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.create_hub_button;
      RelativeLayout createHubButton = ViewBindings.findChildViewById(rootView, id);
      if (createHubButton == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.textview_create_hub;
      TextView textviewCreateHub = ViewBindings.findChildViewById(rootView, id);
      if (textviewCreateHub == null) {
        break missingId;
      }

      // The last lookup. progressbar is a different id from progressbar_cover_photo, so both must
      // exist in the layout.
      id = com.syvavia.eko.R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // Only reached once all twenty-two views are non-null. The root itself is then cast to
      // LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityCreateHubBinding((LinearLayout) rootView, toolbarView, imageviewCover, imageviewCoverPhoto, progressbarCoverPhoto, imageviewCamera, hubNameEdittext, hubDescriptionEdittext, publicHubContainer, checkPublicHubImageview, privateHubContainer, checkPrivateHubImageview, membersContainer, textviewMembers, viewAddMembers, imageviewAddMembers, textviewAddUser, membersView, autoFollowSwitch, postSettingAdminSwitch, createHubButton, textviewCreateHub, progressbar);
    }
    // id holds the value of the failing lookup, so getResourceName gives its package:type/entry
    // name, ending in :id/hub_name_edittext when that field is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
