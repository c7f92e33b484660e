/*
 * Holds typed references to the views of the change-password layout, so callers reach each view
 * without searching for it again. A caller can inflate the layout through either inflate overload,
 * and both end in bind, or it can pass an already inflated view straight to bind. bind finds every
 * child by ID and wraps the included toolbar in its own binding. Only then does it build the
 * instance through the private constructor, so every field is set once and none is null.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityChangePasswordBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind casts the view it receives to LinearLayout,
     * so the layout root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView changePasswordDescription;

    /**
     * Each of the three TextInputEditText fields has a TextInputLayout field with the same prefix,
     * ending in View instead of Result.
     */
    @NonNull
    public final TextInputEditText confirmPasswordResult;

    @NonNull
    public final TextInputLayout confirmPasswordView;

    @NonNull
    public final TextInputEditText currentPasswordResult;

    @NonNull
    public final TextInputLayout currentPasswordView;

    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final TextInputEditText newPasswordResult;

    @NonNull
    public final TextInputLayout newPasswordView;

    @NonNull
    public final TextView passwordRuleDetail;

    @NonNull
    public final TextView savePassword;

    @NonNull
    public final CheckBox showPassword;

    /**
     * A nested binding over the included toolbar, not a View, so the toolbar's own children are
     * reached through this object.
     */
    @NonNull
    public final ToolbarBlackTextDelayedBinding toolbar;

    private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
            @NonNull TextView changePasswordDescription,
            @NonNull TextInputEditText confirmPasswordResult,
            @NonNull TextInputLayout confirmPasswordView,
            @NonNull TextInputEditText currentPasswordResult,
            @NonNull TextInputLayout currentPasswordView, @NonNull TextView forgotPassword,
            @NonNull TextInputEditText newPasswordResult, @NonNull TextInputLayout newPasswordView,
            @NonNull TextView passwordRuleDetail, @NonNull TextView savePassword,
            @NonNull CheckBox showPassword, @NonNull ToolbarBlackTextDelayedBinding toolbar) {
        this.rootView = rootView;
        this.changePasswordDescription = changePasswordDescription;
        this.confirmPasswordResult = confirmPasswordResult;
        this.confirmPasswordView = confirmPasswordView;
        this.currentPasswordResult = currentPasswordResult;
        this.currentPasswordView = currentPasswordView;
        this.forgotPassword = forgotPassword;
        this.newPasswordResult = newPasswordResult;
        this.newPasswordView = newPasswordView;
        this.passwordRuleDetail = passwordRuleDetail;
        this.savePassword = savePassword;
        this.showPassword = showPassword;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout; this is the same object bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against any container
     * and nothing is attached.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to LayoutInflater even when attaching, so the returned view is the layout root
     * rather than the parent, while parent still supplies layout params; attaching is then done by
     * hand. parent must be non-null whenever attachToParent is true, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere. The lookups run in field order, and on success the
     * root is cast to LinearLayout, so a root of another type throws ClassCastException.
     */
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        // Each break leaves this block with id still holding the ID that just failed; a run that
        // finds every view returns from inside and never reaches the code after the block.
        missingId: {
            id = R.id.change_password_description;
            TextView changePasswordDescription = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordDescription == null) {
                break missingId;
            }

            id = R.id.confirm_password_result;
            TextInputEditText confirmPasswordResult = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordResult == null) {
                break missingId;
            }

            id = R.id.confirm_password_view;
            TextInputLayout confirmPasswordView = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordView == null) {
                break missingId;
            }

            id = R.id.current_password_result;
            TextInputEditText currentPasswordResult = ViewBindings.findChildViewById(rootView, id);
            if (currentPasswordResult == null) {
                break missingId;
            }

            id = R.id.current_password_view;
            TextInputLayout currentPasswordView = ViewBindings.findChildViewById(rootView, id);
            if (currentPasswordView == null) {
                break missingId;
            }

            id = R.id.forgot_password;
            TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) {
                break missingId;
            }

            id = R.id.new_password_result;
            TextInputEditText newPasswordResult = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordResult == null) {
                break missingId;
            }

            id = R.id.new_password_view;
            TextInputLayout newPasswordView = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordView == null) {
                break missingId;
            }

            id = R.id.password_rule_detail;
            TextView passwordRuleDetail = ViewBindings.findChildViewById(rootView, id);
            if (passwordRuleDetail == null) {
                break missingId;
            }

            id = R.id.save_password;
            TextView savePassword = ViewBindings.findChildViewById(rootView, id);
            if (savePassword == null) {
                break missingId;
            }

            id = R.id.show_password;
            CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
            if (showPassword == null) {
                break missingId;
            }

            // This ID comes from com.syvavia.workflow.R rather than this package's R, so the
            // lookup depends on that resource set defining it.
            id = com.syvavia.workflow.R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The raw toolbar view becomes its own binding here, before the outer constructor
            // runs; only this binding is kept.
            ToolbarBlackTextDelayedBinding binding_toolbar = ToolbarBlackTextDelayedBinding.bind(toolbar);

            return new ActivityChangePasswordBinding((LinearLayout) rootView, changePasswordDescription, confirmPasswordResult, confirmPasswordView, currentPasswordResult, currentPasswordView, forgotPassword, newPasswordResult, newPasswordView, passwordRuleDetail, savePassword, showPassword, binding_toolbar);
        }
        // Example: if the description and the confirm edit text are found but
        // confirm_password_view is absent, id still equals R.id.confirm_password_view, and
        // getResourceName gives a name of the form package:id/confirm_password_view that ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
