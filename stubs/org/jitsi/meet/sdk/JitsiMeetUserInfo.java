// Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk, not served; a host): the user shown in a conference.
package org.jitsi.meet.sdk;

import android.os.Bundle;

/** The name and e-mail the local participant joins with. */
public class JitsiMeetUserInfo {

    private String displayName;
    private String email;

    public JitsiMeetUserInfo() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        bundle.putString("email", email);
        return bundle;
    }

    static JitsiMeetUserInfo fromBundle(Bundle bundle) {
        JitsiMeetUserInfo info = new JitsiMeetUserInfo();
        if (bundle != null) {
            info.displayName = bundle.getString("displayName");
            info.email = bundle.getString("email");
        }
        return info;
    }
}
