/*
 * Holds one login's session record: the user id, a device id, the two tokens, the issue, expiry
 * and renewal times, and an active flag. The no-argument constructor gives every field except the
 * tokens a non-null start value, and create builds on it by setting only the user id. Equality and
 * hashing cover all eight fields, while toString shows five of them and leaves out both tokens and
 * the renewal time.
 */
package com.syvavia.ekosdk.internal.data.model;

import androidx.annotation.Nullable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import org.amity.types.ObjectId;
import org.joda.time.DateTime;

/**
 * A user that logged in to the chat SDK on this device, with the tokens the server issued.
 * One account is active at a time (the logged-in user).
 */
public class EkoAccount {

    private String userId;
    @Nullable
    private String accessToken;
    @Nullable
    private String refreshToken;
    private String deviceId;
    private DateTime issuedAt;
    private DateTime expiresAt;
    private DateTime aboutToExpireAt;
    private boolean isActive;

    public EkoAccount() {
        // All three times start at the epoch, a DateTime of 0 ms, instead of null, so a new
        // account's times sort before any real instant and an isBefore check against the current
        // time is true for them.
        DateTime epoch = new DateTime(0L);
        this.userId = "";
        // Each instance draws a new ObjectId, so two accounts made for the same user get different
        // device ids unless setDeviceId overwrites one.
        this.deviceId = ObjectId.get().toHexString();
        this.issuedAt = epoch;
        this.expiresAt = epoch;
        this.aboutToExpireAt = epoch;
    }

    /** A new account of the user, with a new device id and no tokens yet. */
    public static EkoAccount create(String userId) {
        EkoAccount account = new EkoAccount();
        // Only the user id changes here; the tokens stay null and the times stay at the epoch
        // until their setters are called.
        account.setUserId(userId);
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Null until the server issued a token. */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(@Nullable String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DateTime getIssuedAt() {
        return issuedAt;
    }

    public void setIssuedAt(DateTime issuedAt) {
        this.issuedAt = issuedAt;
    }

    public DateTime getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(DateTime expiresAt) {
        this.expiresAt = expiresAt;
    }

    /** When the token should be renewed, a while before it expires. */
    public DateTime getAboutToExpireAt() {
        return aboutToExpireAt;
    }

    public void setAboutToExpireAt(DateTime aboutToExpireAt) {
        this.aboutToExpireAt = aboutToExpireAt;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EkoAccount)) {
            return false;
        }
        EkoAccount that = (EkoAccount) o;
        // Tokens, times and the active flag all take part, so one user's record before and after a
        // token refresh, or before and after activation, is not equal.
        return isActive == that.isActive
                && Objects.equal(userId, that.userId)
                && Objects.equal(accessToken, that.accessToken)
                && Objects.equal(refreshToken, that.refreshToken)
                && Objects.equal(deviceId, that.deviceId)
                && Objects.equal(issuedAt, that.issuedAt)
                && Objects.equal(expiresAt, that.expiresAt)
                && Objects.equal(aboutToExpireAt, that.aboutToExpireAt);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal accounts share a hash code.
        return Objects.hashCode(userId, accessToken, refreshToken, deviceId, issuedAt, expiresAt, aboutToExpireAt, isActive);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("userId", userId)
                .add("deviceId", deviceId)
                .add("issuedAt", issuedAt)
                .add("expiresAt", expiresAt)
                .add("isActive", isActive)
                .toString();
    }
}
