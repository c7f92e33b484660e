// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.view_call_bar, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_call_bar.view

import android.view.View
import com.syvavia.eko.R

val View.view_call_bar: android.widget.LinearLayout
    get() = findViewById(R.id.view_call_bar)

val View.view_call_bar_button: android.widget.LinearLayout
    get() = findViewById(R.id.view_call_bar_button)

val View.view_call_bar_recycler_view: com.syvavia.task.ui.UntouchableRecyclerView
    get() = findViewById(R.id.view_call_bar_recycler_view)

val View.view_call_bar_text: android.widget.TextView
    get() = findViewById(R.id.view_call_bar_text)
