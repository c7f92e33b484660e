// Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk, not served; a host): SDK-wide settings.
package org.jitsi.meet.sdk;

/** Holds the default options every conference starts from. */
public class JitsiMeet {

    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    private JitsiMeet() {
    }

    public static JitsiMeetConferenceOptions getDefaultConferenceOptions() {
        return defaultConferenceOptions;
    }

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }
}
