/*
 * Shows a bottom sheet with two calendar shortcuts, conference and note. Each icon is tinted with
 * the action colour. Tapping a row starts the calendar event screen for that event type at the
 * current time and then dismisses the sheet.
 */
package com.syvavia.recents.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.syvavia.calendar.model.EventType
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.util.Colors
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.joda.time.DateTime

class CalendarBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated without a parent because the dialog takes ownership of it through
        // setContentView further down.
        val view = View.inflate(requireContext(), R.layout.bottom_sheet_calendar, null)
        Colorizer.apply(Colors.action()).on(arrayOf(view.findViewById<ImageView>(R.id.bottom_sheet_calendar_conference_icon)))
        view.findViewById<LinearLayout>(R.id.bottom_sheet_calendar_conference).setOnClickListener {
            // DateTime.now() is evaluated when the row is tapped, not when the sheet is created.
            startActivity(CalendarIntent.EventIntent(requireContext()).withType(EventType.Conference).withDateTime(DateTime.now()))
            dismiss()
        }
        Colorizer.apply(Colors.action()).on(arrayOf(view.findViewById<ImageView>(R.id.bottom_sheet_calendar_note_icon)))
        view.findViewById<LinearLayout>(R.id.bottom_sheet_calendar_note).setOnClickListener {
            startActivity(CalendarIntent.EventIntent(requireContext()).withType(EventType.Note).withDateTime(DateTime.now()))
            dismiss()
        }
        dialog.setContentView(view)
        return dialog
    }
}
