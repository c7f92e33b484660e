// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_share_user_list, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_share_user_list

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.add_manager: android.widget.LinearLayout
    get() = findViewById(R.id.add_manager)

val Fragment.add_manager: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.add_manager)

val Activity.empty_view_text: android.widget.TextView
    get() = findViewById(R.id.empty_view_text)

val Fragment.empty_view_text: android.widget.TextView
    get() = requireView().findViewById(R.id.empty_view_text)

val Activity.managers_list: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.managers_list)

val Fragment.managers_list: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.managers_list)
