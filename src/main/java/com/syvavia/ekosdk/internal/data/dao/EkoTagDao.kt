/*
 * Keeps the tag rows of one tagged object in line with its current tags. For each object, `update`
 * builds one row per tag with the given factory, inserts them, then calls `retainAll` with the
 * object's id and its full tag array. The list overload repeats this for each object in turn.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Transaction
import com.syvavia.ekosdk.TaggedEkoObject
import com.syvavia.ekosdk.internal.data.model.EkoTagObject
import com.google.common.collect.FluentIterable

@Dao
abstract class EkoTagDao<EntityType: EkoTagObject? > {

  companion object {
        @JvmStatic
        fun <TaggedObject : TaggedEkoObject, TagObject: EkoTagObject?> update(
        ekoObjects: List<TaggedObject>,
        dao: EkoTagDao<TagObject>,
        factory: EkoTagObject.EkoTagFactory<TagObject>) {
      // Each object is handled separately, so an empty list writes nothing.
      for (ekoObject in ekoObjects) {
        update(ekoObject, dao, factory)
      }
    }

        @JvmStatic
        fun <TagObject: EkoTagObject?  > update(
        ekoObject: TaggedEkoObject, dao: EkoTagDao<TagObject>, factory: EkoTagObject.EkoTagFactory<TagObject>) {
      // A single array serves both the insert and the `retainAll` call, so both see the same tags.
      val tags = ekoObject.getTags().toTypedArray()
      val objects = FluentIterable.from(tags)
        .transform { tag -> tag?.let { factory.create(ekoObject.getId(), it) } }
        .toList()
      @Suppress("UNCHECKED_CAST")
      dao.insert(objects as List<TagObject>)
      // Called after the insert, with the same id and every tag the object now has.
      dao.retainAll(ekoObject.getId(), tags)
    }
  }

  @Transaction
  abstract fun insert(objects: List<EntityType>)

  @Transaction
  abstract fun retainAll(id: String, tags: Array<String>)
}
