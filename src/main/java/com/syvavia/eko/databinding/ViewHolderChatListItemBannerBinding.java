/*
 * Inflates or wraps the view_holder_chat_list_item_banner layout and holds its root plus two
 * required children: a LinearLayout container and a RecyclerView. Every path runs through bind. It
 * looks up each child by id in a fixed order and either builds the binding or throws, naming the
 * first absent id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_holder_chat_list_item_banner. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatListItemBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listBannersContainer;

  @NonNull
  public final RecyclerView listBanners;

  private ViewHolderChatListItemBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listBannersContainer, @NonNull RecyclerView listBanners) {
    this.rootView = rootView;
    this.listBannersContainer = listBannersContainer;
    this.listBanners = listBanners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatListItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatListItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given only for layout parameters. Attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chat_list_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatListItemBannerBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the id that was just looked up and not found.
    missingId: {
      id = com.syvavia.eko.R.id.list_banners_container;
      LinearLayout listBannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (listBannersContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.list_banners;
      RecyclerView listBanners = ViewBindings.findChildViewById(rootView, id);
      if (listBanners == null) {
        break missingId;
      }

      return new ViewHolderChatListItemBannerBinding((LinearLayout) rootView, listBannersContainer, listBanners);
    }
    // For example, if list_banners_container is found but list_banners is not, id is
    // R.id.list_banners. The message then ends with its resource name, of the form
    // package:id/list_banners.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
