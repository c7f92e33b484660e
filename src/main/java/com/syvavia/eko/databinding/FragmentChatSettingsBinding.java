/*
 * Declares the data-binding type for the chat-settings fragment: 27 view fields, eleven view-model
 * variables, and static inflate and bind entry points. The constructor only stores the views a
 * subclass has already located, and passes the binding component, root and local field count to
 * ViewDataBinding. Each variable has a getter here that returns its protected field, and an
 * abstract setter that a subclass must implement to store the value and schedule a rebind.
 * FragmentChatSettingsBindingImpl does so, and its executeBindings reads these fields to drive the
 * views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding type for fragment_chat_settings, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class FragmentChatSettingsBinding extends ViewDataBinding {
  /**
   * The implementation shows this view only while the cover-photo model's isVisible value is
   * Boolean.TRUE. A null model, null LiveData or null value all give GONE.
   */
  @NonNull
  public final android.widget.RelativeLayout header;

  @NonNull
  public final android.widget.ImageView groupDetailCoverPhotoImageview;

  /**
   * Visible only when the cover-photo isEditable value is TRUE.
   */
  @NonNull
  public final android.widget.ImageView groupDetailCameraImageview;

  /**
   * Visible only while the cover-photo isUploading value is TRUE.
   */
  @NonNull
  public final android.widget.ProgressBar coverPhotoUploadProgress;

  @NonNull
  public final android.widget.LinearLayout chatTitleContainer;

  /**
   * The implementation binds this field both ways. It shows the chat-title LiveData's value, blank
   * for null, and writes typed text back when that LiveData is a MutableLiveData. It is enabled
   * only while isEditing holds TRUE.
   */
  @NonNull
  public final android.widget.EditText groupDetailNameEdittext;

  /**
   * Shows getTitleLengthCount through String.valueOf, so a value of 12 appears as "12" and null as
   * an empty string.
   */
  @NonNull
  public final android.widget.TextView chatTitleCountTextview;

  /**
   * Visible only when the chat-title isEditable value is TRUE.
   */
  @NonNull
  public final android.widget.ImageView editChatTitleButton;

  /**
   * Visible when the direct-chat profile's isVisible is TRUE. The name and last-seen text views
   * below show that model's values as text.
   */
  @NonNull
  public final android.widget.LinearLayout groupDetailProfileView;

  @NonNull
  public final android.widget.TextView directChatNameTextview;

  @NonNull
  public final android.widget.TextView directChatLastSeenTextview;

  @NonNull
  public final android.widget.LinearLayout groupDetailMediaView;

  /**
   * Shows the media model's count as text, empty while the model or its value is null.
   */
  @NonNull
  public final android.widget.TextView mediaCountTextview;

  @NonNull
  public final android.widget.LinearLayout groupDetailCardsView;

  /**
   * Visible when the members model's isVisible is TRUE. The count below shows its getMemberCount
   * as text.
   */
  @NonNull
  public final android.widget.LinearLayout groupDetailMemberView;

  @NonNull
  public final android.widget.TextView memberCountTextview;

  /**
   * Visible when the engagement model's isVisible is TRUE.
   */
  @NonNull
  public final android.widget.LinearLayout groupDetailEngagementView;

  @NonNull
  public final android.widget.LinearLayout groupDetailNotifView;

  /**
   * Shows the notification model's getSettingsValue as text.
   */
  @NonNull
  public final android.widget.TextView notificationSettingsValueTextview;

  @NonNull
  public final android.widget.LinearLayout groupDetailArchivedTopicView;

  /**
   * Shows getArchivedTopicCount as text, empty while unset.
   */
  @NonNull
  public final android.widget.TextView archivedTopicCountTextview;

  /**
   * Visible when the closed-group model's isVisible is TRUE.
   */
  @NonNull
  public final android.widget.LinearLayout closedGroupSettingsView;

  /**
   * The checked state is the inverse of isOpenGroup: TRUE leaves the switch unchecked, while FALSE
   * or null checks it.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat workspaceCreateClosedWorkspaceSwitch;

  @NonNull
  public final android.widget.LinearLayout groupDetailArchiveChatView;

  /**
   * Shows the archive model's unarchive label while isArchived is TRUE, and its archive label
   * otherwise, including when isArchived is null.
   */
  @NonNull
  public final android.widget.TextView archiveChatTextview;

  /**
   * Visible when the leave-chat model's isVisible is TRUE.
   */
  @NonNull
  public final android.widget.LinearLayout groupDetailLeaveChatView;

  /**
   * Set from a string resource: delete_chat_title when isDirectChat is TRUE, leave_chat_title
   * otherwise.
   */
  @NonNull
  public final android.widget.TextView leaveChatTextview;

  /**
   * Holds the last value given to setCoverPhoto. Null is allowed and hides the header, camera and
   * progress views on the next rebind.
   */
  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel mCoverPhoto;

  /**
   * Read by executeBindings and by the title text watcher, which ignores edits while this is null.
   */
  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel mChatTitle;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel mDirectChatProfile;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel mMedia;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel mMembers;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel mEngagement;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel mNotificationSettings;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel mArchivedTopics;

  /**
   * A null value leaves the switch checked, since isOpenGroup is then treated as not TRUE.
   */
  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel mClosedGroupSettings;

  /**
   * Supplies three LiveData values, isArchived and the two labels, which together pick one text.
   */
  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel mArchiveChat;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel mLeaveChat;

  /**
   * Stores each located view in its field. _localFieldCount sets how many observable slots
   * ViewDataBinding reserves; the implementation passes 24, one per LiveData it registers.
   */
  protected FragmentChatSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout header, android.widget.ImageView groupDetailCoverPhotoImageview, android.widget.ImageView groupDetailCameraImageview, android.widget.ProgressBar coverPhotoUploadProgress, android.widget.LinearLayout chatTitleContainer, android.widget.EditText groupDetailNameEdittext, android.widget.TextView chatTitleCountTextview, android.widget.ImageView editChatTitleButton, android.widget.LinearLayout groupDetailProfileView, android.widget.TextView directChatNameTextview, android.widget.TextView directChatLastSeenTextview, android.widget.LinearLayout groupDetailMediaView, android.widget.TextView mediaCountTextview, android.widget.LinearLayout groupDetailCardsView, android.widget.LinearLayout groupDetailMemberView, android.widget.TextView memberCountTextview, android.widget.LinearLayout groupDetailEngagementView, android.widget.LinearLayout groupDetailNotifView, android.widget.TextView notificationSettingsValueTextview, android.widget.LinearLayout groupDetailArchivedTopicView, android.widget.TextView archivedTopicCountTextview, android.widget.LinearLayout closedGroupSettingsView, androidx.appcompat.widget.SwitchCompat workspaceCreateClosedWorkspaceSwitch, android.widget.LinearLayout groupDetailArchiveChatView, android.widget.TextView archiveChatTextview, android.widget.LinearLayout groupDetailLeaveChatView, android.widget.TextView leaveChatTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.groupDetailCoverPhotoImageview = groupDetailCoverPhotoImageview;
    this.groupDetailCameraImageview = groupDetailCameraImageview;
    this.coverPhotoUploadProgress = coverPhotoUploadProgress;
    this.chatTitleContainer = chatTitleContainer;
    this.groupDetailNameEdittext = groupDetailNameEdittext;
    this.chatTitleCountTextview = chatTitleCountTextview;
    this.editChatTitleButton = editChatTitleButton;
    this.groupDetailProfileView = groupDetailProfileView;
    this.directChatNameTextview = directChatNameTextview;
    this.directChatLastSeenTextview = directChatLastSeenTextview;
    this.groupDetailMediaView = groupDetailMediaView;
    this.mediaCountTextview = mediaCountTextview;
    this.groupDetailCardsView = groupDetailCardsView;
    this.groupDetailMemberView = groupDetailMemberView;
    this.memberCountTextview = memberCountTextview;
    this.groupDetailEngagementView = groupDetailEngagementView;
    this.groupDetailNotifView = groupDetailNotifView;
    this.notificationSettingsValueTextview = notificationSettingsValueTextview;
    this.groupDetailArchivedTopicView = groupDetailArchivedTopicView;
    this.archivedTopicCountTextview = archivedTopicCountTextview;
    this.closedGroupSettingsView = closedGroupSettingsView;
    this.workspaceCreateClosedWorkspaceSwitch = workspaceCreateClosedWorkspaceSwitch;
    this.groupDetailArchiveChatView = groupDetailArchiveChatView;
    this.archiveChatTextview = archiveChatTextview;
    this.groupDetailLeaveChatView = groupDetailLeaveChatView;
    this.leaveChatTextview = leaveChatTextview;
  }

  /**
   * An implementation must store the value in mCoverPhoto so that getCoverPhoto and the next
   * binding pass see it.
   */
  public abstract void setCoverPhoto(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel coverPhoto);

  /**
   * Returns the stored field, not a value read back from the views.
   */
  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel getCoverPhoto() {
    return mCoverPhoto;
  }

  public abstract void setChatTitle(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel chatTitle);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel getChatTitle() {
    return mChatTitle;
  }

  public abstract void setDirectChatProfile(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel directChatProfile);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel getDirectChatProfile() {
    return mDirectChatProfile;
  }

  public abstract void setMedia(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel media);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel getMedia() {
    return mMedia;
  }

  public abstract void setMembers(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel members);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel getMembers() {
    return mMembers;
  }

  public abstract void setEngagement(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel engagement);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel getEngagement() {
    return mEngagement;
  }

  public abstract void setNotificationSettings(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel notificationSettings);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel getNotificationSettings() {
    return mNotificationSettings;
  }

  public abstract void setArchivedTopics(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel archivedTopics);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel getArchivedTopics() {
    return mArchivedTopics;
  }

  public abstract void setClosedGroupSettings(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel closedGroupSettings);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel getClosedGroupSettings() {
    return mClosedGroupSettings;
  }

  public abstract void setArchiveChat(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel archiveChat);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel getArchiveChat() {
    return mArchiveChat;
  }

  public abstract void setLeaveChat(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel leaveChat);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel getLeaveChat() {
    return mLeaveChat;
  }

  /**
   * Inflates through DataBindingUtil. attachToRoot true adds the view to root.
   */
  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_chat_settings, root, attachToRoot);
  }

  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_chat_settings, null, false);
  }

  /**
   * Binds an already-inflated view using the default binding component, and casts the result to
   * this type.
   */
  @NonNull
  public static FragmentChatSettingsBinding bind(@NonNull View view) {
    return (FragmentChatSettingsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.fragment_chat_settings);
  }
}
