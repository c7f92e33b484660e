/*
 * Binds the view_chat_room layout to typed fields. Its RelativeLayout root holds an empty-message
 * layout with its image, a forward TextView, the message RecyclerView, a ScrollDown control and an
 * AudioVisualizer. Each inflate overload creates the root through LayoutInflater and hands it to
 * bind. bind checks six child ids in declaration order and stops at the first one missing. The
 * holder's seven references are final, so a freshly inflated root needs a new binding rather than
 * an update to an old one.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.chatroom.view.ScrollDown;
import com.syvavia.eko.R;
import com.syvavia.thread_.view.AudioVisualizer;

public final class ViewChatRoomBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It must be a RelativeLayout, because bind casts to
   * that class when it builds the holder.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyMeesageView;

  @NonNull
  public final ImageView emptyMessageImageView;

  @NonNull
  public final TextView viewChatRoomForwardButton;

  @NonNull
  public final RecyclerView viewChatRoomRecyclerView;

  @NonNull
  public final ScrollDown viewChatRoomScrollDownButton;

  @NonNull
  public final AudioVisualizer viewChatRoomVoiceVisualizer;

  private ViewChatRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyMeesageView, @NonNull ImageView emptyMessageImageView,
      @NonNull TextView viewChatRoomForwardButton, @NonNull RecyclerView viewChatRoomRecyclerView,
      @NonNull ScrollDown viewChatRoomScrollDownButton,
      @NonNull AudioVisualizer viewChatRoomVoiceVisualizer) {
    this.rootView = rootView;
    this.emptyMeesageView = emptyMeesageView;
    this.emptyMessageImageView = emptyMessageImageView;
    this.viewChatRoomForwardButton = viewChatRoomForwardButton;
    this.viewChatRoomRecyclerView = viewChatRoomRecyclerView;
    this.viewChatRoomScrollDownButton = viewChatRoomScrollDownButton;
    this.viewChatRoomVoiceVisualizer = viewChatRoomVoiceVisualizer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as calling the three-argument overload with a null parent and no attaching, so the
    // root has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater derive layout params from
    // the parent while leaving the attach decision to the caller's flag.
    View root = inflater.inflate(R.layout.view_chat_room, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatRoomBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each lookup reassigns id before it runs, and any null result breaks out of this block to the
    // throw below. For example, if the fourth lookup, the RecyclerView, returns null, id still
    // holds R.id.view_chat_room_recycler_view and the exception names that resource.
    missingId: {
      id = R.id.empty_meesage_view;
      // findChildViewById is generic, so a child whose class does not match the declared type
      // fails here with ClassCastException rather than returning null.
      RelativeLayout emptyMeesageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMeesageView == null) {
        break missingId;
      }

      id = R.id.empty_message_image_view;
      ImageView emptyMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageImageView == null) {
        break missingId;
      }

      id = R.id.view_chat_room_forward_button;
      TextView viewChatRoomForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRoomForwardButton == null) {
        break missingId;
      }

      id = R.id.view_chat_room_recycler_view;
      RecyclerView viewChatRoomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRoomRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_chat_room_scroll_down_button;
      ScrollDown viewChatRoomScrollDownButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRoomScrollDownButton == null) {
        break missingId;
      }

      id = R.id.view_chat_room_voice_visualizer;
      AudioVisualizer viewChatRoomVoiceVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRoomVoiceVisualizer == null) {
        break missingId;
      }

      // All six children were found, so the constructor receives only non-null views alongside the
      // cast root.
      return new ViewChatRoomBinding((RelativeLayout) rootView, emptyMeesageView,
          emptyMessageImageView, viewChatRoomForwardButton, viewChatRoomRecyclerView,
          viewChatRoomScrollDownButton, viewChatRoomVoiceVisualizer);
    }
    // The name comes from the id left by the failed step, so it always matches the one view that
    // stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
