package com.syvavia.domain.task

import com.syvavia.Models.TaskDB
import com.syvavia.data.task.repository.TaskRepository
import com.syvavia.realm.TaskDBGetter
import com.syvavia.realm.TaskDBSingleGetter

/**
 * The first stored task a request selects, read on the calling thread.
 */
class TaskObjectUC(private val repository: TaskRepository) {

    fun execute(request: TaskDBGetter): TaskDB = repository.single(request.first()).blockingGet()

    fun execute(request: TaskDBSingleGetter): TaskDB = repository.single(request).blockingGet()
}
