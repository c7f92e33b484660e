package com.syvavia.form.views

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A date of the form search's filter (from / to): shows the date picked, or its hint while none
 * is; a tap opens a date picker. [onDateChanged] hears every change (null when cleared).
 */
class FormDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The date picked (start of that day), or null. */
    var date: Date? = null
        set(value) {
            field = value
            text = value?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
            onDateChanged?.invoke(value)
        }

    var onDateChanged: ((Date?) -> Unit)? = null

    init {
        setOnClickListener { pick() }
    }

    fun clear() {
        date = null
    }

    private fun pick() {
        val calendar = Calendar.getInstance().apply { date?.let { time = it } }
        DatePickerDialog(context, { _, year, month, day ->
            date = Calendar.getInstance().apply {
                clear()
                set(year, month, day)
            }.time
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
