package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl;

import io.reactivex.rxjava3.core.Maybe;

/**
 * The MQTT host of the chat SDK's server (table {@code mqtt_url}, one row).
 */
public abstract class EkoMqttUrlDao {

    /** Stores the address, replacing the one stored. */
    public abstract void insert(EkoMqttUrl url);

    /** The stored address, or nothing before setup. */
    public abstract Maybe<EkoMqttUrl> getCurrentMqttUrl();
}
