/*
 * Binds a `RelativeLayout`-rooted layout of three `TextView`s, a title, an image, a text box and a
 * `TintedButtonWithProgress` named `next`. `inflate` inflates `fragment_check_in_intro` and hands
 * the root to `bind`. `bind` searches seven required children in a fixed order. The root itself is
 * reused as `container`, so `getRoot()` and `container` return the same object. Ids come from
 * three different R classes, and each lookup must match the id the inflated view actually carries.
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

import com.syvavia.common.view.TintedButtonWithProgress;
import com.syvavia.eko.R;

public final class FragmentCheckInIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkAttendance;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView keepTrack;

  @NonNull
  public final TextView manageTime;

  @NonNull
  public final TintedButtonWithProgress next;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final RelativeLayout textBox;

  @NonNull
  public final TextView title;

  private FragmentCheckInIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkAttendance, @NonNull RelativeLayout container,
      @NonNull TextView keepTrack, @NonNull TextView manageTime,
      @NonNull TintedButtonWithProgress next, @NonNull ImageView placeholder,
      @NonNull RelativeLayout textBox, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkAttendance = checkAttendance;
    this.container = container;
    this.keepTrack = keepTrack;
    this.manageTime = manageTime;
    this.next = next;
    this.placeholder = placeholder;
    this.textBox = textBox;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater only borrows `parent`'s layout parameters; attaching happens in the
    // following step when `attachToParent` is true and needs a non-null `parent`.
    View root = inflater.inflate(R.layout.fragment_check_in_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInIntroBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      // `check_attendance` is searched before the root is cast to `RelativeLayout`, so its absence
      // is reported even for a root of another type. Every later failure, including a
      // `ClassCastException` from the cast, comes after this point.
      id = R.id.check_attendance;
      TextView checkAttendance = ViewBindings.findChildViewById(rootView, R.id.check_attendance);
      if (checkAttendance == null) {
        break missingId;
      }

      // The root view doubles as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // `id` is reassigned before every search, so a break reports the first child not found; e.g.
      // if `keep_track` is found but `manage_time` is not, `id` still holds `manage_time` when the
      // block is left.
      id = R.id.keep_track;
      TextView keepTrack = ViewBindings.findChildViewById(rootView, R.id.keep_track);
      if (keepTrack == null) {
        break missingId;
      }

      id = R.id.manage_time;
      TextView manageTime = ViewBindings.findChildViewById(rootView, R.id.manage_time);
      if (manageTime == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.next;
      TintedButtonWithProgress next = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.next);
      if (next == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.text_box;
      RelativeLayout textBox = ViewBindings.findChildViewById(rootView, R.id.text_box);
      if (textBox == null) {
        break missingId;
      }

      // The title id comes from `com.syvavia.R`, unlike the others, which come from the app's R
      // class or `com.ekocustom.makro.R`.
      id = com.syvavia.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, com.syvavia.R.id.title);
      if (title == null) {
        break missingId;
      }

      // `container` is passed twice, as the private root and as the public `container` field, so
      // both refer to one `RelativeLayout` instance.
      return new FragmentCheckInIntroBinding(container, checkAttendance, container,
          keepTrack, manageTime, next, placeholder, textBox, title);
    }
    // Only breaks lead here, and each one follows an assignment to `id`, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
