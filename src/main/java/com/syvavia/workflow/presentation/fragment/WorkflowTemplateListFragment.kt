/*
 * Shows the list of workflow templates and opens workflow creation for the tapped template.
 * onCreate injects the use cases through Dagger, and onViewCreated shows the progress bar and
 * wires the RecyclerView to the view model's template-list stream. Each onResume resets to the
 * loading state and requests the first page again. The first result hides the progress bar, while
 * later list updates are fed to the adapter. When creation returns RESULT_OK for request 2000, the
 * host activity finishes with RESULT_OK.
 */
package com.syvavia.workflow.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R
import com.syvavia.workflow.domain.template.di.DaggerTemplateDomainComponent
import com.syvavia.workflow.domain.template.uc.GetTemplateListUseCase
import com.syvavia.workflow.domain.template.uc.LoadFirstPageTemplateListUseCase
import com.syvavia.workflow.domain.template.uc.LoadTemplateListUseCase
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.template.impl.TemplateRoomModule
import com.syvavia.workflow.presentation.DaggerTemplateListActivityComponent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCreationIntent
import com.syvavia.workflow.presentation.adapters.WorkflowTemplateItemAdapter
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.syvavia.workflow.viewmodel.WorkflowTemplateListViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class WorkflowTemplateListFragment : Fragment(), WorkflowTemplateItemAdapter.TemplateClickListener {

    /**
     * Resolved on first use and scoped to this fragment, so the same view model is returned across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(WorkflowTemplateListViewModel::class.java)
    }

    /**
     * These three fields are filled by initDagger in onCreate and must be set before onViewCreated
     * and onResume pass them to the view model.
     */
    @Inject
    lateinit var getTemplateListUseCase: GetTemplateListUseCase
    @Inject
    lateinit var loadTemplateListUseCase: LoadTemplateListUseCase
    @Inject
    lateinit var loadFirstPageTemplateListUseCase: LoadFirstPageTemplateListUseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workflow_template_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDagger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ProgressBar>(R.id.workflow_template_list_progress_bar).visibility = View.VISIBLE
        view.findViewById<RecyclerView>(R.id.workflow_template_list_fragment_recycler_view).visibility = View.GONE
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the view exists here. Resetting to the loading
        // state here also reloads the list after returning from another screen.
        view!!.findViewById<ProgressBar>(R.id.workflow_template_list_progress_bar).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.workflow_template_list_fragment_recycler_view).visibility = View.GONE
        loadFirstPage()
    }

    private fun initDagger() {
        // Injection happens only when a context is available.
        context?.also { ct ->
            val component = DaggerTemplateDomainComponent.builder()
                    .templateRoomModule(TemplateRoomModule(ct))
                    .build()

            // The activity-level component is built on top of the domain component, whose Room
            // module receives the context.
            DaggerTemplateListActivityComponent.builder()
                    .templateDomainComponent(component)
                    .build()
                    .inject(this)
        }
    }

    private fun loadFirstPage() {
        // The page state held by the view model is cleared first, so the load starts again from
        // the first page.
        viewModel.clearPage()
        viewModel.loadFirstPage(loadFirstPageTemplateListUseCase)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer {
                    view!!.findViewById<ProgressBar>(R.id.workflow_template_list_progress_bar).visibility = View.GONE
                    // The list shows when the first page came back with templates.
                    view!!.findViewById<RecyclerView>(R.id.workflow_template_list_fragment_recycler_view).visibility = ViewVisibilitys.fromBoolean(it.isNotEmpty())
                }, BaseErrorConsumer())
    }

    private fun initRecyclerView() {
        context?.let {
            // The RecyclerView's layout manager and adapter are both set inside this block, so
            // neither is attached without a context.
            requireView().findViewById<RecyclerView>(R.id.workflow_template_list_fragment_recycler_view).layoutManager = LinearLayoutManager(it)
            val adapter = WorkflowTemplateItemAdapter(it, this)
            this.requireView().findViewById<RecyclerView>(R.id.workflow_template_list_fragment_recycler_view).adapter = adapter

            // Subscribed once for each created view, with work on the io scheduler and results on
            // the main thread. Every emitted list makes the RecyclerView visible.
            viewModel.getTemplateList(getTemplateListUseCase, loadTemplateListUseCase)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(Consumer { list ->
                        this.requireView().findViewById<RecyclerView>(R.id.workflow_template_list_fragment_recycler_view).visibility = View.VISIBLE
                        // A null list is ignored rather than clearing the adapter.
                        list?.let { adapter.submitList(it) }
                    }, BaseErrorConsumer())
        }
    }

    override fun onTemplateClick(templateId: String) {
        // Request code 2000 is the one onActivityResult checks.
        startActivityForResult(WorkflowCreationIntent(context, templateId), 2000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the OK result and request code 2000 are required. A cancel, or any other request,
        // leaves the activity open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }


}
