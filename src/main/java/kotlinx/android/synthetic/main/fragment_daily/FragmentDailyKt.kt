// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_daily, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_daily

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.fragment_daily_week_view: com.alamkanak.weekview.WeekView
    get() = findViewById(R.id.fragment_daily_week_view)

val Fragment.fragment_daily_week_view: com.alamkanak.weekview.WeekView
    get() = requireView().findViewById(R.id.fragment_daily_week_view)
