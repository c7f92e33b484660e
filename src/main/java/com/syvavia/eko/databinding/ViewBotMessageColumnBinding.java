/*
 * Binds a bot message column layout: a LinearLayout root with a rounded image, a RecyclerView of
 * items, a body text and a title. bind resolves the four children in a fixed order (image, items,
 * text, title). It builds the binding only if all four are found; otherwise it throws naming the
 * first missing id. The root is kept only as rootView and is reached through getRoot.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewBotMessageColumnBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView columnImage;

  @NonNull
  public final RecyclerView columnItems;

  @NonNull
  public final TextView columnText;

  @NonNull
  public final TextView columnTitle;

  private ViewBotMessageColumnBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView columnImage, @NonNull RecyclerView columnItems,
      @NonNull TextView columnText, @NonNull TextView columnTitle) {
    this.rootView = rootView;
    this.columnImage = columnImage;
    this.columnItems = columnItems;
    this.columnText = columnText;
    this.columnTitle = columnTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBotMessageColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBotMessageColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to the parent separately, so bind always gets this
    // layout's root. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.view_bot_message_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBotMessageColumnBinding bind(@NonNull View rootView) {
    int id;
    // The found views live in locals inside this labelled block. A partial set never escapes, and
    // only a complete set of four reaches the constructor.
    missingId: {
      id = com.ekocustom.makro.R.id.column_image;
      RoundedImageView columnImage = ViewBindings.findChildViewById(rootView, id);
      if (columnImage == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.column_items;
      // findChildViewById is generic in its return type. If the view under this id is not a
      // RecyclerView, the assignment throws ClassCastException instead of breaking to the
      // missing-id path.
      RecyclerView columnItems = ViewBindings.findChildViewById(rootView, id);
      if (columnItems == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.column_text;
      TextView columnText = ViewBindings.findChildViewById(rootView, id);
      if (columnText == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.column_title;
      TextView columnTitle = ViewBindings.findChildViewById(rootView, id);
      if (columnTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a LinearLayout
      // therefore surfaces as ClassCastException, not as a missing id.
      return new ViewBotMessageColumnBinding((LinearLayout) rootView, columnImage, columnItems,
          columnText, columnTitle);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
