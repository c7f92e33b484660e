/*
 * Binds the view_card_edit_toolbar layout: inflate produces the tree, and bind gathers the archive
 * icon, cancel icon and select text beneath the RelativeLayout root into one holder. cardEditBar
 * is the root itself, so it equals getRoot. Any absent child ends binding with a
 * NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewCardEditToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardEditBar;

  @NonNull
  public final ImageView cardEditBarArchiveIcon;

  @NonNull
  public final ImageView cardEditBarCancelIcon;

  @NonNull
  public final TextView cardEditBarSelectTextview;

  private ViewCardEditToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardEditBar, @NonNull ImageView cardEditBarArchiveIcon,
      @NonNull ImageView cardEditBarCancelIcon, @NonNull TextView cardEditBarSelectTextview) {
    this.rootView = rootView;
    this.cardEditBar = cardEditBar;
    this.cardEditBarArchiveIcon = cardEditBarArchiveIcon;
    this.cardEditBarCancelIcon = cardEditBarCancelIcon;
    this.cardEditBarSelectTextview = cardEditBarSelectTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens in the next step only when
    // attachToParent is true, so passing a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.view_card_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardEditToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before a single child is searched, while id is still unassigned.
      RelativeLayout cardEditBar = (RelativeLayout) rootView;

      id = com.ekocustom.makro.R.id.card_edit_bar_archive_icon;
      ImageView cardEditBarArchiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardEditBarArchiveIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_edit_bar_cancel_icon;
      ImageView cardEditBarCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardEditBarCancelIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_edit_bar_select_textview;
      TextView cardEditBarSelectTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardEditBarSelectTextview == null) {
        break missingId;
      }

      return new ViewCardEditToolbarBinding((RelativeLayout) rootView, cardEditBar,
          cardEditBarArchiveIcon, cardEditBarCancelIcon, cardEditBarSelectTextview);
    }
    // Reached only through a break, so id always holds the lookup that came back null; for
    // example, a tree lacking just the select text reports that id after both icons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
