/*
 * Shows the user's events as a scrollable agenda, one entry per day, covering a window from six
 * months back to about seven months ahead. When the view is created, it builds the adapter and
 * list, then subscribes to the view model's event stream for that window. Each emission is grouped
 * by day and trimmed with the helpers inherited from CalendarFragment before it reaches the
 * adapter. The options menu adds a today action that scrolls the list to the adapter's today
 * position. Instances are made through builder(), which stores the client id that the base class
 * reads.
 */
package com.syvavia.calendar.presentation.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.presentation.fragment.adapter.AgendaAdapter
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import com.syvavia.calendar.viewmodel.AgendaViewModel
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * The constructor is public so the system can recreate the fragment; create instances through
 * builder(), which always sets the client id argument.
 */
class AgendaFragment constructor(): CalendarFragment() {

    /**
     * Both are assigned in onViewCreated, so reading them earlier, for example from scrollToToday,
     * throws.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: AgendaAdapter

    /**
     * Truncated to the whole minute, so 10:42:17.503 becomes 10:42:00.000.
     */
    override fun getCurrentDateTime(): DateTime {
        return DateTime.now()
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_agenda
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Midnight on the first of the month six months ago, so any day in August gives the first
        // of February at 00:00.
        val lowerBound = DateTime.now()
                .minusMonths(6)
                .withDayOfMonth(1)
                .withMillisOfDay(0)

        // Last moment of the last day of the month twelve months after the lower bound
        val upperBound = lowerBound
                .plusMonths(12)
                .dayOfMonth().withMaximumValue()
                .withMillisOfDay(lowerBound.millisOfDay().maximumValue)

        // Tapping an event opens the event screen with both the row id and the event id of that
        // entity.
        adapter = AgendaAdapter(object : ViewHolderListener<EventEntity> {

            override fun onSelected(t: EventEntity) {
                startActivityForResult(CalendarIntent.EventIntent(context)
                        .withId(t.id)
                        .withEventId(t.eventId), 0)
            }

        })
        // RecyclerView only allows this before the adapter has observers, so it must stay ahead of
        // the adapter assignment below.
        adapter.setHasStableIds(true)

        linearLayoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.fragment_agenda_recycler_view).apply {
            layoutManager = linearLayoutManager
        }

        requireView().findViewById<RecyclerView>(R.id.fragment_agenda_recycler_view)
                .adapter = adapter

        // Each snapshot is expanded into one entry per day and filtered off the main thread. Only
        // the view updates run on the main thread. The subscription is disposed when the fragment's
        // view is destroyed.
        AgendaViewModel().run {
            // A new view model is created for each view creation and asked only for events inside
            // the computed window.
            getPartialEventPagedList(lowerBound, upperBound)
        }
        .observeOn(Schedulers.io())
        .map { snapshot ->
            mapSnapshotToPairOfItems(lowerBound, upperBound, snapshot)
        }
        .map { items ->
            filterNotEmptyAndToday(items)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { list ->
            requireView().findViewById<TextView>(R.id.fragment_agenda_empty_text_view)
                    .visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // The empty message stays visible only while the filtered list is empty, which happens
            // only when the stream emits no days at all.
            adapter.notifyItemsChanged(list)
        }
        .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
        .doOnSubscribe {
        }
        .doOnCancel {
        }
        .doOnTerminate {
        }
        .subscribeOn(Schedulers.io())
        .subscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_calendar, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The today item comes from menu_calendar, which is inflated in onCreateOptionsMenu below.
        if (item.itemId == R.id.menu_calendar_today_item) {
            scrollToToday()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun scrollToToday() {
        requireView().findViewById<RecyclerView>(R.id.fragment_agenda_recycler_view).apply {
            smoothScrollToPosition(this@AgendaFragment.adapter.getTodayPosition())
        }
    }

    /**
     * The client id may be null; the base class then hides the settings menu item.
     */
    class Builder(private val clientId: String?) {

        fun build(): AgendaFragment {
            return AgendaFragment().apply {
                arguments = Bundle().apply {
                    putString("GOOGLE_SERVER_CLIENT_ID", clientId)
                }
            }
        }

    }

    companion object {

        /**
         * Entry point for creating the fragment, so the argument bundle is always present.
         */
        fun builder(clientId: String?): Builder {
            return Builder(clientId)
        }

    }

}
