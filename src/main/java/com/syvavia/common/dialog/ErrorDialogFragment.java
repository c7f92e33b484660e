/*
 * Shows a failure as an alert dialog whose title, text and cancelable flag come from arguments
 * that the nested Builder writes. onBuildDialog reads them back, onPrepareDialog colours the OK
 * button once the dialog is on screen, and onDismiss completes the subject that toCompletable
 * returns. Create the dialog with builder()…build(), then call show or
 * showWithCommitAllowingStateLoss and subscribe to toCompletable.
 */
package com.syvavia.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvavia.App.SimpleEkoDialogFragment;
import com.syvavia.eko.R;
import com.syvavia.util.Colors;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

/**
 * Tells the user that something failed: a title, a text and an OK button. toCompletable()
 * completes when the dialog goes away.
 */
public class ErrorDialogFragment extends SimpleEkoDialogFragment {
    public static final String TAG = ErrorDialogFragment.class.getName();
    private static final String EXTRA_TITLE = "android.intent.extra.TITLE";
    private static final String EXTRA_TEXT = "android.intent.extra.TEXT";
    private static final String EXTRA_CANCELABLE = "com.ekocustom.makro.intent.extra.cancelable";

    /**
     * A CompletableSubject keeps its completion, so a subscriber that arrives after the dismissal
     * still completes at once.
     */
    private final CompletableSubject dismissed = CompletableSubject.create();

    @Override
    protected void onBuildDialog(Bundle savedState, AlertDialog.Builder ab, LayoutInflater inflater) {
        // A fragment created without the Builder has no arguments; an empty Bundle lets each
        // default below apply.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        // The general error string stands in for a title the Builder never set.
        ab.setTitle(arguments.getCharSequence(EXTRA_TITLE, getString(R.string.general_error)))
                .setMessage(arguments.getCharSequence(EXTRA_TEXT))
                .setPositiveButton(getString(R.string.profile_ok), (DialogInterface dialog, int which) -> dialog.dismiss());
        // The dialog stays cancelable unless the Builder set false.
        setCancelable(arguments.getBoolean(EXTRA_CANCELABLE, true));
    }

    @Override
    protected void onPrepareDialog(AlertDialog dialog) {
        super.onPrepareDialog(dialog);
        // The buttons exist only once the dialog is shown, which is why the colour is set in the
        // show listener.
        dialog.setOnShowListener(dialogInterface -> {
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextColor(Colors.INSTANCE.action());
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A completed subject ignores later onComplete calls, so a second dismissal changes
        // nothing.
        dismissed.onComplete();
    }

    public ErrorDialogFragment show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
        return this;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added after the host has saved its state, but
     * then the dialog can be lost when that state is restored.
     */
    public ErrorDialogFragment showWithCommitAllowingStateLoss(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
        return this;
    }

    /** Completes when the dialog is dismissed. */
    public Completable toCompletable() {
        return dismissed;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        /**
         * A private constructor, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        public Builder setTitle(CharSequence title) {
            bundle.putCharSequence(EXTRA_TITLE, title);
            return this;
        }

        public Builder setText(CharSequence text) {
            bundle.putCharSequence(EXTRA_TEXT, text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            bundle.putBoolean(EXTRA_CANCELABLE, cancelable);
            return this;
        }

        public ErrorDialogFragment build() {
            ErrorDialogFragment fragment = new ErrorDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
