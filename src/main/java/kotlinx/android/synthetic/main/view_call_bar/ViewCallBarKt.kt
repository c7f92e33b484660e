// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.view_call_bar, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_call_bar

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.view_call_bar: android.widget.LinearLayout
    get() = findViewById(R.id.view_call_bar)

val Fragment.view_call_bar: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_call_bar)

val Activity.view_call_bar_button: android.widget.LinearLayout
    get() = findViewById(R.id.view_call_bar_button)

val Fragment.view_call_bar_button: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_call_bar_button)

val Activity.view_call_bar_recycler_view: com.syvavia.task.ui.UntouchableRecyclerView
    get() = findViewById(R.id.view_call_bar_recycler_view)

val Fragment.view_call_bar_recycler_view: com.syvavia.task.ui.UntouchableRecyclerView
    get() = requireView().findViewById(R.id.view_call_bar_recycler_view)

val Activity.view_call_bar_text: android.widget.TextView
    get() = findViewById(R.id.view_call_bar_text)

val Fragment.view_call_bar_text: android.widget.TextView
    get() = requireView().findViewById(R.id.view_call_bar_text)
