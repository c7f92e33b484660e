/*
 * Shows a PIN entry fragment to verify the user and, on success, finishes, removes the stored
 * PIN-lock key and opens the PIN-lock settings screen. onCreate closes the activity at once when
 * no key is stored, and each onStart loads the account database to redirect suspended users.
 */
package com.syvavia.crypto;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.syvavia.App.Eko;
import com.syvavia.App.RealmLogger;
import com.syvavia.App.SecurityActivity;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.databinding.ActivityPinLockVerifyBinding;
import com.syvavia.eko.intent.GoHomeIntent;
import com.syvavia.eko.intent.OpenPinLockSuspendedUserIntent;
import com.syvavia.eko.intent.PinLockSettingIntent;
import com.syvavia.realm.AccountDBGetter;
import com.syvavia.rx.ErrorConsumer;
import com.syvavia.rxlifecycle.extension.java.FlowableExtension;
import com.venmo.android.pin.PinFragment;
import com.venmo.android.pin.PinListener;

public class PinLockVerifyActivity extends BaseActivity<ActivityPinLockVerifyBinding> implements SecurityActivity, PinListener,
        EkoPinFragmentConfiguration.OnValidatedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a stored PIN-lock key there is nothing to verify, so the activity finishes
        // without setting a layout.
        if(PinLock.keyStore(this).isSet()){
            initView();
        }
        else{
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The async load of the first account database is tied to this activity's lifecycle; a
        // suspension time above 180000 opens the suspended-user screen with that time, and errors
        // go to ErrorConsumer.
        AccountDBGetter.with()
                .first()
                .getAsync(RealmLogger.getInstance())
                .compose(FlowableExtension.untilLifecycleEnd(this))
                .subscribe(db -> {
                    if(db.getUser().getPinLockSuspensionTime()>180000L){
                        startActivity(new OpenPinLockSuspendedUserIntent(this).setSuspensionTime(db.getUser().getPinLockSuspensionTime()));
                    }
                }, new ErrorConsumer());
    }

    private void initView() {
        setContentView(com.syvavia.eko.R.layout.activity_pin_lock_verify);
        ButterKnife.bind(this);

        // The configuration gets this activity as its validated listener before the fragment is
        // built from it.
        EkoPinFragmentConfiguration configuration = new EkoPinFragmentConfiguration(this);
        configuration.setValidatedListener(this);
        PinFragment pinFragment = PinFragment.newInstanceForVerification(configuration);
        getFragmentManager().beginTransaction().replace(com.syvavia.eko.R.id.pin_lock_verify_layout, pinFragment).commit();
    }

    @Override
    protected ActivityPinLockVerifyBinding getViewBinding() {
        return ActivityPinLockVerifyBinding.inflate(getLayoutInflater());
    }

    /**
     * Back opens the home screen instead of the default finish, which would reveal the screen
     * beneath.
     */
    @Override
    public void onBackPressed() {
        startActivity(new GoHomeIntent());
    }

    @Override
    public void onPinCreated() {

    }

    @Override
    public void onValidated() {
        // finish only schedules closing, so the key deletion and the settings launch still run;
        // the intent is built on the application context from Eko.get().
        finish();
        PinLock.keyStore(this).delete();
        startActivity(new PinLockSettingIntent(Eko.get()).setShowDialog(true).putExtra("type", 0));
    }

    @Override
    public void onValidated(String pin) {

    }
}
