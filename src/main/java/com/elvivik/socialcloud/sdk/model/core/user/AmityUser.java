/*
 * Carries one user's profile, roles, permissions and moderation flags, and moves it between
 * Android components as a Parcelable. The public constructor turns null roles, permissions and
 * path into empty values, so their getters never return null and writeToParcel can use them
 * directly. writeToParcel and the Parcel constructor must write and read the same fields in the
 * same order, and CREATOR unparcels through that constructor. After construction, only avatar and
 * isFlaggedByMe can change.
 */
package com.elvivik.socialcloud.sdk.model.core.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.elvivik.socialcloud.sdk.core.JsonObjectParceler;
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage;
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.google.common.base.Objects;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;

/**
 * A user of the chat/social network, as the SDK hands it to the app. Built by the SDK from its user
 * table; the app never creates one.
 */
public class AmityUser implements Parcelable {

    private final String userId;
    @Nullable
    private final String displayName;
    @Nullable
    private final String description;
    @Nullable
    private final String avatarFileId;
    @Nullable
    private final String avatarCustomUrl;
    /**
     * Not final, because setAvatar can replace it after construction. It is part of equals and
     * hashCode, so changing it changes the user's hash.
     */
    @Nullable
    private AmityImage avatar;
    private final AmityRoles roles;
    private final AmityPermissions permissions;
    private final int flagCount;
    @Nullable
    private final JsonObject metadata;
    private final boolean isGlobalBan;
    private final boolean isDeleted;
    /**
     * Changed through setFlaggedByMe. Like avatar, it takes part in equals and hashCode.
     */
    private boolean isFlaggedByMe;
    @Nullable
    private final DateTime createdAt;
    @Nullable
    private final DateTime updatedAt;
    /**
     * The public constructor turns a null path into an empty string, so this is never null after
     * it.
     */
    private final String path;

