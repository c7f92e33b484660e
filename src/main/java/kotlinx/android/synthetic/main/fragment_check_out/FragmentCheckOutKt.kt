// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_out, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_out

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.container: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.container)

val Fragment.container: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.container)

val Activity.session_log_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.session_log_recycler_view)

val Fragment.session_log_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.session_log_recycler_view)
