/*
 * Shows a four-tab calendar (monthly, weekly, daily, agenda) in a ViewPager2 tied to a TabLayout,
 * plus a floating add button that opens a bottom sheet for creating a conference or a note. The
 * optional client id goes from Builder into the argument Bundle, then into every tab fragment in
 * onViewCreated. When the adapter's listener reports a selected date, the pager jumps to the daily
 * tab and scrolls it there. The add button reads the current tab's date-time and passes it into
 * the event intent.
 */
package com.syvavia.calendar.presentation.fragment

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventType
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.presentation.fragment.adapter.CalendarPagerAdapter
import com.syvavia.calendar.presentation.fragment.view.binder.CalendarDayBinder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.time.LocalDate
import org.joda.time.DateTime

class CalendarPagerFragment : Fragment() {

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * Each subclass builds a new fragment and resolves its title from resources when constructed,
     * so every call to all() yields fresh instances.
     */
    sealed class FragmentAndTitle(val fragment: CalendarFragment, val title: String) {

        companion object {
            /**
             * The list order fixes tab positions: 0 monthly, 1 weekly, 2 daily, 3 agenda; the
             * adapter, currentItem and getPageTitle all index by this position.
             */
            fun all(clientId: String?) = listOf(
                Monthly(clientId),
                Weekly(clientId),
                Daily(clientId),
                Agenda(clientId)
            )
        }

        /**
         * orEmpty turns a null client id into an empty string for the monthly, weekly and daily
         * builders.
         */
        class Monthly(clientId: String?) : FragmentAndTitle(
            MonthlyFragment.builder(clientId.orEmpty()).build(),
            CalendarContext.get().getString(R.string.calendar_tab_title_monthly)
        )

        class Weekly(clientId: String?) : FragmentAndTitle(
            WeeklyFragment.builder(clientId.orEmpty()).build(),
            CalendarContext.get().getString(R.string.calendar_tab_title_weekly)
        )

        class Daily(clientId: String?) : FragmentAndTitle(
            DailyFragment.builder(clientId.orEmpty()).build(),
            CalendarContext.get().getString(R.string.calendar_tab_title_daily)
        )

        /**
         * Unlike the other tabs, Agenda receives the client id unchanged, so it may be null.
         */
        class Agenda(clientId: String?) : FragmentAndTitle(
            AgendaFragment.builder(clientId).build(),
            CalendarContext.get().getString(R.string.calendar_tab_title_agenda)
        )
    }

    class Builder {

        private var clientId: String? = null

        fun googleServerClientId(clientId: String) = apply {
            this.clientId = clientId
        }

        fun build(): CalendarPagerFragment {
            val calendarPagerFragment = CalendarPagerFragment()
            val args = Bundle()
            // The key must match the one read in onViewCreated; if googleServerClientId was never
            // called, a null value is stored.
            args.putString("GOOGLE_SERVER_CLIENT_ID", clientId)
            calendarPagerFragment.arguments = args
            return calendarPagerFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_calendar_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Null when the fragment was created without these arguments or without a client id.
        val clientId = arguments?.getString("GOOGLE_SERVER_CLIENT_ID")
        val fragments = FragmentAndTitle.all(clientId)

        val adapter = CalendarPagerAdapter(
            fragments,
            object : CalendarDayBinder.CalendarListener {
                override fun onDateSelected(date: LocalDate) {
                    // Switch to the daily tab and scroll it to the selected date
                    val fragmentIndex =
                        fragments.indexOfFirst { it is FragmentAndTitle.Daily }

                    view.findViewById<ViewPager2>(R.id.fragment_calendar_pager_view_pager)
                        .setCurrentItem(fragmentIndex, true)

                    // This is the same instance handed to the adapter, so the scroll acts on the
                    // visible daily page.
                    fragments[fragmentIndex].fragment
                        .scrollToDate(date.year, date.monthValue, date.dayOfMonth)
                }
            },
            this
        )
        view.findViewById<ViewPager2>(R.id.fragment_calendar_pager_view_pager).adapter = adapter
        // Swiping is turned off; pages change only through the tabs or onDateSelected.
        view.findViewById<ViewPager2>(R.id.fragment_calendar_pager_view_pager).isUserInputEnabled = false
        // With 4 fragments the limit is 3, so every page is kept created next to the current one,
        // letting scrollToDate and getCurrentDateTime reach pages that are not on screen.
        view.findViewById<ViewPager2>(R.id.fragment_calendar_pager_view_pager).offscreenPageLimit = fragments.size - 1

        TabLayoutMediator(
            view.findViewById<TabLayout>(R.id.fragment_calender_pager_tab_layout),
            view.findViewById<ViewPager2>(R.id.fragment_calendar_pager_view_pager)
        ) { tab, position ->
            tab.text = getPageTitle(clientId, position)
        }.attach()

        view.findViewById<FloatingActionButton>(R.id.fragment_calendar_pager_add_floating_action_button)
            .let {
                // SRC_ATOP paints the client colour only over the icon's opaque pixels, keeping
                // its shape.
                val colorFilter = PorterDuffColorFilter(
                    CalendarClient.colorApi.getColor(),
                    PorterDuff.Mode.SRC_ATOP
                )

                it.drawable.colorFilter = colorFilter

                it.setOnClickListener {
                    // currentItem indexes the same list the adapter was built from, so it picks
                    // the fragment on screen.
                    val currentFragmentDateTime =
                        fragments[view.findViewById<ViewPager2>(R.id.fragment_calendar_pager_view_pager).currentItem]
                            .fragment.getCurrentDateTime()

                    showCalendarBottomSheet(dateTime = currentFragmentDateTime)
                }
            }
    }

    private fun showCalendarBottomSheet(dateTime: DateTime) {
        // If the fragment is detached, context is null and no sheet is shown.
        context?.let { context ->
            val modalBottomSheet = BottomSheetDialog(context).apply {
                // Inflated without a parent because setContentView below attaches it to the
                // dialog.
                val view = this@CalendarPagerFragment.layoutInflater.inflate(R.layout.bottom_sheet_calendar, null)
                val colorFilter = PorterDuffColorFilter(
                    CalendarClient.colorApi.getColor(),
                    PorterDuff.Mode.SRC_ATOP
                )

                view.findViewById<ImageView>(R.id.bottom_sheet_calendar_conference_icon).drawable.colorFilter =
                    colorFilter
                view.findViewById<ImageView>(R.id.bottom_sheet_calendar_note_icon).drawable.colorFilter =
                    colorFilter

                view.findViewById<LinearLayout>(R.id.bottom_sheet_calendar_conference)
                    .setOnClickListener {
                        // The sheet is dismissed before launching the event screen; both options
                        // use request code 0, so a result cannot be told apart by its code.
                        dismiss()
                        startActivityForResult(
                            CalendarIntent.EventIntent(requireContext())
                                .withType(EventType.Conference)
                                .withDateTime(dateTime),
                            0
                        )
                    }

                view.findViewById<LinearLayout>(R.id.bottom_sheet_calendar_note)
                    .setOnClickListener {
                        dismiss()
                        startActivityForResult(
                            CalendarIntent.EventIntent(requireContext())
                                .withType(EventType.Note)
                                .withDateTime(dateTime),
                            0
                        )
                    }
                setContentView(view)
            }
            modalBottomSheet.show()
        }
    }

    /**
     * Builds a new list on each call and keeps only the title at the given position; the fragments
     * it creates are not used.
     */
    private fun getPageTitle(clientId: String?, position: Int) =
        FragmentAndTitle.all(clientId)[position].title
}
