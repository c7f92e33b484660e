/*
 * Holds typed references to a LinearLayout root and to the text input layout and edit text inside
 * it. inflate builds the view_jitsi_room layout and passes it to bind. bind finds the edit text
 * first, then the input layout, and throws an exception naming the first id not found.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewJitsiRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText viewJitsiRoomTextInputEditText;

  @NonNull
  public final TextInputLayout viewJitsiRoomTextInputLayout;

  private ViewJitsiRoomBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText viewJitsiRoomTextInputEditText,
      @NonNull TextInputLayout viewJitsiRoomTextInputLayout) {
    this.rootView = rootView;
    this.viewJitsiRoomTextInputEditText = viewJitsiRoomTextInputEditText;
    this.viewJitsiRoomTextInputLayout = viewJitsiRoomTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment.
   */
  @NonNull
  public static ViewJitsiRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJitsiRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The addView below attaches it only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.view_jitsi_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJitsiRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both ids come from the com.ekocustom.makro.R class, while the layout comes from this
      // module's R. A lookup succeeds only if the inflated layout has children whose ids equal
      // these values.
      id = com.ekocustom.makro.R.id.view_jitsi_room_text_input_edit_text;
      TextInputEditText viewJitsiRoomTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewJitsiRoomTextInputEditText == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_jitsi_room_text_input_layout;
      TextInputLayout viewJitsiRoomTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewJitsiRoomTextInputLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewJitsiRoomBinding((LinearLayout) rootView, viewJitsiRoomTextInputEditText,
          viewJitsiRoomTextInputLayout);
    }
    // id still holds the value set before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
