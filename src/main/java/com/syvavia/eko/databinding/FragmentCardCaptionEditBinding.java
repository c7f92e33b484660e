/*
 * Binds the fragment_card_caption_edit layout, a ScrollView root containing a title TextView, add
 * and cancel RelativeLayouts with their TextViews, a delete ImageView, and a MaterialEditText with
 * its container. inflate builds the tree and passes it to bind, which resolves eight ids in order
 * and throws NullPointerException naming the first missing one. None of the children are included
 * layouts, so every field is the found view itself.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentCardCaptionEditBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns the scroll container and bind requires the layout root
   * to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView captionTitleTextview;

  /**
   * A RelativeLayout rather than a Button widget; its label is the separate
   * cardAddCaptionTextview.
   */
  @NonNull
  public final RelativeLayout cardAddCaptionButton;

  @NonNull
  public final TextView cardAddCaptionTextview;

  @NonNull
  public final RelativeLayout cardCancelCaptionButton;

  @NonNull
  public final TextView cardCancelCaptionTextview;

  @NonNull
  public final ImageView cardCaptionDeleteImageview;

  /**
   * A MaterialEditText; bind requires the view under card_caption_edittext to be of that class or
   * a subclass.
   */
  @NonNull
  public final MaterialEditText cardCaptionEdittext;

  /**
   * The edit text's container, looked up under its own id separately from the edit text.
   */
  @NonNull
  public final RelativeLayout cardCaptionEdittextContainer;

  private FragmentCardCaptionEditBinding(@NonNull ScrollView rootView,
      @NonNull TextView captionTitleTextview, @NonNull RelativeLayout cardAddCaptionButton,
      @NonNull TextView cardAddCaptionTextview,
      @NonNull RelativeLayout cardCancelCaptionButton, @NonNull TextView cardCancelCaptionTextview,
      @NonNull ImageView cardCaptionDeleteImageview, @NonNull MaterialEditText cardCaptionEdittext,
      @NonNull RelativeLayout cardCaptionEdittextContainer) {
    this.rootView = rootView;
    this.captionTitleTextview = captionTitleTextview;
    this.cardAddCaptionButton = cardAddCaptionButton;
    this.cardAddCaptionTextview = cardAddCaptionTextview;
    this.cardCancelCaptionButton = cardCancelCaptionButton;
    this.cardCancelCaptionTextview = cardCancelCaptionTextview;
    this.cardCaptionDeleteImageview = cardCaptionDeleteImageview;
    this.cardCaptionEdittext = cardCaptionEdittext;
    this.cardCaptionEdittextContainer = cardCaptionEdittextContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardCaptionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardCaptionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_caption_edit, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardCaptionEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id identifies the view that was absent and the
    // later ids go unchecked.
    missingId: {
      id = com.ekocustom.makro.R.id.caption_title_textview;
      TextView captionTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (captionTitleTextview == null) {
        break missingId;
      }

      // card_add_caption_button and card_caption_edittext_container come from this module's R
      // class; the other ids are read from a different R class, but all are searched under
      // rootView.
      id = R.id.card_add_caption_button;
      RelativeLayout cardAddCaptionButton = ViewBindings.findChildViewById(rootView, id);
      if (cardAddCaptionButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_add_caption_textview;
      TextView cardAddCaptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardAddCaptionTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_cancel_caption_button;
      RelativeLayout cardCancelCaptionButton = ViewBindings.findChildViewById(rootView, id);
      if (cardCancelCaptionButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_cancel_caption_textview;
      TextView cardCancelCaptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardCancelCaptionTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_caption_delete_imageview;
      ImageView cardCaptionDeleteImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardCaptionDeleteImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_caption_edittext;
      // The type is inferred as MaterialEditText from the assignment, so a plain EditText under
      // this id fails with ClassCastException.
      MaterialEditText cardCaptionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardCaptionEdittext == null) {
        break missingId;
      }

      id = R.id.card_caption_edittext_container;
      RelativeLayout cardCaptionEdittextContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardCaptionEdittextContainer == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException for any other root type.
      return new FragmentCardCaptionEditBinding((ScrollView) rootView, captionTitleTextview,
          cardAddCaptionButton, cardAddCaptionTextview, cardCancelCaptionButton,
          cardCancelCaptionTextview, cardCaptionDeleteImageview, cardCaptionEdittext,
          cardCaptionEdittextContainer);
    }
    // getResourceName converts id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
