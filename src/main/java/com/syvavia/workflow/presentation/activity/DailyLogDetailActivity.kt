/*
 * Shows one daily log's details in an Epoxy-driven RecyclerView. onCreate sets the layout,
 * configures the toolbar and list, then asks the view model for the log whose id comes from the
 * launching intent. Each emitted detail model is pushed into the controller, the progress view is
 * hidden and the list shown. Manager data from the app's essential functions also feeds the
 * controller, and each update requests a model rebuild. Every subscription is tied to the activity
 * lifecycle so it ends with the screen.
 */
package com.syvavia.workflow.presentation.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.workflow.R
import com.syvavia.workflow.domain.history.uc.GetStageHistoryDetailUseCase
import com.syvavia.workflow.domain.history.uc.LoadStageHistoryDetailUseCase
import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.presentation.activity.Intent.DailyLogDetailIntent
import com.syvavia.workflow.presentation.epoxy.WorkflowDailyLogsEpoxyController
import com.syvavia.workflow.viewmodel.DailyLogDetailViewModel
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_workflow_stage_details.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DailyLogDetailActivity : WorkflowActivity() {

    @Inject
    lateinit var getStageHistoryDetailUseCase: GetStageHistoryDetailUseCase

    @Inject
    lateinit var loadStageHistoryDetailUseCase: LoadStageHistoryDetailUseCase

    /**
     * Created on first access and shared by initView, updateView and setupManagerData, so all
     * updates reach the one controller attached to the list.
     */
    private val controller: WorkflowDailyLogsEpoxyController by lazy {
        WorkflowDailyLogsEpoxyController()
    }

    /**
     * Obtained through ViewModelProviders, so the same instance is kept across configuration
     * changes of this activity.
     */
    private val viewModel: DailyLogDetailViewModel by lazy {
        ViewModelProviders.of(this).get(DailyLogDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, since the synthetic view references resolve against this
        // layout.
        setContentView(R.layout.activity_workflow_stage_details)
        initView()
        loadData()
        setupManagerData()
    }

    private fun initView() {
        setupToolbar()
        initRecyclerView()
        setupManagerData()
    }

    private fun setupToolbar() {
        workflow_toolbar.title = getString(R.string.workflow_daily_log)
        workflow_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        setSupportActionBar(workflow_toolbar)
        workflow_toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        workflow_stage_details_recycler_view.layoutManager = LinearLayoutManager(this)
        workflow_stage_details_recycler_view.setController(controller)
        workflow_stage_details_recycler_view.requestModelBuild()
    }

    private fun loadData() {
        // The id is read from the intent that started this activity.
        val dailyLogId = DailyLogDetailIntent.getDailyLogId(intent)
        // Disposed at ON_DESTROY; updateView runs as a side effect for each emission and errors go
        // to BaseErrorConsumer.
        viewModel.loadDailyLog(dailyLogId)
                .doOnNext(this::updateView)
                .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                .subscribe({

                }, BaseErrorConsumer())
    }

    private fun updateView(dailyLogDetailModel: DailyLogDetailModel) {
        // Hands the model to the controller; the progress view then gives way to the list.
        controller.updateData(dailyLogDetailModel, "dailyLogId")
        workflow_stage_details_progress.visibility = View.GONE
        workflow_stage_details_recycler_view.visibility = View.VISIBLE
        // Rebuild the models again after a short delay
        Single.timer(200, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .ignoreElement()
                .autoDispose(AndroidLifecycleScopeProvider.from(this))
                .subscribe({
                    // The timer emits on a new thread after 200 ms; the subscription is disposed
                    // at the lifecycle event matching the activity's current state.
                    controller.requestModelBuild()
                }, BaseErrorConsumer())
    }

    private fun setupManagerData() {
        // Observed on the main thread and bound through RxLifecycle, which ends the stream at the
        // matching lifecycle event.
        InternalWorkflowApp.getEssentialFunctions().myManagerData
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(AndroidLifecycle.createLifecycleProvider(this))
                .subscribe({
                    // Each manager emission replaces the controller's manager, then the models are
                    // rebuilt so the list reflects it.
                    controller.setManager(it)
                    controller.requestModelBuild()
                }, BaseErrorConsumer())
    }
}
