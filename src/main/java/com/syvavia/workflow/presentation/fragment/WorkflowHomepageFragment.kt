/*
 * Runs a home screen that shows a horizontal strip of saved search query patterns, a status
 * spinner, and a vertical workflow list fed by WorkflowViewModel through Rx subscriptions.
 * onCreate injects the use cases, onViewCreated builds the adapters and listeners, and onResume, a
 * strip click or a spinner change all go through initHomeRecyclerView to reload the list. The
 * fields searchQueryPatternModel and workflowStatus are the shared state that every reload reads.
 * Each reload disposes the previous subscription held in one of three Disposable fields before
 * storing a new one, and all three are disposed when the view and the fragment are destroyed.
 */
package com.syvavia.workflow.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.workflow.R
import com.syvavia.workflow.domain.homeview.di.DaggerCustomHomeViewDomainComponent
import com.syvavia.workflow.domain.homeview.uc.GetHomeViewUseCase
import com.syvavia.workflow.domain.homeview.uc.LoadHomeViewFirstPageUseCase
import com.syvavia.workflow.domain.homeview.uc.LoadHomeViewUseCase
import com.syvavia.workflow.domain.querypattern.di.DaggerSearchQueryPatternDomainComponent
import com.syvavia.workflow.domain.querypattern.uc.DeleteSearchQueryPatternUseCase
import com.syvavia.workflow.domain.querypattern.uc.GetSearchQueryPatternUseCase
import com.syvavia.workflow.domain.querypattern.uc.InsertDefaultSearchQueryPatternUseCase
import com.syvavia.workflow.domain.querypattern.uc.UpdateSearchQueryPatternUseCase
import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomModule
import com.syvavia.workflow.model.querypattern.impl.SearchQueryPatternRoomModule
import com.syvavia.workflow.presentation.DaggerHomeViewComponent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCustomViewCreationIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowSearchIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowTemplateBrowseIntent
import com.syvavia.workflow.presentation.adapters.WorkflowHomeCustomViewAdapter
import com.syvavia.workflow.presentation.adapters.WorkflowHomeListAdapter
import com.syvavia.workflow.presentation.util.Animations
import com.syvavia.workflow.presentation.util.PopupMenus
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.syvavia.workflow.viewmodel.WorkflowViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Acts as its own click listener for the custom-view strip; initCustomViewRecyclerView registers
 * it on each new strip adapter.
 */
