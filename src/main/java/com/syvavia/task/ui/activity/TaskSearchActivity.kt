/*
 * Runs a task search by forwarding the query text to SearchTaskRecyclerView, which reports back
 * through SearchResultListener. Each outcome changes the search empty-stage layout: a found result
 * hides it, an empty result shows the no-results title and message, and an error shows a message
 * built from the query with the title hidden.
 */
package com.syvavia.task.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityTaskSearchBinding
import com.syvavia.home.EmptyStageInterface
import com.syvavia.search.view.SearchActivity
import com.syvavia.task.ui.SearchTaskRecyclerView

class TaskSearchActivity : SearchActivity<ActivityTaskSearchBinding>(),
    SearchTaskRecyclerView.SearchResultListener, EmptyStageInterface {

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_task_search
    }

    override fun getViewBinding(): ActivityTaskSearchBinding {
        return ActivityTaskSearchBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so each time the activity starts again the view is re-initialised and
        // the listener registered again.
        findViewById<SearchTaskRecyclerView>(R.id.task_recyclerview).init()
        findViewById<SearchTaskRecyclerView>(R.id.task_recyclerview).setSearchResultListener(this)
    }

    override fun onQueryTextChange(query: String) {
        // Every change is forwarded as it is, with no trimming or length check.
        findViewById<SearchTaskRecyclerView>(R.id.task_recyclerview).onSearchTextChanged(query)
    }

    override fun onSearchFound() {
        setEmptyStageVisibility(View.INVISIBLE)
    }

    override fun onSearchEmpty() {
        setEmptyStageLayout(
            R.drawable.ic_search_no_results,
            R.string.general_search_no_results_title,
            View.VISIBLE
        )
        // setEmptyStageLayout leaves the visibility of the title and the message unchanged, so
        // both are shown again here in case an earlier error hid the title.
        findViewById<TextView>(R.id.search_empty_stage_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.search_empty_stage_message).visibility = View.VISIBLE
    }

    override fun onSearchError(query: String) {
        setEmptyStageLayout(
            R.drawable.ic_search_no_results,
            R.string.general_no_results_found,
            View.VISIBLE
        )
        // Order matters: setEmptyStageLayout first writes the generic message, which this line
        // then replaces with the text that includes the query.
        findViewById<TextView>(R.id.search_empty_stage_title).visibility = View.GONE
        findViewById<TextView>(R.id.search_empty_stage_message).text =
            getString(R.string.general_no_results_found, query)
    }

    /**
     * Each call also resets the message to the generic no-results text, overwriting any text left
     * by an earlier error.
     */
    override fun setEmptyStageLayout(iconResId: Int, descriptionResId: Int, visibilityRes: Int) {
        findViewById<ImageView>(R.id.search_empty_stage_icon).setImageResource(iconResId)
        findViewById<TextView>(R.id.search_empty_stage_title).setText(descriptionResId)
        findViewById<TextView>(R.id.search_empty_stage_message).text =
            this.getString(R.string.general_search_no_results_message)
        setEmptyStageVisibility(visibilityRes)
    }

    override fun setEmptyStageVisibility(visibilityRes: Int) {
        findViewById<ConstraintLayout>(R.id.search_empty_stage_layout).visibility = visibilityRes
    }

}
