package com.syvavia.NewGroup.model

import com.syvavia.Models.GroupType

import org.json.JSONObject

/**
 * A request to create a chat of [groupType] with the users [userIds] (the creator included). Built
 * with [builder]; sent by the group "create" request as (group data, user ids, archive flag).
 */
class CreateGroup private constructor(
    val groupType: GroupType,
    val userIds: List<String>,
    private val name: String?,
    private val description: String?,
    private val picture: String?,
    private val archive: Boolean
) {

    /** The group fields of the request: its type and, where set, name, description and picture. */
    fun groupData(): JSONObject = JSONObject().apply {
        put("type", groupType.apiKey)
        name?.let { put("name", it) }
        description?.let { put("description", it) }
        picture?.let { put("picture", it) }
    }

    /** Whether the new chat goes straight to the archive. */
    fun shouldArchive(): Boolean = archive

    class Builder(private val groupType: GroupType) {
        private val userIds = LinkedHashSet<String>()
        private var name: String? = null
        private var description: String? = null
        private var picture: String? = null
        private var archive = false

        /** Adds the members; a user given twice is added once. */
        fun setUserIds(vararg ids: String?): Builder = apply {
            ids.filterNotNull().filter { it.isNotEmpty() }.forEach { userIds.add(it) }
        }

        fun setUserIds(ids: Collection<String>): Builder = apply {
            ids.filter { it.isNotEmpty() }.forEach { userIds.add(it) }
        }

        fun setName(name: String?): Builder = apply { this.name = name }

        fun setDescription(description: String?): Builder = apply { this.description = description }

        fun setPicture(picture: String?): Builder = apply { this.picture = picture }

        fun setArchive(archive: Boolean): Builder = apply { this.archive = archive }

        fun build(): CreateGroup = CreateGroup(groupType, userIds.toList(), name, description, picture, archive)
    }

    companion object {
        @JvmStatic
        fun builder(groupType: GroupType): Builder = Builder(groupType)
    }
}
