// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_share_user_list, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_share_user_list.view

import android.view.View
import com.syvavia.eko.R

val View.add_manager: android.widget.LinearLayout
    get() = findViewById(R.id.add_manager)

val View.empty_view_text: android.widget.TextView
    get() = findViewById(R.id.empty_view_text)

val View.managers_list: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.managers_list)
