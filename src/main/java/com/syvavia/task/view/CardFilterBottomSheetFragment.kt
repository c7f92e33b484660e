/*
 * Keeps one CardQueryOption that onCreate rebuilds from saved state or arguments, both written by
 * write with the same keys. The radio buttons built in setupDialog change that option in place as
 * the user clicks. OK emits a copy through a PublishSubject and dismisses the sheet. onDestroy
 * completes the subject, which ends every onOptionApply stream.
 */
package com.syvavia.task.view

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.eko.R
import com.syvavia.util.Colors
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * The sort and filter sheet of the card lists: sort by last activity, due date, priority or
 * creation; show every card, the open, the closed or the pinned ones. Apply emits the new option on
 * onOptionApply(); cancel and dismissing emit nothing.
 */
class CardFilterBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * A PublishSubject delivers only the applies made after a subscriber subscribes, so callers
     * should subscribe before the sheet is shown.
     */
    private val optionChangeSubject = PublishSubject.create<CardQueryOption>()

    private var option = CardQueryOption()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        retainInstance = true
        // Saved state takes precedence over arguments, so picks made before the fragment was
        // recreated survive. Missing keys give a null groupId and status, archived false, and sort
        // by last activity.
        val state = savedInstanceState ?: arguments
        // isFavorited has three states: a missing key gives null (no pinned filter), because write
        // stores the key only when the value is non-null. getBoolean alone would turn a missing
        // key into false.
        option = CardQueryOption(
            groupId = state?.getString(KEY_GROUP_ID),
            isArchived = state?.getBoolean(KEY_ARCHIVED) ?: false,
            status = state?.getString(KEY_STATUS),
            isFavorited = if (state?.containsKey(KEY_FAVORITED) == true) state.getBoolean(KEY_FAVORITED) else null,
            sortBy = state?.getString(KEY_SORT_BY) ?: CardQueryOption.SORT_LAST_ACTIVITY
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current picks even though they have not been applied yet.
        write(outState, option)
    }

    override fun onDestroy() {
        super.onDestroy()
        optionChangeSubject.onComplete()
    }

    /** The option applied (LATEST: a slow subscriber gets the newest). */
    fun onOptionApply(): Flowable<CardQueryOption> = optionChangeSubject.toFlowable(BackpressureStrategy.LATEST)

    @Suppress("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val context = requireContext()
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(header(getString(R.string.card_sort_by)))
        // If sortBy is not one of the SORTS keys, indexOfFirst returns -1 and no sort button
        // starts checked.
        root.addView(group(SORTS.map { it.first to it.second }, SORTS.indexOfFirst { it.first == option.sortBy }) { index ->
            option.sortBy = SORTS[index].first
        })
        root.addView(header(getString(R.string.card_filter_by)))
        // The index of each filter is its meaning: 0 is all, 1 is open, 2 is closed and 3 is
        // pinned. Both the when below and the onPick handler depend on this order.
        val filters = listOf(getString(R.string.card_filter_all), "Open", "Closed", "Pinned")
        // Pinned is tested first, so an option with isFavorited true and status open shows Pinned
        // as checked.
        val checkedFilter = when {
            option.isFavorited == true -> 3
            option.status == STATUS_OPEN -> 1
            option.status == STATUS_CLOSED -> 2
            else -> 0
        }
        // group reads only the second element of each pair as the label, so each label is simply
        // paired with itself.
        root.addView(group(filters.map { it to it }, checkedFilter) { index ->
            option.status = when (index) {
                1 -> STATUS_OPEN
                2 -> STATUS_CLOSED
                else -> null
            }
            // Each choice resets the other filter field. Index 2 gives status closed with
            // isFavorited null, and index 3 gives status null with isFavorited true.
            option.isFavorited = if (index == 3) true else null
        })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(Button(context).apply {
            setText(android.R.string.cancel)
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(Button(context).apply {
            setText(android.R.string.ok)
            backgroundTintList = ColorStateList.valueOf(Colors.action())
            setOnClickListener {
                // Emits a copy, so the object subscribers receive is not the one the sheet keeps
                // changing on later clicks.
                optionChangeSubject.onNext(option.copy())
                dismiss()
            }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        dialog.setContentView(root)
    }

    private fun header(title: String): View = TextView(requireContext()).apply {
        text = title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // The extra 16 above and 8 below are raw pixels, not dp.
        setPadding(0, paddingTop + 16, 0, 8)
    }

    /**
     * A checked index outside the list leaves every button unchecked.
     */
    private fun group(items: List<Pair<String, String>>, checked: Int, onPick: (Int) -> Unit): View {
        val group = RadioGroup(requireContext())
        items.forEachIndexed { index, item ->
            val button = RadioButton(requireContext()).apply {
                // Each button needs a real id, because RadioGroup.check selects by id.
                id = View.generateViewId()
                text = item.second
                buttonTintList = ColorStateList.valueOf(Colors.action())
                // Uses a click listener rather than a checked-change listener, so onPick fires
                // only on user taps, not when group.check sets the initial state.
                setOnClickListener { onPick(index) }
            }
            group.addView(button)
            if (index == checked) group.check(button.id)
        }
        return group
    }

    companion object {
        private const val KEY_GROUP_ID = "card_filter_group_id"
        private const val KEY_ARCHIVED = "card_filter_archived"
        private const val KEY_STATUS = "card_filter_status"
        private const val KEY_FAVORITED = "card_filter_favorited"
        private const val KEY_SORT_BY = "card_filter_sort_by"
        private const val STATUS_OPEN = "open"
        private const val STATUS_CLOSED = "closed"

        private val SORTS = listOf(
            CardQueryOption.SORT_LAST_ACTIVITY to "Last activity",
            CardQueryOption.SORT_DUE_DATE to "Due date",
            CardQueryOption.SORT_PRIORITY to "Priority",
            CardQueryOption.SORT_CREATED to "Date created"
        )

        /**
         * isFavorited is written only when it is non-null; onCreate relies on the key being absent
         * to restore null.
         */
        private fun write(bundle: Bundle, option: CardQueryOption) {
            bundle.putString(KEY_GROUP_ID, option.groupId)
            bundle.putBoolean(KEY_ARCHIVED, option.isArchived)
            bundle.putString(KEY_STATUS, option.status)
            option.isFavorited?.let { bundle.putBoolean(KEY_FAVORITED, it) }
            bundle.putString(KEY_SORT_BY, option.sortBy)
        }

        /** The sheet, starting at [option]. */
        @JvmStatic
        fun newInstance(option: CardQueryOption): CardFilterBottomSheetFragment =
            CardFilterBottomSheetFragment().apply { arguments = Bundle().also { write(it, option) } }
    }
}
