/*
 * Applies the eleven chat-settings view models to the views of fragment_chat_settings_v2 and keeps
 * them in step. Each typed setter stores its view model, marks the binding dirty and requests a
 * rebind; executeBindings then re-reads every view model, registers each LiveData it uses under a
 * fixed slot id, and copies the current values into the views. Later LiveData changes come back
 * through onFieldChange, which marks the binding dirty again, so a single dirty bit drives every
 * refresh. The chat name runs both ways: a TextWatcher writes typed text into the title LiveData,
 * and executeBindings writes the LiveData back only when the text differs.
 */
package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of fragment_chat_settings_v2 to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class FragmentChatSettingsV2BindingImpl extends FragmentChatSettingsV2Binding {

  /**
   * Maps each layout view id to its slot in the bindings array built by mapBindings. The slots run
   * 1 to 23 in the same order the constructor casts them, and slot 0 is not used here. A view
   * whose id is missing from this map would leave its slot null.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.profile_image_container, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.profile_edit_image_view, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.image_upload_progress_container, 3);
    sViewsWithIds.put(com.syvavia.eko.R.id.image_upload_progress, 4);
    sViewsWithIds.put(com.syvavia.eko.R.id.chat_name, 5);
    sViewsWithIds.put(com.syvavia.eko.R.id.chat_name_count, 6);
    sViewsWithIds.put(com.syvavia.eko.R.id.contact_profile_container, 7);
    sViewsWithIds.put(com.syvavia.eko.R.id.contact_name, 8);
    sViewsWithIds.put(com.syvavia.eko.R.id.contact_last_seen, 9);
    sViewsWithIds.put(com.syvavia.eko.R.id.media_container, 10);
    sViewsWithIds.put(com.syvavia.eko.R.id.media_count, 11);
    sViewsWithIds.put(com.syvavia.eko.R.id.card_container, 12);
    sViewsWithIds.put(com.syvavia.eko.R.id.members_container, 13);
    sViewsWithIds.put(com.syvavia.eko.R.id.members_count, 14);
    sViewsWithIds.put(com.syvavia.eko.R.id.engagement_indicator_container, 15);
    sViewsWithIds.put(com.syvavia.eko.R.id.mute_container, 16);
    sViewsWithIds.put(com.syvavia.eko.R.id.mute_value, 17);
    sViewsWithIds.put(com.syvavia.eko.R.id.archived_topics_container, 18);
    sViewsWithIds.put(com.syvavia.eko.R.id.archived_topics_count, 19);
    sViewsWithIds.put(com.syvavia.eko.R.id.open_chat_container, 20);
    sViewsWithIds.put(com.syvavia.eko.R.id.open_chat_switch, 21);
    sViewsWithIds.put(com.syvavia.eko.R.id.archive_chat_view, 22);
    sViewsWithIds.put(com.syvavia.eko.R.id.leave_delete_chat, 23);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * The 24 passed to mapBindings is the size of the bindings array: slot 0 plus the 23 mapped
   * views.
   */
  public FragmentChatSettingsV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  private FragmentChatSettingsV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 21 local field slots to match the LiveData registration ids 0 to 20 used in
    // executeBindings. Adding another observed LiveData needs a larger count, or its registration
    // id would fall outside the observer slots.
    super(bindingComponent, root, 21, (android.widget.FrameLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.FrameLayout) bindings[3], (android.widget.ProgressBar) bindings[4], (android.widget.EditText) bindings[5], (android.widget.TextView) bindings[6], (android.widget.RelativeLayout) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.RelativeLayout) bindings[10], (android.widget.TextView) bindings[11], (android.widget.RelativeLayout) bindings[12], (android.widget.RelativeLayout) bindings[13], (android.widget.TextView) bindings[14], (android.widget.RelativeLayout) bindings[15], (android.widget.RelativeLayout) bindings[16], (android.widget.TextView) bindings[17], (android.widget.RelativeLayout) bindings[18], (android.widget.TextView) bindings[19], (android.widget.RelativeLayout) bindings[20], (com.google.android.material.switchmaterial.SwitchMaterial) bindings[21], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[23]);
    // Tags the root view with this binding so that library lookups from the view, such as bind on
    // an already-bound root, find this instance.
    setRootTag(root);
    // Sends user edits of the chat name back into the title LiveData. It writes only when
    // mChatTitle is set, its title is a MutableLiveData, and the text differs from the current
    // value. The equality check ends the loop: setValue triggers a rebind, and executeBindings
    // then finds the same text and does not call setText again.
    this.chatName.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void afterTextChanged(android.text.Editable s) {
        if (mChatTitle == null) {
          return;
        }
        androidx.lifecycle.LiveData<?> ld = mChatTitle.getChatTitle();
        if (ld instanceof androidx.lifecycle.MutableLiveData && !String.valueOf(s).equals(ld.getValue())) {
          ((androidx.lifecycle.MutableLiveData<String>) ld).setValue(String.valueOf(s));
        }
      }
    });
    // Marks everything dirty and schedules the first binding, so the views show the view-model
    // state once any setters have run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locks the same monitor as the setters, onFieldChange and executeBindings, so a flag set on
    // one thread is not lost when another thread clears it.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True whenever any dirty bit is set, including the all-ones starting value before the first
    // bind.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids are generated here; the typed setters are the way in.
    return false;
  }

  /**
   * Every setter sets the same bit 1, so setting any one view model rebinds all views. Each setter
   * also accepts null, which hides or clears the views that view model drives.
   */
  @Override
  public void setCoverPhoto(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel coverPhoto) {
    this.mCoverPhoto = coverPhoto;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setChatTitle(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel chatTitle) {
    this.mChatTitle = chatTitle;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setDirectChatProfile(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel directChatProfile) {
    this.mDirectChatProfile = directChatProfile;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setMedia(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel media) {
    this.mMedia = media;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setMembers(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel members) {
    this.mMembers = members;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setEngagement(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel engagement) {
    this.mEngagement = engagement;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setNotificationSettings(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel notificationSettings) {
    this.mNotificationSettings = notificationSettings;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setArchivedTopics(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel archivedTopics) {
    this.mArchivedTopics = archivedTopics;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setClosedGroupSettings(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel closedGroupSettings) {
    this.mClosedGroupSettings = closedGroupSettings;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setArchiveChat(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel archiveChat) {
    this.mArchiveChat = archiveChat;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setLeaveChat(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel leaveChat) {
    this.mLeaveChat = leaveChat;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  /**
   * Returning true tells ViewDataBinding to request a rebind. The ids are not checked, so a change
   * in any registered LiveData refreshes every view.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A LiveData the views show has changed: bind again.
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    // Clears the flags before reading the fields, so a setter or LiveData change that lands during
    // this pass sets the bit again and causes another pass instead of being lost.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel coverPhoto = mCoverPhoto;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel chatTitle = mChatTitle;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel directChatProfile = mDirectChatProfile;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel media = mMedia;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel members = mMembers;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel engagement = mEngagement;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel notificationSettings = mNotificationSettings;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel archivedTopics = mArchivedTopics;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel closedGroupSettings = mClosedGroupSettings;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel archiveChat = mArchiveChat;
    com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel leaveChat = mLeaveChat;
    // Each block follows one pattern: fetch the LiveData, or null when the view model is absent;
    // register it under its slot id so it is observed, or unregistered when null; read its value.
    // Visibility is VISIBLE only for Boolean.TRUE, so false, null or a missing view model gives
    // GONE.
    androidx.lifecycle.LiveData<?> ld0 = coverPhoto != null ? coverPhoto.isEditable() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    this.profileEditImageView.setVisibility(Boolean.TRUE.equals(v0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld1 = coverPhoto != null ? coverPhoto.isUploading() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    this.imageUploadProgressContainer.setVisibility(Boolean.TRUE.equals(v1) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld2 = chatTitle != null ? chatTitle.getChatTitle() : null;
    updateLiveDataRegistration(2, ld2);
    Object v2 = ld2 != null ? ld2.getValue() : null;
    String t3 = v2 == null ? "" : String.valueOf(v2);
    // Skips setText when the text already matches, which keeps the cursor where the user left it
    // and stops the TextWatcher from firing again for the same title.
    if (!t3.contentEquals(this.chatName.getText())) {
      this.chatName.setText(t3);
    }
    androidx.lifecycle.LiveData<?> ld3 = chatTitle != null ? chatTitle.isEditable() : null;
    updateLiveDataRegistration(3, ld3);
    Object v3 = ld3 != null ? ld3.getValue() : null;
    // The field is enabled only when isEditable is exactly TRUE, so a missing chat-title view
    // model leaves it disabled.
    this.chatName.setEnabled(Boolean.TRUE.equals(v3));
    androidx.lifecycle.LiveData<?> ld4 = chatTitle != null ? chatTitle.getTitleLengthCount() : null;
    updateLiveDataRegistration(4, ld4);
    Object v4 = ld4 != null ? ld4.getValue() : null;
    // Counts and labels become their String.valueOf text, so a count of 12 shows "12", while a
    // null value or a missing view model shows an empty string.
    this.chatNameCount.setText(v4 == null ? "" : String.valueOf(v4));
    androidx.lifecycle.LiveData<?> ld5 = directChatProfile != null ? directChatProfile.isVisible() : null;
    updateLiveDataRegistration(5, ld5);
    Object v5 = ld5 != null ? ld5.getValue() : null;
    this.contactProfileContainer.setVisibility(Boolean.TRUE.equals(v5) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld6 = directChatProfile != null ? directChatProfile.getName() : null;
    updateLiveDataRegistration(6, ld6);
    Object v6 = ld6 != null ? ld6.getValue() : null;
    this.contactName.setText(v6 == null ? "" : String.valueOf(v6));
    androidx.lifecycle.LiveData<?> ld7 = directChatProfile != null ? directChatProfile.getLastSeenStatus() : null;
    updateLiveDataRegistration(7, ld7);
    Object v7 = ld7 != null ? ld7.getValue() : null;
    this.contactLastSeen.setText(v7 == null ? "" : String.valueOf(v7));
    androidx.lifecycle.LiveData<?> ld8 = media != null ? media.getMediaCount() : null;
    updateLiveDataRegistration(8, ld8);
    Object v8 = ld8 != null ? ld8.getValue() : null;
    this.mediaCount.setText(v8 == null ? "" : String.valueOf(v8));
    androidx.lifecycle.LiveData<?> ld9 = members != null ? members.isVisible() : null;
    updateLiveDataRegistration(9, ld9);
    Object v9 = ld9 != null ? ld9.getValue() : null;
    this.membersContainer.setVisibility(Boolean.TRUE.equals(v9) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld10 = members != null ? members.getMemberCount() : null;
    updateLiveDataRegistration(10, ld10);
    Object v10 = ld10 != null ? ld10.getValue() : null;
    this.membersCount.setText(v10 == null ? "" : String.valueOf(v10));
    androidx.lifecycle.LiveData<?> ld11 = engagement != null ? engagement.isVisible() : null;
    updateLiveDataRegistration(11, ld11);
    Object v11 = ld11 != null ? ld11.getValue() : null;
    this.engagementIndicatorContainer.setVisibility(Boolean.TRUE.equals(v11) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld12 = notificationSettings != null ? notificationSettings.getSettingsValue() : null;
    updateLiveDataRegistration(12, ld12);
    Object v12 = ld12 != null ? ld12.getValue() : null;
    this.muteValue.setText(v12 == null ? "" : String.valueOf(v12));
    androidx.lifecycle.LiveData<?> ld13 = archivedTopics != null ? archivedTopics.getArchivedTopicCount() : null;
    updateLiveDataRegistration(13, ld13);
    Object v13 = ld13 != null ? ld13.getValue() : null;
    this.archivedTopicsCount.setText(v13 == null ? "" : String.valueOf(v13));
    androidx.lifecycle.LiveData<?> ld14 = closedGroupSettings != null ? closedGroupSettings.isVisible() : null;
    updateLiveDataRegistration(14, ld14);
    Object v14 = ld14 != null ? ld14.getValue() : null;
    this.openChatContainer.setVisibility(Boolean.TRUE.equals(v14) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld15 = closedGroupSettings != null ? closedGroupSettings.isOpenGroup() : null;
    updateLiveDataRegistration(15, ld15);
    Object v15 = ld15 != null ? ld15.getValue() : null;
    this.openChatSwitch.setChecked(Boolean.TRUE.equals(v15));
    // All three archive LiveData values are registered, so a change to any of them rebinds, even
    // though only one label is shown at a time.
    androidx.lifecycle.LiveData<?> ld16 = archiveChat != null ? archiveChat.isArchived() : null;
    updateLiveDataRegistration(16, ld16);
    androidx.lifecycle.LiveData<?> ld17 = archiveChat != null ? archiveChat.getUnArchiveLabel() : null;
    updateLiveDataRegistration(17, ld17);
    androidx.lifecycle.LiveData<?> ld18 = archiveChat != null ? archiveChat.getArchiveLabel() : null;
    updateLiveDataRegistration(18, ld18);
    // Shows the unarchive label when isArchived is TRUE and the archive label otherwise, so a null
    // or false state shows the archive label. For example, archived true with unarchive label
    // "Unarchive" sets the text "Unarchive".
    Object v19 = Boolean.TRUE.equals((ld16 != null ? ld16.getValue() : null)) ? (ld17 != null ? ld17.getValue() : null) : (ld18 != null ? ld18.getValue() : null);
    this.archiveChatView.setText(v19 == null ? "" : String.valueOf(v19));
    androidx.lifecycle.LiveData<?> ld20 = leaveChat != null ? leaveChat.isVisible() : null;
    // The registration ids keep running in order (19 and 20) even though the local names skip
    // numbers; the ids, not the names, must stay unique and below 21.
    updateLiveDataRegistration(19, ld20);
    Object v20 = ld20 != null ? ld20.getValue() : null;
    this.leaveDeleteChat.setVisibility(Boolean.TRUE.equals(v20) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld21 = leaveChat != null ? leaveChat.isDirectChat() : null;
    updateLiveDataRegistration(20, ld21);
    Object v21 = ld21 != null ? ld21.getValue() : null;
    // Uses a string resource id: delete_chat_title when isDirectChat is TRUE, leave_chat_title
    // otherwise, including when the value is null.
    this.leaveDeleteChat.setText(Boolean.TRUE.equals(v21) ? com.syvavia.eko.R.string.delete_chat_title : com.syvavia.eko.R.string.leave_chat_title);
  }
}
