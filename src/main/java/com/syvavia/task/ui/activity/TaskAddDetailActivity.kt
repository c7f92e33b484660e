package com.syvavia.task.ui.activity

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.syvavia.eko.R
import com.syvavia.eko.intent.TaskAddDetailIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.task.domain.CreateTaskLegacyUC
import com.syvavia.task.model.v2.Task2Parameter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The task composer with more detail (TaskAddDetailIntent, from the quick task sheet): the title it was given, to
 * edit, and a description; "Done" creates the task for the assignees given (in the chat and topic given, if any) and
 * answers RESULT_OK, which closes the sheet too.
 */
class TaskAddDetailActivity : AppCompatActivity() {

    private var creating: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val title = EditText(this).apply {
            setHint(R.string.calendar_event_input_item_title_hint)
            setText(TaskAddDetailIntent.getTitle(intent))
        }
        val description = EditText(this).apply { setHint(R.string.task_add_detail_description_hint) }
        val toolbar = Toolbar(this).apply {
            setTitle(R.string.task_tab_menu)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
            menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.general_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { create(title.text.toString(), description.text.toString()); true }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                addView(title)
                addView(description)
            })
        })
    }

    private fun create(title: String, description: String) {
        if (title.isBlank() || creating != null) return
        val threadId = TaskAddDetailIntent.getThreadId(intent)
        val task = Task2Parameter(
            title = title.trim(),
            groupId = TaskAddDetailIntent.getGroupId(intent),
            threadId = threadId,
            assigneeIds = TaskAddDetailIntent.getUserIds(intent) ?: arrayOf(),
            description = description.trim().ifEmpty { null }
        )
        creating = CreateTaskLegacyUC.execute(task, false, !threadId.isNullOrEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setResult(Activity.RESULT_OK)
                finish()
            }, { error ->
                creating = null
                ErrorConsumer().accept(error)
            })
    }

    override fun onDestroy() {
        creating?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val MENU_DONE = 1
    }
}
