/*
 * Wraps the fragment_image_pager_item view tree: a FrameLayout root holding one required image
 * view. inflate builds the tree and passes it to bind, which looks up the image view and either
 * returns the binding or throws naming the missing id.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_image_pager_item. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentImagePagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentImagePagerItemPhotoView;

  private FragmentImagePagerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView fragmentImagePagerItemPhotoView) {
    this.rootView = rootView;
    this.fragmentImagePagerItemPhotoView = fragmentImagePagerItemPhotoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater make layout params for the root while attachToRoot
    // stays false. The root is added below only if asked, which needs a non-null parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.fragment_image_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePagerItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // With a single lookup the labeled block has one exit path: a missing image view breaks out to
    // the throw with id still holding that view's id.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.fragment_image_pager_item_photo_view;
      ImageView fragmentImagePagerItemPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentImagePagerItemPhotoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new FragmentImagePagerItemBinding((FrameLayout) rootView, fragmentImagePagerItemPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
