/*
 * Gives a ViewPager2 ready-made page fragments by position; the page count is the list's size, and
 * each page gets the shared date listener just before the pager receives it.
 */
package com.syvavia.calendar.presentation.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syvavia.calendar.presentation.fragment.CalendarFragment
import com.syvavia.calendar.presentation.fragment.CalendarPagerFragment
import com.syvavia.calendar.presentation.fragment.view.binder.CalendarDayBinder

/**
 * The pages of the calendar (month, week, day, agenda), each told where a tapped date goes.
 */
class CalendarPagerAdapter(
    private val pages: List<CalendarPagerFragment.FragmentAndTitle>,
    private val listener: CalendarDayBinder.CalendarListener,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val page: CalendarFragment = pages[position].fragment
        // Set every time the pager asks for a page, so the page has the listener whenever it is
        // shown.
        page.setCalendarListener(listener)
        return page
    }
}
