// Stand-in for the Jitsi Meet SDK (org.jitsi.react:jitsi-meet-sdk, not served; a host): the conference screen.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * The conference screen. This stand-in has no media engine: it shows which room on which server
 * the user joined, as whom, and a button to hang up (which closes the screen).
 */
public class JitsiMeetActivity extends FragmentActivity {

    private static final String EXTRA_OPTIONS = "JitsiMeetConferenceOptions";

    /** Opens the conference screen for [options] (merged with the default options). */
    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        JitsiMeetConferenceOptions merged = options.withDefaults(JitsiMeet.getDefaultConferenceOptions());
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.putExtra(EXTRA_OPTIONS, merged.asBundle());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private JitsiMeetConferenceOptions options;

    public JitsiMeetConferenceOptions getConferenceOptions() {
        return options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = JitsiMeetConferenceOptions.fromBundle(getIntent().getBundleExtra(EXTRA_OPTIONS));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(options.getSubject() != null ? options.getSubject() : options.getRoom());
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        TextView details = new TextView(this);
        StringBuilder text = new StringBuilder();
        text.append("Room: ").append(options.getRoom());
        if (options.getServerURL() != null) {
            text.append("\nServer: ").append(options.getServerURL());
        }
        JitsiMeetUserInfo user = options.getUserInfo();
        if (user != null && user.getDisplayName() != null) {
            text.append("\nJoined as: ").append(user.getDisplayName());
        }
        details.setText(text);
        details.setGravity(Gravity.CENTER);
        layout.addView(details);

        Button hangUp = new Button(this);
        hangUp.setText("Hang up");
        hangUp.setOnClickListener(v -> finish());
        layout.addView(hangUp);

        setContentView(layout);
    }
}
