/*
 * Carries the variables of the chat-settings binding onto its views. Each typed setter stores its
 * view model, marks the binding dirty and requests a rebind; LiveData changes reach onFieldChange,
 * which also marks it dirty. executeBindings then clears the flag, reads every view model,
 * re-registers an observer for each of the 24 LiveData it reads under slots 0 to 23, and writes
 * visibility, text, enabled and checked state. A TextWatcher on the title EditText carries typed
 * text the other way, back into the chat-title LiveData.
 */
package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of fragment_chat_settings to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class FragmentChatSettingsBindingImpl extends FragmentChatSettingsBinding {

  /**
   * Maps each view id to its index in the array that mapBindings fills. No id takes index 0, so
   * the ids use 1 to 27 and mapBindings is asked for 28 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.header, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_cover_photo_imageview, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_camera_imageview, 3);
    sViewsWithIds.put(com.syvavia.eko.R.id.cover_photo_upload_progress, 4);
    sViewsWithIds.put(com.syvavia.eko.R.id.chat_title_container, 5);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_name_edittext, 6);
    sViewsWithIds.put(com.syvavia.eko.R.id.chat_title_count_textview, 7);
    sViewsWithIds.put(com.syvavia.eko.R.id.edit_chat_title_button, 8);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_profile_view, 9);
    sViewsWithIds.put(com.syvavia.eko.R.id.direct_chat_name_textview, 10);
    sViewsWithIds.put(com.syvavia.eko.R.id.direct_chat_last_seen_textview, 11);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_media_view, 12);
    sViewsWithIds.put(com.syvavia.eko.R.id.media_count_textview, 13);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_cards_view, 14);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_member_view, 15);
    sViewsWithIds.put(com.syvavia.eko.R.id.member_count_textview, 16);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_engagement_view, 17);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_notif_view, 18);
    sViewsWithIds.put(com.syvavia.eko.R.id.notification_settings_value_textview, 19);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_archived_topic_view, 20);
    sViewsWithIds.put(com.syvavia.eko.R.id.archived_topic_count_textview, 21);
    sViewsWithIds.put(com.syvavia.eko.R.id.closed_group_settings_view, 22);
    sViewsWithIds.put(com.syvavia.eko.R.id.workspace_create_closed_workspace_switch, 23);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_archive_chat_view, 24);
    sViewsWithIds.put(com.syvavia.eko.R.id.archive_chat_textview, 25);
    sViewsWithIds.put(com.syvavia.eko.R.id.group_detail_leave_chat_view, 26);
    sViewsWithIds.put(com.syvavia.eko.R.id.leave_chat_textview, 27);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings walks root's view tree once and collects each view whose id is in sViewsWithIds
   * into the array that the private constructor casts.
   */
  public FragmentChatSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
  }

  private FragmentChatSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each bindings[n] is cast to the type of the view whose id maps to n, so changing an id or
    // view type in the layout fails here with ClassCastException. The 24 reserves one observer
    // slot per LiveData registered in executeBindings.
    super(bindingComponent, root, 24, (android.widget.RelativeLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ProgressBar) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.EditText) bindings[6], (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.LinearLayout) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.LinearLayout) bindings[12], (android.widget.TextView) bindings[13], (android.widget.LinearLayout) bindings[14], (android.widget.LinearLayout) bindings[15], (android.widget.TextView) bindings[16], (android.widget.LinearLayout) bindings[17], (android.widget.LinearLayout) bindings[18], (android.widget.TextView) bindings[19], (android.widget.LinearLayout) bindings[20], (android.widget.TextView) bindings[21], (android.widget.LinearLayout) bindings[22], (androidx.appcompat.widget.SwitchCompat) bindings[23], (android.widget.LinearLayout) bindings[24], (android.widget.TextView) bindings[25], (android.widget.LinearLayout) bindings[26], (android.widget.TextView) bindings[27]);
    // Tags root with this binding so the library can find the binding from the view.
    setRootTag(root);
    // Carries edits back into the view model; only afterTextChanged does any work.
    this.groupDetailNameEdittext.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void afterTextChanged(android.text.Editable s) {
        // Edits made before setChatTitle, or after it is set to null, are dropped.
        if (mChatTitle == null) {
          return;
        }
        androidx.lifecycle.LiveData<?> ld = mChatTitle.getChatTitle();
        // Writes only when the text differs from the current value. executeBindings sets the
        // EditText text from this same LiveData, so equal values end the round trip instead of
        // writing and rebinding again. LiveData that is not mutable is left untouched.
        if (ld instanceof androidx.lifecycle.MutableLiveData && !String.valueOf(s).equals(ld.getValue())) {
          ((androidx.lifecycle.MutableLiveData<String>) ld).setValue(String.valueOf(s));
        }
      }
    });
    // Starts the first binding pass so the views reflect the variables even if no setter is ever
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Replaces the flags with 1, the single bit that every setter and change notice uses.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // A non-zero flag means executeBindings has not run since the last change.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids are generated here; the typed setters are the way in.
    return false;
  }

  @Override
  public void setCoverPhoto(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel coverPhoto) {
    // The field is stored before the flag is set, so the scheduled pass reads the new model. All
    // eleven setters use the same bit, so setting any one of them rebinds every view.
    this.mCoverPhoto = coverPhoto;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    // requestRebind only schedules the pass and executeBindings runs later, so several setters in
    // a row share one pass.
    requestRebind();
  }

  @Override
  public void setChatTitle(@Nullable com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel chatTitle) {
    // This also changes which LiveData the title text watcher writes to, from the next edit on.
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
    // Like the other setters, this has no equality check: setting the same model again still marks
    // the binding dirty and schedules a rebind.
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A LiveData the views show has changed: bind again.
    synchronized (this) {
      // Every observed change marks the same bit, whatever localFieldId it came from, so any
      // LiveData update rebinds all views.
      mDirtyFlags |= 1L;
    }
    // Returning true tells the library the change matters, so it schedules a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared before the views are read, so a setter or LiveData change that lands
    // during this pass sets it again and causes another pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The fields are read once into locals, so the whole pass works with one set of models.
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
    // Each slot is registered even when its LiveData is null. Null drops the observer left from an
    // earlier model, so replacing a view model stops updates from its predecessor.
    androidx.lifecycle.LiveData<?> ld0 = coverPhoto != null ? coverPhoto.isVisible() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    // Only Boolean.TRUE shows the view: a null model, null LiveData, null value or FALSE all give
    // GONE.
    this.header.setVisibility(Boolean.TRUE.equals(v0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld1 = coverPhoto != null ? coverPhoto.isEditable() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    // Driven by isEditable alone; the isVisible value above does not feed into it.
    this.groupDetailCameraImageview.setVisibility(Boolean.TRUE.equals(v1) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld2 = coverPhoto != null ? coverPhoto.isUploading() : null;
    updateLiveDataRegistration(2, ld2);
    Object v2 = ld2 != null ? ld2.getValue() : null;
    this.coverPhotoUploadProgress.setVisibility(Boolean.TRUE.equals(v2) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld3 = chatTitle != null ? chatTitle.isVisible() : null;
    updateLiveDataRegistration(3, ld3);
    Object v3 = ld3 != null ? ld3.getValue() : null;
    this.chatTitleContainer.setVisibility(Boolean.TRUE.equals(v3) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld4 = chatTitle != null ? chatTitle.getChatTitle() : null;
    updateLiveDataRegistration(4, ld4);
    Object v4 = ld4 != null ? ld4.getValue() : null;
    // A null value becomes the empty string, so a null title clears the field.
    String t5 = v4 == null ? "" : String.valueOf(v4);
    // Comparing first avoids calling setText when nothing changed, which would fire the
    // TextWatcher and move the cursor while the user types.
    if (!t5.contentEquals(this.groupDetailNameEdittext.getText())) {
      this.groupDetailNameEdittext.setText(t5);
    }
    androidx.lifecycle.LiveData<?> ld5 = chatTitle != null ? chatTitle.isEditing() : null;
    updateLiveDataRegistration(5, ld5);
    Object v5 = ld5 != null ? ld5.getValue() : null;
    // The field is editable only while isEditing holds TRUE; null disables it.
    this.groupDetailNameEdittext.setEnabled(Boolean.TRUE.equals(v5));
    androidx.lifecycle.LiveData<?> ld6 = chatTitle != null ? chatTitle.getTitleLengthCount() : null;
    updateLiveDataRegistration(6, ld6);
    Object v6 = ld6 != null ? ld6.getValue() : null;
    // String.valueOf renders any value type, so a count of 5 shows as "5".
    this.chatTitleCountTextview.setText(v6 == null ? "" : String.valueOf(v6));
    androidx.lifecycle.LiveData<?> ld7 = chatTitle != null ? chatTitle.isEditable() : null;
    updateLiveDataRegistration(7, ld7);
    Object v7 = ld7 != null ? ld7.getValue() : null;
    // Uses the chat-title model's isEditable, a separate LiveData from isEditing, which controls
    // the field's enabled state.
    this.editChatTitleButton.setVisibility(Boolean.TRUE.equals(v7) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld8 = directChatProfile != null ? directChatProfile.isVisible() : null;
    updateLiveDataRegistration(8, ld8);
    Object v8 = ld8 != null ? ld8.getValue() : null;
    this.groupDetailProfileView.setVisibility(Boolean.TRUE.equals(v8) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld9 = directChatProfile != null ? directChatProfile.getName() : null;
    updateLiveDataRegistration(9, ld9);
    Object v9 = ld9 != null ? ld9.getValue() : null;
    // The name and last-seen texts come from the same direct-chat model, so a null model blanks
    // both.
    this.directChatNameTextview.setText(v9 == null ? "" : String.valueOf(v9));
    androidx.lifecycle.LiveData<?> ld10 = directChatProfile != null ? directChatProfile.getLastSeenStatus() : null;
    updateLiveDataRegistration(10, ld10);
    Object v10 = ld10 != null ? ld10.getValue() : null;
    this.directChatLastSeenTextview.setText(v10 == null ? "" : String.valueOf(v10));
    androidx.lifecycle.LiveData<?> ld11 = media != null ? media.getMediaCount() : null;
    updateLiveDataRegistration(11, ld11);
    Object v11 = ld11 != null ? ld11.getValue() : null;
    this.mediaCountTextview.setText(v11 == null ? "" : String.valueOf(v11));
    androidx.lifecycle.LiveData<?> ld12 = members != null ? members.isVisible() : null;
    updateLiveDataRegistration(12, ld12);
    Object v12 = ld12 != null ? ld12.getValue() : null;
    this.groupDetailMemberView.setVisibility(Boolean.TRUE.equals(v12) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld13 = members != null ? members.getMemberCount() : null;
    updateLiveDataRegistration(13, ld13);
    Object v13 = ld13 != null ? ld13.getValue() : null;
    this.memberCountTextview.setText(v13 == null ? "" : String.valueOf(v13));
    androidx.lifecycle.LiveData<?> ld14 = engagement != null ? engagement.isVisible() : null;
    updateLiveDataRegistration(14, ld14);
    Object v14 = ld14 != null ? ld14.getValue() : null;
    this.groupDetailEngagementView.setVisibility(Boolean.TRUE.equals(v14) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld15 = notificationSettings != null ? notificationSettings.getSettingsValue() : null;
    updateLiveDataRegistration(15, ld15);
    Object v15 = ld15 != null ? ld15.getValue() : null;
    this.notificationSettingsValueTextview.setText(v15 == null ? "" : String.valueOf(v15));
    androidx.lifecycle.LiveData<?> ld16 = archivedTopics != null ? archivedTopics.getArchivedTopicCount() : null;
    updateLiveDataRegistration(16, ld16);
    Object v16 = ld16 != null ? ld16.getValue() : null;
    this.archivedTopicCountTextview.setText(v16 == null ? "" : String.valueOf(v16));
    androidx.lifecycle.LiveData<?> ld17 = closedGroupSettings != null ? closedGroupSettings.isVisible() : null;
    updateLiveDataRegistration(17, ld17);
    Object v17 = ld17 != null ? ld17.getValue() : null;
    // Only the container's visibility depends on isVisible; the switch inside is still set from
    // isOpenGroup either way.
    this.closedGroupSettingsView.setVisibility(Boolean.TRUE.equals(v17) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld18 = closedGroupSettings != null ? closedGroupSettings.isOpenGroup() : null;
    updateLiveDataRegistration(18, ld18);
    Object v18 = ld18 != null ? ld18.getValue() : null;
    // Inverted: isOpenGroup TRUE unchecks the switch, while FALSE, null or no model checks it.
    this.workspaceCreateClosedWorkspaceSwitch.setChecked(!Boolean.TRUE.equals(v18));
    androidx.lifecycle.LiveData<?> ld19 = archiveChat != null ? archiveChat.isArchived() : null;
    // All three archive LiveData are registered before any is read, so a change to any of them
    // rebinds this text.
    updateLiveDataRegistration(19, ld19);
    androidx.lifecycle.LiveData<?> ld20 = archiveChat != null ? archiveChat.getUnArchiveLabel() : null;
    updateLiveDataRegistration(20, ld20);
    androidx.lifecycle.LiveData<?> ld21 = archiveChat != null ? archiveChat.getArchiveLabel() : null;
    updateLiveDataRegistration(21, ld21);
    // Example: isArchived TRUE with labels "Unarchive" and "Archive" gives "Unarchive", FALSE or
    // null gives "Archive", and a missing chosen label gives an empty string.
    Object v22 = Boolean.TRUE.equals((ld19 != null ? ld19.getValue() : null)) ? (ld20 != null ? ld20.getValue() : null) : (ld21 != null ? ld21.getValue() : null);
    this.archiveChatTextview.setText(v22 == null ? "" : String.valueOf(v22));
    androidx.lifecycle.LiveData<?> ld23 = leaveChat != null ? leaveChat.isVisible() : null;
    // ld23 is registered in slot 22 and ld24 in slot 23, so the slots run from 0 to 23 without
    // gaps, matching the 24 passed to the constructor.
    updateLiveDataRegistration(22, ld23);
    Object v23 = ld23 != null ? ld23.getValue() : null;
    this.groupDetailLeaveChatView.setVisibility(Boolean.TRUE.equals(v23) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld24 = leaveChat != null ? leaveChat.isDirectChat() : null;
    updateLiveDataRegistration(23, ld24);
    Object v24 = ld24 != null ? ld24.getValue() : null;
    // This setText overload takes a string resource id, which is resolved against the view's
    // resources.
    this.leaveChatTextview.setText(Boolean.TRUE.equals(v24) ? com.syvavia.eko.R.string.delete_chat_title : com.syvavia.eko.R.string.leave_chat_title);
  }
}
