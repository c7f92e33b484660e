/*
 * Turns selected directory entities into Gson JSON trees of id-and-type models: groups map to the
 * GROUP contact type, contacts to USER, and any other entity is dropped. toJson handles a whole
 * selection as an array, while toSingleUserJson handles exactly one entry as a single object.
 */
package com.syvavia.workflow.model.inputconverter

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowEntity
import com.syvavia.workflow.extendsions.model.workflowdirectory.ContactType
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel
import com.google.common.collect.Lists
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement

object UserDirectoryInputConverter {

    /**
     * @param selectedUsers lists of participants
     * @return the serialized json data model of participants lists
     */
    fun toJson(selectedUsers: List<WorkflowEntity?>): JsonElement? {
        val models: MutableList<WorkflowDirectoryDataModel?> = Lists.newArrayList<WorkflowDirectoryDataModel?>()

        // Group is tested before contact, so an entity that is both gets GROUP; nulls and other
        // types add nothing. Example: [group g1, null, contact c1] yields two models, g1 then c1,
        // in input order.
        for (user in selectedUsers) {
            if (user is WorkflowDirectoryGroup) {
                val model = WorkflowDirectoryDataModel()
                model.id = user._id
                model.type = ContactType.GROUP.value
                models.add(model)
            } else if (user is WorkflowContact) {
                val model = WorkflowDirectoryDataModel()
                model.id = user._id
                model.type = ContactType.USER.value
                models.add(model)
            }
        }
        // An input with no groups or contacts returns null, not an empty array.
        return if (!models.isNullOrEmpty()) {
            // Serializing and then parsing back produces a JsonArray tree rather than a string.
            val json: String = Gson().toJson(models)
            return Gson().fromJson(json, JsonArray::class.java)
        } else {
            null
        }
    }

    /**
     * @param selectedUsers lists of directory user
     * @return json data model of directory contact
     */
    fun toSingleUserJson(selectedUsers: List<WorkflowEntity>): JsonElement? {

        // Any size other than one, including empty, returns null, as does a single entry that is
        // neither a group nor a contact.
        if (selectedUsers.size == 1) {
            if (selectedUsers[0] is WorkflowDirectoryGroup) {
                val user = selectedUsers[0] as WorkflowDirectoryGroup
                return Gson().fromJson(Gson().toJson(WorkflowDirectoryDataModel().apply {
                    id = user._id
                    type = ContactType.GROUP.value
                }), JsonElement::class.java)
            } else if (selectedUsers[0] is WorkflowContact) {
                val user: WorkflowContact = selectedUsers.get(0) as WorkflowContact
                return Gson().fromJson(Gson().toJson(WorkflowDirectoryDataModel().apply {
                    id = user._id
                    type = ContactType.USER.value
                }), JsonElement::class.java)
            }
        }
        return null
    }
}
