/*
 * Binds the link preview layout. Inflate builds the view tree and hands it to bind, which finds
 * the four required children (description, domain, image and title) and stores them in public
 * fields; getRoot returns the LinearLayout root. Bind is the only caller of the private
 * constructor, so every instance holds non-null references to all four views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewHolderChatsdkLinkPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView viewLinkPreviewDescription;

  @NonNull
  public final AppCompatTextView viewLinkPreviewDomain;

  @NonNull
  public final AppCompatImageView viewLinkPreviewImage;

  @NonNull
  public final AppCompatTextView viewLinkPreviewTitle;

  private ViewHolderChatsdkLinkPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView viewLinkPreviewDescription,
      @NonNull AppCompatTextView viewLinkPreviewDomain,
      @NonNull AppCompatImageView viewLinkPreviewImage,
      @NonNull AppCompatTextView viewLinkPreviewTitle) {
    this.rootView = rootView;
    this.viewLinkPreviewDescription = viewLinkPreviewDescription;
    this.viewLinkPreviewDomain = viewLinkPreviewDomain;
    this.viewLinkPreviewImage = viewLinkPreviewImage;
    this.viewLinkPreviewTitle = viewLinkPreviewTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params, and the
    // separate addView keeps the returned view as the layout root. Passing attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_link_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkLinkPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in a fixed order. A null result breaks out of the labeled block with
    // id still holding the id that failed, which skips the return and reaches the exception after
    // the block.
    missingId: {
      // These child ids come from a different package's R class than the layout id used in
      // inflate.
      id = com.ekocustom.makro.R.id.view_link_preview_description;
      AppCompatTextView viewLinkPreviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewDescription == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_link_preview_domain;
      AppCompatTextView viewLinkPreviewDomain = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewDomain == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_link_preview_image;
      AppCompatImageView viewLinkPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewImage == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_link_preview_title;
      AppCompatTextView viewLinkPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewTitle == null) {
        break missingId;
      }

      return new ViewHolderChatsdkLinkPreviewBinding((LinearLayout) rootView,
          viewLinkPreviewDescription, viewLinkPreviewDomain, viewLinkPreviewImage,
          viewLinkPreviewTitle);
    }
    // Example: if description and domain are found but the image is absent, id holds
    // view_link_preview_image and its full resource name goes into the message. Only the first
    // missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
