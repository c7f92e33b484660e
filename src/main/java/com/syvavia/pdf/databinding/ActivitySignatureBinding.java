/*
 * Collects the views of the signature list layout: the list, the view shown when it is empty, and
 * the create button. inflate builds the layout and hands the root to bind. bind looks up each
 * required child by id and returns them together, or throws naming the first one missing.
 */
package com.syvavia.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syvavia.pdf.view.EmptyRecyclerView;

/**
 * Holds the views of R.layout.activity_signature. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyRecyclerView mainRecycleView;

  @NonNull
  public final LinearLayout viewSignatureEmpty;

  @NonNull
  public final FloatingActionButton createSignature;

  private ActivitySignatureBinding(@NonNull LinearLayout rootView, @NonNull EmptyRecyclerView mainRecycleView, @NonNull LinearLayout viewSignatureEmpty, @NonNull FloatingActionButton createSignature) {
    this.rootView = rootView;
    this.mainRecycleView = mainRecycleView;
    this.viewSignatureEmpty = viewSignatureEmpty;
    this.createSignature = createSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against the parent's layout params but never attached by the inflater;
    // attachToParent true adds it below and then needs a non-null parent.
    View root = inflater.inflate(com.syvavia.pdf.R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each break leaves id on the lookup that failed, so the message names the first missing view
    // of main_recycle_view, view_signature_empty and create_signature, in that order.
    missingId: {
      id = com.syvavia.pdf.R.id.main_recycle_view;
      // The local's type sets the class expected: the view under main_recycle_view must be an
      // EmptyRecyclerView, or the assignment throws ClassCastException.
      EmptyRecyclerView mainRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycleView == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.view_signature_empty;
      LinearLayout viewSignatureEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewSignatureEmpty == null) {
        break missingId;
      }

      id = com.syvavia.pdf.R.id.create_signature;
      FloatingActionButton createSignature = ViewBindings.findChildViewById(rootView, id);
      if (createSignature == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so the layout must have a LinearLayout at the
      // top.
      return new ActivitySignatureBinding((LinearLayout) rootView, mainRecycleView, viewSignatureEmpty, createSignature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
