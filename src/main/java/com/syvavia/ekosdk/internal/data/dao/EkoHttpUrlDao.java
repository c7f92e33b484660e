package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoHttpUrl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

/**
 * The HTTP address of the chat SDK's server (table {@code http_url}, one row).
 */
public abstract class EkoHttpUrlDao {

    /** Stores the address, replacing the one stored. */
    public abstract void insert(EkoHttpUrl url);

    /** The stored address now and after every change. */
    public abstract Flowable<EkoHttpUrl> observeCurrentHttpUrl();

    /** The stored address, or nothing before setup. */
    public abstract Maybe<EkoHttpUrl> getCurrentHttpUrl();
}
