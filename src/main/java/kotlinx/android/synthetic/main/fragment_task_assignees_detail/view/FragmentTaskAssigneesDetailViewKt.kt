// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_task_assignees_detail, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_task_assignees_detail.view

import android.view.View
import com.syvavia.eko.R

val View.assignees_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.assignees_recyclerview)

val View.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = findViewById(R.id.toolbar)
