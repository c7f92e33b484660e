/*
 * Wraps the inflated group-detail layout in an object whose final fields hold each required view,
 * so callers need no lookups of their own. Either inflate overload inflates the layout and passes
 * its root to bind, and bind can also be called directly on a view tree that is already inflated.
 * bind looks up every id in a fixed order. It stops at the first id it cannot find and throws with
 * that id's resource name, so a binding object exists only when all views were found. The toolbar
 * is kept as its own nested ToolbarBlackTextBinding rather than as a raw view, and getRoot returns
 * the root RelativeLayout.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.common.view.TintedSwitchCompat;
import com.syvavia.eko.R;
import com.syvavia.eko.views.TintedEditText;
import com.syvavia.eko.views.TintedProgressBar;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

/**
 * Implements ViewBinding, so generic code reaches the layout root only through getRoot. Every
 * other field is public and final, fixed once bind succeeds and never reassigned.
 */
public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, cast to RelativeLayout. bind therefore
   * fails with ClassCastException when the layout root is another type, and it does so only after
   * every child lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addGroupDetailClosedGroupDescTextview;

  @NonNull
  public final LinearLayout groupDetailArchiveChatView;

  @NonNull
  public final TextView groupDetailArchiveTextview;

  @NonNull
  public final TextView groupDetailArchivedTopicCountTextview;

  @NonNull
  public final LinearLayout groupDetailArchivedTopicView;

  @NonNull
  public final View groupDetailCameraBorder;

  @NonNull
  public final RelativeLayout groupDetailCameraContainer;

  @NonNull
  public final ImageView groupDetailCameraImageview;

  @NonNull
  public final LinearLayout groupDetailClosedGroupSettingView;

  @NonNull
  public final ImageView groupDetailCoverPhotoImageview;

  @NonNull
  public final TintedProgressBar groupDetailCoverPhotoProgressbar;

  @NonNull
  public final LinearLayout groupDetailEditNameContainer;

  @NonNull
  public final LinearLayout groupDetailEngagementView;

  @NonNull
  public final TextView groupDetailLeaveChatTextview;

  @NonNull
  public final LinearLayout groupDetailLeaveChatView;

  @NonNull
  public final TextView groupDetailMediaCount;

  @NonNull
  public final LinearLayout groupDetailMediaView;

  @NonNull
  public final TextView groupDetailMemberCount;

  @NonNull
  public final LinearLayout groupDetailMemberView;

  @NonNull
  public final TintedEditText groupDetailNameEdittext;

  @NonNull
  public final ImageView groupDetailNameIcon;

  @NonNull
  public final TextView groupDetailNotifTextview;

  @NonNull
  public final LinearLayout groupDetailNotifView;

  @NonNull
  public final AvatarView groupDetailProfileAvatarImageview;

  @NonNull
  public final TextView groupDetailProfileTextview;

  @NonNull
  public final LinearLayout groupDetailProfileView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progressResult;

  @NonNull
  public final TextView textCounterTextview;

  /**
   * Holds a nested binding over the toolbar's own layout rather than the toolbar view, so the
   * toolbar's children are reached as fields of this object.
   */
  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  @NonNull
  public final TintedSwitchCompat workspaceCreateClosedWorkspaceSwitch;

  /**
   * The constructor is private, so the only instances are those that bind creates after every
   * lookup has returned a non-null view. It stores each argument as given, without further checks.
   */
  private ActivityGroupDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addGroupDetailClosedGroupDescTextview,
      @NonNull LinearLayout groupDetailArchiveChatView, @NonNull TextView groupDetailArchiveTextview,
      @NonNull TextView groupDetailArchivedTopicCountTextview,
      @NonNull LinearLayout groupDetailArchivedTopicView, @NonNull View groupDetailCameraBorder,
      @NonNull RelativeLayout groupDetailCameraContainer, @NonNull ImageView groupDetailCameraImageview,
      @NonNull LinearLayout groupDetailClosedGroupSettingView,
      @NonNull ImageView groupDetailCoverPhotoImageview,
      @NonNull TintedProgressBar groupDetailCoverPhotoProgressbar,
      @NonNull LinearLayout groupDetailEditNameContainer,
      @NonNull LinearLayout groupDetailEngagementView,
      @NonNull TextView groupDetailLeaveChatTextview, @NonNull LinearLayout groupDetailLeaveChatView,
      @NonNull TextView groupDetailMediaCount, @NonNull LinearLayout groupDetailMediaView,
      @NonNull TextView groupDetailMemberCount, @NonNull LinearLayout groupDetailMemberView,
      @NonNull TintedEditText groupDetailNameEdittext, @NonNull ImageView groupDetailNameIcon,
      @NonNull TextView groupDetailNotifTextview, @NonNull LinearLayout groupDetailNotifView,
      @NonNull AvatarView groupDetailProfileAvatarImageview,
      @NonNull TextView groupDetailProfileTextview, @NonNull LinearLayout groupDetailProfileView,
      @NonNull RelativeLayout header, @NonNull ImageView imageView7,
      @NonNull LinearLayout progressContainer, @NonNull ProgressBar progressResult,
      @NonNull TextView textCounterTextview, @NonNull ToolbarBlackTextBinding toolbar,
      @NonNull TintedSwitchCompat workspaceCreateClosedWorkspaceSwitch) {
    this.rootView = rootView;
    this.addGroupDetailClosedGroupDescTextview = addGroupDetailClosedGroupDescTextview;
    this.groupDetailArchiveChatView = groupDetailArchiveChatView;
    this.groupDetailArchiveTextview = groupDetailArchiveTextview;
    this.groupDetailArchivedTopicCountTextview = groupDetailArchivedTopicCountTextview;
    this.groupDetailArchivedTopicView = groupDetailArchivedTopicView;
    this.groupDetailCameraBorder = groupDetailCameraBorder;
    this.groupDetailCameraContainer = groupDetailCameraContainer;
    this.groupDetailCameraImageview = groupDetailCameraImageview;
    this.groupDetailClosedGroupSettingView = groupDetailClosedGroupSettingView;
    this.groupDetailCoverPhotoImageview = groupDetailCoverPhotoImageview;
    this.groupDetailCoverPhotoProgressbar = groupDetailCoverPhotoProgressbar;
    this.groupDetailEditNameContainer = groupDetailEditNameContainer;
    this.groupDetailEngagementView = groupDetailEngagementView;
    this.groupDetailLeaveChatTextview = groupDetailLeaveChatTextview;
    this.groupDetailLeaveChatView = groupDetailLeaveChatView;
    this.groupDetailMediaCount = groupDetailMediaCount;
    this.groupDetailMediaView = groupDetailMediaView;
    this.groupDetailMemberCount = groupDetailMemberCount;
    this.groupDetailMemberView = groupDetailMemberView;
    this.groupDetailNameEdittext = groupDetailNameEdittext;
    this.groupDetailNameIcon = groupDetailNameIcon;
    this.groupDetailNotifTextview = groupDetailNotifTextview;
    this.groupDetailNotifView = groupDetailNotifView;
    this.groupDetailProfileAvatarImageview = groupDetailProfileAvatarImageview;
    this.groupDetailProfileTextview = groupDetailProfileTextview;
    this.groupDetailProfileView = groupDetailProfileView;
    this.header = header;
    this.imageView7 = imageView7;
    this.progressContainer = progressContainer;
    this.progressResult = progressResult;
    this.textCounterTextview = textCounterTextview;
    this.toolbar = toolbar;
    this.workspaceCreateClosedWorkspaceSwitch = workspaceCreateClosedWorkspaceSwitch;
  }

  /**
   * Returns the view that bind received. The return type is narrowed from ViewBinding's View to
   * RelativeLayout, so callers can use it as that type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to turn into params,
   * and the root is left unattached. The caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null or may only supply layout params.
   */
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's XML layout_ attributes become params
    // suited to parent's type, without attaching the view yet.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // Attaching by hand keeps the returned root as the layout's own view. Inflating with
    // attachToRoot true would instead return parent, which bind could not use as this layout's
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is left by break only when a lookup returns null. If every lookup
    // succeeds, the method returns from inside the block, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.add_group_detail_closed_group_desc_textview;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has this id but belongs to another class throws ClassCastException here, before
      // the null check is reached.
      TextView addGroupDetailClosedGroupDescTextview = ViewBindings.findChildViewById(rootView, id);
      if (addGroupDetailClosedGroupDescTextview == null) {
        break missingId;
      }

      // This id and several later ones are read from other R classes. The lookup uses only the int
      // value, so that value must equal the id that the inflated layout gave the view.
      id = com.ekocustom.makro.R.id.group_detail_archive_chat_view;
      LinearLayout groupDetailArchiveChatView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailArchiveChatView == null) {
        break missingId;
      }

      // Order decides which id is reported. If, say, both this text view and the media count are
      // absent, the break happens here, and the media count is never looked up.
      id = R.id.group_detail_archive_textview;
      TextView groupDetailArchiveTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailArchiveTextview == null) {
        break missingId;
      }

      id = R.id.group_detail_archived_topic_count_textview;
      TextView groupDetailArchivedTopicCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailArchivedTopicCountTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_archived_topic_view;
      LinearLayout groupDetailArchivedTopicView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailArchivedTopicView == null) {
        break missingId;
      }

      id = R.id.group_detail_camera_border;
      // Looked up as a plain View, so a view of any class with this id passes.
      View groupDetailCameraBorder = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailCameraBorder == null) {
        break missingId;
      }

      id = R.id.group_detail_camera_container;
      RelativeLayout groupDetailCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailCameraContainer == null) {
        break missingId;
      }

      id = R.id.group_detail_camera_imageview;
      ImageView groupDetailCameraImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailCameraImageview == null) {
        break missingId;
      }

      id = R.id.group_detail_closed_group_setting_view;
      LinearLayout groupDetailClosedGroupSettingView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailClosedGroupSettingView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_cover_photo_imageview;
      ImageView groupDetailCoverPhotoImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailCoverPhotoImageview == null) {
        break missingId;
      }

      id = R.id.group_detail_cover_photo_progressbar;
      // Declared as TintedProgressBar, so the view with this id must be that class or one of its
      // subclasses, or the assignment throws ClassCastException.
      TintedProgressBar groupDetailCoverPhotoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailCoverPhotoProgressbar == null) {
        break missingId;
      }

      id = R.id.group_detail_edit_name_container;
      LinearLayout groupDetailEditNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailEditNameContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_engagement_view;
      LinearLayout groupDetailEngagementView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailEngagementView == null) {
        break missingId;
      }

      id = R.id.group_detail_leave_chat_textview;
      TextView groupDetailLeaveChatTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailLeaveChatTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_leave_chat_view;
      LinearLayout groupDetailLeaveChatView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailLeaveChatView == null) {
        break missingId;
      }

      id = R.id.group_detail_media_count;
      TextView groupDetailMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailMediaCount == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_media_view;
      LinearLayout groupDetailMediaView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailMediaView == null) {
        break missingId;
      }

      id = R.id.group_detail_member_count;
      TextView groupDetailMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailMemberCount == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_member_view;
      LinearLayout groupDetailMemberView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailMemberView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_name_edittext;
      // The same type rule holds for TintedEditText here, and for AvatarView and
      // TintedSwitchCompat below: a view of a different class with the right id fails the cast
      // instead of yielding null.
      TintedEditText groupDetailNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailNameEdittext == null) {
        break missingId;
      }

      id = R.id.group_detail_name_icon;
      ImageView groupDetailNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailNameIcon == null) {
        break missingId;
      }

      id = R.id.group_detail_notif_textview;
      TextView groupDetailNotifTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailNotifTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_notif_view;
      LinearLayout groupDetailNotifView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailNotifView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_profile_avatar_imageview;
      AvatarView groupDetailProfileAvatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailProfileAvatarImageview == null) {
        break missingId;
      }

      id = R.id.group_detail_profile_textview;
      TextView groupDetailProfileTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailProfileTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_detail_profile_view;
      LinearLayout groupDetailProfileView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailProfileView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressResult;
      ProgressBar progressResult = ViewBindings.findChildViewById(rootView, id);
      if (progressResult == null) {
        break missingId;
      }

      id = R.id.text_counter_textview;
      TextView textCounterTextview = ViewBindings.findChildViewById(rootView, id);
      if (textCounterTextview == null) {
        break missingId;
      }

      // Fetched as a plain View, because it serves only as the root passed to the nested binding
      // below.
      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the last lookup, so any exception it throws surfaces before
      // the switch is checked. It does not update id, so the message built below never names a
      // view missing inside the toolbar.
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      id = com.ekocustom.makro.R.id.workspace_create_closed_workspace_switch;
      // This is the last lookup. If it returns null, id still holds the switch's id and the
      // message names it.
      TintedSwitchCompat workspaceCreateClosedWorkspaceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (workspaceCreateClosedWorkspaceSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The cast of rootView is the final
      // check, and binding_toolbar is stored in place of the raw toolbar view.
      return new ActivityGroupDetailBinding((RelativeLayout) rootView,
          addGroupDetailClosedGroupDescTextview, groupDetailArchiveChatView,
          groupDetailArchiveTextview, groupDetailArchivedTopicCountTextview,
          groupDetailArchivedTopicView, groupDetailCameraBorder, groupDetailCameraContainer,
          groupDetailCameraImageview, groupDetailClosedGroupSettingView,
          groupDetailCoverPhotoImageview, groupDetailCoverPhotoProgressbar,
          groupDetailEditNameContainer, groupDetailEngagementView, groupDetailLeaveChatTextview,
          groupDetailLeaveChatView, groupDetailMediaCount, groupDetailMediaView,
          groupDetailMemberCount, groupDetailMemberView, groupDetailNameEdittext,
          groupDetailNameIcon, groupDetailNotifTextview, groupDetailNotifView,
          groupDetailProfileAvatarImageview, groupDetailProfileTextview, groupDetailProfileView,
          header, imageView7, progressContainer, progressResult, textCounterTextview,
          binding_toolbar, workspaceCreateClosedWorkspaceSwitch);
    }
    // id holds the first id whose lookup returned null, because each step assigns id before its
    // lookup and no later step runs. getResourceName renders it in package:type/entry form. For
    // example, a missing camera container gives a name ending in
    // :id/group_detail_camera_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
