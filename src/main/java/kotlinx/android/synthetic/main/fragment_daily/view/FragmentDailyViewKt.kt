// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_daily, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_daily.view

import android.view.View
import com.syvavia.eko.R

val View.fragment_daily_week_view: com.alamkanak.weekview.WeekView
    get() = findViewById(R.id.fragment_daily_week_view)
