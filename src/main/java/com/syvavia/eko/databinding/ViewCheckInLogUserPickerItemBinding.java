/*
 * Binds the view_check_in_log_user_picker_item layout to typed fields. The layout is a
 * RelativeLayout row with an avatar TextView, a CheckBox, and name and title TextViews. bind
 * resolves those four children by id. It takes contactLayout from the root itself, so
 * contactLayout and getRoot return the same object. The first missing child aborts binding with a
 * NullPointerException that names its id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewCheckInLogUserPickerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView; bind's generic lookup casts to this type, so a different view class under
   * this id fails with ClassCastException.
   */
  @NonNull
  public final TextView avatar;

  @NonNull
  public final CheckBox contactCheckbox;

  /**
   * The same instance as rootView, because bind fills it by casting the root rather than searching
   * the children.
   */
  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final TextView contactNameTextView;

  @NonNull
  public final TextView contactTitleTextView;

  private ViewCheckInLogUserPickerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avatar, @NonNull CheckBox contactCheckbox,
      @NonNull RelativeLayout contactLayout, @NonNull TextView contactNameTextView,
      @NonNull TextView contactTitleTextView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contactCheckbox = contactCheckbox;
    this.contactLayout = contactLayout;
    this.contactNameTextView = contactNameTextView;
    this.contactTitleTextView = contactTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckInLogUserPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckInLogUserPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the optional parent for layout params only; attaching to it with
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_check_in_log_user_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckInLogUserPickerItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each of the four lookups reassigns id before searching, and a null result breaks to the
    // throw. For example, a row missing contact_checkbox reports that id, and the name and title
    // views are never searched.
    missingId: {
      id = com.ekocustom.makro.R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.contact_checkbox;
      CheckBox contactCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckbox == null) {
        break missingId;
      }

      // The root itself is this view, so no lookup runs and id is left as is. Each later step
      // still reassigns id before searching, so a failure there still reports its own id.
      RelativeLayout contactLayout = (RelativeLayout) rootView;

      id = com.ekocustom.makro.R.id.contact_name_text_view;
      TextView contactNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactNameTextView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.contact_title_text_view;
      TextView contactTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleTextView == null) {
        break missingId;
      }

      // Every lookup succeeded, so all five public fields are non-null, and two of them,
      // contactLayout and the root, are the same view.
      return new ViewCheckInLogUserPickerItemBinding((RelativeLayout) rootView, avatar,
          contactCheckbox, contactLayout, contactNameTextView, contactTitleTextView);
    }
    // The message carries the resource name of the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
