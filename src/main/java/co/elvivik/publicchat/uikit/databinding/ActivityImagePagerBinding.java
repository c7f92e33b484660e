/*
 * Binds the image pager screen. inflate builds R.layout.activity_image_pager and passes its root
 * to bind, which finds the single ViewPager2 by id and keeps it with the root in an immutable
 * object. A failed lookup ends in a NullPointerException that names the missing id.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of R.layout.activity_image_pager. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityImagePagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 activityImagePagerViewPager;

  private ActivityImagePagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 activityImagePagerViewPager) {
    this.rootView = rootView;
    this.activityImagePagerViewPager = activityImagePagerViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePagerBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // With only one lookup, a break here always means the view pager was not found, so id holds
    // its resource id.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_image_pager_view_pager;
      ViewPager2 activityImagePagerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePagerViewPager == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout.
      return new ActivityImagePagerBinding((LinearLayout) rootView, activityImagePagerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
