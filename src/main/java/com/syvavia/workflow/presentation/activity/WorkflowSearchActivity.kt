/*
 * Runs a keyword search over workflows on a simple list screen, within the status read from the
 * launching intent. Every edit of the search field calls search(), which builds a SEARCH query
 * pattern and starts two streams from the view model. The first loads the first page after a short
 * delay and only drives the progress bar and the empty label. The second delivers the paged list
 * to the adapter. Both disposables are replaced on each search and released in onDestroy, so only
 * the latest search's subscriptions stay live.
 */
package com.syvavia.workflow.presentation.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.workflow.R
import com.syvavia.workflow.domain.homeview.uc.GetHomeViewUseCase
import com.syvavia.workflow.domain.homeview.uc.LoadHomeViewFirstPageUseCase
import com.syvavia.workflow.domain.homeview.uc.LoadHomeViewUseCase
import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomModule
import com.syvavia.workflow.presentation.activity.Intent.WorkflowSearchIntent
import com.syvavia.workflow.presentation.adapters.WorkflowHomeListAdapter
import com.syvavia.workflow.presentation.customview.WorkflowToolbar
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.syvavia.workflow.viewmodel.WorkflowViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Searches the user's workflows by keyword, optionally within one status (from the intent). The
 * results are kept under the SEARCH pattern, like a custom view.
 */
class WorkflowSearchActivity : WorkflowActivity() {

  /**
   * Obtained through ViewModelProvider and scoped to this activity, so the instance and its paging
   * state outlive configuration changes.
   */
  private val viewModel by lazy { ViewModelProvider(this)[WorkflowViewModel::class.java] }
  private lateinit var adapter: WorkflowHomeListAdapter
  private lateinit var getHomeViewUseCase: GetHomeViewUseCase
  private lateinit var loadHomeViewUseCase: LoadHomeViewUseCase
  private lateinit var loadFirstPageUseCase: LoadHomeViewFirstPageUseCase
  /**
   * Each of these holds only the current search's subscription; search() disposes the old one
   * before assigning a new one.
   */
  private var searchDisposable: Disposable? = null
  private var listDisposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_workflow_simple_list)
    setSupportActionBar(findViewById<WorkflowToolbar>(R.id.workflow_toolbar))
    supportActionBar?.title = getString(R.string.workflow_search_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // All three use cases share this one domain instance, so first-page loads and later page loads
    // read from the same source.
    val domain = CustomHomeViewRoomModule(this).provideCustomHomeViewDomain()
    getHomeViewUseCase = GetHomeViewUseCase(domain)
    loadHomeViewUseCase = LoadHomeViewUseCase(domain)
    loadFirstPageUseCase = LoadHomeViewFirstPageUseCase(domain)

    adapter = WorkflowHomeListAdapter(this)
    findViewById<RecyclerView>(R.id.workflow_simple_list_recycler_view).apply {
      layoutManager = LinearLayoutManager(this@WorkflowSearchActivity)
      adapter = this@WorkflowSearchActivity.adapter
    }
    // Hidden until search() starts a request; the initial search("") at the end of onCreate shows
    // it again at once.
    findViewById<ProgressBar>(R.id.workflow_simple_list_progress_bar).visibility = View.GONE
    val search = findViewById<EditText>(R.id.workflow_simple_list_search_edit_text)
    search.setHint(R.string.workflow_search_hint)
    findViewById<TextView>(R.id.workflow_simple_list_empty_textview).setText(R.string.workflow_no_results)
    search.visibility = View.VISIBLE
    // afterTextChanged fires on every edit. The delay inside search() is what keeps fast typing
    // from issuing one request per character.
    search.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
      override fun afterTextChanged(s: Editable?) = search(s?.toString()?.trim().orEmpty())
    })
    // Initial search with an empty keyword, which search() turns into a null keyword, so the
    // screen opens with every workflow of the intent's status.
    search("")
  }

  private fun search(keyword: String) {
    val pattern = SearchQueryPatternModel().apply {
      _id = SearchQueryPatternModel.SEARCH._id
      // A blank entry searches without a keyword: "  " is trimmed to "" by the watcher and becomes
      // null here.
      keywords = keyword.ifEmpty { null }
      status = WorkflowSearchIntent.getStatus(intent)
    }
    findViewById<ProgressBar>(R.id.workflow_simple_list_progress_bar).visibility = View.VISIBLE
    // Disposing the pending first-page request also cancels its delay timer, so a request that has
    // not yet subscribed never runs.
    searchDisposable?.dispose()
    viewModel.clearPage()
    // delaySubscription waits SEARCH_DELAY_MS on the io scheduler before subscribing. Typing "abc"
    // within 300 ms therefore disposes the first two requests before they start, and only "abc" is
    // loaded. take(1) handles just the first emission, so the progress bar and empty label are
    // updated once per search.
    searchDisposable = viewModel.loadFirstPage(pattern.status, loadFirstPageUseCase, pattern)
      .delaySubscription(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.io())
      .take(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        findViewById<ProgressBar>(R.id.workflow_simple_list_progress_bar).visibility = View.GONE
        // The empty label is shown only when the first page has no rows.
        findViewById<TextView>(R.id.workflow_simple_list_empty_textview).visibility = ViewVisibilitys.fromBoolean(it.isEmpty())
      }, { error ->
        findViewById<ProgressBar>(R.id.workflow_simple_list_progress_bar).visibility = View.GONE
        // On failure the progress bar is still hidden, so it does not spin forever, and the error
        // goes to the shared consumer.
        BaseErrorConsumer().accept(error)
      })
    // Re-subscribed per search so that further pages are fetched with this search's keyword.
    listDisposable?.dispose()
    // The list is fetched with WorkflowStatus.ALL while the intent's status travels inside
    // pattern. This stream is not delayed, so it is resubscribed on every keystroke.
    listDisposable = viewModel.getWorkflow(WorkflowStatus.ALL, getHomeViewUseCase, loadHomeViewUseCase, pattern)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ adapter.submitList(it) }, BaseErrorConsumer())
  }

  /**
   * The toolbar's up arrow behaves exactly like the back button, returning to the previous screen.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  /**
   * Releases both streams, so no callback touches the views of a destroyed activity.
   */
  override fun onDestroy() {
    super.onDestroy()
    searchDisposable?.dispose()
    listDisposable?.dispose()
  }

  private companion object {
    /** Typing pauses shorter than this do not start a search. */
    const val SEARCH_DELAY_MS = 300L
  }
}
