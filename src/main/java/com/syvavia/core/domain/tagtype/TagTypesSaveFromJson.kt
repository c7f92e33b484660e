package com.syvavia.core.domain.tagtype

import com.syvavia.core.model.tagtype.TagTypeRepository
import io.reactivex.Completable
import javax.inject.Inject
import org.json.JSONArray

/** Replaces the stored tag types with the welcome message's. */
class TagTypesSaveFromJson @Inject constructor(private val repository: TagTypeRepository) {

    fun execute(json: JSONArray): Completable = repository.clear().andThen(repository.createOrUpdate(json))
}
