package com.syvavia.calendar.presentation.fragment.adapter

import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener

/**
 * The list under the monthly view: the days with their events (see EventDayListAdapter).
 */
class MonthlyAdapter(listener: ViewHolderListener<EventEntity>) : EventDayListAdapter(listener)
