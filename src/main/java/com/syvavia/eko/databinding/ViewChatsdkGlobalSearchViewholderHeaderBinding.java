/*
 * Binds the view_chatsdk_global_search_viewholder_header layout, a single AppCompatTextView with
 * no children. bind null-checks and casts the root and stores it twice, as rootView and as
 * globalSearchViewHolderHeader, so both accessors give the same view.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

import java.util.Objects;

public final class ViewChatsdkGlobalSearchViewholderHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same view as rootView; the layout consists of just this text view.
   */
  @NonNull
  public final AppCompatTextView globalSearchViewHolderHeader;

  private ViewChatsdkGlobalSearchViewholderHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView globalSearchViewHolderHeader) {
    this.rootView = rootView;
    this.globalSearchViewHolderHeader = globalSearchViewHolderHeader;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkGlobalSearchViewholderHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkGlobalSearchViewholderHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params only; attaching happens below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_chatsdk_global_search_viewholder_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkGlobalSearchViewholderHeaderBinding bind(@NonNull View rootView) {
    // bind's only failure paths are this null check and the cast on the next line.
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not an AppCompatImageView or AppCompatTextView subclass as declared fails
    // here with ClassCastException.
    AppCompatTextView globalSearchViewHolderHeader = (AppCompatTextView)rootView;

    return new ViewChatsdkGlobalSearchViewholderHeaderBinding((AppCompatTextView) rootView,
        globalSearchViewHolderHeader);
  }
}
