/*
 * Holds a flat copy of a contact's id, names, email and avatar plus the tier it was picked for,
 * and serves them back through the Contact getters. The Contact constructor reads each value once,
 * so the model keeps what the contact held at that moment. writeToParcel and CREATOR write and
 * read the six fields in one fixed order, and getParcel returns the model itself for Parcels.wrap
 * and unwrap.
 */
package com.syvavia.form.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvavia.contacts.model.Contact;

import org.parceler.ParcelWrapper;

/**
 * A person picked as an assignee of a form's tier (the group-hierarchy chooser): who, and for which
 * tier. It parcels itself, so Parcels.wrap/unwrap carry lists of them between the screens.
 */
public class FormUserModel implements Contact, Parcelable, ParcelWrapper<FormUserModel> {

    public String _id;
    public String firstname;
    public String lastname;
    public String email;
    public String avatar;
    /**
     * The number given to the constructor; GroupHierarchyAssigneeChooserActivity passes the
     * intent's tier.
     */
    public int tier;

    /**
     * Used by CREATOR, which fills the fields afterwards.
     */
    public FormUserModel() {
    }

    public FormUserModel(Contact contact, int tier) {
        this._id = contact.get_id();
        this.firstname = contact.getFirstname();
        this.lastname = contact.getLastname();
        this.email = contact.getEmail();
        this.avatar = contact.getAvatar();
        this.tier = tier;
    }

    @Override
    public String get_id() {
        return _id;
    }

    @Override
    public String getFirstname() {
        return firstname;
    }

    @Override
    public String getLastname() {
        return lastname;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public FormUserModel getParcel() {
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel exactly; a new field goes at the same place in
        // both, or every later value is read into the wrong field.
        dest.writeString(_id);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(email);
        dest.writeString(avatar);
        dest.writeInt(tier);
    }

    public static final Creator<FormUserModel> CREATOR = new Creator<FormUserModel>() {
        @Override
        public FormUserModel createFromParcel(Parcel in) {
            FormUserModel model = new FormUserModel();
            // Reads back in the write order; any string may be null, since writeString accepts
            // null.
            model._id = in.readString();
            model.firstname = in.readString();
            model.lastname = in.readString();
            model.email = in.readString();
            model.avatar = in.readString();
            model.tier = in.readInt();
            return model;
        }

        @Override
        public FormUserModel[] newArray(int size) {
            return new FormUserModel[size];
        }
    };
}
