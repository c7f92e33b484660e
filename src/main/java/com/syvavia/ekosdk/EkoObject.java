package com.syvavia.ekosdk;

import androidx.annotation.Nullable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import org.joda.time.DateTime;

/**
 * Base of every object the SDK stores in its tables: an id, the server's created and updated
 * times and, for cached server objects, the time the cached copy stops being fresh.
 */
public abstract class EkoObject {

    @Nullable
    private DateTime createdAt;
    @Nullable
    private DateTime updatedAt;
    @Nullable
    private DateTime expiresAt;

    public abstract String getId();

    @Nullable
    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(@Nullable DateTime createdAt) {
        this.createdAt = createdAt;
    }

    @Nullable
    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(@Nullable DateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    /** Until when the cached copy is fresh; null means it must be fetched again before use. */
    @Nullable
    public DateTime getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(@Nullable DateTime expiresAt) {
        this.expiresAt = expiresAt;
    }

    /** Two objects are equal when they are of one class with one id. Subclasses add their fields. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return Objects.equal(getId(), ((EkoObject) other).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    /** Subclasses add their fields to the helper, then call this to finish the string. */
    protected String internalToString(MoreObjects.ToStringHelper toStringHelper) {
        if (toStringHelper == null) {
            return getClass().getSimpleName() + "{id=" + getId() + "}";
        }
        return toStringHelper
                .add("id", getId())
                .add("expiresAt", expiresAt)
                .toString();
    }

    @Override
    public String toString() {
        return internalToString(MoreObjects.toStringHelper(this));
    }
}
