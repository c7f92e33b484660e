/*
 * Builds typed references to the sign-in screen's views from an inflated view tree. `inflate`
 * inflates the `activity_sign_in` layout and hands the root to `bind`. `bind` looks up each
 * required child by ID, wraps the divider in its own nested binding, and passes everything to the
 * private constructor. If any lookup fails, `bind` throws rather than returning a partial binding,
 * so every public field is set exactly once and is non-null in any instance that exists.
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

/**
 * Instances come only from `bind`, because the constructor is private. Each field points into the
 * single view tree under `rootView`, so one binding matches one inflation and must not be reused
 * for another.
 */
public final class ActivitySignInBinding implements ViewBinding {
    /**
     * Kept private and exposed through `getRoot`. Its type comes from the cast in `bind`, which
     * needs the inflated root to be a `RelativeLayout`.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields, constructor parameters and `bind` lookups all follow alphabetical order of field
     * name. Keep the three lists in step when adding a view, because the constructor is
     * positional.
     */
    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final GoogleLoginButton googleButton;

    @NonNull
    public final TintedButtonWithProgress loginButton;

    @NonNull
    public final TextView loginCreateNewWorkpaceTextview;

    /**
     * Unlike the other fields, this holds a nested binding, not a `View`. The divider's own views
     * are reached through that binding's fields and root.
     */
    @NonNull
    public final DividerLoginBinding loginDivider;

    @NonNull
    public final RelativeLayout loginDomainBox;

    @NonNull
    public final RelativeLayout loginDomainLayout;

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
     * Arguments are matched by position, and many share a type (six `TextView`s, five
     * `RelativeLayout`s). Swapping two of the same type still compiles but silently binds the
     * wrong views, so keep the order used in `bind`.
     */
    private ActivitySignInBinding(@NonNull RelativeLayout rootView,
                                  @NonNull LinearLayout bottomContainer,
                                  @NonNull GoogleLoginButton googleButton,
                                  @NonNull TintedButtonWithProgress loginButton,
                                  @NonNull TextView loginCreateNewWorkpaceTextview,
                                  @NonNull DividerLoginBinding loginDivider,
                                  @NonNull RelativeLayout loginDomainBox,
                                  @NonNull RelativeLayout loginDomainLayout,
                                  @NonNull AppCompatSpinner loginDomainSpinner,
                                  @NonNull TextView loginHelpCenterTextview,
                                  @NonNull TextView loginJoinWorkspaceTextview,
                                  @NonNull TintedProgressBar loginLoadingProgress,
                                  @NonNull ImageView loginLogoImageview,
                                  @NonNull EditText loginPasswordEdittext,
                                  @NonNull RelativeLayout loginPasswordLayout,
                                  @NonNull RelativeLayout loginRegionBox,
                                  @NonNull AppCompatSpinner loginRegionSpinner,
                                  @NonNull LinearLayout loginRegisterLayout,
                                  @NonNull TextView loginResetPasswordTextview,
                                  @NonNull ImageView loginShowPasswordImageview,
                                  @NonNull EditText loginUsernameEdittext,
                                  @NonNull OktaLoginButton oktaButton,
                                  @NonNull OneLoginButton oneLoginButton,
                                  @NonNull LinearLayout poweredByEkoContainer,
                                  @NonNull TextView signUpTextview,
                                  @NonNull TrueLoginButton trueButton) {
        // No null checks are made here. The non-null guarantee rests on `bind` having rejected
        // every missing view before calling this.
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.googleButton = googleButton;
        this.loginButton = loginButton;
        this.loginCreateNewWorkpaceTextview = loginCreateNewWorkpaceTextview;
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

    /**
     * Returns the same root that was passed to `bind`, typed as the `RelativeLayout` the cast
     * required. Every public field is a descendant of it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach. The root's layout_ attributes therefore get no parent
     * `LayoutParams` until the caller adds the view somewhere.
     */
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Always inflates with `attachToParent` false and attaches by hand afterwards. This way
        // `parent` can still supply `LayoutParams` while the returned root stays the layout's own
        // root view. If `attachToParent` is true, `parent` must be non-null, or `addView` throws.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach. A missing view therefore throws from `bind` even
        // though the root may already have been added to `parent`.
        return bind(root);
    }

    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // Labeled block used as a single failure exit. Each failed check breaks out with `id`
        // still holding the ID that was not found. The success path returns from inside the block,
        // so the code after it runs only when a lookup has failed. Only the first failure is
        // reported: if both `login_button` and `true_button` were absent, the message names
        // `login_button`, because it is checked earlier.
        missingId: {
            id = R.id.bottom_container;
            // The search looks below `rootView` for a view with this ID and returns null when none
            // exists. The generic return type is inferred from the local variable, so a view of
            // another class under this ID would fail at the assignment.
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            // This and most later IDs are read from a second `R` class rather than the app's own
            // `R`. In both cases the int must match the id the inflated layout actually assigned,
            // or the lookup returns null and `bind` throws.
            id = com.ekocustom.makro.R.id.google_button;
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

            id = com.ekocustom.makro.R.id.login_divider;
            // Found as a plain `View` because it is not used directly. The next step wraps it, and
            // `DividerLoginBinding.bind` resolves the divider's children itself.
            View loginDivider = ViewBindings.findChildViewById(rootView, id);
            if (loginDivider == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence. Any failure it raises comes from
            // its own checks, not from the `missingId` exit of this method.
            DividerLoginBinding binding_loginDivider = DividerLoginBinding.bind(loginDivider);

            id = com.ekocustom.makro.R.id.login_domain_box;
            RelativeLayout loginDomainBox = ViewBindings.findChildViewById(rootView, id);
            if (loginDomainBox == null) {
                break missingId;
            }

            // Taken from the app's own `R`, like `bottom_container`, `login_loading_progress` and
            // `powered_by_eko_container`; the rest use the second `R` class.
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

            // Typed as the app's own progress bar class, so the layout must declare exactly that
            // class, or a subclass, under this ID.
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

            // Only non-null results reach here. A view that exists in the layout but is left out
            // of these checks would never be bound, so each new field needs its own lookup, null
            // check and constructor argument.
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

            id = com.ekocustom.makro.R.id.true_button;
            TrueLoginButton trueButton = ViewBindings.findChildViewById(rootView, id);
            if (trueButton == null) {
                break missingId;
            }

            // Reached only after all 25 lookups succeed. The cast of `rootView` happens last, so a
            // root that is not a `RelativeLayout` throws `ClassCastException` instead of the
            // missing-view message.
            return new ActivitySignInBinding((RelativeLayout) rootView, bottomContainer,
                    googleButton, loginButton, loginCreateNewWorkpaceTextview,
                    binding_loginDivider, loginDomainBox, loginDomainLayout, loginDomainSpinner,
                    loginHelpCenterTextview, loginJoinWorkspaceTextview, loginLoadingProgress,
                    loginLogoImageview, loginPasswordEdittext, loginPasswordLayout, loginRegionBox,
                    loginRegionSpinner, loginRegisterLayout, loginResetPasswordTextview,
                    loginShowPasswordImageview, loginUsernameEdittext, oktaButton, oneLoginButton,
                    poweredByEkoContainer, signUpTextview, trueButton);
        }
        // Converts the failing int back to its full resource name, in the form `package:id/entry`.
        // A missing bottom container, for example, is reported with a name ending in
        // `id/bottom_container`. If the int itself is unknown to the resources, this call throws
        // `NotFoundException` instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers of `inflate` and `bind` get no compile-time hint. A layout that
        // lacks a required view fails here on the first inflation that reaches `bind`.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
