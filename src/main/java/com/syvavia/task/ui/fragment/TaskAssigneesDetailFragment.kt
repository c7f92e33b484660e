/*
 * Shows a task's assignees in a list and lets the user add more through a chooser screen, acting
 * as the view for TaskAssigneesDetailPresenter. The task id, optional group id and starting
 * assignee ids come from the arguments or from saved state, and they are handed to the presenter
 * in onCreate, before any view exists. The presenter pushes assignee records through
 * updateAssignees, and the fragment caches them so that initView can fill an adapter created
 * later. The toolbar's add item asks the presenter to open a chooser, and the chosen ids come back
 * through onActivityResult to the presenter. updatedTaskAssignees reports the cached ids to the
 * host activity when the host implements Listener.
 */
package com.syvavia.task.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.Models.TaskAssigneeDB
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenGroupAssigneeChooserIntent
import com.syvavia.eko.intent.OpenTaskUserPickerIntent
import com.syvavia.task.presenter.TaskAssigneesDetailPresenter
import com.syvavia.task.ui.activity.TaskEditUserPickerActivity
import com.syvavia.task.ui.adapter.TaskAssigneesAdapter
import com.syvavia.task.view.TaskAssigneesView
import kotlinx.android.synthetic.main.fragment_task_assignees_detail.view.*

class TaskAssigneesDetailFragment : TaskBaseFragment(), TaskAssigneesView {
    // Set in onAttach only when the host activity implements Listener; otherwise it stays null and
    // assignee updates are not reported.
    private var listener: Listener? = null
    // Null when the ids-only factory was used; it is passed unchanged to presentUserChooser.
    private var groupId: String? = null

    private var taskId = ""
    // The starting ids given to the presenter in init and written out in onSaveInstanceState.
    private var taskAssigneeIds: ArrayList<String> = ArrayList()

    private lateinit var presenter: TaskAssigneesDetailPresenter

    private var adapter: TaskAssigneesAdapter? = null

    // The last list pushed by the presenter, kept so that initView can fill a new adapter and
    // updatedTaskAssignees can read the ids.
    private var taskAssignees: List<TaskAssigneeDB>? = null

