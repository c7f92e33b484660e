/*
 * Shows the details of one workflow stage in a bottom sheet dialog. A caller builds the fragment
 * through newInstance, which stores ids and flags in its arguments. setupDialog inflates the
 * layout, binds the views, hooks the sheet callback, injects the use case and then reads those
 * arguments to pick the processing or the history load path. Both paths run the view model's load
 * on an io thread, switch to the main thread and pass the model to updateDataController, which
 * fills the Epoxy list, title, description and size. While the sheet is dragged, the callback
 * toggles the close button and dividers using the shared hasDescription flag.
 */
package com.syvavia.workflow.presentation.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.syvavia.workflow.R
import com.syvavia.workflow.domain.history.di.DaggerStageHistoryDetailDomainComponent
import com.syvavia.workflow.domain.history.uc.LoadStageHistoryDetailUseCase
import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.history.impl.StageHistoryDetailRoomModule
import com.syvavia.workflow.presentation.DaggerWorkflowStageDetailActivityComponent
import com.syvavia.workflow.presentation.epoxy.WorkflowStageDetailsEpoxyController
import com.syvavia.workflow.viewmodel.WorkflowStageDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.common.base.Objects
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class StageDetailBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * These views are bound in setupDialog; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: View
    lateinit var title: TextView
    lateinit var description: TextView
    lateinit var divider: View
    lateinit var secondDivider: View
    lateinit var container: LinearLayout
    lateinit var progressBar: ProgressBar
    lateinit var recyclerView: EpoxyRecyclerView
    private var closeButton: ImageView? = null
    /**
     * Set by updateDataController and read by onSlide, so it stays false until the first model
     * arrives.
     */
    var hasDescription = false

    private val controller: WorkflowStageDetailsEpoxyController by lazy {
        WorkflowStageDetailsEpoxyController()
    }

    /**
     * Filled by initDagger, which must run before initView because both load methods pass this use
     * case to the view model.
     */
    @Inject
    lateinit var loadStageHistoryDetailUseCase: LoadStageHistoryDetailUseCase

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
     * configuration changes.
     */
    private val viewModel: WorkflowStageDetailViewModel by lazy {
        ViewModelProviders.of(this).get(WorkflowStageDetailViewModel::class.java)
    }

    /**
     * If arguments is null, nothing is loaded. Missing keys fall back to empty strings and false,
     * so an absent processing flag takes the history path.
     */
    private fun initView() {
        arguments?.also {
            val workflowId = it.getString(WORKFLOW_ID, "")
            val stageId = it.getString(STAGE_ID, "")
            val isStart = it.getBoolean(IS_START_STAGE)
            val isProcessing = it.getBoolean(IS_PROCESSING)
            val entityId = it.getString(ENTITY_ID, "")
            if (isProcessing) {
                loadStageDetail(workflowId, stageId, isStart)
            } else {
                loadHistoryStageDetail(workflowId, stageId, isStart)
            }
        }
    }

    /**
     * AutoDispose disposes the subscription at ON_DESTROY, so the success callback never touches
     * views after the fragment is destroyed. Errors go to BaseErrorConsumer and leave the views as
     * they were.
     */
    private fun loadHistoryStageDetail(workflowId: String, stageId: String, isStart: Boolean) {
        viewModel.loadHistoryStageDetail(workflowId, stageId, loadStageHistoryDetailUseCase)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable<StageDetailModel>(
                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(
                { model ->
                    updateDataController(model, workflowId, isStart)
                },
                BaseErrorConsumer()
            )
    }

    /**
     * Same pipeline as the history path; only the view model method differs.
     */
    private fun loadStageDetail(workflowId: String, stageId: String, isStart: Boolean) {
        viewModel.loadStageDetail(workflowId, stageId, loadStageHistoryDetailUseCase)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<StageDetailModel>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { model ->
                    updateDataController(model, workflowId, isStart)
                },
                BaseErrorConsumer()
            )
    }
    /**
     * Runs on the main thread because both load paths observe on AndroidSchedulers.mainThread().
     */
    private fun updateDataController(stageDetailModel: StageDetailModel, workflowId: String, isStart: Boolean) {
        controller.updateData(
            stageDetailModel,
            workflowId,
            isStart,
            false,
            resources.getString(R.string.workflow_response_title),
            resources.getString(R.string.workflow_response_title_count)
        )
        // The start stage gets a fixed title whose wording depends on whether the first response's
        // assignee is the current user. Other stages show their own label.
        if (isStart) {
            // Objects.equal treats two nulls as equal, so a missing first assignee matches a null
            // current user id.
            val isCurrentSender = Objects.equal(
                stageDetailModel.responses?.firstOrNull()?.assignee?.get_id(),
                InternalWorkflowApp.getEssentialFunctions().myUserId
            )
            title.text =
                if (isCurrentSender) getString(R.string.workflow_you_started)
                else getString(R.string.workflow_stage_started)
        } else {
            title.text = stageDetailModel.label
        }
        val metrics = DisplayMetrics()
        (context as? Activity)?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The container height is the screen height minus BOTTOM_SHEET_HEIGHT_DECREASE_DP,
        // converted from dp to pixels with the screen density.
        val height =  metrics.heightPixels
        val width = metrics.widthPixels
        // For example, with heightPixels 1920 and density 3.0, 230 dp is 690 px, so the container
        // is 1230 px tall and as wide as the screen.
        container.layoutParams = LinearLayout.LayoutParams(width, height - (BOTTOM_SHEET_HEIGHT_DECREASE_DP * resources.displayMetrics.density).toInt())
        // The progress bar is swapped for the list only once data has arrived.
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        hasDescription = stageDetailModel.description.isNotEmpty()

        if (hasDescription) { //show description
            description.visibility = View.VISIBLE
            description.text = stageDetailModel.description
        }else {  //hide description
            description.visibility = View.GONE
        }

    }

    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset is 0 when the sheet is collapsed and 1 when it is expanded, so above
                // 0.5 means past halfway. In the upper half the second divider follows
                // hasDescription; in the lower half it is shown either way.
                if (slideOffset > HEIGHT_COEFFICIENT) {
                    closeButton?.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    if (hasDescription)
                        secondDivider.visibility = View.VISIBLE
                    else
                        secondDivider.visibility = View.GONE
                } else {
                    closeButton?.visibility = View.GONE
                    divider.visibility = View.GONE
                    secondDivider.visibility = View.VISIBLE
                }
            }

            // Dismissing on STATE_HIDDEN removes the fragment once the user swipes the sheet away,
            // instead of leaving an invisible dialog.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        }

    /**
     * The domain component's Room module needs a context, and context!! throws if the fragment is
     * detached. setupDialog runs while it is attached.
     */
    private fun initDagger() {
        val domainComponent = DaggerStageHistoryDetailDomainComponent.builder()
            .stageHistoryDetailRoomModule(StageHistoryDetailRoomModule(context!!))
            .build()
        DaggerWorkflowStageDetailActivityComponent.builder()
            .stageHistoryDetailDomainComponent(domainComponent)
            .build()
            .inject(this)
    }

    /**
     * The steps must run in this order. Views are bound first because the load callbacks write to
     * them, and injection comes before initView because the loads need the use case.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        contentView =
            View.inflate(context, R.layout.stage_detail_bottom_navigation_drawer, null)
        dialog.setContentView(contentView)
        (contentView.parent as? View)?.setBackgroundColor(resources.getColor(android.R.color.transparent))

        closeButton = contentView.findViewById(R.id.close_image_view)
        closeButton?.setOnClickListener { dismiss() }

        // The behavior is reached through the parent's CoordinatorLayout params. If it is not a
        // BottomSheetBehavior, no callback is set, and the close button and dividers never change
        // on drag.
        val params = (contentView.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback)
        }

        title = contentView.findViewById(R.id.title)
        description = contentView.findViewById(R.id.desc)
        divider = contentView.findViewById(R.id.divider)
        secondDivider = contentView.findViewById(R.id.second_divider)

        container = contentView.findViewById(R.id.container)
        progressBar = contentView.findViewById(R.id.workflow_stage_details_progress)
        recyclerView = contentView.findViewById(R.id.workflow_stage_details_recycler_view)
        // The list gets its layout manager and controller before any data arrives. The first model
        // build runs with the controller's initial state.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setController(controller)
        recyclerView.requestModelBuild()

        initDagger()
        initView()
    }

    companion object {
        private const val WORKFLOW_ID = "workflowId"
        private const val STAGE_ID = "stageId"
        private const val ENTITY_ID = "entityId"
        private const val IS_START_STAGE = "isStartStage"
        private const val IS_PROCESSING = "isProcessing"
        /**
         * Threshold on slideOffset for the expanded-looking state in onSlide.
         */
        private const val HEIGHT_COEFFICIENT = 0.5
        private const val BOTTOM_SHEET_HEIGHT_DECREASE_DP = 230
        /**
         * Values travel in the arguments Bundle rather than in constructor fields, so they are
         * still there when the system recreates the fragment.
         */
        fun newInstance(
            workflowId: String,
            stageId: String,
            entityId: String,
            isStartStage: Boolean,
            isProcessing: Boolean
        ): StageDetailBottomSheetDialogFragment {
            val bundle = Bundle().apply {
                putString(WORKFLOW_ID, workflowId)
                putString(STAGE_ID, stageId)
                putString(ENTITY_ID, entityId)
                putBoolean(IS_START_STAGE, isStartStage)
                putBoolean(IS_PROCESSING, isProcessing)
            }
            return StageDetailBottomSheetDialogFragment().apply { arguments = bundle }
        }

    }

}
