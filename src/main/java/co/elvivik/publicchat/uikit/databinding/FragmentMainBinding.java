/*
 * Wraps the fragment_main view tree: a loading image, a cannot-connect panel with its retry
 * button, a ViewPager2 and a TabLayout under a LinearLayout root. inflate creates the tree and
 * defers to bind, which resolves each view by id in turn. bind then either builds the binding or
 * throws for the first id it cannot find. Which of these views are shown at a time is left to the
 * caller.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.fragment_main. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers need no cast to use layout-specific
   * methods.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentMainLoadingImageView;

  @NonNull
  public final LinearLayout fragmentMainCannotConnect;

  /**
   * Looked up from the whole tree under the root, not from inside fragmentMainCannotConnect, so it
   * is found wherever it sits in the layout.
   */
  @NonNull
  public final Button fragmentMainCannotConnectRetryButton;

  @NonNull
  public final ViewPager2 fragmentMainViewPager;

  @NonNull
  public final TabLayout fragmentMainTabLayout;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView fragmentMainLoadingImageView, @NonNull LinearLayout fragmentMainCannotConnect, @NonNull Button fragmentMainCannotConnectRetryButton, @NonNull ViewPager2 fragmentMainViewPager, @NonNull TabLayout fragmentMainTabLayout) {
    this.rootView = rootView;
    this.fragmentMainLoadingImageView = fragmentMainLoadingImageView;
    this.fragmentMainCannotConnect = fragmentMainCannotConnect;
    this.fragmentMainCannotConnectRetryButton = fragmentMainCannotConnectRetryButton;
    this.fragmentMainViewPager = fragmentMainViewPager;
    this.fragmentMainTabLayout = fragmentMainTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches there; the addView below is
    // the only attach, so the root is never added twice.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Lookups run in declaration order and stop at the first null. For instance, if the retry
    // button and the view pager are both gone, the exception names
    // fragment_main_cannot_connect_retry_button.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.fragment_main_loading_image_view;
      ImageView fragmentMainLoadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainLoadingImageView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_main_cannot_connect;
      LinearLayout fragmentMainCannotConnect = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainCannotConnect == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_main_cannot_connect_retry_button;
      Button fragmentMainCannotConnectRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainCannotConnectRetryButton == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_main_view_pager;
      ViewPager2 fragmentMainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainViewPager == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_main_tab_layout;
      TabLayout fragmentMainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainTabLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout is not checked until here and throws ClassCastException for any
      // other root type.
      return new FragmentMainBinding((LinearLayout) rootView, fragmentMainLoadingImageView, fragmentMainCannotConnect, fragmentMainCannotConnectRetryButton, fragmentMainViewPager, fragmentMainTabLayout);
    }
    // getResourceName itself throws if the id has no entry in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
