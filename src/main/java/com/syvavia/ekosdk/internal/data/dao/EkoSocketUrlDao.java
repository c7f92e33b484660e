package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl;

import io.reactivex.rxjava3.core.Maybe;

/**
 * The socket address of the chat SDK's server (table {@code socket_url}, one row).
 */
public abstract class EkoSocketUrlDao {

    /** Stores the address, replacing the one stored. */
    public abstract void insert(EkoSocketUrl url);

    /** The stored address, or nothing before setup. */
    public abstract Maybe<EkoSocketUrl> getCurrentSocketUrl();
}
