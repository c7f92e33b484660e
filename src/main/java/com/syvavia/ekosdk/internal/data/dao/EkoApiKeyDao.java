package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoApiKey;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * The API key the chat SDK was set up with (table {@code api_key}, one row).
 */
public abstract class EkoApiKeyDao {

    /** Stores the key, replacing the one stored. */
    public abstract void insert(EkoApiKey apiKey);

    /** The stored key, or nothing before setup. */
    public abstract Maybe<EkoApiKey> getCurrentApiKey();

    /** The stored key; fails with EmptyResultSetException before setup. */
    public abstract Single<EkoApiKey> getCurrentApiKeySingle();
}
