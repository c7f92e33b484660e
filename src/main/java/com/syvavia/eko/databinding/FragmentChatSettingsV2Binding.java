/*
 * Gives typed access to the fragment_chat_settings_v2 layout: twenty-three final view references,
 * eleven view-model slots, and static factories that inflate or bind the layout through
 * DataBindingUtil. A concrete subclass fills the view fields once through the protected
 * constructor and implements the abstract setters, which store into the protected m-fields that
 * the getters here only read back. Callers get an instance from inflate or bind, then hand it the
 * view models through the setters; the subclass then copies their LiveData values into the views.
 * Nothing here touches the views after construction, so all view updates happen in the subclass.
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
 * Abstract data-binding type for fragment_chat_settings_v2, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class FragmentChatSettingsV2Binding extends ViewDataBinding {
  /**
   * The view fields below are final and marked non-null: they are assigned once in the constructor
   * from the views the subclass finds by id, and stay the same objects for the life of the
   * binding.
   */
  @NonNull
  public final android.widget.FrameLayout profileImageContainer;

  @NonNull
  public final android.widget.ImageView profileEditImageView;

  @NonNull
  public final android.widget.FrameLayout imageUploadProgressContainer;

  @NonNull
  public final android.widget.ProgressBar imageUploadProgress;

  @NonNull
  public final android.widget.EditText chatName;

  @NonNull
  public final android.widget.TextView chatNameCount;

  @NonNull
  public final android.widget.RelativeLayout contactProfileContainer;

  @NonNull
  public final android.widget.TextView contactName;

  @NonNull
  public final android.widget.TextView contactLastSeen;

  @NonNull
  public final android.widget.RelativeLayout mediaContainer;

  @NonNull
  public final android.widget.TextView mediaCount;

  @NonNull
  public final android.widget.RelativeLayout cardContainer;

  @NonNull
  public final android.widget.RelativeLayout membersContainer;

  @NonNull
  public final android.widget.TextView membersCount;

  @NonNull
  public final android.widget.RelativeLayout engagementIndicatorContainer;

  @NonNull
  public final android.widget.RelativeLayout muteContainer;

  @NonNull
  public final android.widget.TextView muteValue;

  @NonNull
  public final android.widget.RelativeLayout archivedTopicsContainer;

  @NonNull
  public final android.widget.TextView archivedTopicsCount;

  @NonNull
  public final android.widget.RelativeLayout openChatContainer;

  @NonNull
  public final com.google.android.material.switchmaterial.SwitchMaterial openChatSwitch;

  @NonNull
  public final android.widget.TextView archiveChatView;

  @NonNull
  public final android.widget.TextView leaveDeleteChat;

  /**
   * The view-model slots below are protected so the subclass setters can store into them. Each
   * stays null until its setter is called, and the subclass treats a null slot as if every one of
   * its LiveData values were null.
   */
  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel mCoverPhoto;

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

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel mClosedGroupSettings;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel mArchiveChat;

  @Bindable
  protected com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel mLeaveChat;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observed LiveData slots
   * the binding has; the subclass passes 21, one slot for each LiveData it registers in
   * executeBindings. The view arguments are stored unchecked, so a null or wrongly typed view from
   * the subclass would break the non-null contract of the fields.
   */
  protected FragmentChatSettingsV2Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout profileImageContainer, android.widget.ImageView profileEditImageView, android.widget.FrameLayout imageUploadProgressContainer, android.widget.ProgressBar imageUploadProgress, android.widget.EditText chatName, android.widget.TextView chatNameCount, android.widget.RelativeLayout contactProfileContainer, android.widget.TextView contactName, android.widget.TextView contactLastSeen, android.widget.RelativeLayout mediaContainer, android.widget.TextView mediaCount, android.widget.RelativeLayout cardContainer, android.widget.RelativeLayout membersContainer, android.widget.TextView membersCount, android.widget.RelativeLayout engagementIndicatorContainer, android.widget.RelativeLayout muteContainer, android.widget.TextView muteValue, android.widget.RelativeLayout archivedTopicsContainer, android.widget.TextView archivedTopicsCount, android.widget.RelativeLayout openChatContainer, com.google.android.material.switchmaterial.SwitchMaterial openChatSwitch, android.widget.TextView archiveChatView, android.widget.TextView leaveDeleteChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImageContainer = profileImageContainer;
    this.profileEditImageView = profileEditImageView;
    this.imageUploadProgressContainer = imageUploadProgressContainer;
    this.imageUploadProgress = imageUploadProgress;
    this.chatName = chatName;
    this.chatNameCount = chatNameCount;
    this.contactProfileContainer = contactProfileContainer;
    this.contactName = contactName;
    this.contactLastSeen = contactLastSeen;
    this.mediaContainer = mediaContainer;
    this.mediaCount = mediaCount;
    this.cardContainer = cardContainer;
    this.membersContainer = membersContainer;
    this.membersCount = membersCount;
    this.engagementIndicatorContainer = engagementIndicatorContainer;
    this.muteContainer = muteContainer;
    this.muteValue = muteValue;
    this.archivedTopicsContainer = archivedTopicsContainer;
    this.archivedTopicsCount = archivedTopicsCount;
    this.openChatContainer = openChatContainer;
    this.openChatSwitch = openChatSwitch;
    this.archiveChatView = archiveChatView;
    this.leaveDeleteChat = leaveDeleteChat;
  }

  /**
   * Abstract so that the subclass both stores the value and schedules a rebind; a plain field
   * write here would not refresh the views.
   */
  public abstract void setCoverPhoto(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel coverPhoto);

  /**
   * Returns whatever was last passed to setCoverPhoto, or null before the first call; it does not
   * rebuild the binding or read the views.
   */
  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel getCoverPhoto() {
    return mCoverPhoto;
  }

  /**
   * Each remaining setter and getter pair follows the same rule as setCoverPhoto and
   * getCoverPhoto: the setter is implemented by the subclass, and the getter only returns the
   * stored field.
   */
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

  /**
   * The closed-group view model controls both whether the open-chat row is shown and the state of
   * its switch, as applied by the subclass.
   */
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

  /**
   * The leave-chat view model controls both the visibility and the label of the leave or delete
   * button.
   */
  public abstract void setLeaveChat(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel leaveChat);

  @Nullable
  public com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel getLeaveChat() {
    return mLeaveChat;
  }

  /**
   * Inflates the layout and returns its binding; root supplies the layout parameters, and
   * attachToRoot decides whether the inflated tree is also added to it. The cast target is chosen
   * by the library from the layout id, so the returned object is the concrete subclass.
   */
  @NonNull
  public static FragmentChatSettingsV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_chat_settings_v2, root, attachToRoot);
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root view gets no
   * layout parameters from a container.
   */
  @NonNull
  public static FragmentChatSettingsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_chat_settings_v2, null, false);
  }

  /**
   * Binds a view tree that was already inflated from fragment_chat_settings_v2 without inflating
   * again; the view must be the root of that layout, or the library cannot match it to this
   * binding and the cast fails.
   */
  @NonNull
  public static FragmentChatSettingsV2Binding bind(@NonNull View view) {
    return (FragmentChatSettingsV2Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.fragment_chat_settings_v2);
  }
}
