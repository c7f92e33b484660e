/*
 * Plain JVM tests of three mappings: a task filter turned into the server's query options, a tab
 * position turned into a create type, and the server's date values turned into a Date. They call
 * the mappings directly and compare the results.
 */
package com.syvavia.task

import com.syvavia.task.model.TaskCreateType
import com.syvavia.task.model.v2.Task
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** A task list's filter as the server's query options, and the values the task screens read. */
class TaskFilterTransFormerTest {

    @Test
    fun queryOptionsNameTheOrderTheStatusAndWhoseTasks() {
        // ACTIVE, RECENCY and the flag true must give exactly these three entries, with no other
        // keys.
        assertEquals(
            mapOf("sortBy" to "lastActivity", "status" to "active", "type" to "assignedToMe"),
            TaskFilterTransFormer.getQueryParameter(TaskShowType.ACTIVE, TaskSortType.RECENCY, true)
        )
        // With ALL and the flag false, type becomes "all".
        val all = TaskFilterTransFormer.getQueryParameter(TaskShowType.ALL, TaskSortType.DUE_DATE, false)
        assertEquals("dueDate", all["sortBy"])
        assertEquals("all", all["type"])
        // ALL leaves the status key out entirely, rather than sending a status value.
        assertFalse(all.containsKey("status"))
    }

    @Test
    fun tabPositionsMapToCreateTypes() {
        assertEquals(TaskCreateType.MY_TASKS, TaskCreateType.mapTypeByValue(0))
        assertEquals(TaskCreateType.ALL_TASKS, TaskCreateType.mapTypeByValue(1))
        // A null position falls back to ALL_TASKS, the same as position 1.
        assertEquals(TaskCreateType.ALL_TASKS, TaskCreateType.mapTypeByValue(null))
    }

    @Test
    fun serverDatesAreEpochMillisOrIsoText() {
        assertEquals(1_700_000_000_000L, Task.dateOf(1_700_000_000_000L)?.time)
        // The ISO text and the epoch number name the same instant, so both must parse to
        // 1_700_000_000_000 ms.
        assertEquals(1_700_000_000_000L, Task.dateOf("2023-11-14T22:13:20.000Z")?.time)
        assertNull(Task.dateOf(null))
        // The literal text "null" is treated like a missing value.
        assertNull(Task.dateOf("null"))
    }
}
