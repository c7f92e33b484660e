// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview): a working month/week calendar on a RecyclerView, with the members this app calls.
package com.kizitonwose.calendarview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.MonthScrollListener
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Completion
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.Executors

/**
 * A calendar of months (or parts of months, with [maxRowCount] below 6) from a start to an end
 * month. Day cells come from [dayViewResource] (an empty frame when 0) and are filled by
 * [dayBinder]; each page may have a header from [monthHeaderResource] filled by
 * [monthHeaderBinder]. [monthScrollListener] is told the first visible page whenever it changes.
 *
 * The layout may set the library's attributes (cv_dayViewResource, cv_monthHeaderResource,
 * cv_orientation, cv_scrollMode, cv_maxRowCount, cv_inDateStyle, cv_outDateStyle, cv_hasBoundaries)
 * when the app declares them.
 */
open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            calendarAdapter.notifyDataSetChanged()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            calendarAdapter.notifyDataSetChanged()
        }

    var monthScrollListener: MonthScrollListener? = null

    /**
     * The library fails when a layout leaves cv_dayViewResource unset, while this stub accepts 0
     * here.
     */
    var dayViewResource: Int = 0
    var monthHeaderResource: Int = 0

    /** RecyclerView.HORIZONTAL or VERTICAL. */
    var orientation: Int = HORIZONTAL
        set(value) {
            field = value
            (layoutManager as? LinearLayoutManager)?.orientation = value
        }

    var scrollMode: ScrollMode = ScrollMode.CONTINUOUS
        set(value) {
            field = value
            snapHelper.attachToRecyclerView(if (value == ScrollMode.PAGED) this else null)
        }

    var maxRowCount: Int = 6
    var inDateStyle: InDateStyle = InDateStyle.ALL_MONTHS
    var outDateStyle: OutDateStyle = OutDateStyle.END_OF_ROW
    var hasBoundaries: Boolean = true

    private val snapHelper = PagerSnapHelper()
    private val calendarAdapter = MonthAdapter()
    private var months: List<CalendarMonth> = emptyList()
    private var lastNotifiedMonth: CalendarMonth? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        readAttributes(attrs)
        layoutManager = LinearLayoutManager(context, orientation, false)
        adapter = calendarAdapter
        if (scrollMode == ScrollMode.PAGED) snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }
        })
    }

    /** Builds the pages from startMonth to endMonth at once. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        applyMonths(generate(startMonth, endMonth, firstDayOfWeek))
    }

    /** Builds the pages in the background, shows them, then runs completion (on the main thread). */
    fun setupAsync(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek, completion: Completion? = null) {
        val rows = maxRowCount
        val inStyle = inDateStyle
        val outStyle = outDateStyle
        val bounded = hasBoundaries
        executor.execute {
            val generated = generate(startMonth, endMonth, firstDayOfWeek, rows, inStyle, outStyle, bounded)
            mainHandler.post {
                applyMonths(generated)
                completion?.invoke()
            }
        }
    }

    /** Scrolls to the page of the month holding date. */
    @JvmOverloads
    fun scrollToDate(date: LocalDate, owner: DayOwner = DayOwner.THIS_MONTH) {
        val index = months.indexOfFirst { month ->
            month.weekDays.any { week -> week.any { it.date == date && it.owner == owner } }
        }.takeIf { it >= 0 } ?: months.indexOfFirst { month ->
            month.weekDays.any { week -> week.any { it.date == date } }
        }
        if (index < 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        post { notifyMonthScrollListenerIfNeeded() }
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index < 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        post { notifyMonthScrollListenerIfNeeded() }
    }

    fun findFirstVisibleMonth(): CalendarMonth? = months.getOrNull(firstVisibleIndex())

    fun findLastVisibleMonth(): CalendarMonth? = months.getOrNull(lastVisibleIndex())

    /**
     * The library looks for the first day cell actually on screen, and findLastVisibleDay for the
     * last; this stub gives the first and last THIS_MONTH day of the first and last visible page,
     * whatever part of that page is scrolled into view.
     */
    fun findFirstVisibleDay(): CalendarDay? = findFirstVisibleMonth()?.weekDays?.flatten()?.let { days ->
        days.firstOrNull { it.owner == DayOwner.THIS_MONTH } ?: days.firstOrNull()
    }

    fun findLastVisibleDay(): CalendarDay? = findLastVisibleMonth()?.weekDays?.flatten()?.let { days ->
        days.lastOrNull { it.owner == DayOwner.THIS_MONTH } ?: days.lastOrNull()
    }

    /** Binds every shown day again (e.g. after the data behind the cells changed). */
    fun notifyCalendarChanged() = calendarAdapter.notifyDataSetChanged()

    fun notifyDateChanged(date: LocalDate) {
        months.forEachIndexed { index, month ->
            if (month.weekDays.any { week -> week.any { it.date == date } }) calendarAdapter.notifyItemChanged(index)
        }
    }

    fun notifyMonthChanged(month: YearMonth) {
        months.forEachIndexed { index, m -> if (m.yearMonth == month) calendarAdapter.notifyItemChanged(index) }
    }

    private fun applyMonths(generated: List<CalendarMonth>) {
        months = generated
        lastNotifiedMonth = null
        calendarAdapter.notifyDataSetChanged()
        post { notifyMonthScrollListenerIfNeeded() }
    }

    private fun firstVisibleIndex(): Int {
        val manager = layoutManager as? LinearLayoutManager ?: return -1
        val complete = manager.findFirstCompletelyVisibleItemPosition()
        return if (complete != NO_POSITION) complete else manager.findFirstVisibleItemPosition()
    }

    private fun lastVisibleIndex(): Int {
        val manager = layoutManager as? LinearLayoutManager ?: return -1
        val complete = manager.findLastCompletelyVisibleItemPosition()
        return if (complete != NO_POSITION) complete else manager.findLastVisibleItemPosition()
    }

    private fun notifyMonthScrollListenerIfNeeded() {
        val month = findFirstVisibleMonth() ?: return
        if (month != lastNotifiedMonth) {
            lastNotifiedMonth = month
            monthScrollListener?.invoke(month)
        }
    }

    private fun generate(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) =
        generate(startMonth, endMonth, firstDayOfWeek, maxRowCount, inDateStyle, outDateStyle, hasBoundaries)

    private inner class MonthAdapter : Adapter<MonthHolder>() {

        override fun getItemCount(): Int = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val root = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(
                    if (this@CalendarView.orientation == HORIZONTAL) LayoutParams.MATCH_PARENT else LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            }
            return MonthHolder(root)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) = holder.bind(months[position])
    }

    private inner class MonthHolder(private val root: LinearLayout) : ViewHolder(root) {

        private var header: View? = null
        private var headerContainer: ViewContainer? = null
        private val dayCells = ArrayList<Pair<View, ViewContainer?>>()
        private val rows = ArrayList<LinearLayout>()
        private var boundDayBinder: DayBinder<*>? = null
        private var boundHeaderBinder: MonthHeaderFooterBinder<*>? = null

        @Suppress("UNCHECKED_CAST")
        fun bind(month: CalendarMonth) {
            ensureViews(month.weekDays.size)
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            header?.visibility = if (headerBinder == null) View.GONE else View.VISIBLE
            headerContainer?.let { headerBinder?.bind(it, month) }

            val binder = dayBinder as DayBinder<ViewContainer>?
            val days = month.weekDays.flatten()
            rows.forEachIndexed { index, row -> row.visibility = if (index < month.weekDays.size) View.VISIBLE else View.GONE }
            dayCells.forEachIndexed { index, (view, container) ->
                val day = days.getOrNull(index)
                if (day == null) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.VISIBLE
                    container?.let { binder?.bind(it, day) }
                }
            }
        }

        private fun ensureViews(rowCount: Int) {
            if (boundDayBinder !== dayBinder || boundHeaderBinder !== monthHeaderBinder) {
                root.removeAllViews()
                rows.clear()
                dayCells.clear()
                header = null
                headerContainer = null
                boundDayBinder = dayBinder
                boundHeaderBinder = monthHeaderBinder
            }
            if (header == null) {
                val headerView = if (monthHeaderResource != 0) {
                    LayoutInflater.from(root.context).inflate(monthHeaderResource, root, false)
                } else {
                    FrameLayout(root.context).apply {
                        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    }
                }
                root.addView(headerView)
                header = headerView
                headerContainer = monthHeaderBinder?.create(headerView)
            }
            while (rows.size < rowCount) {
                val row = LinearLayout(root.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
                repeat(7) {
                    val cell = if (dayViewResource != 0) {
                        LayoutInflater.from(root.context).inflate(dayViewResource, row, false)
                    } else {
                        FrameLayout(root.context)
                    }
                    // Each cell takes an equal share of the row's width and its own content
                    // height, whereas the library by default makes day cells squares a seventh of
                    // the calendar's width.
                    cell.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    row.addView(cell)
                    dayCells.add(cell to dayBinder?.create(cell))
                }
                root.addView(row)
                rows.add(row)
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        fun attr(name: String): Int = context.resources.getIdentifier(name, "attr", context.packageName)
        val names = listOf(
            "cv_dayViewResource", "cv_monthHeaderResource", "cv_orientation", "cv_scrollMode",
            "cv_maxRowCount", "cv_inDateStyle", "cv_outDateStyle", "cv_hasBoundaries"
        )
        val ids = names.map { attr(it) }
        if (ids.all { it == 0 }) return
        // obtainStyledAttributes wants the ids in ascending order
        val sorted = ids.withIndex().filter { it.value != 0 }.sortedBy { it.value }
        val array = context.obtainStyledAttributes(attrs, sorted.map { it.value }.toIntArray())
        try {
            sorted.forEachIndexed { position, (nameIndex, _) ->
                if (!array.hasValue(position)) return@forEachIndexed
                when (names[nameIndex]) {
                    "cv_dayViewResource" -> dayViewResource = array.getResourceId(position, 0)
                    "cv_monthHeaderResource" -> monthHeaderResource = array.getResourceId(position, 0)
                    "cv_orientation" -> orientation = array.getInt(position, HORIZONTAL)
                    "cv_scrollMode" -> scrollMode = ScrollMode.values()[array.getInt(position, 0)]
                    "cv_maxRowCount" -> maxRowCount = array.getInt(position, 6).coerceIn(1, 6)
                    "cv_inDateStyle" -> inDateStyle = InDateStyle.values()[array.getInt(position, 0)]
                    "cv_outDateStyle" -> outDateStyle = OutDateStyle.values()[array.getInt(position, 0)]
                    "cv_hasBoundaries" -> hasBoundaries = array.getBoolean(position, true)
                }
            }
        } finally {
            array.recycle()
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        /**
         * The pages: each month's rows of 7 days (with the days before/after it as the styles say),
         * split into pages of at most maxRowCount rows. Without boundaries the weeks run on without
         * repeating a week at month ends.
         */
        internal fun generate(
            startMonth: YearMonth,
            endMonth: YearMonth,
            firstDayOfWeek: DayOfWeek,
            maxRowCount: Int,
            inDateStyle: InDateStyle,
            outDateStyle: OutDateStyle,
            hasBoundaries: Boolean
        ): List<CalendarMonth> {
            val result = ArrayList<CalendarMonth>()
            if (endMonth.isBefore(startMonth)) return result
            if (!hasBoundaries) {
                var day = startMonth.atDay(1)
                while (day.dayOfWeek != firstDayOfWeek) day = day.minusDays(1)
                val last = endMonth.atEndOfMonth()
                val weeks = ArrayList<List<CalendarDay>>()
                while (!day.isAfter(last)) {
                    weeks.add((0 until 7).map { i -> day.plusDays(i.toLong()) }.map { CalendarDay(it, DayOwner.THIS_MONTH) })
                    day = day.plusDays(7)
                }
                val chunks = weeks.chunked(maxRowCount)
                chunks.forEach { chunk ->
                    val ym = YearMonth.from(chunk.first().first().date)
                    result.add(CalendarMonth(ym, chunk, 0, 1))
                }
                return result
            }
            var month = startMonth
            var index = 0
            while (!month.isAfter(endMonth)) {
                val days = ArrayList<CalendarDay>()
                val first = month.atDay(1)
                val offset = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
                val withInDates = inDateStyle == InDateStyle.ALL_MONTHS || (inDateStyle == InDateStyle.FIRST_MONTH && index == 0)
                if (withInDates) {
                    for (i in offset downTo 1) days.add(CalendarDay(first.minusDays(i.toLong()), DayOwner.PREVIOUS_MONTH))
                }
                for (d in 1..month.lengthOfMonth()) days.add(CalendarDay(month.atDay(d), DayOwner.THIS_MONTH))
                var next = month.atEndOfMonth().plusDays(1)
                if (outDateStyle != OutDateStyle.NONE) {
                    while (days.size % 7 != 0) {
                        days.add(CalendarDay(next, DayOwner.NEXT_MONTH))
                        next = next.plusDays(1)
                    }
                    if (outDateStyle == OutDateStyle.END_OF_GRID) {
                        while (days.size < 42) {
                            days.add(CalendarDay(next, DayOwner.NEXT_MONTH))
                            next = next.plusDays(1)
                        }
                    }
                }
                val weeks = days.chunked(7)
                val chunks = weeks.chunked(maxRowCount)
                chunks.forEachIndexed { i, chunk -> result.add(CalendarMonth(month, chunk, i, chunks.size)) }
                month = month.plusMonths(1)
                index++
            }
            return result
        }
    }
}
