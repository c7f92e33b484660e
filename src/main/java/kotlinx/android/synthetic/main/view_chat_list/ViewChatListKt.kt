// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.view_chat_list, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_chat_list

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.createButton: com.google.android.material.floatingactionbutton.FloatingActionButton
    get() = findViewById(R.id.createButton)

val Fragment.createButton: com.google.android.material.floatingactionbutton.FloatingActionButton
    get() = requireView().findViewById(R.id.createButton)

val Activity.view_chat_list_empty_view: com.syvavia.recents.view.ChatEmptyView
    get() = findViewById(R.id.view_chat_list_empty_view)

val Fragment.view_chat_list_empty_view: com.syvavia.recents.view.ChatEmptyView
    get() = requireView().findViewById(R.id.view_chat_list_empty_view)

val Activity.view_chat_list_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.view_chat_list_recycler_view)

val Fragment.view_chat_list_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.view_chat_list_recycler_view)
