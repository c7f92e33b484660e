/*
 * Wraps the placeholder row of a user list, which has no child views to expose, only its
 * LinearLayout root. Both inflate overloads end in bind, which checks the root for null and wraps
 * it.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of R.layout.view_holder_user_place_holder. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderUserPlaceHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewHolderUserPlaceHolderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderUserPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderUserPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching and added afterwards when asked, so the binding's
    // root is the layout root. A true attachToParent requires a parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.view_holder_user_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderUserPlaceHolderBinding bind(@NonNull View rootView) {
    // The annotation does not stop null from Java callers, so the null is caught here with a clear
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout or this cast throws.
    return new ViewHolderUserPlaceHolderBinding((LinearLayout) rootView);
  }
}
