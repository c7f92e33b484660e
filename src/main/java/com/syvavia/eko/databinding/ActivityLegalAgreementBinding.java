/*
 * Inflates or wraps R.layout.activity_legal_agreement and exposes six views under a LinearLayout
 * root: a toolbar, a frame, an error layout, a retry button, an accept text and an accept button.
 * inflate creates the tree, and bind looks up each view by id in a fixed order. bind returns a
 * binding only when all six lookups succeed; otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.views.ColoredToolbar;

/**
 * Holds the views of R.layout.activity_legal_agreement. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityLegalAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColoredToolbar toolbar;

  @NonNull
  public final FrameLayout legalAgreementFrameLayout;

  @NonNull
  public final LinearLayout legalAgreementErrorLayout;

  @NonNull
  public final Button legalAgreementRetryButton;

  @NonNull
  public final TextView legalAgreementAcceptTextView;

  @NonNull
  public final Button legalAgreementAcceptButton;

  private ActivityLegalAgreementBinding(@NonNull LinearLayout rootView, @NonNull ColoredToolbar toolbar, @NonNull FrameLayout legalAgreementFrameLayout, @NonNull LinearLayout legalAgreementErrorLayout, @NonNull Button legalAgreementRetryButton, @NonNull TextView legalAgreementAcceptTextView, @NonNull Button legalAgreementAcceptButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.legalAgreementFrameLayout = legalAgreementFrameLayout;
    this.legalAgreementErrorLayout = legalAgreementErrorLayout;
    this.legalAgreementRetryButton = legalAgreementRetryButton;
    this.legalAgreementAcceptTextView = legalAgreementAcceptTextView;
    this.legalAgreementAcceptButton = legalAgreementAcceptButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root rather than parent, which is
    // the view bind expects to cast.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_legal_agreement, parent, false);
    if (attachToParent) {
      // This step is reached only when the caller asked to attach, and it requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalAgreementBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view that was
    // absent. Lookups after that one are never run.
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself.
      id = com.syvavia.eko.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Example: if legal_agreement_frame_layout is absent, the toolbar check has already passed,
      // id equals R.id.legal_agreement_frame_layout at the break, and the exception names that id.
      id = com.syvavia.eko.R.id.legal_agreement_frame_layout;
      FrameLayout legalAgreementFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalAgreementFrameLayout == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.legal_agreement_error_layout;
      // The found view must be a LinearLayout. A view of another type under this id throws a
      // ClassCastException at this assignment instead of taking the missing-id path.
      LinearLayout legalAgreementErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalAgreementErrorLayout == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.legal_agreement_retry_button;
      Button legalAgreementRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (legalAgreementRetryButton == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.legal_agreement_accept_text_view;
      TextView legalAgreementAcceptTextView = ViewBindings.findChildViewById(rootView, id);
      if (legalAgreementAcceptTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.legal_agreement_accept_button;
      Button legalAgreementAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (legalAgreementAcceptButton == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null, which is what lets every public field
      // be declared @NonNull.
      return new ActivityLegalAgreementBinding((LinearLayout) rootView, toolbar, legalAgreementFrameLayout, legalAgreementErrorLayout, legalAgreementRetryButton, legalAgreementAcceptTextView, legalAgreementAcceptButton);
    }
    // getResourceName expands the numeric id into its package:type/entry name, so the message
    // names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
