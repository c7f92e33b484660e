/*
 * Shows the details of one workflow stage, using workflow and stage ids read from the launching
 * intent. Dagger injects two use cases, which are handed to a view model: the stream from
 * loadStageDetail is subscribed only for its effect, while each StageDetailModel from
 * getStageDetail updates the Epoxy controller, the toolbar title and the progress and list
 * visibility. initDagger must run before initView because initView reads both lateinit use cases.
 * After each model, a Completable delayed 200 ms on a new-thread scheduler asks the controller for
 * a second model build, and every subscription is tied to the activity lifecycle through
 * AutoDispose.
 */
package com.syvavia.workflow.presentation.activity

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.syvavia.workflow.R
import com.syvavia.workflow.domain.history.di.DaggerStageHistoryDetailDomainComponent
import com.syvavia.workflow.domain.history.uc.GetStageHistoryDetailUseCase
import com.syvavia.workflow.domain.history.uc.LoadStageHistoryDetailUseCase
import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.history.impl.StageHistoryDetailRoomModule
import com.syvavia.workflow.presentation.DaggerWorkflowStageDetailActivityComponent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowStageDetailsIntent
import com.syvavia.workflow.presentation.epoxy.WorkflowStageDetailsEpoxyController
import com.syvavia.workflow.viewmodel.WorkflowStageDetailViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_workflow_stage_details.*

class WorkflowStageDetailsActivity : WorkflowActivity() {

    // Set by initDagger and passed to getStageDetail, whose emissions drive everything the screen
    // shows.
    @Inject
    lateinit var getStageHistoryDetailUseCase: GetStageHistoryDetailUseCase

    // Set by initDagger and passed to loadStageDetail, whose emissions this activity never reads.
    @Inject
    lateinit var loadStageHistoryDetailUseCase: LoadStageHistoryDetailUseCase

    // Lazy, so initRecyclerView and the data handler share a single controller instance.
    private val controller by lazy { WorkflowStageDetailsEpoxyController() }

    // ViewModelProviders returns the same view model for this activity while its ViewModelStore
    // lives, for example across a rotation.
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(WorkflowStageDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workflow_stage_details)
        // If this ran after initView, reading the uninitialized lateinit use cases would throw
        // UninitializedPropertyAccessException.
        initDagger()
        initView()
    }

    private fun initView() {
        setupToolbar()
        val workflowId = WorkflowStageDetailsIntent.getWorkflowId(intent)
        val stageId = WorkflowStageDetailsIntent.getStageId(intent)
        initRecyclerView()


        // subscribe() has no handlers here, so any items are dropped, and the subscription ends
        // when the lifecycle scope ends.
        viewModel.loadStageDetail(
                workflowId,
                stageId,
                loadStageHistoryDetailUseCase
        ).`as`(AutoDispose.autoDisposable<StageDetailModel>(AndroidLifecycleScopeProvider.from(this))).subscribe()
        // Work runs on the io scheduler and results come back on the main thread because the
        // handler touches views. Each emission updates the controller data, and 200 ms later
        // triggers one more model build.
        viewModel.getStageDetail(stageId, getStageHistoryDetailUseCase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<StageDetailModel>(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({ stageDetailModel ->

                    if (workflow_stage_details_recycler_view.layoutManager == null) initRecyclerView()
                    // Every emission passes its whole model to the controller, which is the same
                    // instance the list got in initRecyclerView.
                    controller.updateData(
                            stageDetailModel,
                            workflowId,
                            false,
                            false,
                            resources.getString(R.string.workflow_response_title),
                            resources.getString(R.string.workflow_response_title_count)
                    )
                    // setupToolbar left the title empty, so the stage label appears only once data
                    // arrives.
                    workflow_toolbar.title = stageDetailModel.label
                    // Repeated on every emission; after the first one these settings no longer
                    // change anything.
                    workflow_stage_details_progress.visibility = View.GONE
                    workflow_stage_details_recycler_view.visibility = View.VISIBLE

                    // Rebuild the models again shortly after the data is shown
                    Flowable.just("")
                            .delay(200, TimeUnit.MILLISECONDS, Schedulers.newThread())
                            .ignoreElements()
                            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(Action { controller.requestModelBuild() }, BaseErrorConsumer())
                }, BaseErrorConsumer())
    }

    // Clears the title until data arrives and makes the back arrow close this activity.
    private fun setupToolbar() {
        workflow_toolbar.title = ""
        workflow_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        setSupportActionBar(workflow_toolbar)
        workflow_toolbar.setNavigationOnClickListener { finish() }
    }

    // The domain component gets a Room module built from this activity and is given as a
    // dependency to the activity component, which fills the @Inject fields.
    private fun initDagger() {
        val stageHistoryDetailDomainComponent = DaggerStageHistoryDetailDomainComponent.builder()
                .stageHistoryDetailRoomModule(StageHistoryDetailRoomModule(this))
                .build()
        DaggerWorkflowStageDetailActivityComponent.builder()
                .stageHistoryDetailDomainComponent(stageHistoryDetailDomainComponent)
                .build().inject(this)
    }

    // Called before data arrives; it sets the layout manager and the controller once, and
    // emissions reuse them.
    private fun initRecyclerView() {
        // A new LinearLayoutManager is made on each call, and the data handler calls this again
        // only while the manager is null.
        workflow_stage_details_recycler_view.layoutManager = LinearLayoutManager(this)
        workflow_stage_details_recycler_view.setController(controller)
        workflow_stage_details_recycler_view.requestModelBuild()
    }
}
