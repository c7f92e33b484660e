/*
 * Shows a titled list dialog built from key/text pairs and reports the tapped row through an
 * observable. Builder stores the title and items in the fragment arguments, and onBuildDialog
 * reads them back when the dialog is created. A row tap pushes that row into the selection
 * subject. The subject belongs to the instance, so callers subscribe to result() on the same
 * object that build() or show() returned. Dismissal completes the subject, so a dialog closed
 * without a tap yields completion with no value.
 */
package com.syvavia.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.syvavia.App.SimpleEkoDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.Parcels;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class AlertListDialog extends SimpleEkoDialogFragment {
    private static final String TAG = AlertListDialog.class.getName();

    /**
     * An AsyncSubject hands subscribers only the last value, and only after it completes, so a
     * subscriber that arrives after the tap still receives the chosen row.
     */
    private final AsyncSubject<ItemListData> selection = AsyncSubject.create();
    private static final String EXTRA_TITLE = "com.ekocustom.makro.intent.extra.title";
    private static final String EXTRA_ITEMS = "com.ekocustom.makro.intent.extra.items";

    @Override
    protected void onBuildDialog(Bundle savedState, AlertDialog.Builder builder, LayoutInflater inflater) {
        final Bundle arguments = getArguments();
        final CharSequence title = arguments.getCharSequence(EXTRA_TITLE, "");
        // Builder.build wraps the items with Parceler, and they are unwrapped back into a list
        // here. The list becomes an array because setItems takes a CharSequence array, which
        // ItemListData satisfies.
        final ArrayList<ItemListData> list = Parcels.unwrap(arguments.getParcelable(EXTRA_ITEMS));
        final ItemListData[] arrayItemListData = list.toArray(new ItemListData[list.size()]);

        builder.setTitle(title)
                .setItems(arrayItemListData, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row in the array; for example, tapping
                        // the third row passes 2 and emits arrayItemListData[2].
                        selection.onNext(arrayItemListData[which]);
                        selection.onCompleted();
                    }
                });
    }

    public AlertListDialog show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also runs after a tap, when the subject has already completed. Without a tap it
        // ends the stream with no value.
        selection.onCompleted();

    }

    public Observable<ItemListData> result() {
        return selection.asObservable();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ItemListData createItem(int key,String data){
        return new ItemListData(key,data);
    }

    /**
     * A key/text pair that acts as a CharSequence by delegating to data, so the dialog list can
     * show it directly. The Parcel annotation lets Parceler write the key and data fields into the
     * arguments bundle.
     */
    @Parcel
    public static class ItemListData implements CharSequence {

        int key;
        String data;

        /**
         * Parceler rebuilds instances through this constructor; outside code creates them with
         * createItem.
         */
        @ParcelConstructor()
        private ItemListData(int key, String data) {
            this.key = key;
            this.data = data;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public int length() {
            return data.length();
        }

        @Override
        public char charAt(int index) {
            return data.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return data.subSequence(start, end);
        }

        @Override
        public String toString() {
            return data;
        }
    }

    public static class Builder {
        private Bundle bundle;
        private ArrayList<ItemListData> arrayList;

        private Builder() {
            bundle = new Bundle();
            arrayList = new ArrayList<>();
        }

        public Builder setTitle(String title) {
            bundle.putCharSequence(AlertListDialog.EXTRA_TITLE, title);
            return this;
        }

        public Builder addItem(ItemListData item) {
            arrayList.add(item);
            return this;
        }

        public Builder addItem(List<ItemListData> items) {
            arrayList.addAll(items);
            return this;
        }

        /**
         * The item list is wrapped into the bundle only at this point, so every item must be added
         * before build is called.
         */
        public AlertListDialog build() {
            bundle.putParcelable(AlertListDialog.EXTRA_ITEMS, Parcels.wrap(arrayList));
            final AlertListDialog alertListDialog = new AlertListDialog();
            alertListDialog.setArguments(bundle);
            return alertListDialog;
        }
    }
}
