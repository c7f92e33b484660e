/*
 * Lists workflow templates, with an optional name search, and turns a pick into either a returned
 * id or a started creation flow. A keyword typed into the search field is stored on the view
 * model, and reload() restarts both the paged list stream and a first-page request that drives the
 * progress bar and the empty label. A tap arrives in onTemplateClick. When the intent asks to go
 * back, the id is returned with RESULT_OK. Otherwise the creation screen is started for a result,
 * and when it reports RESULT_OK this screen also finishes with RESULT_OK.
 */
package com.syvavia.workflow.presentation.activity

import android.app.Activity
import android.content.Intent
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
import com.syvavia.workflow.domain.template.uc.GetTemplateListUseCase
import com.syvavia.workflow.domain.template.uc.LoadFirstPageTemplateListUseCase
import com.syvavia.workflow.domain.template.uc.LoadTemplateListUseCase
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.template.impl.TemplateRoomModule
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCreationIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowSearchTemplateIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowTemplateListIntent
import com.syvavia.workflow.presentation.adapters.WorkflowTemplateItemAdapter
import com.syvavia.workflow.presentation.customview.WorkflowToolbar
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.syvavia.workflow.viewmodel.WorkflowTemplateListViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The templates a workflow can be started from, with a name search. Picking one either returns
 * its id (WorkflowTemplateListIntent with isBack) or opens its starting form, and a started
 * workflow ends this screen with RESULT_OK.
 */
class WorkflowTemplateListActivity : WorkflowActivity(), WorkflowTemplateItemAdapter.TemplateClickListener {

  /**
   * Holds the keyword and paging state read by reload(); ViewModelProvider keeps it across
   * configuration changes.
   */
  private val viewModel by lazy { ViewModelProvider(this)[WorkflowTemplateListViewModel::class.java] }
  /**
   * Holds only the current first-page request. reload() clears it, which disposes the request but
   * keeps the container usable; onDestroy disposes it for good.
   */
  private val disposables = CompositeDisposable()
  /**
   * The paged list subscription, replaced on each reload().
   */
  private var listDisposable: Disposable? = null

  private lateinit var getTemplateListUseCase: GetTemplateListUseCase
  private lateinit var loadTemplateListUseCase: LoadTemplateListUseCase
  private lateinit var loadFirstPageTemplateListUseCase: LoadFirstPageTemplateListUseCase
  private lateinit var adapter: WorkflowTemplateItemAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_workflow_simple_list)
    // One domain instance backs all three use cases, so the list stream and the first-page load
    // read the same source.
    val domain = TemplateRoomModule(this).provideTemplateDomain()
    getTemplateListUseCase = GetTemplateListUseCase(domain)
    loadTemplateListUseCase = LoadTemplateListUseCase(domain)
    loadFirstPageTemplateListUseCase = LoadFirstPageTemplateListUseCase(domain)

    val toolbar = findViewById<WorkflowToolbar>(R.id.workflow_toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.title = getString(R.string.workflow_create_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    adapter = WorkflowTemplateItemAdapter(this, this)
    findViewById<RecyclerView>(R.id.workflow_simple_list_recycler_view).apply {
      layoutManager = LinearLayoutManager(this@WorkflowTemplateListActivity)
      adapter = this@WorkflowTemplateListActivity.adapter
    }

    val search = findViewById<EditText>(R.id.workflow_simple_list_search_edit_text)
    search.setHint(R.string.workflow_search_hint)
    findViewById<TextView>(R.id.workflow_simple_list_empty_textview).setText(R.string.workflow_no_results)
    // The search field is shown only when the intent asks for search mode; otherwise the keyword
    // is never changed from this screen.
    search.visibility = ViewVisibilitys.fromBoolean(WorkflowSearchTemplateIntent.isSearch(intent))
    search.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
      override fun afterTextChanged(s: Editable?) {
        // The keyword is handed to the view model before reload(), because neither call in
        // reload() takes it as an argument.
        viewModel.keyword = s?.toString()?.trim().orEmpty()
        reload()
      }
    })
    // The first load uses whatever keyword the view model already holds.
    reload()
  }

  /**
   * Restarts the list for the current keyword. No delay is applied, so each edit of the search
   * field triggers a new first-page request at once.
   */
  private fun reload() {
    findViewById<ProgressBar>(R.id.workflow_simple_list_progress_bar).visibility = View.VISIBLE
    // The page is cleared before both streams are resubscribed, so they start from the first page.
    viewModel.clearPage()
    listDisposable?.dispose()
    listDisposable = viewModel.getTemplateList(getTemplateListUseCase, loadTemplateListUseCase)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ adapter.submitList(it) }, BaseErrorConsumer())
    // clear() drops a first-page request still pending from an earlier keyword, so its result
    // cannot hide the progress bar for this one.
    disposables.clear()
    // Loads on the io scheduler and handles only the first emission, so progress and the empty
    // label are updated once per reload.
    disposables.add(
      viewModel.loadFirstPage(loadFirstPageTemplateListUseCase)
        .take(1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ list ->
          findViewById<ProgressBar>(R.id.workflow_simple_list_progress_bar).visibility = View.GONE
          // The empty label is shown only when the first page is empty.
          findViewById<TextView>(R.id.workflow_simple_list_empty_textview).visibility = ViewVisibilitys.fromBoolean(list.isEmpty())
        }, { error ->
          findViewById<ProgressBar>(R.id.workflow_simple_list_progress_bar).visibility = View.GONE
          BaseErrorConsumer().accept(error)
        })
    )
  }

  /**
   * Called by the adapter with the tapped template's id.
   */
  override fun onTemplateClick(templateId: String) {
    // In "back" mode the id is returned to the caller and no workflow is created here.
    if (WorkflowTemplateListIntent.isBack(intent)) {
      setResult(Activity.RESULT_OK, Intent().putExtra(WorkflowTemplateListIntent.RESULT_ID, templateId))
      finish()
    } else {
      // The request code lets onActivityResult tell the creation screen's result apart.
      startActivityForResult(WorkflowCreationIntent(this, templateId), REQUEST_CREATE)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled creation, or any other request code, leaves this list open so another template
    // can be picked.
    if (requestCode == REQUEST_CREATE && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  /**
   * The toolbar's up arrow behaves exactly like the back button.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  /**
   * Ends both the list stream and any pending first-page request.
   */
  override fun onDestroy() {
    super.onDestroy()
    listDisposable?.dispose()
    disposables.dispose()
  }

  private companion object {
    /**
     * Request code for the creation screen; it is checked in onActivityResult.
     */
    const val REQUEST_CREATE = 2000
  }
}
