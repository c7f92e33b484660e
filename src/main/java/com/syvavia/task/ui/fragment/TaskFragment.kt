/*
 * Builds the task screen: a toolbar, a tab strip bound to a pager of task lists, and a floating
 * button that opens the task-creation dialog. onViewCreated runs setup and then initListener.
 * setup creates the adapter that the page-change listener and the filter sheet later call into,
 * and both of them look up the pager in the view each time instead of keeping it. The chosen sort
 * and show types live in taskFilter, which is passed by name to the filter sheet and replaced by
 * whatever the sheet emits. The app bar offset is tracked to hide or show the create button, and
 * the current user's record fills the toolbar avatar.
 */
package com.syvavia.task.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.ViewPager
import com.syvavia.App.EkoAnalytics
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.common.view.BaseFragment
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.data.user.datastore.local.UserLocalDataStoreImpl
import com.syvavia.data.user.datastore.remote.UserRemoteDataStoreImpl
import com.syvavia.data.user.repository.UserRepositoryImpl
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.eko.R
import com.syvavia.eko.views.SolidToolbar
import com.syvavia.home.UnscrollableViewPager
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import com.syvavia.task.ui.activity.TaskSearchActivity
import com.syvavia.task.ui.adapter.TaskPagerAdapter
import com.syvavia.task.view.TaskFilterBottomSheetFragment
import com.syvavia.util.Colors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ogaclejapan.smarttablayout.SmartTabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.Pair

class TaskFragment : BaseFragment(){

    public override fun isShownToolbar(): Boolean = false

    private var adapter: TaskPagerAdapter? = null
    /**
     * Last vertical offset reported by the app bar, compared with each new offset to tell
     * collapsing from expanding; 0 matches a fully expanded bar, and offsets turn negative as it
     * collapses.
     */
    private var currentAppBarOffset: Int = 0
    /**
     * Replaced on each apply from the filter sheet and forwarded to the adapter; starts as recency
     * sort with active tasks shown.
     */
    private var taskFilter: Pair<TaskSortType, TaskShowType> =
        Pair(TaskSortType.RECENCY, TaskShowType.ACTIVE)

    public override fun isEnableEnterAnimation(): Boolean = true

