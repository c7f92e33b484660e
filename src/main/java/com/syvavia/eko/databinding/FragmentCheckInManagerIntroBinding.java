/*
 * Binds a `RelativeLayout`-rooted layout of boxes, an image, a skip control made of a
 * `LinearLayout` and its text, and a `TintedButtonWithProgress` called `submitButton`. `inflate`
 * inflates `fragment_check_in_manager_intro` and passes the root to `bind`. `bind` searches seven
 * children in a fixed order and reuses the root as `container`, so `getRoot()` and `container`
 * return the same object. The first child not found ends the search with a `NullPointerException`
 * naming it.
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

import com.syvavia.common.view.TintedButtonWithProgress;
import com.syvavia.eko.R;

public final class FragmentCheckInManagerIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final LinearLayout buttonSkip;

  @NonNull
  public final TextView buttonSkipText;

  @NonNull
  public final RelativeLayout centerBox;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final TintedButtonWithProgress submitButton;

  @NonNull
  public final TextView textBox;

  private FragmentCheckInManagerIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBox, @NonNull LinearLayout buttonSkip,
      @NonNull TextView buttonSkipText, @NonNull RelativeLayout centerBox,
      @NonNull RelativeLayout container, @NonNull ImageView placeholder,
      @NonNull TintedButtonWithProgress submitButton, @NonNull TextView textBox) {
    this.rootView = rootView;
    this.bottomBox = bottomBox;
    this.buttonSkip = buttonSkip;
    this.buttonSkipText = buttonSkipText;
    this.centerBox = centerBox;
    this.container = container;
    this.placeholder = placeholder;
    this.submitButton = submitButton;
    this.textBox = textBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInManagerIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInManagerIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false leaves attaching to the step below; the inflater still uses `parent`, when
    // given, to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_check_in_manager_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInManagerIntroBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // `id` tracks the child being searched, so a break reports exactly the missing one; e.g. if
    // `bottom_box` and `button_skip` are found but `button_skip_text` is not, the third break
    // leaves `id` on `button_skip_text`, and `center_box` onward are never searched.
    missingId: {
      id = R.id.bottom_box;
      LinearLayout bottomBox = ViewBindings.findChildViewById(rootView, R.id.bottom_box);
      if (bottomBox == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.button_skip;
      LinearLayout buttonSkip = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.button_skip);
      if (buttonSkip == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.button_skip_text;
      TextView buttonSkipText = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.button_skip_text);
      if (buttonSkipText == null) {
        break missingId;
      }

      id = R.id.center_box;
      RelativeLayout centerBox = ViewBindings.findChildViewById(rootView, R.id.center_box);
      if (centerBox == null) {
        break missingId;
      }

      // The root view doubles as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // The root cast above runs only after the first four children are found, so a root that is
      // not a `RelativeLayout` throws `ClassCastException` only when those lookups succeed;
      // missing children earlier in the order are reported as missing ids instead.
      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.submit_button;
      TintedButtonWithProgress submitButton = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text_box;
      TextView textBox = ViewBindings.findChildViewById(rootView, R.id.text_box);
      if (textBox == null) {
        break missingId;
      }

      // `container` fills both the root parameter and the `container` parameter, so the two fields
      // hold the same instance.
      return new FragmentCheckInManagerIntroBinding(container, bottomBox,
          buttonSkip, buttonSkipText, centerBox, container, placeholder,
          submitButton, textBox);
    }
    // Only reached by break; since `id` is set before each search, the resource name here is the
    // first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
