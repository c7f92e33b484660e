// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_task_assignees_detail, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_task_assignees_detail

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.assignees_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.assignees_recyclerview)

val Fragment.assignees_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.assignees_recyclerview)

val Activity.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = findViewById(R.id.toolbar)

val Fragment.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = requireView().findViewById(R.id.toolbar)
