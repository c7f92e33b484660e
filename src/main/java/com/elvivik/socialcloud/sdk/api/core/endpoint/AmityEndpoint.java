package com.elvivik.socialcloud.sdk.api.core.endpoint;

import androidx.annotation.NonNull;

import com.google.common.base.Objects;

/**
 * Where the chat SDK's server is: the REST address (api/v3..v5), the socket address and the MQTT
 * host. SG, EU and US are the named regions; CUSTOM takes any three addresses.
 * <p>
 * The region addresses are settings, not fixed addresses: each is read from the system property
 * {@code amity.endpoint.<region>.http|socket|mqtt} (region sg, eu or us), and when that is not set,
 * from {@code amity.endpoint.http|socket|mqtt}, and otherwise points at this machine
 * (http://127.0.0.1:8091/, MQTT host 127.0.0.1), where the SDK's replacement server runs.
 */
public abstract class AmityEndpoint {

    static final String DEFAULT_HTTP = "http://127.0.0.1:8091/";
    static final String DEFAULT_SOCKET = "http://127.0.0.1:8091/";
    static final String DEFAULT_MQTT = "127.0.0.1";

    public static final AmityEndpoint SG = new Region("sg");
    public static final AmityEndpoint EU = new Region("eu");
    public static final AmityEndpoint US = new Region("us");

    AmityEndpoint() {
    }

    @NonNull
    public abstract String getHttpEndpoint();

    @NonNull
    public abstract String getSocketEndpoint();

    @NonNull
    public abstract String getMqttEndpoint();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getHttpEndpoint() + ", " + getSocketEndpoint() + ", " + getMqttEndpoint() + ")";
    }

    /**
     * The port of the real-time (MQTT) server: system property amity.endpoint.mqtt.port, 1883 by
     * default (this machine's stand-in broker).
     */
    public static int getMqttPort() {
        String value = System.getProperty("amity.endpoint.mqtt.port");
        try {
            return value == null || value.isEmpty() ? 1883 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1883;
        }
    }

    /** Whether the real-time (MQTT) connection uses TLS: system property amity.endpoint.mqtt.tls, off by default. */
    public static boolean isMqttTls() {
        return Boolean.parseBoolean(System.getProperty("amity.endpoint.mqtt.tls", "false"));
    }

    static String setting(String region, String kind, String fallback) {
        String value = System.getProperty("amity.endpoint." + region + "." + kind);
        if (value == null || value.isEmpty()) {
            value = System.getProperty("amity.endpoint." + kind);
        }
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** A named region; its addresses are settings (see the class comment). */
    static final class Region extends AmityEndpoint {
        private final String region;

        Region(String region) {
            this.region = region;
        }

        @NonNull
        @Override
        public String getHttpEndpoint() {
            return setting(region, "http", DEFAULT_HTTP);
        }

        @NonNull
        @Override
        public String getSocketEndpoint() {
            return setting(region, "socket", DEFAULT_SOCKET);
        }

        @NonNull
        @Override
        public String getMqttEndpoint() {
            return setting(region, "mqtt", DEFAULT_MQTT);
        }

        @Override
        public String toString() {
            return region.toUpperCase(java.util.Locale.ROOT);
        }
    }

    /** Any server: the three addresses given. */
    public static final class CUSTOM extends AmityEndpoint {
        private final String httpEndpoint;
        private final String socketEndpoint;
        private final String mqttEndpoint;

        public CUSTOM(@NonNull String httpEndpoint, @NonNull String socketEndpoint, @NonNull String mqttEndpoint) {
            this.httpEndpoint = httpEndpoint;
            this.socketEndpoint = socketEndpoint;
            this.mqttEndpoint = mqttEndpoint;
        }

        @NonNull
        @Override
        public String getHttpEndpoint() {
            return httpEndpoint;
        }

        @NonNull
        @Override
        public String getSocketEndpoint() {
            return socketEndpoint;
        }

        @NonNull
        @Override
        public String getMqttEndpoint() {
            return mqttEndpoint;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CUSTOM)) {
                return false;
            }
            CUSTOM that = (CUSTOM) o;
            return httpEndpoint.equals(that.httpEndpoint)
                    && socketEndpoint.equals(that.socketEndpoint)
                    && mqttEndpoint.equals(that.mqttEndpoint);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(httpEndpoint, socketEndpoint, mqttEndpoint);
        }
    }
}
