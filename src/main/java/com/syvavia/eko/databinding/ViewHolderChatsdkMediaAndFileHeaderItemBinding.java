/*
 * Inflates or wraps the view_holder_chatsdk_media_and_file_header_item layout and holds its root
 * LinearLayout and one required header TextView. inflate builds the tree and defers to bind, which
 * either finds the header or throws with its resource name.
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

/**
 * Holds the views of R.layout.view_holder_chatsdk_media_and_file_header_item. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkMediaAndFileHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatsdkMediaAndFileItemHeader;

  private ViewHolderChatsdkMediaAndFileHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView chatsdkMediaAndFileItemHeader) {
    this.rootView = rootView;
    this.chatsdkMediaAndFileItemHeader = chatsdkMediaAndFileItemHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMediaAndFileHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMediaAndFileHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the inflater never attaches; parent only supplies layout parameters. The
    // manual addView below needs parent to be non-null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_media_and_file_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMediaAndFileHeaderItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // With a single lookup, the break can only come from the header being absent, so the thrown
    // message always names chatsdk_media_and_file_item_header.
    missingId: {
      id = com.syvavia.eko.R.id.chatsdk_media_and_file_item_header;
      TextView chatsdkMediaAndFileItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatsdkMediaAndFileItemHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ViewHolderChatsdkMediaAndFileHeaderItemBinding((LinearLayout) rootView, chatsdkMediaAndFileItemHeader);
    }
    // Resolves the numeric id to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
