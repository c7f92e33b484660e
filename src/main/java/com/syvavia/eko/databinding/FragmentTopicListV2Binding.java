/*
 * Wraps the fragment_topic_list_v2 layout so callers reach its thirteen child views through typed
 * final fields instead of repeated findViewById calls. Either inflate overload inflates the layout
 * and hands the new root to bind. bind looks up each required child by id in a fixed order and
 * builds the object only when every one is found; otherwise it throws, naming the first absent id.
 * All references are captured once at construction, so the fields stay tied to the view tree that
 * was inflated or passed in at that time.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentTopicListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the unexpanded stub. Once the stub is inflated it removes itself from the hierarchy, so
   * this field then refers to a detached view rather than to the inflated content.
   */
  @NonNull
  public final ViewStub emptyViewStub;

  @NonNull
  public final ImageView sideMenuAddTopicImageview;

  @NonNull
  public final RelativeLayout sideMenuAddTopicView;

  @NonNull
  public final ImageView sideMenuBackImageView;

  @NonNull
  public final RelativeLayout sideMenuLoadingView;

  @NonNull
  public final LinearLayout sideMenuMainView;

  @NonNull
  public final RecyclerView sideMenuRecyclerview;

  @NonNull
  public final ImageView sideMenuSearchImageview;

  @NonNull
  public final ImageView sideMenuSettingsImageview;

  @NonNull
  public final TextView sideMenuTitleTextview;

  @NonNull
  public final RelativeLayout sideMenuToolbar;

  @NonNull
  public final TextView sideMenuTopicHolderTextview;

  @NonNull
  public final TextView sideMenuUnreadCountTextview;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling this.
   */
  private FragmentTopicListV2Binding(@NonNull LinearLayout rootView,
      @NonNull ViewStub emptyViewStub, @NonNull ImageView sideMenuAddTopicImageview,
      @NonNull RelativeLayout sideMenuAddTopicView, @NonNull ImageView sideMenuBackImageView,
      @NonNull RelativeLayout sideMenuLoadingView, @NonNull LinearLayout sideMenuMainView,
      @NonNull RecyclerView sideMenuRecyclerview, @NonNull ImageView sideMenuSearchImageview,
      @NonNull ImageView sideMenuSettingsImageview, @NonNull TextView sideMenuTitleTextview,
      @NonNull RelativeLayout sideMenuToolbar, @NonNull TextView sideMenuTopicHolderTextview,
      @NonNull TextView sideMenuUnreadCountTextview) {
    this.rootView = rootView;
    this.emptyViewStub = emptyViewStub;
    this.sideMenuAddTopicImageview = sideMenuAddTopicImageview;
    this.sideMenuAddTopicView = sideMenuAddTopicView;
    this.sideMenuBackImageView = sideMenuBackImageView;
    this.sideMenuLoadingView = sideMenuLoadingView;
    this.sideMenuMainView = sideMenuMainView;
    this.sideMenuRecyclerview = sideMenuRecyclerview;
    this.sideMenuSearchImageview = sideMenuSearchImageview;
    this.sideMenuSettingsImageview = sideMenuSettingsImageview;
    this.sideMenuTitleTextview = sideMenuTitleTextview;
    this.sideMenuToolbar = sideMenuToolbar;
    this.sideMenuTopicHolderTextview = sideMenuTopicHolderTextview;
    this.sideMenuUnreadCountTextview = sideMenuUnreadCountTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and the result is
    // attached nowhere, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type from
    // the root's layout attributes. attachToParent is false here so that the call returns the
    // layout root itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_topic_list_v2, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicListV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // holding the first child that was not found. For example, if only side_menu_loading_view is
    // absent, the first four lookups succeed, id becomes R.id.side_menu_loading_view, the null
    // check breaks out, and the exception names that view.
    missingId: {
      id = R.id.empty_view_stub;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      id = R.id.side_menu_add_topic_imageview;
      ImageView sideMenuAddTopicImageview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuAddTopicImageview == null) {
        break missingId;
      }

      id = R.id.side_menu_add_topic_view;
      RelativeLayout sideMenuAddTopicView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuAddTopicView == null) {
        break missingId;
      }

      id = R.id.side_menu_back_image_view;
      ImageView sideMenuBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuBackImageView == null) {
        break missingId;
      }

      id = R.id.side_menu_loading_view;
      RelativeLayout sideMenuLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuLoadingView == null) {
        break missingId;
      }

      id = R.id.side_menu_main_view;
      LinearLayout sideMenuMainView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuMainView == null) {
        break missingId;
      }

      id = R.id.side_menu_recyclerview;
      RecyclerView sideMenuRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuRecyclerview == null) {
        break missingId;
      }

      id = R.id.side_menu_search_imageview;
      ImageView sideMenuSearchImageview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuSearchImageview == null) {
        break missingId;
      }

      id = R.id.side_menu_settings_imageview;
      ImageView sideMenuSettingsImageview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuSettingsImageview == null) {
        break missingId;
      }

      id = R.id.side_menu_title_textview;
      TextView sideMenuTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuTitleTextview == null) {
        break missingId;
      }

      id = R.id.side_menu_toolbar;
      RelativeLayout sideMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuToolbar == null) {
        break missingId;
      }

      id = R.id.side_menu_topic_holder_textview;
      TextView sideMenuTopicHolderTextview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuTopicHolderTextview == null) {
        break missingId;
      }

      id = R.id.side_menu_unread_count_textview;
      TextView sideMenuUnreadCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuUnreadCountTextview == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast assumes the root is a
      // LinearLayout and throws ClassCastException if it is not.
      return new FragmentTopicListV2Binding((LinearLayout) rootView, emptyViewStub,
          sideMenuAddTopicImageview, sideMenuAddTopicView, sideMenuBackImageView,
          sideMenuLoadingView, sideMenuMainView, sideMenuRecyclerview, sideMenuSearchImageview,
          sideMenuSettingsImageview, sideMenuTitleTextview, sideMenuToolbar,
          sideMenuTopicHolderTextview, sideMenuUnreadCountTextview);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
