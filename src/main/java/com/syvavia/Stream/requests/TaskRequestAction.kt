/*
 * Lists the task methods of the socket RPC. A constant's string is sent unchanged as the method
 * name; the parameters each method takes are chosen by whoever calls RxEkoStream.send with it.
 */
package com.syvavia.Stream.requests

/** The app server's task methods on the socket RPC. */
enum class TaskRequestAction(override val action: String) : RPCAction {
    CREATE("task.create"),
    CREATE_AND_ASSIGN_ALL_GROUP_MEMBERS("task.createAndAssignAllGroupMembers"),
    CREATE_TAG("task.createTag"),
    DELETE("task.delete"),
    GET_ACTIVE_COUNT("task.getActiveCount"),
    GET_AND_MARK_AS_READ("task.getAndMarkAsRead"),
    GET_ASSIGNEES("task.getAssignees"),
    GET_BY_ID("task.getById"),
    GET_HISTORY("task.getHistory"),
    GET_TAGS("task.getTags"),
    MARK_COMMENTS_READ("task.markCommentsRead"),
    QUERY("task.query"),
    UPDATE_OVERALL_STATUS("task.updateOverallStatus")
}
