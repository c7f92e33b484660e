/*
 * Edits a check-in log filter in a RecyclerView through CheckInLogFilterAdapter, which is seeded
 * from the filter in the fragment arguments. The adapter calls back to open date range pickers and
 * to report whether any filter is active, and that report is forwarded to the host activity's
 * Callback. Tapping the see-results button returns the adapter's current filter to the caller as
 * an OK result and closes the activity.
 */
package com.syvavia.presentation.checkin.log.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.EkoFragmentV2
import com.syvavia.common.view.TintedButtonWithProgress
import com.syvavia.eko.R
import com.google.android.material.datepicker.MaterialDatePicker

class CheckInLogFilterFragment :
    EkoFragmentV2(),
    CheckInLogFilterAdapter.Listener {

    override fun getFragmentLayoutRes(): Int =
        R.layout.fragment_check_in_filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler).adapter =
            CheckInLogFilterAdapter(this)
        view.findViewById<TintedButtonWithProgress>(R.id.see_result_btn).apply {
            setText(getString(R.string.check_in_see_results))
        }
        // Must come after the adapter is set above, because logFilterAdapter reads it back from
        // the RecyclerView.
        logFilterAdapter()?.apply(filterPassedWithArguments())
        view.findViewById<TintedButtonWithProgress>(R.id.see_result_btn).setOnClickListener {
            showResults()
        }
    }

    private fun showResults() {
        val resultIntent = Intent().apply { putExtra("CheckInLogFilter", activeFilter()) }
        // The caller reads the filter from the result under the same key the filter arrived with.
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }

    override fun onDateRangePickerRequested(picker: MaterialDatePicker<*>) {
        picker.show(requireActivity().supportFragmentManager, "MaterialDatePicker")
    }

    override fun onActiveFiltersChanged(hasActiveFilters: Boolean) {
        getCallBack()?.onActiveFiltersChanged(hasActiveFilters)
    }

    fun activeFilter() =
        logFilterAdapter()?.activeFilter() ?: CheckInLogFilter()

    /**
     * Null when the host activity doesn't implement Callback, in which case active-filter changes
     * are dropped.
     */
    fun getCallBack(): Callback? = activity as? Callback

    interface Callback {
        fun onActiveFiltersChanged(hasActiveFilters: Boolean)
    }

    /**
     * Uses requireView, so calling this before the view exists or after it is destroyed throws,
     * and the same goes for activeFilter and resetFilter.
     */
    private fun logFilterAdapter(): CheckInLogFilterAdapter? =
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter
                as? CheckInLogFilterAdapter

    private fun filterPassedWithArguments(): CheckInLogFilter =
        arguments?.getParcelable<CheckInLogFilter>("CheckInLogFilter")
            ?: CheckInLogFilter()

    fun resetFilter() {
        logFilterAdapter()?.clearFilters()
    }

    companion object {

        fun intent(context: Context): Intent =
            Intent(context, CheckInLogFilterActivity::class.java)
    }

}