    public AmityUser(String userId,
                     @Nullable String displayName,
                     @Nullable String description,
                     @Nullable String avatarFileId,
                     @Nullable String avatarCustomUrl,
                     @Nullable AmityImage avatar,
                     @Nullable AmityRoles roles,
                     @Nullable AmityPermissions permissions,
                     int flagCount,
                     @Nullable JsonObject metadata,
                     boolean isGlobalBan,
                     boolean isDeleted,
                     boolean isFlaggedByMe,
                     @Nullable DateTime createdAt,
                     @Nullable DateTime updatedAt,
                     @Nullable String path) {
        this.userId = userId;
        this.displayName = displayName;
        this.description = description;
        this.avatarFileId = avatarFileId;
        this.avatarCustomUrl = avatarCustomUrl;
        this.avatar = avatar;
        // Empty lists instead of null let writeToParcel, and callers such as
        // getPermissions().has(...), skip null checks.
        this.roles = roles != null ? roles : new AmityRoles();
        this.permissions = permissions != null ? permissions : new AmityPermissions();
        this.flagCount = flagCount;
        this.metadata = metadata;
        this.isGlobalBan = isGlobalBan;
        this.isDeleted = isDeleted;
        this.isFlaggedByMe = isFlaggedByMe;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.path = path != null ? path : "";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one method but not the other shifts every later read.
     */
    protected AmityUser(Parcel in) {
        userId = in.readString();
        displayName = in.readString();
        description = in.readString();
        avatarFileId = in.readString();
        avatarCustomUrl = in.readString();
        // The leading int is the presence flag that writeToParcel writes. 1 means an AmityImage
        // follows; 0 means the avatar is null and nothing else was written for it.
        avatar = in.readInt() != 0 ? AmityImage.CREATOR.createFromParcel(in) : null;
        // Both lists were written as string lists, so their own CREATORs read them back. A list
        // that reads back as null becomes an empty list.
        roles = AmityRoles.CREATOR.createFromParcel(in);
        permissions = AmityPermissions.CREATOR.createFromParcel(in);
        flagCount = in.readInt();
        metadata = JsonObjectParceler.create(in);
        isGlobalBan = in.readInt() != 0;
        isDeleted = in.readInt() != 0;
        isFlaggedByMe = in.readInt() != 0;
        // DateTime travels through Java serialization. The cast holds because writeToParcel puts
        // only a DateTime or null in these two slots.
        createdAt = (DateTime) in.readSerializable();
        updatedAt = (DateTime) in.readSerializable();
        path = in.readString();
    }

    public String getUserId() {
        return userId;
    }
    public String getDisplayName() {
        return displayName;
    }
    public String getDescription() {
        return description;
    }
    public String getAvatarFileId() {
        return avatarFileId;
    }

    /** A custom avatar address set for the user instead of an uploaded image. */
    public String getAvatarCustomUrl() {
        return avatarCustomUrl;
    }
    public AmityImage getAvatar() {
        return avatar;
    }

    public void setAvatar(@Nullable AmityImage avatar) {
        this.avatar = avatar;
    }

    public AmityRoles getRoles() {
        return roles;
    }

    public AmityPermissions getPermissions() {
        return permissions;
    }

    public int getFlagCount() {
        return flagCount;
    }
    public JsonObject getMetadata() {
        return metadata;
    }

    public boolean isGlobalBan() {
        return isGlobalBan;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isFlaggedByMe() {
        return isFlaggedByMe;
    }

    public void setFlaggedByMe(boolean flaggedByMe) {
        isFlaggedByMe = flaggedByMe;
    }
    public DateTime getCreatedAt() {
        return createdAt;
    }
    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(displayName);
        dest.writeString(description);
        dest.writeString(avatarFileId);
        dest.writeString(avatarCustomUrl);
        // Writes 1 followed by the image, or only 0, to match the presence check in the Parcel
        // constructor.
        if (avatar != null) {
            dest.writeInt(1);
            avatar.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }
        // roles and permissions are non-null here because both constructors replace a missing list
        // with an empty one.
        roles.writeToParcel(dest, 0);
        permissions.writeToParcel(dest, 0);
        dest.writeInt(flagCount);
        // The caller's flags are passed to JsonObjectParceler, while the avatar and the two lists
        // are written with 0.
        JsonObjectParceler.write(metadata, dest, flags);
        dest.writeInt(isGlobalBan ? 1 : 0);
        dest.writeInt(isDeleted ? 1 : 0);
        dest.writeInt(isFlaggedByMe ? 1 : 0);
        dest.writeSerializable(createdAt);
        dest.writeSerializable(updatedAt);
        dest.writeString(path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AmityUser)) {
            return false;
        }
        AmityUser that = (AmityUser) o;
        // Compares all fields except createdAt and path, so two users that differ only in those
        // count as equal.
        return flagCount == that.flagCount
                && isGlobalBan == that.isGlobalBan
                && isDeleted == that.isDeleted
                && isFlaggedByMe == that.isFlaggedByMe
                && Objects.equal(userId, that.userId)
                && Objects.equal(displayName, that.displayName)
                && Objects.equal(description, that.description)
                && Objects.equal(avatarFileId, that.avatarFileId)
                && Objects.equal(avatarCustomUrl, that.avatarCustomUrl)
                && Objects.equal(avatar, that.avatar)
                && Objects.equal(roles, that.roles)
                && Objects.equal(permissions, that.permissions)
                && Objects.equal(metadata, that.metadata)
                && Objects.equal(updatedAt, that.updatedAt);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal users hash alike.
        return Objects.hashCode(userId, displayName, description, avatarFileId, avatarCustomUrl, avatar,
                roles, permissions, flagCount, metadata, isGlobalBan, isDeleted, isFlaggedByMe, updatedAt);
    }

    @Override
    public String toString() {
        // Shows only the id and display name; metadata, roles and the other fields are left out.
        return "AmityUser{userId='" + userId + "', displayName='" + displayName + "'}";
    }

    public static final Parcelable.Creator<AmityUser> CREATOR = new Parcelable.Creator<AmityUser>() {
        @Override
        public AmityUser createFromParcel(Parcel in) {
            return new AmityUser(in);
        }

        @Override
        public AmityUser[] newArray(int size) {
            return new AmityUser[size];
        }
    };
}
