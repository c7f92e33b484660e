// Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk, not served; a host): the options of one conference.
package org.jitsi.meet.sdk;

import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Server, room, subject, token, user and feature flags of a conference. Options not set fall back
 * to the defaults given to {@link JitsiMeet#setDefaultConferenceOptions}.
 */
public class JitsiMeetConferenceOptions {

    private URL serverURL;
    private String room;
    private String subject;
    private String token;
    private JitsiMeetUserInfo userInfo;
    private final Bundle featureFlags = new Bundle();

    private JitsiMeetConferenceOptions() {
    }

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public String getSubject() {
        return subject;
    }

    public String getToken() {
        return token;
    }

    public JitsiMeetUserInfo getUserInfo() {
        return userInfo;
    }

    public Bundle getFeatureFlags() {
        return featureFlags;
    }

    /** These options with every unset one taken from [defaults]. */
    JitsiMeetConferenceOptions withDefaults(JitsiMeetConferenceOptions defaults) {
        if (defaults == null) {
            return this;
        }
        JitsiMeetConferenceOptions merged = new JitsiMeetConferenceOptions();
        merged.serverURL = serverURL != null ? serverURL : defaults.serverURL;
        merged.room = room != null ? room : defaults.room;
        merged.subject = subject != null ? subject : defaults.subject;
        merged.token = token != null ? token : defaults.token;
        merged.userInfo = userInfo != null ? userInfo : defaults.userInfo;
        merged.featureFlags.putAll(defaults.featureFlags);
        merged.featureFlags.putAll(featureFlags);
        return merged;
    }

    Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("serverURL", serverURL != null ? serverURL.toString() : null);
        bundle.putString("room", room);
        bundle.putString("subject", subject);
        bundle.putString("token", token);
        if (userInfo != null) {
            bundle.putBundle("userInfo", userInfo.asBundle());
        }
        bundle.putBundle("flags", featureFlags);
        return bundle;
    }

    static JitsiMeetConferenceOptions fromBundle(Bundle bundle) {
        JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
        if (bundle == null) {
            return options;
        }
        String url = bundle.getString("serverURL");
        if (url != null) {
            try {
                options.serverURL = new URL(url);
            } catch (MalformedURLException ignored) {
                options.serverURL = null;
            }
        }
        options.room = bundle.getString("room");
        options.subject = bundle.getString("subject");
        options.token = bundle.getString("token");
        Bundle user = bundle.getBundle("userInfo");
        if (user != null) {
            options.userInfo = JitsiMeetUserInfo.fromBundle(user);
        }
        Bundle flags = bundle.getBundle("flags");
        if (flags != null) {
            options.featureFlags.putAll(flags);
        }
        return options;
    }

    public static class Builder {

        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder() {
        }

        public Builder setServerURL(URL url) {
            options.serverURL = url;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setSubject(String subject) {
            options.subject = subject;
            return this;
        }

        public Builder setToken(String token) {
            options.token = token;
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            options.userInfo = userInfo;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            options.featureFlags.putBoolean(flag, value);
            return this;
        }

        /**
         * This returns the builder's own instance rather than a new copy as the Jitsi Meet SDK
         * does, so setters called on the builder after build still change the options it returned.
         */
        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
