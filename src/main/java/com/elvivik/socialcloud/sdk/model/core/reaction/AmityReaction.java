/*
 * Holds one reaction record and turns its reference type and id into a typed reference object.
 * Every field is set once in the constructor and never changes. getReference builds a new
 * AmityReactionReference on each call from referenceType and referenceId. equals and hashCode use
 * the same seven fields, so two instances built from the same values are equal and hash alike.
 */
package com.elvivik.socialcloud.sdk.model.core.reaction;

import androidx.annotation.Nullable;

import com.elvivik.socialcloud.sdk.api.core.reaction.reference.AmityReactionReference;
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser;
import com.google.common.base.Objects;

import org.joda.time.DateTime;

/**
 * One user's reaction (by name, e.g. "like") on a message, post or comment.
 */
public class AmityReaction {

    private final String reactionId;
    private final String reactionName;
    private final String creatorId;
    /**
     * Kept alongside creator so a name can be read even when creator is null. It is left out of
     * equals and hashCode.
     */
    @Nullable
    private final String creatorDisplayName;
    @Nullable
    private final AmityUser creator;
    private final AmityReactionReferenceType referenceType;
    private final String referenceId;
    @Nullable
    private final DateTime createdAt;

    public AmityReaction(String reactionId,
                         String reactionName,
                         String creatorId,
                         @Nullable String creatorDisplayName,
                         @Nullable AmityUser creator,
                         AmityReactionReferenceType referenceType,
                         String referenceId,
                         @Nullable DateTime createdAt) {
        this.reactionId = reactionId;
        this.reactionName = reactionName;
        this.creatorId = creatorId;
        this.creatorDisplayName = creatorDisplayName;
        this.creator = creator;
        this.referenceType = referenceType;
        this.referenceId = referenceId;
        this.createdAt = createdAt;
    }

    public String getReactionId() {
        return reactionId;
    }

    public String getReactionName() {
        return reactionName;
    }

    public String getCreatorId() {
        return creatorId;
    }
    public String getCreatorDisplayName() {
        return creatorDisplayName;
    }
    public AmityUser getCreator() {
        return creator;
    }

    public AmityReactionReferenceType getReferenceType() {
        return referenceType;
    }

    /** What the reaction is on (the message, post or comment, by id). */
    public AmityReactionReference getReference() {
        // Switching on a null referenceType throws NullPointerException, so the type must be set.
        // MESSAGE takes the default branch. For example, COMMENT with referenceId "c1" yields a
        // COMMENT reference holding "c1".
        switch (referenceType) {
            case POST:
                return new AmityReactionReference.POST(referenceId);
            case COMMENT:
                return new AmityReactionReference.COMMENT(referenceId);
            default:
                return new AmityReactionReference.MESSAGE(referenceId);
        }
    }

    public String getReferenceId() {
        return referenceId;
    }
    public DateTime getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AmityReaction)) {
            return false;
        }
        AmityReaction that = (AmityReaction) o;
        // Compares every field except creatorDisplayName. Guava's Objects.equal treats two nulls
        // as equal, so reactions that both lack a creator or a createdAt can still match.
        return Objects.equal(reactionId, that.reactionId)
                && Objects.equal(reactionName, that.reactionName)
                && Objects.equal(creatorId, that.creatorId)
                && Objects.equal(creator, that.creator)
                && referenceType == that.referenceType
                && Objects.equal(referenceId, that.referenceId)
                && Objects.equal(createdAt, that.createdAt);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal reactions always produce the same
        // hash.
        return Objects.hashCode(reactionId, reactionName, creatorId, creator, referenceType, referenceId, createdAt);
    }
}
