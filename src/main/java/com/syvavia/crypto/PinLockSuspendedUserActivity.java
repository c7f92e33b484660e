/*
 * Shows how long PIN entry is suspended, built in code as a centred message over an OK button. The
 * suspension time comes from the launching intent, and OK simply finishes the screen.
 */
package com.syvavia.crypto;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvavia.App.SecurityActivity;
import com.syvavia.eko.R;
import com.syvavia.eko.intent.OpenPinLockSuspendedUserIntent;

/**
 * Tells the user that the PIN lock is suspended after too many wrong PINs (OpenPinLockSuspendedUserIntent, from
 * PinLockVerifyActivity): for how many minutes, as it was given; OK goes back.
 */
public class PinLockSuspendedUserActivity extends AppCompatActivity implements SecurityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rounds the time up to whole minutes, reading it as milliseconds: 90000 gives (90000 +
        // 59999) / 60000 = 2, 60000 gives 1, and 0 gives 0.
        long minutes = (OpenPinLockSuspendedUserIntent.getSuspensionTime(getIntent()) + 59_999L) / 60_000L;
        // 24 dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());
        TextView message = new TextView(this);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        message.setGravity(Gravity.CENTER);
        message.setText(getString(R.string.pin_lock_suspended_message, minutes));
        Button back = new Button(this);
        back.setText(R.string.button_ok);
        back.setOnClickListener(v -> finish());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(message);
        layout.addView(back);
        setContentView(layout);
    }
}
