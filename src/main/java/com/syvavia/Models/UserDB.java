/*
 * Keeps one user as a row of the local Realm store and lets that row act as a contact and as a
 * mention in a compose field. User.createOrUpdate fills it from the server's JSON, matching keys
 * to these field names, and User.getContact hands it out as a Contact. The mention methods build
 * their text from getFullName, which reads the name settings from Contacts. The Parcelable methods
 * copy only a subset of the fields for mention spans.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user of the network as the app server sends it.
 */
public class UserDB extends RealmObject implements com.syvavia.contacts.model.Contact, com.linkedin.android.spyglass.mentions.Mentionable {
    /**
     * Primary key: User.stored finds a user by it, and getSuggestibleId derives the mention id
     * from it.
     */
    @PrimaryKey
    private String _id;
    private String username;
    private String firstname;
    private String lastname;
    private String email;
    private String avatar;
    private String coverPhoto;
    private String position;
    private String department;
    private String phone;
    private String status;
    private boolean isBot;
    private boolean deleted;
    private long suspensionTime;
    /**
     * On a new row, lastSeen and the other long and boolean fields read 0 or false when the JSON
     * never set them.
     */
    private long lastSeen;
    private String extraData;
    /**
     * Realm's JSON import in User.createOrUpdate matches JSON keys to field names, so renaming a
     * field such as mood_sticker or contact_index stops its key from being read.
     */
    private String mood_sticker;
    private boolean isFavoriteContact;
    private int contact_index;
    private String contactSortingKey;
    private long pinLockSuspensionTime;
    private String managerId;
    private boolean isNetworkAdmin;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isBot() {
        return isBot;
    }

    public void setBot(boolean isBot) {
        this.isBot = isBot;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getSuspensionTime() {
        return suspensionTime;
    }

    public void setSuspensionTime(long suspensionTime) {
        this.suspensionTime = suspensionTime;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getMood_sticker() {
        return mood_sticker;
    }

    public void setMood_sticker(String mood_sticker) {
        this.mood_sticker = mood_sticker;
    }

    public boolean isFavoriteContact() {
        return isFavoriteContact;
    }

    public void setFavoriteContact(boolean isFavoriteContact) {
        this.isFavoriteContact = isFavoriteContact;
    }

    public int getContact_index() {
        return contact_index;
    }

    public void setContact_index(int contact_index) {
        this.contact_index = contact_index;
    }

    public String getContactSortingKey() {
        return contactSortingKey;
    }

    public void setContactSortingKey(String contactSortingKey) {
        this.contactSortingKey = contactSortingKey;
    }

    public long getPinLockSuspensionTime() {
        return pinLockSuspensionTime;
    }

    public void setPinLockSuspensionTime(long pinLockSuspensionTime) {
        this.pinLockSuspensionTime = pinLockSuspensionTime;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public boolean isNetworkAdmin() {
        return isNetworkAdmin;
    }

    public void setNetworkAdmin(boolean isNetworkAdmin) {
        this.isNetworkAdmin = isNetworkAdmin;
    }

    /**
     * Returns the same field as getFirstname, just as getLastName returns the same field as
     * getLastname.
     */
    public String getFirstName() {
        return firstname;
    }

    public String getLastName() {
        return lastname;
    }

    public String getFullName() {
        // Reads the name settings from Contacts at call time, so the result can differ between
        // calls if those settings change.
        return getName(com.syvavia.contacts.model.Contacts.getNameSettings());
    }

    /** The name to greet the user with: the first name, or the whole name when there is none. */
    public String shortName(com.syvavia.contacts.model.NameSettings settings) {
        // An empty first name counts as missing: firstname "" falls back to getName(settings),
        // while "Ann" is returned as it is.
        return firstname != null && !firstname.isEmpty() ? firstname : getName(settings);
    }

    /** The mention of this user as a compose field shows it: "@" and the user's name. */
    @Override
    public String getTextForDisplayMode(com.linkedin.android.spyglass.mentions.Mentionable.MentionDisplayMode mode) {
        // PARTIAL uses the first name when there is one and the full name otherwise; any mode
        // other than FULL and PARTIAL gives an empty string.
        switch (mode) {
            case FULL:
                return "@" + getFullName();
            case PARTIAL:
                return "@" + (firstname != null && !firstname.isEmpty() ? firstname : getFullName());
            default:
                return "";
        }
    }

    /** How many characters the mention takes in the text (its full form). */
    public int getSpanLength() {
        // The count includes the "@": a full name "Ann Lee" gives "@Ann Lee", a length of 8.
        return getTextForDisplayMode(com.linkedin.android.spyglass.mentions.Mentionable.MentionDisplayMode.FULL).length();
    }

    @Override
    public com.linkedin.android.spyglass.mentions.Mentionable.MentionDeleteStyle getDeleteStyle() {
        // Backspacing into the mention removes it whole rather than one character at a time.
        return com.linkedin.android.spyglass.mentions.Mentionable.MentionDeleteStyle.FULL_DELETE;
    }

    @Override
    public int getSuggestibleId() {
        // A null id maps to 0; any other id maps to its String hash.
        return _id == null ? 0 : _id.hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getFullName();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /** A mention span keeps the user's id and what it shows (the order the CREATOR reads). */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Only these eight strings are written; every other field, such as phone, lastSeen or
        // isBot, comes back as null, 0 or false after unparcelling.
        dest.writeString(_id);
        dest.writeString(username);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(email);
        dest.writeString(avatar);
        dest.writeString(position);
        dest.writeString(department);
    }

    public static final android.os.Parcelable.Creator<UserDB> CREATOR = new android.os.Parcelable.Creator<UserDB>() {
        @Override
        public UserDB createFromParcel(android.os.Parcel in) {
            // Makes a new unmanaged object outside any Realm and fills it field by field in the
            // order writeToParcel wrote them; reordering either side shifts every value.
            UserDB user = new UserDB();
            user._id = in.readString();
            user.username = in.readString();
            user.firstname = in.readString();
            user.lastname = in.readString();
            user.email = in.readString();
            user.avatar = in.readString();
            user.position = in.readString();
            user.department = in.readString();
            return user;
        }

        @Override
        public UserDB[] newArray(int size) {
            return new UserDB[size];
        }
    };

    /** This record (callers written against the User wrapper read `user.db`). */
    public UserDB getDb() {
        // Returns this same object, not a copy, so changes made through it change this user.
        return this;
    }

    /** The author as a reply to one of this user's messages shows it. */
    public ReplyToUser toReplyTo() {
        // Copies the id, first and last name and avatar into a new ReplyToUser as they are at call
        // time.
        ReplyToUser user = new ReplyToUser();
        user.set_id(_id);
        user.setFirstname(firstname);
        user.setLastname(lastname);
        user.setAvatar(avatar);
        return user;
    }
}
