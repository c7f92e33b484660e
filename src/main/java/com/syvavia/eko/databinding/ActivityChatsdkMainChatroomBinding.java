/*
 * Gives typed, non-null access to the views of the chat room layout, whose root is a LinearLayout.
 * Both inflate overloads turn the layout resource into a view tree and hand it to bind. bind looks
 * up each of the twenty-three required children by id, in a fixed order, and calls the private
 * constructor only when all of them are found. The sticker bottom sheet is held as its own nested
 * binding rather than as a raw view. A missing child stops binding with a NullPointerException
 * that names its resource, and a root that is not a LinearLayout fails the final cast.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.discord.panels.OverlappingPanelsLayout;
import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityChatsdkMainChatroomBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the view it
   * receives to LinearLayout before it gets here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout activityChatRoomSettingsTabLayout;

  @NonNull
  public final ViewPager2 activityChatRoomSettingsViewPager;

  @NonNull
  public final AvatarView activityMessageChannelAvatarImageView;

  @NonNull
  public final AppCompatTextView activityMessageChannelDisplayMemberCountTextView;

  @NonNull
  public final AppCompatTextView activityMessageChannelDisplayNameTextView;

  @NonNull
  public final AppCompatImageView activityMessageChannelGroupAvatarImageView;

  @NonNull
  public final LinearLayoutCompat activityMessageChannelRecordingCancel;

  @NonNull
  public final FrameLayout activityMessageComposeFragmentContainer;

  @NonNull
  public final FrameLayout activityMessageMessageFragmentContainer;

  @NonNull
  public final Toolbar activityMessageToolbar;

  @NonNull
  public final LinearLayout activityMessageToolbarMainContent;

  /**
   * Holds a binding for the included sticker sheet, not the sheet view itself; bind builds it from
   * the view found under bottom_sheet_sticker, and that view is reached through the nested
   * binding's getRoot.
   */
  @NonNull
  public final ViewChatsdkBottomSheetStickerBinding bottomSheetSticker;

  @NonNull
  public final LinearLayout centerPanel;

  @NonNull
  public final LinearLayout endPanel;

  @NonNull
  public final AppCompatTextView endPanelDisplayNameTextView;

  @NonNull
  public final RelativeLayout endPanelHeader;

  @NonNull
  public final LinearLayout mainMenuChatsdkRecent;

  @NonNull
  public final OverlappingPanelsLayout overlappingPanels;

  @NonNull
  public final FrameLayout startFrameLayout;

  @NonNull
  public final LinearLayout startPanel;

  @NonNull
  public final AppCompatImageView startPanelImageView;

  @NonNull
  public final AppCompatImageButton startPanelNewChannel;

  @NonNull
  public final AppCompatImageButton startPanelSearch;

  /**
   * Private, so bind is the only way to obtain an instance; it only stores references and checks
   * nothing itself, relying on bind having already rejected every null lookup.
   */
  private ActivityChatsdkMainChatroomBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout activityChatRoomSettingsTabLayout,
      @NonNull ViewPager2 activityChatRoomSettingsViewPager,
      @NonNull AvatarView activityMessageChannelAvatarImageView,
      @NonNull AppCompatTextView activityMessageChannelDisplayMemberCountTextView,
      @NonNull AppCompatTextView activityMessageChannelDisplayNameTextView,
      @NonNull AppCompatImageView activityMessageChannelGroupAvatarImageView,
      @NonNull LinearLayoutCompat activityMessageChannelRecordingCancel,
      @NonNull FrameLayout activityMessageComposeFragmentContainer,
      @NonNull FrameLayout activityMessageMessageFragmentContainer,
      @NonNull Toolbar activityMessageToolbar,
      @NonNull LinearLayout activityMessageToolbarMainContent,
      @NonNull ViewChatsdkBottomSheetStickerBinding bottomSheetSticker,
      @NonNull LinearLayout centerPanel, @NonNull LinearLayout endPanel,
      @NonNull AppCompatTextView endPanelDisplayNameTextView,
      @NonNull RelativeLayout endPanelHeader, @NonNull LinearLayout mainMenuChatsdkRecent,
      @NonNull OverlappingPanelsLayout overlappingPanels, @NonNull FrameLayout startFrameLayout,
      @NonNull LinearLayout startPanel, @NonNull AppCompatImageView startPanelImageView,
      @NonNull AppCompatImageButton startPanelNewChannel,
      @NonNull AppCompatImageButton startPanelSearch) {
    this.rootView = rootView;
    this.activityChatRoomSettingsTabLayout = activityChatRoomSettingsTabLayout;
    this.activityChatRoomSettingsViewPager = activityChatRoomSettingsViewPager;
    this.activityMessageChannelAvatarImageView = activityMessageChannelAvatarImageView;
    this.activityMessageChannelDisplayMemberCountTextView = activityMessageChannelDisplayMemberCountTextView;
    this.activityMessageChannelDisplayNameTextView = activityMessageChannelDisplayNameTextView;
    this.activityMessageChannelGroupAvatarImageView = activityMessageChannelGroupAvatarImageView;
    this.activityMessageChannelRecordingCancel = activityMessageChannelRecordingCancel;
    this.activityMessageComposeFragmentContainer = activityMessageComposeFragmentContainer;
    this.activityMessageMessageFragmentContainer = activityMessageMessageFragmentContainer;
    this.activityMessageToolbar = activityMessageToolbar;
    this.activityMessageToolbarMainContent = activityMessageToolbarMainContent;
    this.bottomSheetSticker = bottomSheetSticker;
    this.centerPanel = centerPanel;
    this.endPanel = endPanel;
    this.endPanelDisplayNameTextView = endPanelDisplayNameTextView;
    this.endPanelHeader = endPanelHeader;
    this.mainMenuChatsdkRecent = mainMenuChatsdkRecent;
    this.overlappingPanels = overlappingPanels;
    this.startFrameLayout = startFrameLayout;
    this.startPanel = startPanel;
    this.startPanelImageView = startPanelImageView;
    this.startPanelNewChannel = startPanelNewChannel;
    this.startPanelSearch = startPanelSearch;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive the root's layout params from, and the
   * returned tree is left detached.
   */
  @NonNull
  public static ActivityChatsdkMainChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it only supplies layout params during inflation; attaching is done
   * separately by addView, so a non-null parent is required whenever attachToParent is true.
   */
  @NonNull
  public static ActivityChatsdkMainChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true the inflater returns the parent
    // instead of the layout's root, and bind needs the layout root to find the children and to
    // cast it.
    View root = inflater.inflate(R.layout.activity_chatsdk_main_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout, whether it came from inflate above or
   * from a tree inflated elsewhere, such as a setContentView call.
   */
  @NonNull
  public static ActivityChatsdkMainChatroomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, and the block is left with break at the first null, so after
    // the block id names exactly the view that was missing. Reaching the return means all
    // twenty-three were found. For example, if both the toolbar and the end panel were absent,
    // control leaves at activity_message_toolbar, the earlier of the two, and only that name is
    // reported.
    missingId: {
      id = R.id.activity_chat_room_settings_tab_layout;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // has it. The result is cast to the declared type at this assignment, so a view of the wrong
      // class fails with ClassCastException rather than with the missing-id error.
      TabLayout activityChatRoomSettingsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityChatRoomSettingsTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_chat_room_settings_view_pager;
      ViewPager2 activityChatRoomSettingsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityChatRoomSettingsViewPager == null) {
        break missingId;
      }

      id = R.id.activity_message_channel_avatar_image_view;
      AvatarView activityMessageChannelAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageChannelAvatarImageView == null) {
        break missingId;
      }

      id = R.id.activity_message_channel_display_memberCount_text_view;
      AppCompatTextView activityMessageChannelDisplayMemberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageChannelDisplayMemberCountTextView == null) {
        break missingId;
      }

      id = R.id.activity_message_channel_display_name_text_view;
      AppCompatTextView activityMessageChannelDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageChannelDisplayNameTextView == null) {
        break missingId;
      }

      id = R.id.activity_message_channel_group_avatar_image_view;
      AppCompatImageView activityMessageChannelGroupAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageChannelGroupAvatarImageView == null) {
        break missingId;
      }

      id = R.id.activity_message_channel_recording_cancel;
      LinearLayoutCompat activityMessageChannelRecordingCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageChannelRecordingCancel == null) {
        break missingId;
      }

      id = R.id.activity_message_compose_fragment_container;
      FrameLayout activityMessageComposeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageComposeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.activity_message_message_fragment_container;
      FrameLayout activityMessageMessageFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageMessageFragmentContainer == null) {
        break missingId;
      }

      id = R.id.activity_message_toolbar;
      Toolbar activityMessageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageToolbar == null) {
        break missingId;
      }

      id = R.id.activity_message_toolbar_main_content;
      LinearLayout activityMessageToolbarMainContent = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageToolbarMainContent == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_sticker;
      // Looked up as a plain View because it is the root of the included sheet; its typed children
      // come from the nested binding built just below.
      View bottomSheetSticker = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSticker == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives null; any exception it
      // throws is not caught here and leaves this bind unchanged.
      ViewChatsdkBottomSheetStickerBinding binding_bottomSheetSticker = ViewChatsdkBottomSheetStickerBinding.bind(bottomSheetSticker);

      id = R.id.center_panel;
      LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = R.id.end_panel;
      LinearLayout endPanel = ViewBindings.findChildViewById(rootView, id);
      if (endPanel == null) {
        break missingId;
      }

      id = R.id.end_panel_display_name_text_view;
      AppCompatTextView endPanelDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (endPanelDisplayNameTextView == null) {
        break missingId;
      }

      id = R.id.end_panel_header;
      RelativeLayout endPanelHeader = ViewBindings.findChildViewById(rootView, id);
      if (endPanelHeader == null) {
        break missingId;
      }

      id = R.id.main_menu_chatsdk_recent;
      LinearLayout mainMenuChatsdkRecent = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuChatsdkRecent == null) {
        break missingId;
      }

      id = R.id.overlapping_panels;
      OverlappingPanelsLayout overlappingPanels = ViewBindings.findChildViewById(rootView, id);
      if (overlappingPanels == null) {
        break missingId;
      }

      id = R.id.start_frame_layout;
      FrameLayout startFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (startFrameLayout == null) {
        break missingId;
      }

      id = R.id.start_panel;
      LinearLayout startPanel = ViewBindings.findChildViewById(rootView, id);
      if (startPanel == null) {
        break missingId;
      }

      id = R.id.start_panel_image_view;
      AppCompatImageView startPanelImageView = ViewBindings.findChildViewById(rootView, id);
      if (startPanelImageView == null) {
        break missingId;
      }

      id = R.id.start_panel_new_channel;
      AppCompatImageButton startPanelNewChannel = ViewBindings.findChildViewById(rootView, id);
      if (startPanelNewChannel == null) {
        break missingId;
      }

      id = R.id.start_panel_search;
      AppCompatImageButton startPanelSearch = ViewBindings.findChildViewById(rootView, id);
      if (startPanelSearch == null) {
        break missingId;
      }

      // The lookups do not check the root's own type, so a root that is not a LinearLayout fails
      // here with ClassCastException even after every child was found.
      return new ActivityChatsdkMainChatroomBinding((LinearLayout) rootView,
          activityChatRoomSettingsTabLayout, activityChatRoomSettingsViewPager,
          activityMessageChannelAvatarImageView,
          activityMessageChannelDisplayMemberCountTextView,
          activityMessageChannelDisplayNameTextView,
          activityMessageChannelGroupAvatarImageView, activityMessageChannelRecordingCancel,
          activityMessageComposeFragmentContainer, activityMessageMessageFragmentContainer,
          activityMessageToolbar, activityMessageToolbarMainContent, binding_bottomSheetSticker,
          centerPanel, endPanel, endPanelDisplayNameTextView, endPanelHeader,
          mainMenuChatsdkRecent, overlappingPanels, startFrameLayout, startPanel,
          startPanelImageView, startPanelNewChannel, startPanelSearch);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that catches by type must expect
    // that class rather than an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
