package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import com.syvavia.ekosdk.internal.data.dao.EkoAccountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoApiKeyDao;
import com.syvavia.ekosdk.internal.data.dao.EkoHttpUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMqttUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoSocketUrlDao;
import com.syvavia.ekosdk.internal.data.model.EkoAccount;
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache;

/**
 * The chat SDK's own settings database (not tied to a user): the API key, the server addresses and
 * the accounts that logged in on this device. One process-wide instance, opened by init().
 */
public abstract class EkoDatabase extends BaseRoomDatabase {

    private static EkoDatabase ekoDatabase;

    /**
     * Opens the database and loads the id of the logged-in user into EkoAccountCache. Small and read
     * at setup on any thread, so queries on the main thread are allowed.
     */
    public static synchronized void init(Context context) {
        ekoDatabase = init(context, EkoDatabase.class, "eko", ekoDatabase, true);
        EkoAccount current = ekoDatabase.accountDao().getCurrentAccountNow();
        EkoAccountCache.getMyUserId().set(current != null ? current.getUserId() : null);
    }

    /** Null until init runs. */
    public static EkoDatabase get() {
        return ekoDatabase;
    }

    public abstract EkoAccountDao accountDao();

    public abstract EkoApiKeyDao apiKeyDao();

    public abstract EkoHttpUrlDao httpUrlDao();

    public abstract EkoSocketUrlDao socketUrlDao();

    public abstract EkoMqttUrlDao mqttUrlDao();
}
