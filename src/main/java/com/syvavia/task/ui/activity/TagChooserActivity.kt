/*
 * Lets the user pick tags for a task from a searchable list and, on back press, returns the ids of
 * the chosen tags to the caller. The activity keeps the current selection in selectedTags and
 * pushes it to the adapter whenever the presenter reports a tag list, a toggled tag or a restored
 * selection. The presenter receives the search text, clicks on the create-tag row and the tag ids
 * from the launching intent. onCreate must build the presenter before restoreSelectedTags runs,
 * because that step calls into it.
 */
package com.syvavia.task.ui.activity

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.Models.TaskTagDB
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityTaskAddTagBinding
import com.syvavia.eko.intent.TaskAddTagIntent
import com.syvavia.search.view.SearchActivity
import com.syvavia.task.model.v2.Task
import com.syvavia.task.presenter.TagChooserPresenter
import com.syvavia.task.ui.adapter.TagItemRecyclerviewAdapter
import com.syvavia.task.view.TagChooserView
import com.syvavia.util.Colors
import com.google.common.base.Objects
import com.trello.rxlifecycle3.LifecycleProvider

class TagChooserActivity : SearchActivity<ActivityTaskAddTagBinding>(),
    TagChooserView, TagItemRecyclerviewAdapter.Listener {

    private lateinit var presenter: TagChooserPresenter
    private var adapter: TagItemRecyclerviewAdapter? = null
    /**
     * Current selection; it outlives the adapter rebuilds in updateRecyclerView, which re-apply it
     * to each new adapter.
     */
    private val selectedTags = mutableListOf<TaskTagDB>()
    private var textSearch: String = ""
    /**
     * The trimmed query must be longer than this value, so a two-character query such as "ab"
     * triggers a search, while a single character only hides the create-tag row.
     */
    private val MINIMUM_TEXT_SEARCH = 1

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_task_add_tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initPresenter()
        // Must follow initPresenter because it hands the intent's tag ids to the presenter;
        // swapping the two would touch the lateinit presenter before it is set.
        restoreSelectedTags()
        initialListener()
    }

    override fun initView() {
        presentToolBar()
    }

    override fun initPresenter() {
        presenter = TagChooserPresenter(this, this)
        presenter.init()
    }

    override fun getViewBinding(): ActivityTaskAddTagBinding {
        return ActivityTaskAddTagBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Only ids are returned, in selection order: tags selected A then B give [A._id, B._id].
        val selectedTagIds: ArrayList<String> = ArrayList(selectedTags.map { it._id })
        // The result is set before finish so that it reaches the calling activity.
        setResult(Activity.RESULT_OK, TaskAddTagIntent.putTagIds(selectedTagIds))
        finish()
        super.onBackPressed()
    }

    /**
     * Adapter callback that replaces the whole selection with the adapter's list rather than
     * merging into it.
     */
    override fun onTagItemsSelected(list: List<TaskTagDB>) {
        selectedTags.clear()
        selectedTags.addAll(list)
    }

    override fun updateRecyclerView(taskTagDBs: List<TaskTagDB>) {
        // Each call builds a fresh layout manager and adapter, so the state of the previous
        // adapter is dropped and the selection is re-applied from selectedTags.
        binding.tagChooserRecyclerview.layoutManager = LinearLayoutManager(this)
        adapter =
            TagItemRecyclerviewAdapter()
        binding.tagChooserRecyclerview.adapter = adapter
        adapter?.apply {
            setListener(this@TagChooserActivity)
            updateTaskTagList(taskTagDBs)
            updateTagItemsSelected(selectedTags)
        }
    }

    override fun showProgressBar(show: Boolean) {
        binding.includeActionProgressbar.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showCreateTagView(show: Boolean) {
        binding.taskTagCreateTagContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun selectTag(taskTagDB: TaskTagDB) {
        // Toggles membership: presence is tested by _id, so a tag already selected is removed and
        // any other tag is appended, and then the adapter gets the whole selection.
        val isSelected = selectedTags.any { it._id == taskTagDB._id }
        if (!isSelected) {
            selectedTags.add(taskTagDB)
        } else {
            selectedTags.remove(taskTagDB)
        }
        adapter?.updateTagItemsSelected(selectedTags)
    }

    /**
     * Replaces the selection and shows only those tags, each of them marked as selected.
     */
    override fun selectTagList(taskTagDBList: List<TaskTagDB>) {
        selectedTags.clear()
        selectedTags.addAll(taskTagDBList)
        updateTagItemAdapter(selectedTags)
    }

    override fun onTagItemsIsEmpty(isEmpty: Boolean) {
        binding.viewSearchEmptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * The trimmed query has three outcomes: longer than MINIMUM_TEXT_SEARCH, it labels the create
     * row with the text and searches; empty, it resets the list to the selected tags; one
     * character, it hides the create row without searching.
     */
    override fun onQueryTextChange(query: String) {
        textSearch = query.trim()
        if (textSearch.length > MINIMUM_TEXT_SEARCH) {
            binding.taskTagCreateTagTextview.text =
                getString(R.string.task_thunder_tag_create_tag, textSearch)
            presenter.search(textSearch)
        } else {
            if (textSearch.isEmpty()) {
                updateTagItemAdapter(selectedTags)
            } else {
                showCreateTagView(false)
            }
        }
    }

    override fun terminateView() {
        finish()
    }

    /**
     * Uses the same list both as the items and as the selection, so every row shown appears
     * selected.
     */
    private fun updateTagItemAdapter(taskTagDBList: List<TaskTagDB>) {
        adapter?.apply {
            updateTaskTagList(taskTagDBList)
            updateTagItemsSelected(taskTagDBList)
        }
    }

    private fun presentToolBar() {
        binding.includeToolbarSearch.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        setSupportActionBar(binding.includeToolbarSearch.toolbar)
        binding.includeToolbarSearch.toolbar.setTitle(R.string.task_select_tags)
        binding.icCreateTag.backgroundTintList =
            ColorStateList.valueOf(Colors.action())
    }

    /**
     * Does nothing when the intent carries no tag ids; a task id other than Task.NO_TASK_ID
     * chooses the overload that also takes the task id.
     */
    private fun restoreSelectedTags() {
        val tagIds: ArrayList<String>? = TaskAddTagIntent.getSelectedTagIds(intent)
        val taskId: String? = TaskAddTagIntent.getTasKId(intent)
        if (tagIds != null) {
            if (taskId != null && !Objects.equal(taskId, Task.NO_TASK_ID)) {
                presenter.restoreSelectedTags(tagIds, taskId)
            } else {
                presenter.restoreSelectedTags(tagIds)
            }
        }
    }

    private fun initialListener() {
        binding.taskTagCreateTagContainer.setOnClickListener {
            // Passes the latest trimmed query, which can be empty or one character if the row is
            // still visible.
            presenter.onCreateNewTagClick(textSearch)
        }
    }

}
