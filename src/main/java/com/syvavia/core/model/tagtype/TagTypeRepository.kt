/*
 * Repository over the tag-type store; it only names TagType and its array class for the base
 * repository.
 */
package com.syvavia.core.model.tagtype

import com.syvavia.common.UniqueRepository
import javax.inject.Inject

class TagTypeRepository @Inject constructor(
    database: TagTypeDatabase
) : UniqueRepository<TagType>(database) {

    override fun objectClass() = TagType::class.java

    override fun arrayClass() = Array<TagType>::class.java
}
