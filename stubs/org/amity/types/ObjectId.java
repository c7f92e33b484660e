// Stand-in for org.amity.types.ObjectId (the chat SDK's id type, not served): a 12-byte BSON-style object id
// (4-byte seconds timestamp, 5 random bytes fixed per process, 3-byte counter), written as 24 hex digits.
package org.amity.types;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObjectId implements Comparable<ObjectId> {

    private static final int PROCESS_RANDOM_A;
    private static final short PROCESS_RANDOM_B;
    private static final AtomicInteger COUNTER;

    static {
        SecureRandom random = new SecureRandom();
        PROCESS_RANDOM_A = random.nextInt(0x01000000);
        PROCESS_RANDOM_B = (short) random.nextInt(0x00008000);
        COUNTER = new AtomicInteger(random.nextInt(0x01000000));
    }

    private final byte[] bytes;

    private ObjectId(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A new id, unique within this process and ordered by creation time. */
    public static ObjectId get() {
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        int counter = COUNTER.getAndIncrement() & 0x00ffffff;
        byte[] b = new byte[12];
        b[0] = (byte) (timestamp >> 24);
        b[1] = (byte) (timestamp >> 16);
        b[2] = (byte) (timestamp >> 8);
        b[3] = (byte) timestamp;
        b[4] = (byte) (PROCESS_RANDOM_A >> 16);
        b[5] = (byte) (PROCESS_RANDOM_A >> 8);
        b[6] = (byte) PROCESS_RANDOM_A;
        b[7] = (byte) (PROCESS_RANDOM_B >> 8);
        b[8] = (byte) PROCESS_RANDOM_B;
        b[9] = (byte) (counter >> 16);
        b[10] = (byte) (counter >> 8);
        b[11] = (byte) counter;
        return new ObjectId(b);
    }

    /** Parses a 24-hex-digit id. */
    public ObjectId(String hex) {
        if (!isValid(hex)) {
            throw new IllegalArgumentException("invalid hexadecimal representation of an ObjectId: [" + hex + "]");
        }
        byte[] b = new byte[12];
        for (int i = 0; i < 12; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        this.bytes = b;
    }

    public static boolean isValid(String hex) {
        if (hex == null || hex.length() != 24) {
            return false;
        }
        for (int i = 0; i < 24; i++) {
            if (Character.digit(hex.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Seconds since the epoch at which the id was made. */
    public int getTimestamp() {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public String toHexString() {
        StringBuilder sb = new StringBuilder(24);
        for (byte x : bytes) {
            sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return sb.toString();
    }

    @Override
    public int compareTo(ObjectId other) {
        for (int i = 0; i < 12; i++) {
            int c = Integer.compare(bytes[i] & 0xff, other.bytes[i] & 0xff);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectId && java.util.Arrays.equals(bytes, ((ObjectId) o).bytes);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