    override fun isShownToolbar(): Boolean {
        return true
    }

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_task_assignees_detail
    }

    override fun isEnableEnterAnimation(): Boolean {
        return true
    }

    override fun hasOptionMenu(): Boolean {
        return true
    }

    interface Listener {
        fun onUpdatedTaskAssignees(selectedUsersIds: ArrayList<String>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast gives null rather than throwing when the host does not implement Listener.
        listener = activity as? Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps this object, its presenter and the cached list across
        // configuration changes.
        retainInstance = true
        // Saved state takes precedence over the arguments, so the values written in
        // onSaveInstanceState win on re-creation.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState)
        } else {
            restoreArguments(arguments)
        }
        // The presenter must exist before onViewCreated, because the toolbar's navigation and menu
        // listeners call it.
        initPresenter()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a matching request code with extras is handled; resultCode is not checked.
        if (data != null && data.extras != null && requestCode == REQUEST_SELECT_USERS) {
            onSelectUserRequestReceive(data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TASK_ID_KEY, taskId)
        outState.putString(GROUP_ID_KEY, groupId)
        outState.putStringArrayList(ASSIGNEES_IDS_KEY, taskAssigneeIds)
    }

    override fun updatedTaskAssignees() {
        if (taskAssignees != null) {
            // Ids keep the list's order, so assignees with ids "a" and "b" give ["a", "b"].
            val ids = ArrayList<String>(taskAssignees!!.size)
            for (taskAssigneeDB in taskAssignees!!) {
                ids.add(taskAssigneeDB._id)
            }
            if (listener != null)
                listener!!.onUpdatedTaskAssignees(ids)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items go into the view's own toolbar, not the passed menu, and are cleared first so
        // repeated calls do not duplicate them.
        requireView().toolbar.menu.clear()
        inflater.inflate(R.menu.menu_add_assignees, requireView().toolbar.menu)
        requireView().toolbar.colorizeIcons()
        val item = requireView().toolbar.menu.findItem(R.id.action_add_assignees)
        // Returns true only for the add-assignees item and leaves other items unhandled.
        requireView().toolbar.setOnMenuItemClickListener { menuItem ->
            if (item.itemId == menuItem.itemId) {
                presenter.presentUserChooser(groupId)
                return@setOnMenuItemClickListener true
            }
            false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun updateAssignees(taskAssignees: List<TaskAssigneeDB>) {
        // The list is cached first because the adapter is null until initView runs.
        this.taskAssignees = taskAssignees
        adapter?.updateTaskAssigneeDB(taskAssignees)
    }

    override fun openGroupUserChooser(groupId: String, assigneeIds: List<String>) {

        val i = OpenGroupAssigneeChooserIntent(context, groupId)
        // Integer.MAX_VALUE puts no practical cap on how many users can be picked.
        i.setMaxUserSize(Integer.MAX_VALUE)
        i.setIncludeMySelf(true)
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException.
        i.setSelectedUserIds(assigneeIds as ArrayList<String>)
        startActivityForResult(i, REQUEST_SELECT_USERS)
    }


    override fun openRecipientChooser(assigneeIds: List<String>) {

        val i = OpenTaskUserPickerIntent(context, TaskEditUserPickerActivity::class.java)
        i.setSelectedUserIds(assigneeIds as ArrayList<String>)
        startActivityForResult(i, REQUEST_SELECT_USERS)
    }

    // Removes this fragment through the activity's manager, and does nothing once it is detached.
    override fun terminateView() {
        val hostActivity = getActivity()
        if (hostActivity != null) {
            val hostFragmentManager = hostActivity.supportFragmentManager
            if (hostFragmentManager != null) {
                hostFragmentManager.beginTransaction()?.remove(this)?.commit()
            }
        }
    }

    private fun onSelectUserRequestReceive(data: Intent) {
        // A missing list means the presenter is not called.
        if (data.extras?.getStringArrayList(USER_KEY_EXTRA) != null) {
            val userIds = data.extras?.getStringArrayList(USER_KEY_EXTRA)
            presenter.getSelectUsersAssignee(userIds)
        }

    }

    private fun initPresenter() {
        presenter = TaskAssigneesDetailPresenter(this, this)
        presenter.init(taskId, taskAssigneeIds)
    }


    private fun initView() {
        requireView().assignees_recyclerview.layoutManager = LinearLayoutManager(requireContext())
        adapter = TaskAssigneesAdapter(context)
        requireView().assignees_recyclerview.adapter = adapter
        // Fills the new adapter with data that reached the fragment before its view existed.
        taskAssignees?.let { adapter?.updateTaskAssigneeDB(it) }
    }


    private fun setupToolbar() {
        requireView().toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        requireView().toolbar.title = getString(R.string.general_assignees)
        requireView().toolbar.setNavigationOnClickListener { presenter.onNavigationClicked() }
        requireView().toolbar.colorizeIcons()
    }


    // Missing keys fall back to a null group, an empty task id and an empty id list.
    private fun restoreArguments(bundle: Bundle?) {
        groupId = bundle?.getString(GROUP_ID_KEY)
        taskId = bundle?.getString(TASK_ID_KEY) ?: ""
        taskAssigneeIds = bundle?.getStringArrayList(ASSIGNEES_IDS_KEY) ?: ArrayList()
    }

    private fun restoreInstanceState(bundle: Bundle?) {
        groupId = bundle?.getString(GROUP_ID_KEY)
        taskId = bundle?.getString(TASK_ID_KEY) ?: ""
        taskAssigneeIds = bundle?.getStringArrayList(ASSIGNEES_IDS_KEY) ?: ArrayList()
    }

    companion object {
        const val TAG = "TaskAssigneesDetailFragment"
        /**
         * The extra key under which the chooser returns the selected user ids.
         */
        private const val USER_KEY_EXTRA = "users"
        const val ASSIGNEES_IDS_KEY = "ASSIGNEES_IDS_KEY"
        /**
         * Both chooser launches share this code, so onActivityResult handles either result the
         * same way.
         */
        private const val REQUEST_SELECT_USERS = 9990

        const val TASK_ID_KEY = "TASK_ID_KEY"
        const val GROUP_ID_KEY = "GROUP_ID_KEY"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment TaskAssigneesDetailFragment.
         */
        fun newInstance(taskId: String, groupId: String?, assigneeIds: ArrayList<String>): TaskAssigneesDetailFragment {
            val args = Bundle()
            val fragment = TaskAssigneesDetailFragment()
            args.putString(TASK_ID_KEY, taskId)
            args.putString(GROUP_ID_KEY, groupId)
            args.putStringArrayList(ASSIGNEES_IDS_KEY, assigneeIds)
            fragment.arguments = args
            return fragment

        }

        /**
         * Task and group ids are left unset, so restoreArguments yields an empty task id and a
         * null group id.
         */
        fun newInstance(assigneeIds: ArrayList<String>): TaskAssigneesDetailFragment {
            val args = Bundle()
            val fragment = TaskAssigneesDetailFragment()
            args.putStringArrayList(ASSIGNEES_IDS_KEY, assigneeIds)
            fragment.arguments = args
            return fragment

        }
    }
}
