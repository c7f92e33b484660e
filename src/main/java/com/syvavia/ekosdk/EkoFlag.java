package com.syvavia.ekosdk;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.gson.annotations.SerializedName;
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The "hashFlag" the server sends with a flaggable object (message, post, comment, user): a Bloom
 * filter of the ids of the users who flagged it. It can say "surely not flagged by me" without a
 * request; when it says "maybe", the SDK asks the server and keeps the answer with the filter's
 * {@link #getHash() hash} (see EkoLocalFlag).
 * <p>
 * The filter has {@code bits} bits, stored in {@code hash} as 32-bit words (bit i is bit i%32 of
 * word i/32), and {@code hashes} hash functions: position k of an id is
 * {@code (h1 + k * h2) mod bits}, where h1 and h2 are the low and high 64 bits of the id's UTF-8
 * bytes under Murmur3-128 (seed 0), taken as unsigned.
 */
public class EkoFlag {

    @SerializedName("bits")
    private int bits;

    @SerializedName("hashes")
    private int hashes;

    @SerializedName("hash")
    @Nullable
    private List<Long> hash;

    public EkoFlag() {
    }

    public EkoFlag(int bits, int hashes, List<Long> hash) {
        this.bits = bits;
        this.hashes = hashes;
        this.hash = hash;
    }

    /** The filter's words; a change means someone flagged or unflagged the object. */
    @Nullable
    public List<Long> getHash() {
        return hash;
    }

    public int getBits() {
        return bits;
    }

    public int getHashes() {
        return hashes;
    }

    /** Whether the logged-in user may be among the flaggers (false means surely not). */
    public boolean mightFlaggedByMe() {
        String myUserId = EkoAccountCache.getMyUserId().get();
        return myUserId != null && mightContain(myUserId);
    }

    /**
     * Whether the stored answer about the object with this id must be asked again: true when the
     * filter may contain the logged-in user.
     */
    public boolean expired(@Nullable String objectId) {
        return objectId != null && mightFlaggedByMe();
    }

    boolean mightContain(String userId) {
        if (hash == null || bits <= 0 || hashes <= 0) {
            return false;
        }
        HashCode code = Hashing.murmur3_128().hashString(userId, StandardCharsets.UTF_8);
        byte[] bytes = code.asBytes();
        long h1 = 0;
        long h2 = 0;
        for (int i = 7; i >= 0; i--) {
            h1 = (h1 << 8) | (bytes[i] & 0xffL);
            h2 = (h2 << 8) | (bytes[i + 8] & 0xffL);
        }
        for (int k = 0; k < hashes; k++) {
            long combined = h1 + k * h2;
            int position = (int) Long.remainderUnsigned(combined, bits);
            int word = position / 32;
            if (word >= hash.size() || hash.get(word) == null || ((hash.get(word) >>> (position % 32)) & 1L) == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EkoFlag)) {
            return false;
        }
        EkoFlag that = (EkoFlag) o;
        return bits == that.bits && hashes == that.hashes && Objects.equal(hash, that.hash);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(bits, hashes, hash);
    }
}
