/*
 * Binds the view_search_message_v2 layout into one object whose typed final fields hold its
 * required children. The inflate overloads create the layout and pass its root to bind. Bind looks
 * each child up by id in a fixed order, stops at the first one absent, and otherwise passes all of
 * them to the private constructor. The root LinearLayout is exposed both through getRoot and as
 * searchMessageLayout. One id, container_layout, comes from another package's R class; the rest
 * use this module's R.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewSearchMessageV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView searchArchivedTextview;

  @NonNull
  public final TextView searchMessageAuthorNameTextView;

  @NonNull
  public final RelativeLayout searchMessageContainer;

  @NonNull
  public final TextView searchMessageDataTextView;

  @NonNull
  public final ImageView searchMessageGroupIconImageView;

  /**
   * ShapeableImageView is the Material Components image view; bind requires the view with this id
   * to be of that type.
   */
  @NonNull
  public final ShapeableImageView searchMessageGroupImageView;

  @NonNull
  public final RelativeLayout searchMessageGroupLayout;

  @NonNull
  public final TextView searchMessageGroupNameTextView;

  /**
   * Same object as rootView; bind takes it by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout searchMessageLayout;

  @NonNull
  public final TextView searchMessageThreadNameTextView;

  @NonNull
  public final TextView searchMessageTimeTextView;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ViewSearchMessageV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView searchArchivedTextview,
      @NonNull TextView searchMessageAuthorNameTextView,
      @NonNull RelativeLayout searchMessageContainer, @NonNull TextView searchMessageDataTextView,
      @NonNull ImageView searchMessageGroupIconImageView,
      @NonNull ShapeableImageView searchMessageGroupImageView,
      @NonNull RelativeLayout searchMessageGroupLayout,
      @NonNull TextView searchMessageGroupNameTextView,
      @NonNull LinearLayout searchMessageLayout,
      @NonNull TextView searchMessageThreadNameTextView,
      @NonNull TextView searchMessageTimeTextView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.searchArchivedTextview = searchArchivedTextview;
    this.searchMessageAuthorNameTextView = searchMessageAuthorNameTextView;
    this.searchMessageContainer = searchMessageContainer;
    this.searchMessageDataTextView = searchMessageDataTextView;
    this.searchMessageGroupIconImageView = searchMessageGroupIconImageView;
    this.searchMessageGroupImageView = searchMessageGroupImageView;
    this.searchMessageGroupLayout = searchMessageGroupLayout;
    this.searchMessageGroupNameTextView = searchMessageGroupNameTextView;
    this.searchMessageLayout = searchMessageLayout;
    this.searchMessageThreadNameTextView = searchMessageThreadNameTextView;
    this.searchMessageTimeTextView = searchMessageTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchMessageV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout_* attributes have no container
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchMessageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; with
    // attachToRoot false the call returns the root itself, and attaching happens below when asked
    // for.
    View root = inflater.inflate(R.layout.view_search_message_v2, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchMessageV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out with id left at that lookup's value, so later ids are never
    // checked. Only the first missing view in this order is reported: with both the archived label
    // and the time view absent, the message names the archived label.
    missingId: {
      id = com.ekocustom.makro.R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.search_archived_textview;
      TextView searchArchivedTextview = ViewBindings.findChildViewById(rootView, id);
      if (searchArchivedTextview == null) {
        break missingId;
      }

      id = R.id.search_message_author_name_text_view;
      TextView searchMessageAuthorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageAuthorNameTextView == null) {
        break missingId;
      }

      id = R.id.search_message_container;
      RelativeLayout searchMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageContainer == null) {
        break missingId;
      }

      id = R.id.search_message_data_text_view;
      TextView searchMessageDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageDataTextView == null) {
        break missingId;
      }

      id = R.id.search_message_group_icon_image_view;
      ImageView searchMessageGroupIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageGroupIconImageView == null) {
        break missingId;
      }

      id = R.id.search_message_group_image_view;
      ShapeableImageView searchMessageGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageGroupImageView == null) {
        break missingId;
      }

      id = R.id.search_message_group_layout;
      RelativeLayout searchMessageGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageGroupLayout == null) {
        break missingId;
      }

      id = R.id.search_message_group_name_text_view;
      TextView searchMessageGroupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageGroupNameTextView == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only the root's descendants. The cast
      // throws ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout searchMessageLayout = (LinearLayout) rootView;

      id = R.id.search_message_thread_name_text_view;
      TextView searchMessageThreadNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageThreadNameTextView == null) {
        break missingId;
      }

      id = R.id.search_message_time_text_view;
      TextView searchMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageTimeTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view of the expected id.
      return new ViewSearchMessageV2Binding((LinearLayout) rootView, containerLayout,
          searchArchivedTextview, searchMessageAuthorNameTextView, searchMessageContainer,
          searchMessageDataTextView, searchMessageGroupIconImageView, searchMessageGroupImageView,
          searchMessageGroupLayout, searchMessageGroupNameTextView, searchMessageLayout,
          searchMessageThreadNameTextView, searchMessageTimeTextView);
    }
    // Reached only via break; getResourceName converts the stored id into a package:type/name
    // string so the failure names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