    @LayoutRes
    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_task
    }

    override fun hasOptionMenu(): Boolean= true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every setup step calls requireView, so this has to run once the view exists; requireView
        // throws before then.
        setup()
        initListener()
    }

    override fun setStatusBar() {
        presentStatusBar()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_contacts, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_contacts_search -> {
                // Reports the click as handled only when a context is present; without one it
                // falls through to the superclass.
                context?.run {
                    val intent = Intent(this, TaskSearchActivity::class.java)
                    val bundle =
                        ActivityOptionsCompat.makeCustomAnimation(this, 0, 0).toBundle()
                    ActivityCompat.startActivity(this, intent, bundle)
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setup() {
        setupToolbar()
        setupTab()
        colorizeViews()
        observeAppBarOffsetChange()
        loadSelfUser()
    }

    private fun setupTab() {
        // Built with the child fragment manager so the pages belong to this fragment; without a
        // context the adapter stays null.
        adapter = context?.run { TaskPagerAdapter(childFragmentManager, this) }
        requireView().findViewById<UnscrollableViewPager>(R.id.pager)?.adapter = adapter
        val tabLayout = requireView().findViewById<SmartTabLayout>(R.id.task_tabs)
        // Bound after the pager has its adapter, since SmartTabLayout builds its tabs from the
        // pager's adapter.
        tabLayout?.setViewPager(requireView().findViewById(R.id.pager))
        tabLayout?.setBackgroundColor(Colors.theme())
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<SolidToolbar>(R.id.toolbar)
        val menuInflater = MenuInflater(context)
        // Inflated into the toolbar's own menu, separate from the options menu built in
        // onCreateOptionsMenu.
        menuInflater.inflate(R.menu.menu_task_home_page, toolbar.menu)
        // The search item opens TaskSearchActivity with animation resources 0, 0, meaning no
        // transition, and reports the click as consumed; any other item opens the filter sheet and
        // returns false.
        toolbar.setOnMenuItemClickListener { item: MenuItem? ->
            when (item!!.itemId) {
                R.id.action_task_search -> {
                    val intent = Intent(requireContext(), TaskSearchActivity::class.java)
                    val bundle = ActivityOptionsCompat.makeCustomAnimation(
                            requireContext(), 0, 0).toBundle()
                    ActivityCompat.startActivity(requireContext(), intent, bundle)
                    return@setOnMenuItemClickListener true
                }
                else -> {
                    presentOptionSheet()
                }
            }
            false
        }

        toolbar.setTitle(R.string.general_tasks)
        toolbar.showAvatar(false)
    }

    private fun colorizeViews() {
        // Tints the collapsing image and the create button with the theme colour; the image lookup
        // tolerates a missing view, but the button cast throws if the view is missing.
        Colorizer.apply(ColorType.THEME_COLOR)
            .toColorFilter()
            .on(requireView().findViewById<View>(R.id.card_collapsing_view) as ImageView?)

        Colorizer.apply(ColorType.THEME_COLOR)
            .toBackgroundTintList()
            .on(
                requireView().findViewById<View>(R.id.button_create_task) as FloatingActionButton
            )
    }

    private fun initListener() {
        val buttonCreateTask: FloatingActionButton? =
            requireView().findViewById(R.id.button_create_task)
        buttonCreateTask?.also {
            it.setOnClickListener {
                EkoAnalytics.getInstance().sendEvent("ClickCreateTask",
                    "origin", "Task Tab")
                fragmentManager?.run {
                    // The dialog receives the index of the visible tab, read from the pager at
                    // click time.
                    val fragment =
                        TaskAddFragment.create(requireView().findViewById<UnscrollableViewPager>(
                            R.id.pager).currentItem)
                    // Shown through the manager this fragment is attached to, tagged
                    // "TaskFragment" by the class's simple name.
                    fragment.show(this, this@TaskFragment.javaClass.simpleName)
                }
            }
        }
        val tasktabs = requireView().findViewById<SmartTabLayout>(R.id.task_tabs)
        tasktabs?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only selection events matter; the adapter is told the new page index.
            override fun onPageSelected(position: Int) {
                adapter?.pagerPositionChanged(position)
            }

        })
    }

    private fun observeAppBarOffsetChange() {
        val taskAppbar = requireView().findViewById<AppBarLayout>(R.id.task_app_bar)
        // Hide the create button while the app bar collapses, show it again while it expands
        taskAppbar.addOnOffsetChangedListener { _, verticalOffset ->
            when {
                // Example: offset 0 to -40 is a collapse, so it is stored and the button hides;
                // -40 to -20 is an expand, so it shows again; an equal offset changes nothing. The
                // isOrWillBe checks skip a hide or show already running, so scrolling frames do
                // not restart the animation.
                verticalOffset < currentAppBarOffset -> {
                    currentAppBarOffset = verticalOffset
                    if (requireView().findViewById<FloatingActionButton>(
                            R.id.button_create_task).isOrWillBeShown) {
                        requireView().findViewById<FloatingActionButton>(
                            R.id.button_create_task).hide()
                    }
                }
                verticalOffset > currentAppBarOffset -> {
                    currentAppBarOffset = verticalOffset
                    if (requireView().findViewById<FloatingActionButton>(
                            R.id.button_create_task).isOrWillBeHidden) {
                        requireView().findViewById<FloatingActionButton>(
                            R.id.button_create_task).show()
                    }
                }
            }
        }
    }

    private fun presentOptionSheet() {
        // Does nothing if the fragment is not attached to a manager.
        fragmentManager?.run {
            val optionSheet =
                TaskFilterBottomSheetFragment.newInstance(
                    taskFilter.first.name,
                    taskFilter.second.name
                )
            optionSheet.show(this, "tagTaskFilterBottomSheetFragment")
            // The subscription ends with this fragment's lifecycle. Each applied filter is stored
            // and sent to the adapter for the current pager item only; errors go to ErrorConsumer.
            optionSheet.onOptionApply()
                .untilLifecycleEnd(this@TaskFragment)
                .subscribe({ filter ->
                    taskFilter = filter
                    adapter?.setTaskFilter(
                        requireView().findViewById<UnscrollableViewPager>(R.id.pager).currentItem,
                        taskFilter
                    )
                }, ErrorConsumer())
        }
    }

    private fun loadSelfUser() {
        // Builds a fresh use case over local and remote user stores for the stored user id.
        val myUserId = EkoSharedPreferencesSingleWrapper.myUserId()
        GetUserUseCase(
            UserRepositoryImpl(
                UserLocalDataStoreImpl(),
                UserRemoteDataStoreImpl()
            )
        )
            .execute(GetUserUseCaseRequest(myUserId))
            .filter { it.status == GetUserUseCase.Status.DATA_FOUND }
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ getUserUseCaseResult ->
                getUserUseCaseResult.userDB?.let {
                    requireView().findViewById<SolidToolbar>(R.id.toolbar)
                        .setAvatar(
                            it
                        )
                }
            }, ErrorConsumer())
    }

    private fun presentStatusBar() {
        // This window flag is needed for statusBarColor to take effect.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = Colors.theme()
        activity?.window?.decorView?.let {
            // ANDing with the inverse clears only the light-status-bar bit and keeps every other
            // flag, so the status bar icons draw light on the theme colour.
            it.systemUiVisibility =
                it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
