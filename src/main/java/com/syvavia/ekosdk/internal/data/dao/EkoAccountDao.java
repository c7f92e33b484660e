package com.syvavia.ekosdk.internal.data.dao;

import androidx.annotation.Nullable;

import com.syvavia.ekosdk.internal.data.model.EkoAccount;
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache;

import io.reactivex.rxjava3.core.Single;

/**
 * The accounts that logged in to the chat SDK on this device (table {@code account}); at most one
 * is active, the logged-in user.
 */
public abstract class EkoAccountDao {

    @Nullable
    abstract EkoAccount getAccountNow(String userId);

    abstract void insertOrReplace(EkoAccount account);

    abstract void deactivateAll();

    abstract void deactivate(String userId);

    /** The active account; fails with EmptyResultSetException when nobody is logged in. */
    public abstract Single<EkoAccount> getCurrentAccountSingle();

    /** The active account, null when nobody is logged in. */
    @Nullable
    public abstract EkoAccount getCurrentAccountNow();

    public abstract void runInTransaction(Runnable body);

    /**
     * Makes the user's account (created when the user never logged in here) the one active account
     * and returns it.
     */
    public EkoAccount activateAccount(String userId) {
        final EkoAccount[] result = new EkoAccount[1];
        runInTransaction(() -> {
            EkoAccount account = getAccountNow(userId);
            if (account == null) {
                account = EkoAccount.create(userId);
            }
            deactivateAll();
            account.setActive(true);
            insertOrReplace(account);
            result[0] = account;
        });
        EkoAccountCache.getMyUserId().set(userId);
        return result[0];
    }

    /** Stores the account's new tokens and times. */
    public void updateAccount(EkoAccount account) {
        insertOrReplace(account);
    }

    /** Ends the user's session on this device: the account is no longer the active one. */
    public void logoutAccount(String userId) {
        deactivate(userId);
        String cached = EkoAccountCache.getMyUserId().get();
        if (cached != null && cached.equals(userId)) {
            EkoAccountCache.getMyUserId().set(null);
        }
    }
}
