/*
 * Gives typed access to the video viewer layout, whose root is a RelativeLayout holding a
 * PlayerView, a toolbar with a close view, and a bottom row with delete and save buttons. inflate
 * builds the tree from the layout resource and passes it to bind. bind finds each of the six
 * required children in order before the private constructor stores them. The first child that is
 * not found aborts binding with a NullPointerException carrying that view's resource name.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityChatsdkVideoViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton activityVideoViewerButtonDelete;

  @NonNull
  public final AppCompatImageButton activityVideoViewerButtonSave;

  @NonNull
  public final AppCompatImageView activityVideoViewerClose;

  @NonNull
  public final Toolbar activityVideoViewerToolbar;

  /**
   * The binding only holds this reference; nothing in this class attaches a player to it.
   */
  @NonNull
  public final PlayerView videoViewer;

  @NonNull
  public final LinearLayoutCompat videoViewerBottomButton;

  /**
   * Private, so every instance comes from bind with all six references already checked for null.
   */
  private ActivityChatsdkVideoViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton activityVideoViewerButtonDelete,
      @NonNull AppCompatImageButton activityVideoViewerButtonSave,
      @NonNull AppCompatImageView activityVideoViewerClose,
      @NonNull Toolbar activityVideoViewerToolbar, @NonNull PlayerView videoViewer,
      @NonNull LinearLayoutCompat videoViewerBottomButton) {
    this.rootView = rootView;
    this.activityVideoViewerButtonDelete = activityVideoViewerButtonDelete;
    this.activityVideoViewerButtonSave = activityVideoViewerButtonSave;
    this.activityVideoViewerClose = activityVideoViewerClose;
    this.activityVideoViewerToolbar = activityVideoViewerToolbar;
    this.videoViewer = videoViewer;
    this.videoViewerBottomButton = videoViewerBottomButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatsdkVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatsdkVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used only for layout params; attaching happens below with
    // addView, which needs a non-null parent, so the returned root is always the layout's own
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_chatsdk_video_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatsdkVideoViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup, so a break leaves id set to the first missing
    // view. For example, with only the save button absent, id is activity_video_viewer_button_save
    // when control leaves the block.
    missingId: {
      id = R.id.activity_video_viewer_button_delete;
      AppCompatImageButton activityVideoViewerButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoViewerButtonDelete == null) {
        break missingId;
      }

      id = R.id.activity_video_viewer_button_save;
      AppCompatImageButton activityVideoViewerButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoViewerButtonSave == null) {
        break missingId;
      }

      id = R.id.activity_video_viewer_close;
      AppCompatImageView activityVideoViewerClose = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoViewerClose == null) {
        break missingId;
      }

      id = R.id.activity_video_viewer_toolbar;
      Toolbar activityVideoViewerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoViewerToolbar == null) {
        break missingId;
      }

      id = R.id.video_viewer;
      PlayerView videoViewer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewer == null) {
        break missingId;
      }

      id = R.id.video_viewer_bottom_button;
      LinearLayoutCompat videoViewerBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (videoViewerBottomButton == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast, even after all six children
      // were found.
      return new ActivityChatsdkVideoViewerBinding((RelativeLayout) rootView,
          activityVideoViewerButtonDelete, activityVideoViewerButtonSave,
          activityVideoViewerClose, activityVideoViewerToolbar, videoViewer,
          videoViewerBottomButton);
    }
    // Converts the numeric id kept from the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
