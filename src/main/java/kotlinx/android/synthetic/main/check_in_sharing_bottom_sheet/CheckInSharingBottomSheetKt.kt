// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.check_in_sharing_bottom_sheet, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.check_in_sharing_bottom_sheet

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.add_manager: android.view.View
    get() = findViewById(R.id.add_manager)

val Fragment.add_manager: android.view.View
    get() = requireView().findViewById(R.id.add_manager)

val Activity.empty_view_text: android.widget.TextView
    get() = findViewById(R.id.empty_view_text)

val Fragment.empty_view_text: android.widget.TextView
    get() = requireView().findViewById(R.id.empty_view_text)
