/*
 * Binds the media-and-file screen layout: a RelativeLayout root holding an included empty-state
 * layout, a ProgressBar and a RecyclerView. Both inflate methods end in bind. bind looks up these
 * three views by id in order and wraps the included one in its own binding. It builds the instance
 * only when all three are present, and otherwise throws, naming the first missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentChatsdkMediaAndFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored as the included layout's binding, so the empty-state views are reached through it and
   * the included root through its getRoot.
   */
  @NonNull
  public final ViewChatsdkEmptyMediaAndFilesBinding fragmentMediaAndFileEmptyView;

  @NonNull
  public final ProgressBar fragmentMediaAndFileLoading;

  @NonNull
  public final RecyclerView fragmentMediaAndFileRecyclerView;

  private FragmentChatsdkMediaAndFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewChatsdkEmptyMediaAndFilesBinding fragmentMediaAndFileEmptyView,
      @NonNull ProgressBar fragmentMediaAndFileLoading,
      @NonNull RecyclerView fragmentMediaAndFileRecyclerView) {
    this.rootView = rootView;
    this.fragmentMediaAndFileEmptyView = fragmentMediaAndFileEmptyView;
    this.fragmentMediaAndFileLoading = fragmentMediaAndFileLoading;
    this.fragmentMediaAndFileRecyclerView = fragmentMediaAndFileRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkMediaAndFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkMediaAndFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters, while the explicit
    // addView below decides attachment; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chatsdk_media_and_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkMediaAndFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still set to the id it searched for, which the code
    // after the block turns into a name.
    missingId: {
      id = R.id.fragment_media_and_file_empty_view;
      View fragmentMediaAndFileEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMediaAndFileEmptyView == null) {
        break missingId;
      }
      // The empty view comes from an included layout, so it is found as a plain View and bound
      // separately instead of being stored directly.
      ViewChatsdkEmptyMediaAndFilesBinding _fragmentMediaAndFileEmptyView = ViewChatsdkEmptyMediaAndFilesBinding.bind(fragmentMediaAndFileEmptyView);

      id = R.id.fragment_media_and_file_loading;
      ProgressBar fragmentMediaAndFileLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMediaAndFileLoading == null) {
        break missingId;
      }

      id = R.id.fragment_media_and_file_recycler_view;
      RecyclerView fragmentMediaAndFileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMediaAndFileRecyclerView == null) {
        break missingId;
      }

      // All three lookups have succeeded here; the cast requires the layout's root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentChatsdkMediaAndFileBinding((RelativeLayout) rootView,
          _fragmentMediaAndFileEmptyView, fragmentMediaAndFileLoading,
          fragmentMediaAndFileRecyclerView);
    }
    // getResourceName yields the package:id/name form, so a missing recycler view produces a
    // message ending in id/fragment_media_and_file_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
