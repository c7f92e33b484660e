/*
 * Storage of tag types, with only the generic unique-entity operations.
 */
package com.syvavia.core.model.tagtype

import com.syvavia.common.api.UniqueDatabase

interface TagTypeDatabase : UniqueDatabase<TagType>
