/*
 * Push provider backed by the Pushy SDK, registered under the id "pushy". Its token comes from the
 * SDK's device credentials. The last token sent to the server is kept in a private preferences
 * file named after this class, under the same key name the Firebase provider uses in its own file.
 */
package com.syvavia.services.push.pushy;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvavia.services.push.PushProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Objects;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

public class PushyPushProvider implements PushProvider {

    private static final String PUSHY_TOKEN_STORE = PushyPushProvider.class.getName();
    private Context context;

    public PushyPushProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getId() {
        return "pushy";
    }

    @Override
    public Observable<String> getToken() {
        // Checked when getToken is called; if the device is not registered yet, the Observable
        // signals an error instead of emitting.
        if (Pushy.isRegistered(context)) {
            return Observable.just(Pushy.getDeviceCredentials(context).token);
        }
        return Observable.error(new PushyException("Not registered yet"));
    }

    @Override
    public String getName() {
        return "Pushy";
    }

    @Override
    public Observable<String> getLastRegisteredToken() {
        return Observable.just(getTokenStore(context).getString("com.syvavia.push.LAST_REGISTERED_TOKEN_KEY", ""));
    }

    @Override
    public Observable<Boolean> shouldRegister() {
        // If the device is unregistered, getToken fails and zip passes that error on rather than
        // emitting false.
        return Observable.zip(getToken(), getLastRegisteredToken(), (token, lastToken) -> {
            if (token == null) {
                return false;
            } else if (lastToken == null) {
                return true;
            } else {
                return !Objects.equals(token, lastToken);
            }
        });
    }

    @Override
    public Completable markLastTokenAsRegistered() {
        // If getToken failed, nothing is written and the Completable ends with that error.
        return getToken().flatMapCompletable(token -> {
            return Completable.fromAction(() -> {
                getTokenStore(context).edit().putString("com.syvavia.push.LAST_REGISTERED_TOKEN_KEY", token).apply();
            });
        });
    }

    @Override
    public void clearLastRegisteredToken() {
        getTokenStore(context).edit().putString("com.syvavia.push.LAST_REGISTERED_TOKEN_KEY", null).apply();
    }

    private static SharedPreferences getTokenStore(Context context) {
        return context.getSharedPreferences(PUSHY_TOKEN_STORE, Context.MODE_PRIVATE);
    }
}
