/*
 * Converts AmityTags to and from a JSON string with the shared EkoGson instance, using the same
 * Gson settings in both directions.
 */
package com.syvavia.ekosdk.internal.data.converter;

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;
import com.elvivik.socialcloud.sdk.socket.util.EkoGson;

public class EkoTagsTypeConverter {

    public AmityTags stringToEkoTags(String str) {
        return EkoGson.get().fromJson(str, AmityTags.class);
    }

    public String ekoTagsToString(AmityTags tags) {
        return EkoGson.get().toJson(tags);
    }
}
