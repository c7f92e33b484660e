/*
 * Declares the typed face of the fragment_profile_action data binding: seven view fields for a
 * container of action buttons, five TextView buttons and a loading ProgressBar, plus the bindable
 * view model slot. Callers inflate or bind through the static methods, which go through
 * DataBindingUtil with the layout id and return the result as this type. A subclass implements
 * setViewModel and decides how the model drives the views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding type for fragment_profile_action, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class FragmentProfileActionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout actionsContainer;

  @NonNull
  public final android.widget.TextView messageButton;

  @NonNull
  public final android.widget.TextView callButton;

  @NonNull
  public final android.widget.TextView conferenceButton;

  @NonNull
  public final android.widget.TextView thumbsupButton;

  @NonNull
  public final android.widget.TextView recognitionButton;

  @NonNull
  public final android.widget.ProgressBar loadingProgress;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected com.syvavia.presentation.profile.actions.ProfileActionViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass registers. The view arguments
   * arrive already looked up, so this constructor only stores them.
   */
  protected FragmentProfileActionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout actionsContainer, android.widget.TextView messageButton, android.widget.TextView callButton, android.widget.TextView conferenceButton, android.widget.TextView thumbsupButton, android.widget.TextView recognitionButton, android.widget.ProgressBar loadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsContainer = actionsContainer;
    this.messageButton = messageButton;
    this.callButton = callButton;
    this.conferenceButton = conferenceButton;
    this.thumbsupButton = thumbsupButton;
    this.recognitionButton = recognitionButton;
    this.loadingProgress = loadingProgress;
  }

  public abstract void setViewModel(@Nullable com.syvavia.presentation.profile.actions.ProfileActionViewModel viewModel);

  @Nullable
  public com.syvavia.presentation.profile.actions.ProfileActionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated root is left detached even when root is given.
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_profile_action, root, attachToRoot);
  }

  @NonNull
  public static FragmentProfileActionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_profile_action, null, false);
  }

  @NonNull
  public static FragmentProfileActionBinding bind(@NonNull View view) {
    // The view must come from fragment_profile_action; the cast relies on the library returning
    // this type for that layout id.
    return (FragmentProfileActionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.fragment_profile_action);
  }
}
