/*
 * Binds the thread_text layout, a LinearLayout root holding an avatar, a workspace icon and seven
 * text views, into one object with a typed field per view. Both inflate overloads create the
 * layout and hand it to bind, which looks up each child by id in a fixed order and stops at the
 * first one that is absent. Callers that already hold an inflated view call bind directly. The
 * object only holds references set once in the constructor, so it matches the view tree as long as
 * that tree is not rebuilt.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ThreadTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView createdByTextView;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView mentionCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView seenBy;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unreadCount;

  @NonNull
  public final RoundedImageView workspaceIcon;

  /**
   * Private so instances come only from bind, after every view has been checked non-null.
   */
  private ThreadTextBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView createdByTextView, @NonNull TextView lastMessage,
      @NonNull TextView mentionCount, @NonNull TextView name, @NonNull TextView seenBy,
      @NonNull TextView time, @NonNull TextView unreadCount,
      @NonNull RoundedImageView workspaceIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createdByTextView = createdByTextView;
    this.lastMessage = lastMessage;
    this.mentionCount = mentionCount;
    this.name = name;
    this.seenBy = seenBy;
    this.time = time;
    this.unreadCount = unreadCount;
    this.workspaceIcon = workspaceIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build the root's layout
    // parameters, so the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreadTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. Attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.thread_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreadTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this block. That
    // leaves id naming the first missing view for the error after the block.
    missingId: {
      id = com.ekocustom.makro.R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.createdByTextView;
      TextView createdByTextView = ViewBindings.findChildViewById(rootView, id);
      if (createdByTextView == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.mentionCount;
      TextView mentionCount = ViewBindings.findChildViewById(rootView, id);
      if (mentionCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.seenBy;
      TextView seenBy = ViewBindings.findChildViewById(rootView, id);
      if (seenBy == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.workspace_icon;
      RoundedImageView workspaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (workspaceIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-view error if the root is not a
      // LinearLayout.
      return new ThreadTextBinding((LinearLayout) rootView, avatar, createdByTextView, lastMessage,
          mentionCount, name, seenBy, time, unreadCount, workspaceIcon);
    }
    // Reached only through a break. For example, if lastMessage is absent after avatar and
    // createdByTextView were found, id holds R.id.lastMessage and the message ends with that
    // entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
