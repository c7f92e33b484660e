package com.syvavia.domain.thread

import com.syvavia.Models.Thread
import com.syvavia.Models.ThreadDB
import com.syvavia.data.thread.repository.ThreadRepository
import com.syvavia.realm.ThreadDBSingleGetter

/**
 * The stored thread a request selects, read on the calling thread; Thread.ERROR when none is.
 */
class ThreadSingleUC(private val repository: ThreadRepository) {

    fun execute(request: ThreadDBSingleGetter): ThreadDB =
        repository.single(request).onErrorReturnItem(Thread.ERROR).blockingGet()
}