class WorkflowHomepageFragment : Fragment(),
    WorkflowHomeCustomViewAdapter.OnCustomViewItemClickListener {

    /**
     * This and the other lateinit use cases are filled only by initDagger, and only when a context
     * is available; reading one that was never injected throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var getSearchPatternListUseCase: GetSearchQueryPatternUseCase

    @Inject
    lateinit var insertDefaultSearchQueryPatternUseCase: InsertDefaultSearchQueryPatternUseCase

    @Inject
    lateinit var updateSearchQueryPatternUseCase: UpdateSearchQueryPatternUseCase

    @Inject
    lateinit var deleteSearchQueryPatternUseCase: DeleteSearchQueryPatternUseCase

    @Inject
    lateinit var loadHomeViewUseCase: LoadHomeViewUseCase

    @Inject
    lateinit var getHomeViewUseCase: GetHomeViewUseCase

    @Inject
    lateinit var loadHomeViewFirstPageUseCase: LoadHomeViewFirstPageUseCase

    /**
     * Scoped to this fragment, so the page state cleared by clearPage belongs to this screen
     * alone.
     */
    private val viewModel: WorkflowViewModel by lazy {
        ViewModelProviders.of(this).get(WorkflowViewModel::class.java)
    }

    /**
     * Each of these holds one live subscription so that the next reload can dispose it before
     * replacing it.
     */
    private var disposableWorkflow: Disposable? = null
    private var disposableFirstPageWorkflow: Disposable? = null
    private var disposableCustomView: Disposable? = null

    /**
     * Currently selected pattern. It starts at MAIN_VIEW and changes on a strip click or when a
     * strip emission matches the requested id.
     */
    var searchQueryPatternModel =
        SearchQueryPatternModel.MAIN_VIEW
    /**
     * Stays null if initSpinner runs without a context, in which case the spinner has no adapter.
     */
    var spinnerArrayAdapter: ArrayAdapter<WorkflowStatus>? = null
    /**
     * Recreated by clearRecyclerView. The workflow subscription reads this field at delivery time,
     * so results go to whichever adapter is current.
     */
    var homeListAdapter: WorkflowHomeListAdapter? = null

    /**
     * Stays UNKNOWN until the spinner reports a selection; loadFirstPage sends its apiKey only for
     * members of SERVER_STATUSES.
     */
    var workflowStatus = WorkflowStatus.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called and the search item does not
        // appear.
        setHasOptionsMenu(true)
        // Injection runs before onViewCreated, whose listeners and subscriptions use the injected
        // use cases.
        initDagger()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_workflow_homepage,
            container, false
        )
    }

    /**
     * clearRecyclerView installs the list adapter and layout manager before initView starts
     * subscriptions that may deliver data into them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToolbar()
        setStatusBar()
        clearRecyclerView()
        initView()
        initListener()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_workflow_search, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search item is consumed (returns true) even when there is no context to start the
        // search screen.
        if (item.itemId == R.id.item_workflow_search_menu) {
            context?.let {
                startActivity(WorkflowSearchIntent(it))
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, for example after returning from the search or creation screen,
        // using the current pattern.
        initHomeRecyclerView(searchQueryPatternModel)
    }

    /**
     * Selects a pattern: the strip scrolls to it, the list reloads with it, and the pattern is
     * passed to the update use case. The spinner is reset to its first entry and stays enabled
     * only while the pattern's status is null or empty. clearRecyclerView runs after the reload,
     * and that is safe because the subscription submits to whichever adapter the field holds when
     * results arrive. If setSelection(0) changes the position, the spinner listener triggers
     * another reload.
     */
    override fun onTextItemClick(data: SearchQueryPatternModel, adapterPosition: Int) {

        requireView().findViewById<RecyclerView>(R.id.workflow_home_customview_recycler_view)
            .smoothScrollToPosition(adapterPosition)
        searchQueryPatternModel = data
        initHomeRecyclerView(searchQueryPatternModel)

        updateSearchQueryPatternUseCase.execute(searchQueryPatternModel)
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(0)
        requireView().findViewById<Spinner>(R.id.spinner)
            .isEnabled = data.status.isNullOrEmpty()
        clearRecyclerView()
    }

    /**
     * The popup menu is built for every item but shown only for patterns other than MAIN_VIEW, so
     * the main view cannot be edited or deleted.
     */
    override fun onTextItemLongClick(
        data: List<SearchQueryPatternModel>,
        view: View,
        adapterPosition: Int
    ) {
        context?.let { it ->
            PopupMenus.create(it, view).also {
                PopupMenus.addMenu(it, R.menu.menu_customview_edit)
                val currentSelectedData = data[adapterPosition]
                if (currentSelectedData._id != SearchQueryPatternModel.MAIN_VIEW._id) {
                    it.show()
                }
                it.setOnMenuItemClickListener { menuItem ->
                    when (menuItem?.itemId) {
                        R.id.menu_custom_view_edit -> {
                            // Edit reopens the creation screen with this pattern's id under
                            // request code 2001.
                            onAddButtonClick(currentSelectedData._id)
                        }
                        R.id.menu_custom_view_delete -> {
                            presentDeleteCustomViewConfirmDialog(data, adapterPosition)
                        }
                    }
                    // Returning true marks the menu click as handled.
                    true
                }
            }
        }
    }

    /**
     * Opens the creation screen without an id under request code 2001; the result is handled in
     * onActivityResult.
     */
    override fun onAddButtonClick() {
        context?.let {
            startActivityForResult(WorkflowCustomViewCreationIntent(it), 2001)
        }
    }

    /**
     * Only RESULT_OK results are handled. Code 2001 comes from creating or editing a view and 2000
     * comes from the template-browse button. Any other code, or a cancelled result, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2001 -> {
                    data?.also {
                        val customViewTitle =
                            WorkflowCustomViewCreationIntent.getCustomViewName(data)
                        val customViewId =
                            WorkflowCustomViewCreationIntent.getCustomViewId(data)
                        // Rebuilding the strip with the returned id selects that view once the
                        // pattern list arrives, which also reloads the workflow list for it.
                        initCustomViewRecyclerView(customViewId)
                        context?.let { it ->
                            Toast.makeText(
                                it,
                                getString(
                                    R.string.workflow_x_view_is_saved,
                                    customViewTitle
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                2000 -> {
                    context?.let {
                        Toast.makeText(
                            it,
                            R.string.workflow_workflow_sent,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Called when visibility changes inside a pager. On becoming visible, the fragment fades its
     * root in and restores the status bar and toolbar, which another page may have changed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            fadeIn()
            setStatusBar()
            showToolbar()
        }
    }

    /**
     * Builds the two domain components, each around a Room module that needs a context, and passes
     * both to DaggerHomeViewComponent to inject this fragment. With no context nothing is
     * injected.
     */
    private fun initDagger() {
        context?.let { it ->
            val customHomeViewDomainComponent =
                DaggerCustomHomeViewDomainComponent.builder()
                    .customHomeViewRoomModule(CustomHomeViewRoomModule(it)).build()

            val searchQueryPatternDomainComponent = DaggerSearchQueryPatternDomainComponent
                .builder().searchQueryPatternRoomModule(SearchQueryPatternRoomModule(it)).build()

            DaggerHomeViewComponent
                .builder()
                .customHomeViewDomainComponent(customHomeViewDomainComponent)
                .searchQueryPatternDomainComponent(searchQueryPatternDomainComponent)
                .build().inject(this)
        }
    }

    /**
     * Selects the current pattern in the strip and builds the spinner. The status banner and its
     * top padding stay hidden until the spinner picks a status other than ALL.
     */
    private fun initView() {
        initCustomViewRecyclerView(searchQueryPatternModel._id)
        initSpinner()
        requireView().findViewById<LinearLayout>(R.id.workflow_home_recycler_view_top_padding_view)
            .visibility = View.GONE

        requireView().findViewById<RelativeLayout>(R.id.workflow_home_status_container).visibility =
            View.GONE
    }

    private fun initListener() {
        // The FAB opens template browsing under request code 2000, which leads to the "workflow
        // sent" toast on success.
        requireView().findViewById<FloatingActionButton>(R.id.workflow_home_fab).setOnClickListener {
            context?.let {
                startActivityForResult(WorkflowTemplateBrowseIntent(it), 2000)
            }
        }

        // The banner image clears the view model's page and then reselects the current pattern as
        // if it were clicked at strip position 0, which scrolls the strip back to its start.
        requireView().findViewById<ImageView>(R.id.workflow_home_status_imagevew)
            .setOnClickListener {

                viewModel.clearPage()

                onTextItemClick(searchQueryPatternModel, 0)
            }
    }

    /**
     * Loads the first page for the current pattern. Any status outside SERVER_STATUSES is sent as
     * null rather than as an apiKey.
     */
    private fun loadFirstPage() {
        val status =
            if (WorkflowStatus.SERVER_STATUSES.contains(workflowStatus)) {
                workflowStatus.apiKey
            } else {
                null
            }
        // Disposing the previous request first keeps an older, slower response from updating the
        // view after a newer reload.
        disposableFirstPageWorkflow?.dispose()

        viewModel.clearPage()

        // If no patterns are stored yet, a default one is inserted and the page loads afterwards;
        // otherwise the page loads directly. Both paths use the same status and pattern.
        disposableFirstPageWorkflow = viewModel.getCustomViewList(getSearchPatternListUseCase)
            .flatMap { searchQueryPatterns ->
                if (searchQueryPatterns.isEmpty()) {
                    viewModel.insertDefaultSearchQueryPattern(insertDefaultSearchQueryPatternUseCase)
                        .andThen(
                            viewModel.loadFirstPage(
                                status,
                                loadHomeViewFirstPageUseCase,
                                searchQueryPatternModel
                            )
                        )
                } else {
                    viewModel.loadFirstPage(
                        status,
                        loadHomeViewFirstPageUseCase,
                        searchQueryPatternModel
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After a load, the list scrolls to the top and the empty-stage view's visibility
                // follows whether the result is empty.
                requireView().findViewById<RecyclerView>(R.id.workflow_home_recycler_view)
                    .scrollToPosition(0)

                requireView().findViewById<RelativeLayout>(R.id.workflow_home_empty_stage_view)
                    .visibility = ViewVisibilitys.fromBoolean(it.isEmpty())
            }, BaseErrorConsumer())
    }

    /**
     * Fills the spinner with HOME_VIEW_STATUSES. The listener below stores the choice and reloads
     * the list.
     */
    private fun initSpinner() {
        context?.let {
            spinnerArrayAdapter = ArrayAdapter(
                it,
                R.layout.spinner_item_workflow_home_page, WorkflowStatus.HOME_VIEW_STATUSES.toList()
            )
            spinnerArrayAdapter?.setDropDownViewResource(R.layout.spinner_item_dropdown)
        }
        requireView().findViewById<Spinner>(R.id.spinner).adapter = spinnerArrayAdapter
        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A null item at the position falls back to UNKNOWN.
                    workflowStatus = spinnerArrayAdapter?.getItem(position)
                        ?: WorkflowStatus.UNKNOWN
                    // Every selection resets the list adapter and reloads with the new status.
                    clearRecyclerView()
                    initHomeRecyclerView(searchQueryPatternModel)

                    // ALL hides the status banner. Any other status shows it, with the status
                    // text, and colorRes tints the text, the background and the image.
                    if (workflowStatus == WorkflowStatus.ALL) {
                        requireView().findViewById<LinearLayout>(R.id.workflow_home_recycler_view_top_padding_view).visibility =
                            View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.workflow_home_status_container).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.workflow_home_recycler_view_top_padding_view).visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.workflow_home_status_container).visibility =
                            View.VISIBLE

                        requireView().findViewById<TextView>(R.id.workflow_home_status_textview)
                            .setText(workflowStatus.textRes)

                        requireView().findViewById<TextView>(R.id.workflow_home_status_textview)
                            .setTextColor(resources.getColor(workflowStatus.colorRes))

                        requireView().findViewById<RelativeLayout>(R.id.workflow_home_status_bg)
                            .setBackgroundColor(resources.getColor(workflowStatus.colorRes))

                        requireView().findViewById<ImageView>(R.id.workflow_home_status_imagevew)
                            .setColorFilter(resources.getColor(workflowStatus.colorRes))
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // do nothing
                }
            }
    }

    /**
     * The parameter shadows the field. loadFirstPage reads the field while getWorkflow gets the
     * parameter, and every caller passes the field, so both use the same pattern.
     */
    private fun initHomeRecyclerView(
        searchQueryPatternModel: SearchQueryPatternModel
    ) {

        // The fade runs before any data arrives, so the list fades in while it is still empty or
        // showing the progress bar.
        fadeInHomeRecyclerView()

        loadFirstPage()
        disposableWorkflow?.dispose()
        disposableWorkflow = viewModel
            .getWorkflow(
                workflowStatus,
                getHomeViewUseCase,
                loadHomeViewUseCase,
                searchQueryPatternModel
            )
            .subscribeOn(Schedulers.io())
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNotEmpty()) {
                    requireView().findViewById<ProgressBar>(R.id.workflow_home_recycler_view_progress_bar).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.workflow_home_recycler_view).visibility =
                        View.VISIBLE
                    homeListAdapter?.submitList(it)
                }
            }, BaseErrorConsumer())
    }

    /**
     * Each call creates a new horizontal strip adapter and resubscribes to the pattern list,
     * ignoring empty emissions. On every emission, the entry whose _id equals selectId is marked
     * selected, stored as the current pattern and clicked, which reloads the workflow list. If no
     * id matches, nothing is selected and the current pattern is kept.
     */
    private fun initCustomViewRecyclerView(selectId: String) {
        context?.let {
            val customViewListAdapter = WorkflowHomeCustomViewAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.workflow_home_customview_recycler_view).adapter =
                customViewListAdapter

            requireView().findViewById<RecyclerView>(R.id.workflow_home_customview_recycler_view).layoutManager =
                LinearLayoutManager(it, RecyclerView.HORIZONTAL, false)

            disposableCustomView?.dispose()

            disposableCustomView = viewModel.getCustomViewList(getSearchPatternListUseCase)
                .subscribeOn(Schedulers.io())
                .filter {
                    it.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ customModelViewList ->
                    (0 until customModelViewList.size).forEach { customViewListIndex ->
                        if (customModelViewList[customViewListIndex]._id == selectId) {
                            customModelViewList[customViewListIndex].isSelected = true
                            searchQueryPatternModel = customModelViewList[customViewListIndex]

                            onTextItemClick(searchQueryPatternModel, customViewListIndex)
                        } else {
                            customModelViewList[customViewListIndex].isSelected = false
                        }
                    }

                    // The isSelected flags are changed on the item objects themselves, so a list
                    // diff may see no change. notifyDataSetChanged forces a rebind.
                    customViewListAdapter.submitList(customModelViewList)
                    customViewListAdapter.notifyDataSetChanged()
                }, BaseErrorConsumer())

            customViewListAdapter.setCustomViewItemClickListener(this)
        }
    }

    /**
     * Asks for confirmation before deleting the pattern at adapterPosition. On confirm, the
     * deletion goes to the view model and the previous item is selected; for example, deleting
     * position 3 selects position 2.
     */
    private fun presentDeleteCustomViewConfirmDialog(
        data: List<SearchQueryPatternModel>,
        adapterPosition: Int
    ) {
        fragmentManager?.let {
            val dialog =
                ConfirmDialogFragment.newInstance(object : ConfirmDialogFragment.ConfirmDialogCallback {
                    override fun run(doConfirm: Boolean) {
                        if (doConfirm) {

                            viewModel.deleteCustomView(
                                data[adapterPosition]._id,
                                deleteSearchQueryPatternUseCase
                            )
                            onTextItemClick(data[adapterPosition - 1], adapterPosition - 1)
                        }
                    }
                }, "", getString(R.string.workflow_custom_view_delete_confirmation, data[adapterPosition].title))
            // The string is the tag under which the fragment manager registers the dialog.
            dialog.show(it, "com.syvavia.eko.ConfirmDialog")
        }
    }

    /**
     * Opens the creation screen preloaded with an existing pattern id for editing, under the same
     * request code 2001 as a new view.
     */
    private fun onAddButtonClick(id: String) {
        context?.let { ctx ->
            val intent = WorkflowCustomViewCreationIntent(ctx)
            intent.setCustomViewId(id)
            startActivityForResult(
                intent,
                2001
            )
        }
    }

    /**
     * Fades the workflow list in over 300 ms.
     */
    private fun fadeInHomeRecyclerView() {
        val fadeInAnimation = Animations.getFadeIn(300)
        requireView().findViewById<RecyclerView>(R.id.workflow_home_recycler_view)
            .startAnimation(fadeInAnimation)
    }

    /**
     * Replacing the adapter drops the old rows at once. The progress bar stays visible until
     * initHomeRecyclerView receives a non-empty list, and the empty-stage view stays hidden until
     * loadFirstPage reports an empty result.
     */
    private fun clearRecyclerView() {
        context?.let {
            homeListAdapter = WorkflowHomeListAdapter(it)

            requireView().findViewById<RecyclerView>(R.id.workflow_home_recycler_view).adapter = homeListAdapter

            requireView().findViewById<RecyclerView>(R.id.workflow_home_recycler_view).layoutManager =
                LinearLayoutManager(it)

            requireView().findViewById<ProgressBar>(R.id.workflow_home_recycler_view_progress_bar).visibility =
                View.VISIBLE

            requireView().findViewById<RelativeLayout>(R.id.workflow_home_empty_stage_view).visibility =
                View.GONE
        }
    }

    /**
     * Sets a white status bar with the light-status-bar flag so its icons draw dark. Assigning
     * systemUiVisibility replaces any other UI flags set on the decor view.
     */
    private fun setStatusBar() {
        activity?.let {
            it.window?.statusBarColor =
                ContextCompat.getColor(it, R.color.neutral_white)
            it.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun showToolbar() {
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        actionBar?.show()
    }

    /**
     * Fades the root view in over 150 ms when the page becomes visible.
     */
    private fun fadeIn() {
        view?.let {
            fadeInAnimation(it, 150)
        }
    }

    /**
     * The view is made VISIBLE first so the alpha animation from 0 to 1 can be seen.
     */
    private fun fadeInAnimation(targetView: View, duration: Int) {
        targetView.visibility = View.VISIBLE
        AlphaAnimation(0f, 1f).also {
            it.interpolator = DecelerateInterpolator()
            it.duration = duration.toLong()
            targetView.startAnimation(it)
        }
    }

    /**
     * The subscription callbacks call requireView, which throws once the view is gone, so all
     * three are disposed before the view is torn down.
     */
    override fun onDestroyView() {
        disposableCustomView?.dispose()
        disposableWorkflow?.dispose()
        disposableFirstPageWorkflow?.dispose()
        super.onDestroyView()
    }

    /**
     * Disposing again here is harmless, because dispose has no effect on subscriptions that are
     * already disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposableCustomView?.dispose()
        disposableWorkflow?.dispose()
        disposableFirstPageWorkflow?.dispose()
    }
}
