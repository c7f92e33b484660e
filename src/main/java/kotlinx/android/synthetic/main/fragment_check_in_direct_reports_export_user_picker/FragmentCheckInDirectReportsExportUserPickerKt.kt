// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_direct_reports_export_user_picker, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_direct_reports_export_user_picker

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.done: com.syvavia.common.view.TintedButtonWithProgress
    get() = findViewById(R.id.done)

val Fragment.done: com.syvavia.common.view.TintedButtonWithProgress
    get() = requireView().findViewById(R.id.done)

val Activity.recycler: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycler)

val Fragment.recycler: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recycler)
