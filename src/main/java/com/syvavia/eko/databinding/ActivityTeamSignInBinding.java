/*
 * Binds the team sign-in layout: a RelativeLayout root with twenty-six required children. These
 * include two EditTexts, two AppCompatSpinners, four custom login-button types, a
 * TintedButtonWithProgress, a TintedProgressBar and a nested DividerLoginBinding for an include.
 * inflate inflates the layout without attaching, optionally adds it to parent, and passes the root
 * to bind. bind looks up each child beneath the root in alphabetical field order and stops at the
 * first one not found, throwing with its resource name. Otherwise it builds one instance whose
 * final public fields callers read directly.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.common.view.TintedButtonWithProgress;
import com.syvavia.eko.R;
import com.syvavia.eko.views.TintedProgressBar;
import com.syvavia.login.view.GoogleLoginButton;
import com.syvavia.login.view.OktaLoginButton;
import com.syvavia.login.view.OneLoginButton;
import com.syvavia.login.view.TrueLoginButton;

public final class ActivityTeamSignInBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout only after all twenty-six
   * lookups succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Required like oktaButton, oneLoginButton and trueButton: a layout that leaves out any of these
   * four buttons cannot be bound at all. A button that is hidden but still present passes.
   */
  @NonNull
  public final GoogleLoginButton googleButton;

  @NonNull
  public final TintedButtonWithProgress loginButton;

  /**
   * The field keeps the ID's spelling, login_create_new_workpace_textview, as used in bind.
   */
  @NonNull
  public final TextView loginCreateNewWorkpaceTextview;

  @NonNull
  public final TextView loginCustomDomainTextview;

  /**
   * A nested binding, not a view. It wraps the include found under
   * com.ekocustom.makro.R.id.login_divider and exposes that include's own children.
   */
  @NonNull
  public final DividerLoginBinding loginDivider;

  @NonNull
  public final RelativeLayout loginDomainBox;

  @NonNull
  public final RelativeLayout loginDomainLayout;

  /**
   * Shares the AppCompatSpinner type with loginRegionSpinner, and the two are told apart only by
   * ID. Swapping the IDs in the layout would swap these fields with no error.
   */
  @NonNull
  public final AppCompatSpinner loginDomainSpinner;

  @NonNull
  public final TextView loginHelpCenterTextview;

  @NonNull
  public final TextView loginJoinWorkspaceTextview;

  @NonNull
  public final TintedProgressBar loginLoadingProgress;

  @NonNull
  public final ImageView loginLogoImageview;

  /**
   * Same EditText type as loginUsernameEdittext. As with the spinners, only the looked-up ID
   * decides which field receives which view.
   */
  @NonNull
  public final EditText loginPasswordEdittext;

  @NonNull
  public final RelativeLayout loginPasswordLayout;

  @NonNull
  public final RelativeLayout loginRegionBox;

  @NonNull
  public final AppCompatSpinner loginRegionSpinner;

  @NonNull
  public final LinearLayout loginRegisterLayout;

  @NonNull
  public final TextView loginResetPasswordTextview;

  @NonNull
  public final ImageView loginShowPasswordImageview;

  @NonNull
  public final EditText loginUsernameEdittext;

  @NonNull
  public final OktaLoginButton oktaButton;

  @NonNull
  public final OneLoginButton oneLoginButton;

  @NonNull
  public final LinearLayout poweredByEkoContainer;

  @NonNull
  public final TextView signUpTextview;

  @NonNull
  public final TrueLoginButton trueButton;

  /**
   * Private, and bind is its only caller. Its many same-typed parameters (TextView,
   * RelativeLayout, LinearLayout, EditText, ImageView, AppCompatSpinner) make a misordered
   * argument compile silently. Adding a view therefore means updating the field, this parameter
   * list, the assignment and the call in bind together.
   */
  private ActivityTeamSignInBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull GoogleLoginButton googleButton,
      @NonNull TintedButtonWithProgress loginButton,
      @NonNull TextView loginCreateNewWorkpaceTextview, @NonNull TextView loginCustomDomainTextview,
      @NonNull DividerLoginBinding loginDivider, @NonNull RelativeLayout loginDomainBox,
      @NonNull RelativeLayout loginDomainLayout, @NonNull AppCompatSpinner loginDomainSpinner,
      @NonNull TextView loginHelpCenterTextview, @NonNull TextView loginJoinWorkspaceTextview,
      @NonNull TintedProgressBar loginLoadingProgress, @NonNull ImageView loginLogoImageview,
      @NonNull EditText loginPasswordEdittext, @NonNull RelativeLayout loginPasswordLayout,
      @NonNull RelativeLayout loginRegionBox, @NonNull AppCompatSpinner loginRegionSpinner,
      @NonNull LinearLayout loginRegisterLayout, @NonNull TextView loginResetPasswordTextview,
      @NonNull ImageView loginShowPasswordImageview, @NonNull EditText loginUsernameEdittext,
      @NonNull OktaLoginButton oktaButton, @NonNull OneLoginButton oneLoginButton,
      @NonNull LinearLayout poweredByEkoContainer, @NonNull TextView signUpTextview,
      @NonNull TrueLoginButton trueButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.googleButton = googleButton;
    this.loginButton = loginButton;
    this.loginCreateNewWorkpaceTextview = loginCreateNewWorkpaceTextview;
    this.loginCustomDomainTextview = loginCustomDomainTextview;
    this.loginDivider = loginDivider;
    this.loginDomainBox = loginDomainBox;
    this.loginDomainLayout = loginDomainLayout;
    this.loginDomainSpinner = loginDomainSpinner;
    this.loginHelpCenterTextview = loginHelpCenterTextview;
    this.loginJoinWorkspaceTextview = loginJoinWorkspaceTextview;
    this.loginLoadingProgress = loginLoadingProgress;
    this.loginLogoImageview = loginLogoImageview;
    this.loginPasswordEdittext = loginPasswordEdittext;
    this.loginPasswordLayout = loginPasswordLayout;
    this.loginRegionBox = loginRegionBox;
    this.loginRegionSpinner = loginRegionSpinner;
    this.loginRegisterLayout = loginRegisterLayout;
    this.loginResetPasswordTextview = loginResetPasswordTextview;
    this.loginShowPasswordImageview = loginShowPasswordImageview;
    this.loginUsernameEdittext = loginUsernameEdittext;
    this.oktaButton = oktaButton;
    this.oneLoginButton = oneLoginButton;
    this.poweredByEkoContainer = poweredByEkoContainer;
    this.signUpTextview = signUpTextview;
    this.trueButton = trueButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflater returns the layout's own root, which bind
    // needs. parent only lends layout params here, and addView does the attaching, which throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_team_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Five IDs come from this package's R: bottom_container, login_custom_domain_textview,
      // login_domain_layout, login_loading_progress and powered_by_eko_container. The other
      // twenty-one come from com.ekocustom.makro.R. Any of them must be found beneath rootView.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.google_button;
      // findChildViewById is generic, so a view under this ID that is not a GoogleLoginButton
      // fails the assignment with ClassCastException, not with the missing-view exception. The
      // same holds for each typed lookup below.
      GoogleLoginButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_button;
      TintedButtonWithProgress loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_create_new_workpace_textview;
      TextView loginCreateNewWorkpaceTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginCreateNewWorkpaceTextview == null) {
        break missingId;
      }

      id = R.id.login_custom_domain_textview;
      TextView loginCustomDomainTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginCustomDomainTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_divider;
      // Fetched as a plain View because it is the include's root, which the nested binding wraps.
      View loginDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginDivider == null) {
        break missingId;
      }
      // The nested bind runs here, before login_domain_box and the later IDs are checked. A
      // failure inside the include is therefore raised even if a later child is also missing.
      DividerLoginBinding binding_loginDivider = DividerLoginBinding.bind(loginDivider);

      id = com.ekocustom.makro.R.id.login_domain_box;
      RelativeLayout loginDomainBox = ViewBindings.findChildViewById(rootView, id);
      if (loginDomainBox == null) {
        break missingId;
      }

      id = R.id.login_domain_layout;
      RelativeLayout loginDomainLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginDomainLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_domain_spinner;
      AppCompatSpinner loginDomainSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loginDomainSpinner == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_help_center_textview;
      TextView loginHelpCenterTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginHelpCenterTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_join_workspace_textview;
      TextView loginJoinWorkspaceTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginJoinWorkspaceTextview == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      TintedProgressBar loginLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingProgress == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_logo_imageview;
      ImageView loginLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoImageview == null) {
        break missingId;
      }

      // The password and username EditTexts are looked up thirteen lookups apart, in alphabetical
      // order rather than layout order. The order of checks decides which missing view gets
      // reported.
      id = com.ekocustom.makro.R.id.login_password_edittext;
      EditText loginPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEdittext == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_password_layout;
      RelativeLayout loginPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_region_box;
      RelativeLayout loginRegionBox = ViewBindings.findChildViewById(rootView, id);
      if (loginRegionBox == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_region_spinner;
      AppCompatSpinner loginRegionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loginRegionSpinner == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_register_layout;
      LinearLayout loginRegisterLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_reset_password_textview;
      TextView loginResetPasswordTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginResetPasswordTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_show_password_imageview;
      ImageView loginShowPasswordImageview = ViewBindings.findChildViewById(rootView, id);
      if (loginShowPasswordImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.login_username_edittext;
      EditText loginUsernameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameEdittext == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.okta_button;
      OktaLoginButton oktaButton = ViewBindings.findChildViewById(rootView, id);
      if (oktaButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.one_login_button;
      OneLoginButton oneLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (oneLoginButton == null) {
        break missingId;
      }

      // One of the few IDs from this package's R. Renaming it in only one of the two resource sets
      // leaves this lookup unresolved at build time or null at run time.
      id = R.id.powered_by_eko_container;
      LinearLayout poweredByEkoContainer = ViewBindings.findChildViewById(rootView, id);
      if (poweredByEkoContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.sign_up_textview;
      TextView signUpTextview = ViewBindings.findChildViewById(rootView, id);
      if (signUpTextview == null) {
        break missingId;
      }

      // The last lookup. A missing trueButton is reported only after all twenty-five earlier views
      // have been found.
      id = com.ekocustom.makro.R.id.true_button;
      TrueLoginButton trueButton = ViewBindings.findChildViewById(rootView, id);
      if (trueButton == null) {
        break missingId;
      }

      // Only reachable when every lookup succeeded and the nested divider binding was built.
      // Arguments must stay in the constructor's alphabetical order.
      return new ActivityTeamSignInBinding((RelativeLayout) rootView, bottomContainer, googleButton,
          loginButton, loginCreateNewWorkpaceTextview, loginCustomDomainTextview,
          binding_loginDivider, loginDomainBox, loginDomainLayout, loginDomainSpinner,
          loginHelpCenterTextview, loginJoinWorkspaceTextview, loginLoadingProgress, loginLogoImageview,
          loginPasswordEdittext, loginPasswordLayout, loginRegionBox, loginRegionSpinner,
          loginRegisterLayout, loginResetPasswordTextview, loginShowPasswordImageview,
          loginUsernameEdittext, oktaButton, oneLoginButton, poweredByEkoContainer,
          signUpTextview, trueButton);
    }
    // id holds the ID that broke out. For example, if login_button and true_button are both
    // missing, the chain stops at the third lookup, id is com.ekocustom.makro.R.id.login_button,
    // and true_button is never checked or named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
