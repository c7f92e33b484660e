// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_out, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_out.view

import android.view.View
import com.syvavia.eko.R

val View.container: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.container)

val View.session_log_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.session_log_recycler_view)
