package com.syvavia.ekosdk.internal;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;

import java.util.List;

/**
 * What the server last answered about whether the logged-in user flagged an object, and the flag
 * hash that answer belongs to: once the object's EkoFlag hash differs, the answer is stale.
 */
public class EkoLocalFlag {

    private boolean isFlaggedByMe;

    @Nullable
    private List<Long> syncedUpHash;

    public boolean isFlaggedByMe() {
        return isFlaggedByMe;
    }

    public void setFlaggedByMe(boolean flaggedByMe) {
        isFlaggedByMe = flaggedByMe;
    }

    @Nullable
    public List<Long> getSyncedUpHash() {
        return syncedUpHash;
    }

    public void setSyncedUpHash(@Nullable List<Long> syncedUpHash) {
        this.syncedUpHash = syncedUpHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EkoLocalFlag)) {
            return false;
        }
        EkoLocalFlag that = (EkoLocalFlag) o;
        return isFlaggedByMe == that.isFlaggedByMe && Objects.equal(syncedUpHash, that.syncedUpHash);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(isFlaggedByMe, syncedUpHash);
    }
}
