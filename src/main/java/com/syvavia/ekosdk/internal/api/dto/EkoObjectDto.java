/*
 * Base of the payload classes in this package. Gson reads the private fields of superclasses by
 * reflection, so each subclass gets both timestamps without code of its own.
 */
package com.syvavia.ekosdk.internal.api.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Base of the server's object payloads: the created and updated times every object carries.
 */
public abstract class EkoObjectDto {

    @SerializedName("createdAt")
    @Nullable
    private DateTime createdAt;

    @SerializedName("updatedAt")
    @Nullable
    private DateTime updatedAt;

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(@Nullable DateTime createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Null when updatedAt was missing, as with createdAt.
     */
    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(@Nullable DateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
