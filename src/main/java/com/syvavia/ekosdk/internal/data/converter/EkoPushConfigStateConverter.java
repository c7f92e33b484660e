/*
 * Stores an EkoPushConfig.State as its API key string and reads it back with enumOf. Passing a
 * null state to the write method throws a NullPointerException.
 */
package com.syvavia.ekosdk.internal.data.converter;

import com.syvavia.ekosdk.internal.data.model.EkoPushConfig;

public class EkoPushConfigStateConverter {

    public EkoPushConfig.State stringToEkoPushConfigState(String apiKey) {
        return EkoPushConfig.State.enumOf(apiKey);
    }

    public String ekoPushConfigStateToString(EkoPushConfig.State state) {
        return state.getApiKey();
    }
}
