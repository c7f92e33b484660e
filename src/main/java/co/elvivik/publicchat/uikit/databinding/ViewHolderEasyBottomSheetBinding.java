/*
 * Wraps the view_holder_easy_bottom_sheet row under a LinearLayout root. The row holds an icon
 * image, a fallback icon text, title and subtitle texts, a tag text, a badge and a radio button.
 * inflate creates the row and delegates to bind, which finds all seven children by id in order.
 * bind then returns the binding or throws naming the first one missing. Both the icon image and
 * the fallback icon text must be present in the layout, since bind requires each.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_holder_easy_bottom_sheet. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderEasyBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderEasyBottomSheetIconImageView;

  /**
   * Looked up right after the icon image, so a layout missing both reports the image's id.
   */
  @NonNull
  public final TextView viewHolderEasyBottomSheetFallbackIconTextView;

  @NonNull
  public final TextView viewHolderEasyBottomSheetTitleTextView;

  @NonNull
  public final TextView viewHolderEasyBottomSheetSubtitleTextView;

  @NonNull
  public final TextView viewHolderEasyBottomSheetTagView;

  /**
   * Typed as plain View, so a view of any type under this id satisfies bind, with no subclass
   * required.
   */
  @NonNull
  public final View viewHolderEasyBottomSheetBadge;

  /**
   * Last in the lookup order, so it is reported only when every other child was found.
   */
  @NonNull
  public final RadioButton viewHolderEasyBottomSheetRadioButton;

  /**
   * Takes the views bind resolved, in the same order as the fields, and stores them unchecked.
   */
  private ViewHolderEasyBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewHolderEasyBottomSheetIconImageView, @NonNull TextView viewHolderEasyBottomSheetFallbackIconTextView, @NonNull TextView viewHolderEasyBottomSheetTitleTextView, @NonNull TextView viewHolderEasyBottomSheetSubtitleTextView, @NonNull TextView viewHolderEasyBottomSheetTagView, @NonNull View viewHolderEasyBottomSheetBadge, @NonNull RadioButton viewHolderEasyBottomSheetRadioButton) {
    this.rootView = rootView;
    this.viewHolderEasyBottomSheetIconImageView = viewHolderEasyBottomSheetIconImageView;
    this.viewHolderEasyBottomSheetFallbackIconTextView = viewHolderEasyBottomSheetFallbackIconTextView;
    this.viewHolderEasyBottomSheetTitleTextView = viewHolderEasyBottomSheetTitleTextView;
    this.viewHolderEasyBottomSheetSubtitleTextView = viewHolderEasyBottomSheetSubtitleTextView;
    this.viewHolderEasyBottomSheetTagView = viewHolderEasyBottomSheetTagView;
    this.viewHolderEasyBottomSheetBadge = viewHolderEasyBottomSheetBadge;
    this.viewHolderEasyBottomSheetRadioButton = viewHolderEasyBottomSheetRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEasyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEasyBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params to the inflater. The row is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.view_holder_easy_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEasyBottomSheetBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each null breaks out of this labeled block to the throw below, with id holding that lookup's
    // id. The return inside the block is reached only when all seven views were found.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_bottom_sheet_icon_image_view;
      ImageView viewHolderEasyBottomSheetIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyBottomSheetIconImageView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_bottom_sheet_fallback_icon_text_view;
      TextView viewHolderEasyBottomSheetFallbackIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyBottomSheetFallbackIconTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_bottom_sheet_title_text_view;
      TextView viewHolderEasyBottomSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyBottomSheetTitleTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_bottom_sheet_subtitle_text_view;
      TextView viewHolderEasyBottomSheetSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyBottomSheetSubtitleTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_bottom_sheet_tag_view;
      TextView viewHolderEasyBottomSheetTagView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyBottomSheetTagView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_bottom_sheet_badge;
      View viewHolderEasyBottomSheetBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyBottomSheetBadge == null) {
        break missingId;
      }

      // If this were the only missing view, the message would name
      // view_holder_easy_bottom_sheet_radio_button.
      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_bottom_sheet_radio_button;
      RadioButton viewHolderEasyBottomSheetRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyBottomSheetRadioButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind was given a LinearLayout.
      return new ViewHolderEasyBottomSheetBinding((LinearLayout) rootView, viewHolderEasyBottomSheetIconImageView, viewHolderEasyBottomSheetFallbackIconTextView, viewHolderEasyBottomSheetTitleTextView, viewHolderEasyBottomSheetSubtitleTextView, viewHolderEasyBottomSheetTagView, viewHolderEasyBottomSheetBadge, viewHolderEasyBottomSheetRadioButton);
    }
    // Uses the view's own resources to resolve the id, so the name comes from the context the tree
    // belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
