/*
 * Binds the view_card_misc layout. inflate produces the tree and hands it to bind, which resolves
 * thirteen children by id, in the same order as the fields, and stores them with the LinearLayout
 * root in one immutable holder. Unlike the toolbar bindings, no child field here is the root
 * itself; every one, including cardMiscContainer, comes from a lookup. The first absent child ends
 * binding with a NullPointerException naming it.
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

import com.syvavia.eko.R;

public final class ViewCardMiscBinding implements ViewBinding {
  /**
   * The only reference to the root; getRoot returns it, and bind casts the tree to LinearLayout
   * only when building the holder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardDueDateBgView;

  @NonNull
  public final ImageView cardDueDateCancelIcon;

  @NonNull
  public final ImageView cardDueDateIcon;

  @NonNull
  public final TextView cardDueDateText;

  @NonNull
  public final LinearLayout cardDueDateView;

  /**
   * Found by id under the root rather than taken from the root, so the layout must hold a separate
   * view with this id.
   */
  @NonNull
  public final LinearLayout cardMiscContainer;

  @NonNull
  public final RelativeLayout cardMiscLastUpdatedContainer;

  @NonNull
  public final TextView cardMiscLastUpdatedTextview;

  @NonNull
  public final ImageView cardPriorityCancelIcon;

  @NonNull
  public final LinearLayout cardPriorityContainer;

  @NonNull
  public final ImageView cardPriorityIcon;

  @NonNull
  public final TextView cardPriorityText;

  @NonNull
  public final LinearLayout cardPriorityView;

  /**
   * Takes every view already resolved by bind; being private, it is reached only through bind,
   * which has checked that none is null.
   */
  private ViewCardMiscBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardDueDateBgView, @NonNull ImageView cardDueDateCancelIcon,
      @NonNull ImageView cardDueDateIcon, @NonNull TextView cardDueDateText,
      @NonNull LinearLayout cardDueDateView, @NonNull LinearLayout cardMiscContainer,
      @NonNull RelativeLayout cardMiscLastUpdatedContainer,
      @NonNull TextView cardMiscLastUpdatedTextview, @NonNull ImageView cardPriorityCancelIcon,
      @NonNull LinearLayout cardPriorityContainer, @NonNull ImageView cardPriorityIcon,
      @NonNull TextView cardPriorityText, @NonNull LinearLayout cardPriorityView) {
    this.rootView = rootView;
    this.cardDueDateBgView = cardDueDateBgView;
    this.cardDueDateCancelIcon = cardDueDateCancelIcon;
    this.cardDueDateIcon = cardDueDateIcon;
    this.cardDueDateText = cardDueDateText;
    this.cardDueDateView = cardDueDateView;
    this.cardMiscContainer = cardMiscContainer;
    this.cardMiscLastUpdatedContainer = cardMiscLastUpdatedContainer;
    this.cardMiscLastUpdatedTextview = cardMiscLastUpdatedTextview;
    this.cardPriorityCancelIcon = cardPriorityCancelIcon;
    this.cardPriorityContainer = cardPriorityContainer;
    this.cardPriorityIcon = cardPriorityIcon;
    this.cardPriorityText = cardPriorityText;
    this.cardPriorityView = cardPriorityView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardMiscBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardMiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params; adding the result to it is left to the flag
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.view_card_misc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardMiscBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Thirteen lookups follow, each guarded the same way; the first null breaks out with id
      // naming it and leaves all later children unsearched.
      id = com.ekocustom.makro.R.id.card_due_date_bg_view;
      LinearLayout cardDueDateBgView = ViewBindings.findChildViewById(rootView, id);
      if (cardDueDateBgView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_due_date_cancel_icon;
      ImageView cardDueDateCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardDueDateCancelIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_due_date_icon;
      ImageView cardDueDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardDueDateIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_due_date_text;
      TextView cardDueDateText = ViewBindings.findChildViewById(rootView, id);
      if (cardDueDateText == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_due_date_view;
      LinearLayout cardDueDateView = ViewBindings.findChildViewById(rootView, id);
      if (cardDueDateView == null) {
        break missingId;
      }

      // If the root carried this id itself, it would not be matched here, since the search covers
      // only views beneath rootView.
      id = com.ekocustom.makro.R.id.card_misc_container;
      LinearLayout cardMiscContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardMiscContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_misc_last_updated_container;
      RelativeLayout cardMiscLastUpdatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardMiscLastUpdatedContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_misc_last_updated_textview;
      TextView cardMiscLastUpdatedTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardMiscLastUpdatedTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_priority_cancel_icon;
      ImageView cardPriorityCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardPriorityCancelIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_priority_container;
      LinearLayout cardPriorityContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPriorityContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_priority_icon;
      ImageView cardPriorityIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardPriorityIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_priority_text;
      TextView cardPriorityText = ViewBindings.findChildViewById(rootView, id);
      if (cardPriorityText == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_priority_view;
      LinearLayout cardPriorityView = ViewBindings.findChildViewById(rootView, id);
      if (cardPriorityView == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a LinearLayout throws
      // ClassCastException here rather than earlier.
      return new ViewCardMiscBinding((LinearLayout) rootView, cardDueDateBgView,
          cardDueDateCancelIcon, cardDueDateIcon, cardDueDateText, cardDueDateView,
          cardMiscContainer, cardMiscLastUpdatedContainer, cardMiscLastUpdatedTextview,
          cardPriorityCancelIcon, cardPriorityContainer, cardPriorityIcon, cardPriorityText,
          cardPriorityView);
    }
    // Worked case: if only card_due_date_text is absent, three lookups succeed, the fourth breaks
    // with id set to it, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
