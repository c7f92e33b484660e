/*
 * Binds the compose bar layout. inflate builds R.layout.fragment_compose_bar and passes the root
 * to bind. bind finds six views by id (four ImageViews, an EditText and a nested LinearLayout) and
 * keeps them with the LinearLayout root in one immutable object. All six are required: bind looks
 * them up in declaration order and stops at the first one it cannot find, throwing a
 * NullPointerException with that id's resource name. The fields are final and set only in the
 * private constructor, so one binding stays tied to one view tree.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_compose_bar. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentComposeBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentComposeBarMoreButton;

  @NonNull
  public final EditText fragmentComposeEditText;

  @NonNull
  public final ImageView fragmentComposeBarSendButton;

  /**
   * Each lookup searches the whole tree under the root, so bind does not check whether the camera
   * and gallery buttons sit inside this container.
   */
  @NonNull
  public final LinearLayout fragmentComposeBarMore;

  @NonNull
  public final ImageView fragmentComposeBarCameraButton;

  @NonNull
  public final ImageView fragmentComposeBarImageGalleryButton;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private FragmentComposeBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView fragmentComposeBarMoreButton, @NonNull EditText fragmentComposeEditText, @NonNull ImageView fragmentComposeBarSendButton, @NonNull LinearLayout fragmentComposeBarMore, @NonNull ImageView fragmentComposeBarCameraButton, @NonNull ImageView fragmentComposeBarImageGalleryButton) {
    this.rootView = rootView;
    this.fragmentComposeBarMoreButton = fragmentComposeBarMoreButton;
    this.fragmentComposeEditText = fragmentComposeEditText;
    this.fragmentComposeBarSendButton = fragmentComposeBarSendButton;
    this.fragmentComposeBarMore = fragmentComposeBarMore;
    this.fragmentComposeBarCameraButton = fragmentComposeBarCameraButton;
    this.fragmentComposeBarImageGalleryButton = fragmentComposeBarImageGalleryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false for attaching, so the parent only shapes the root's layout params.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.fragment_compose_bar, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeBarBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A break leaves id at the first view not found. For example, if only the gallery button is
    // absent, the five earlier lookups succeed and the last check breaks, so the message names
    // fragment_compose_bar_image_gallery_button.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.fragment_compose_bar_more_button;
      ImageView fragmentComposeBarMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreButton == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_compose_edit_text;
      EditText fragmentComposeEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeEditText == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_compose_bar_send_button;
      ImageView fragmentComposeBarSendButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarSendButton == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_compose_bar_more;
      LinearLayout fragmentComposeBarMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMore == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_compose_bar_camera_button;
      ImageView fragmentComposeBarCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarCameraButton == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_compose_bar_image_gallery_button;
      ImageView fragmentComposeBarImageGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarImageGalleryButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentComposeBarBinding((LinearLayout) rootView, fragmentComposeBarMoreButton, fragmentComposeEditText, fragmentComposeBarSendButton, fragmentComposeBarMore, fragmentComposeBarCameraButton, fragmentComposeBarImageGalleryButton);
    }
    // Reached only through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
