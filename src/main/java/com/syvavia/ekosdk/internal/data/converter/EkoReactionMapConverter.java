/*
 * Converts an AmityReactionMap to and from JSON with the shared EkoGson instance.
 */
package com.syvavia.ekosdk.internal.data.converter;

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;
import com.elvivik.socialcloud.sdk.socket.util.EkoGson;
import com.google.gson.reflect.TypeToken;

public class EkoReactionMapConverter {

    /**
     * Gson reads the string using the Type captured by the anonymous TypeToken, which is
     * AmityReactionMap written with no type arguments.
     */
    public AmityReactionMap stringToStringIntMap(String str) {
        return EkoGson.get().fromJson(str, new TypeToken<AmityReactionMap>() {
        }.getType());
    }

    public String stringIntMapToString(AmityReactionMap stringIntMap) {
        return EkoGson.get().toJson(stringIntMap);
    }
}
