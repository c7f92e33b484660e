package com.syvavia.ekosdk;

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;

/**
 * A stored object with tags (channels, messages), whose tags are also kept in a tag table for
 * filtering.
 */
public interface TaggedEkoObject {

    String getId();

    AmityTags getTags();
}
