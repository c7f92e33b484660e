/*
 * Shows a confirm dialog with an optional message or item list and reports the outcome through two
 * one-shot observables. Builder writes the title, text, items, button labels and cancelability
 * into the fragment arguments. onBuildDialog reads them back, fills gaps with defaults and wires
 * each click to a subject. result() yields true for the positive button and false for the negative
 * button or any other dismissal, and confirm() passes on only true. Subscribers must use the
 * instance that build() or show() returned, because the subjects live on it.
 */
package com.syvavia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvavia.App.SimpleEkoDialogFragment;
import com.syvavia.core.service.rxsocket.BackendErrorType;
import com.syvavia.eko.R;
import com.syvavia.util.Colors;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class ConfirmDialogFragment extends SimpleEkoDialogFragment {
    public static final String TAG = ConfirmDialogFragment.class.getName();
    private static final String EXTRA_TITLE = "android.intent.extra.TITLE";
    private static final String EXTRA_TEXT = "android.intent.extra.TEXT";
    private static final String EXTRA_ITEMS = "com.ekocustom.makro.intent.extra.items";
    private static final String EXTRA_CONFIRM = "com.ekocustom.makro.intent.extra.confirm";
    private static final String EXTRA_CANCEL = "com.ekocustom.makro.intent.extra.cancel";
    private static final String EXTRA_CANCELABLE = "com.ekocustom.makro.intent.extra.cancelable";

    /**
     * An empty bundle used when no arguments were set, so every read in onBuildDialog falls back
     * to its default value.
     */
    private final Bundle NO_ARGUMENT = new Bundle();
    /**
     * Emits the tapped row's position and text. As an AsyncSubject it delivers only after
     * completion, and late subscribers still get the value.
     */
    private final AsyncSubject<Item> itemClicked = AsyncSubject.create();
    /**
     * Receives a single true or false. Whichever path completes it first decides the answer,
     * because a completed AsyncSubject ignores later onNext calls.
     */
    private final AsyncSubject<Boolean> confirmation = AsyncSubject.create();

    /**
     * Pairs the tapped row's index with its label, as passed to the list click handler.
     */
    public static class Item {
        private final int position;
        private final CharSequence item;

        private Item(int position, CharSequence item) {
            this.position = position;
            this.item = item;
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getItem() {
            return item;
        }
    }

    @Override
    protected void onBuildDialog(Bundle savedState, AlertDialog.Builder ab, LayoutInflater inflater) {
        final Bundle arguments = getNonNullArguments();
        final CharSequence title = arguments.getCharSequence(EXTRA_TITLE, "");
        final CharSequence text = arguments.getCharSequence(EXTRA_TEXT);
        final CharSequence[] items = arguments.getCharSequenceArray(EXTRA_ITEMS);
        // Button labels default to the general confirm and cancel strings when the builder did not
        // set them.
        final CharSequence confirm = arguments.getCharSequence(EXTRA_CONFIRM, getString(R.string.general_default_dialog_confirm));
        final CharSequence cancel = arguments.getCharSequence(EXTRA_CANCEL, getString(R.string.general_default_dialog_cancel));
        // The dialog can be dismissed by back press or an outside touch unless the builder's
        // setCancelable(false) was called.
        final boolean cancelable = arguments.getBoolean(EXTRA_CANCELABLE, true);

        ab.setTitle(title).setMessage(text)
                .setItems(items, (DialogInterface dialog, int which) -> {
                    // items is null when the builder never called setItems, and the Item then
                    // carries a null label.
                    final CharSequence item = items != null ? items[which] : null;
                    itemClicked.onNext(new Item(which, item));
                    itemClicked.onCompleted();
                })
                .setOnDismissListener(dialog -> {
                    confirmation.onNext(Boolean.FALSE);
                    confirmation.onCompleted();
                })
                .setPositiveButton(confirm, (DialogInterface dialog, int which) -> {
                    // Completing here means the dismissal that follows the button press finds the
                    // subject already done and adds no false.
                    confirmation.onNext(Boolean.TRUE);
                    confirmation.onCompleted();
                })
                .setNegativeButton(cancel, (DialogInterface dialog, int which) -> {
                    confirmation.onNext(Boolean.FALSE);
                    confirmation.onCompleted();
                });
        // A DialogFragment controls whether its dialog can be cancelled, so the flag is set on the
        // fragment rather than on the AlertDialog builder.
        setCancelable(cancelable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // DialogFragment replaces the builder's dismiss listener: a dialog closed without a button answers here
        if (!confirmation.hasCompleted()) {
            confirmation.onNext(Boolean.FALSE);
            confirmation.onCompleted();
        }
    }

    private Bundle getNonNullArguments() {
        Bundle arguments = getArguments();
        return arguments == null ? NO_ARGUMENT : arguments;
    }

    @Override
    protected void onPrepareDialog(AlertDialog dialog) {
        super.onPrepareDialog(dialog);
        // AlertDialog creates its buttons only when it is shown, so getButton is called inside the
        // show listener, not right away.
        dialog.setOnShowListener(dialogInterface -> {
            int color = Colors.INSTANCE.action();
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            positive.setTextColor(color);
            negative.setTextColor(color);
        });
    }

    public ConfirmDialogFragment show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
        return this;
    }

    /**
     * Commits with state loss allowed, so this can be called after the activity has saved its
     * state without throwing. The dialog may then be missing if the activity is recreated from
     * that saved state.
     */
    public ConfirmDialogFragment showWithCommitAllowingStateLoss(FragmentManager fragmentManager) {
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, TAG);
        fragmentTransaction.commitAllowingStateLoss();
        return this;
    }

    public Observable<Item> itemClicked() {
        return itemClicked.asObservable();
    }

    public Observable<Boolean> result() {
        return confirmation.asObservable();
    }

    /**
     * A dismissal or cancel emits false, which this filter drops, so those subscribers see only
     * completion.
     */
    public Observable<Boolean> confirm() {
        return result().filter(aBoolean -> aBoolean);
    }

    /**
     * Resolves the error type's title, description and both button-label resource ids against the
     * context. The returned builder can still be changed before build is called.
     */
    public static Builder fromBackendErrorType(Context context, BackendErrorType errorType) {
        return new Builder()
                .setTitle(context.getString(errorType.getTitle()))
                .setText(context.getString(errorType.getDescription()))
                .setConfirmText(context.getString(errorType.getPositiveButtonTitle()))
                .setCancelText(context.getString(errorType.getNegativeButtonTitle()));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Bundle bundle;

        private Builder() {
            bundle = new Bundle();
        }

        private Builder putCharSequence(String key, CharSequence value) {
            bundle.putCharSequence(key, value);
            return this;
        }

        private Builder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return putCharSequence(EXTRA_TITLE, title);
        }

        public Builder setText(CharSequence text) {
            return putCharSequence(EXTRA_TEXT, text);
        }

        public Builder setItems(CharSequence[] items) {
            bundle.putCharSequenceArray(EXTRA_ITEMS, items);
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            return putCharSequence(EXTRA_CONFIRM, confirmText);
        }

        public Builder setCancelText(CharSequence cancelText) {
            return putCharSequence(EXTRA_CANCEL, cancelText);
        }

        public Builder setCancelable(boolean cancelable) {
            return putBoolean(EXTRA_CANCELABLE, cancelable);
        }

        public ConfirmDialogFragment build() {
            final ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setArguments(bundle);
            return confirmDialogFragment;
        }
    }
}
