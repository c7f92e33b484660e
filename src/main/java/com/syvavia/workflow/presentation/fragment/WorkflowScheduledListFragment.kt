/*
 * Shows the workflow schedule list in a RecyclerView and reloads its first page each time the
 * screen resumes. onCreate injects the three use cases through Dagger, and onViewCreated builds
 * the adapter and subscribes it to the view model's list stream. onResume clears the page and
 * loads the first one while a progress bar is shown. Both subscriptions are observed on the main
 * thread and disposed when the view lifecycle reaches ON_DESTROY. Injection must happen before
 * either subscription reads the use cases.
 */
package com.syvavia.workflow.presentation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R
import com.syvavia.workflow.domain.schedule.di.DaggerWorkflowScheduleDomainComponent
import com.syvavia.workflow.domain.schedule.uc.GetWorkflowScheduleListUseCase
import com.syvavia.workflow.domain.schedule.uc.LoadWorkflowScheduleListFirstPageUseCase
import com.syvavia.workflow.domain.schedule.uc.LoadWorkflowScheduleListUseCase
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleModuleImpl
import com.syvavia.workflow.presentation.DaggerWorkflowScheduleFragmentComponent
import com.syvavia.workflow.presentation.adapters.WorkflowScheduleItemAdapter
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.syvavia.workflow.viewmodel.WorkflowScheduleViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import androidx.fragment.app.Fragment

/**
 * Workflow schedule list.
 */
class WorkflowScheduledListFragment : Fragment() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProviders, so page
     * state survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(WorkflowScheduleViewModel::class.java)
    }

    /**
     * Built once per view in initRecyclerView and fed every list the view model emits.
     */
    private var workflowScheduleItemAdapter: WorkflowScheduleItemAdapter? = null

    /**
     * Filled by initDagger; reading any of these lateinit fields before injection throws.
     */
    @Inject
    lateinit var getWorkflowScheduleListUseCase: GetWorkflowScheduleListUseCase

    @Inject
    lateinit var loadWorkflowScheduleListUseCase: LoadWorkflowScheduleListUseCase

    @Inject
    lateinit var loadWorkflowScheduleListFirstPageUseCase: LoadWorkflowScheduleListFirstPageUseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workflow_schedule_list,container,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated and onResume, which both read the injected use cases.
        this.initDagger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initRecyclerView()
    }

    @SuppressLint("AutoDispose")
    override fun onResume() {
        super.onResume()
        // The progress bar shows and the empty-state view stays hidden until the first page
        // answers.
        view!!.findViewById<ProgressBar>(R.id.workflow_schedule_list_progress_bar).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.workflow_schedule_empty_stage_view).visibility = View.GONE
        // Reset before loading, so each resume, for example after returning from another screen,
        // starts again from the first page.
        viewModel.clearPage()
        // Here the first-page result only drives the progress and empty-state views; list contents
        // reach the adapter through the stream set up in initRecyclerView.
        viewModel.loadFirstPage(loadWorkflowScheduleListFirstPageUseCase)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        Consumer {
                            view!!.findViewById<ProgressBar>(R.id.workflow_schedule_list_progress_bar)
                                    .visibility = View.GONE
                            // The empty-state view's visibility follows whether the loaded first
                            // page is empty.
                            view!!.findViewById<RelativeLayout>(R.id.workflow_schedule_empty_stage_view)
                                    .visibility = ViewVisibilitys.fromBoolean(it.isEmpty())
                        }
                        ,BaseErrorConsumer())
    }

    private fun initDagger() {
        // Injection happens only when a context is attached; without one, the lateinit fields stay
        // unset.
        context?.let {
            DaggerWorkflowScheduleFragmentComponent
                    .builder()
                    .workflowScheduleDomainComponent(DaggerWorkflowScheduleDomainComponent.builder().workflowScheduleModuleImpl(WorkflowScheduleModuleImpl(it)).build())
                    .build()
                    .inject(this)
        }
    }

    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRecyclerView() {
        context?.let {
            workflowScheduleItemAdapter = WorkflowScheduleItemAdapter(it)
            view!!.findViewById<RecyclerView>(R.id.workflow_schedule_list_fragment_recycler_view).apply {
                this.layoutManager = LinearLayoutManager(it)
                this.adapter = workflowScheduleItemAdapter
            }

            // Long-lived list stream: the work runs on the io scheduler, and each emitted list is
            // handed to the adapter on the main thread.
            viewModel.getListWorkflowSchedule(getWorkflowScheduleListUseCase,loadWorkflowScheduleListUseCase)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(Consumer {
                        workflowScheduleItemAdapter?.submitList(it)
                    }, BaseErrorConsumer())
        }
    }

}
