/*
 * Collects the views of the free-hand layout: the clear action, the signature pad, a SeekBar and
 * four radio buttons. inflate builds the layout and passes its root to bind. bind looks up every
 * required child in a fixed order and returns them together, or throws naming the first id it
 * could not find.
 */
package com.syvavia.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.pdf.signature.SignatureView;

/**
 * Holds the views of R.layout.activity_free_hand. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityFreeHandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionClear;

  @NonNull
  public final SignatureView inkSignatureOverlayView;

  @NonNull
  public final SeekBar inkWidth;

  @NonNull
  public final RadioButton radioBlack;

  @NonNull
  public final RadioButton radioRed;

  @NonNull
  public final RadioButton radioBlue;

  @NonNull
  public final RadioButton radioGreen;

  private ActivityFreeHandBinding(@NonNull LinearLayout rootView, @NonNull TextView actionClear, @NonNull SignatureView inkSignatureOverlayView, @NonNull SeekBar inkWidth, @NonNull RadioButton radioBlack, @NonNull RadioButton radioRed, @NonNull RadioButton radioBlue, @NonNull RadioButton radioGreen) {
    this.rootView = rootView;
    this.actionClear = actionClear;
    this.inkSignatureOverlayView = inkSignatureOverlayView;
    this.inkWidth = inkWidth;
    this.radioBlack = radioBlack;
    this.radioRed = radioRed;
    this.radioBlue = radioBlue;
    this.radioGreen = radioGreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeHandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater only uses the parent for layout params and never attaches the root itself;
    // attaching happens below. It needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.syvavia.pdf.R.layout.activity_free_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeHandBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code, with id still
    // holding the id that failed. Lookups run in field order, so if radio_red and radio_green are
    // both absent, the message names radio_red only.
    missingId: {
      id = com.syvavia.pdf.R.id.action_clear;
      // findChildViewById searches only below rootView, not rootView itself. A view found under
      // the id but of a class other than the local's type throws ClassCastException on assignment.
      TextView actionClear = ViewBindings.findChildViewById(rootView, id);
      if (actionClear == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.ink_signature_overlay_view;
      SignatureView inkSignatureOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (inkSignatureOverlayView == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.ink_width;
      SeekBar inkWidth = ViewBindings.findChildViewById(rootView, id);
      if (inkWidth == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.radio_black;
      RadioButton radioBlack = ViewBindings.findChildViewById(rootView, id);
      if (radioBlack == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.radio_red;
      RadioButton radioRed = ViewBindings.findChildViewById(rootView, id);
      if (radioRed == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.radio_blue;
      RadioButton radioBlue = ViewBindings.findChildViewById(rootView, id);
      if (radioBlue == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.radio_green;
      RadioButton radioGreen = ViewBindings.findChildViewById(rootView, id);
      if (radioGreen == null) {
        break missingId;
      }

      // Casting the root needs the layout's top view to be a LinearLayout, or this throws
      // ClassCastException.
      return new ActivityFreeHandBinding((LinearLayout) rootView, actionClear, inkSignatureOverlayView, inkWidth, radioBlack, radioRed, radioBlue, radioGreen);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
