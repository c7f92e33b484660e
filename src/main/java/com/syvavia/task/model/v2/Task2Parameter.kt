package com.syvavia.task.model.v2

/**
 * A new task as "task.create" takes it: the title, the chat (and its topic) it belongs to, who it
 * is assigned to — the users picked, or (with "select all" in a chat) every member but
 * [excludeAssigneeIds] — and optionally a due date (epoch ms), a description and tags.
 */
class Task2Parameter(
    var title: String,
    var groupId: String? = null,
    var threadId: String? = null,
    var assigneeIds: Array<String> = arrayOf(),
    var excludeAssigneeIds: Array<String>? = null,
    var dueDate: Long? = null,
    var description: String? = null,
    var tagIds: Array<String>? = null
)
