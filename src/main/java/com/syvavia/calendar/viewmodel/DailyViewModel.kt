package com.syvavia.calendar.viewmodel

import androidx.paging.PagedList
import com.syvavia.calendar.model.EventEntity
import io.reactivex.Flowable
import org.joda.time.DateTime

/**
 * The events of the daily view: those overlapping the shown range, kept up to date from the
 * server.
 */
class DailyViewModel {

    private val repository = EventRepositories.event()

    fun getPartialEventPagedList(start: DateTime, end: DateTime): Flowable<PagedList<EventEntity>> =
        repository.getPartialEventPagedList(start, end)
}
