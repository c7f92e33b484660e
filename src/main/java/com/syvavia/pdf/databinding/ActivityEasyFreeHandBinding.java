/*
 * Collects the views of the easy free-hand layout. Both inflate methods end in bind, which looks
 * up each required child of the root by id. It then either returns one object holding them or
 * throws, naming the first id it could not find.
 */
package com.syvavia.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.pdf.signature.SignatureView;

/**
 * Holds the views of R.layout.activity_easy_free_hand. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityEasyFreeHandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionClear;

  @NonNull
  public final SignatureView inkSignatureOverlayView;

  private ActivityEasyFreeHandBinding(@NonNull LinearLayout rootView, @NonNull TextView actionClear, @NonNull SignatureView inkSignatureOverlayView) {
    this.rootView = rootView;
    this.actionClear = actionClear;
    this.inkSignatureOverlayView = inkSignatureOverlayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasyFreeHandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasyFreeHandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below, but passing
    // the parent still lets its layout params apply. With attachToParent true the parent must not
    // be null, or addView throws.
    View root = inflater.inflate(com.syvavia.pdf.R.layout.activity_easy_free_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasyFreeHandBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each break leaves id set to the lookup that failed, so the message below names action_clear
    // if both views are missing.
    missingId: {
      id = com.syvavia.pdf.R.id.action_clear;
      TextView actionClear = ViewBindings.findChildViewById(rootView, id);
      if (actionClear == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.ink_signature_overlay_view;
      SignatureView inkSignatureOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (inkSignatureOverlayView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEasyFreeHandBinding((LinearLayout) rootView, actionClear, inkSignatureOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
