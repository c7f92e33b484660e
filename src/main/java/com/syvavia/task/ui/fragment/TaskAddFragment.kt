/*
 * Runs a small dialog for quickly composing a task: a title field, an assignee tag view, and
 * create, cancel, add-assignee and add-detail buttons. onCreate restores threadId, groupId and
 * tabSelect, onCreateView builds the presenter, and onViewCreated wires listeners, styles views,
 * subscribes to the tag view streams and only then asks the presenter to prefill assignees. The
 * presenter drives the screen back through the TaskAddView methods, and results from the chooser
 * and detail activities return through onActivityResult. The create button stays unclickable until
 * the title is valid, and its text colour fades only when that state flips.
 */
package com.syvavia.task.ui.fragment

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.syvavia.contacts.model.Contact
import com.syvavia.eko.Fragments.BaseDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent
import com.syvavia.eko.intent.OpenTaskUserPickerIntent
import com.syvavia.eko.intent.TaskAddDetailIntent
import com.syvavia.eko.views.tagview.EkoUserTagView
import com.syvavia.rx.BaseObserver
import com.syvavia.task.model.TaskCreateType
import com.syvavia.task.presenter.TaskAddPresenter
import com.syvavia.task.view.TaskAddView
import com.syvavia.util.Colors
import com.rengwuxian.materialedittext.MaterialEditText
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import hu.akarnokd.rxjava.interop.RxJavaInterop

class TaskAddFragment : BaseDialogFragment(), TaskAddView {

    /**
     * Assigned in onCreateView, so it exists before onViewCreated uses it in the click listeners
     * and in prefillAssignee.
     */
    private lateinit var presenter: TaskAddPresenter<FragmentEvent>

    private var threadId: String? = null
    private var groupId: String? = null
    /**
     * Replaced in onCreate from saved state or arguments; the default only holds if neither
     * supplies a value.
     */
    private var tabSelect: TaskCreateType = TaskCreateType.ALL_TASKS
    /**
     * The create button's clickable state as last recorded by the text watcher, compared against
     * the new state so a colour fade runs only on a change.
     */
    private var isButtonEnable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // Saved state wins over arguments; both bundles carry the same three keys, so the two
        // restore paths read identically.
        if (savedInstanceState != null) restoreInstanceState(savedInstanceState) else restoreArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Done before returning the view because a window feature has to be requested before the
        // dialog's content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        initPresenter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        setupViews()
        // Runs after setupViews so the tag view subscriptions already exist when the presenter
        // pushes users in through setupRecyclerView.
        presenter.prefillAssignee(tabSelect)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Full width and content height, applied in onStart once the dialog has a window; the
            // transparent background lets the layout's own shape show.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.color.transparent)
        }
    }

    override fun getFragmentLayoutRes(): Int = R.layout.dialog_fragment_compose_quick_task

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(THREAD_ID_KEY, threadId)
        outState.putString(GROUP_ID_KEY, groupId)
        // The tab is stored as its int mValue and turned back into a TaskCreateType by
        // mapTypeByValue on restore.
        outState.putInt(TAB_SELECT, tabSelect.mValue)
    }

    private fun initPresenter() {
        presenter = TaskAddPresenter(this, this)
    }

    private fun initListener() {
        requireView().findViewById<FrameLayout>(R.id.task_create_dialog_add_assignee_button).setOnClickListener { presenter.onAddAssigneeClick() }
        requireView().findViewById<FrameLayout>(R.id.task_create_dialog_create_button).setOnClickListener {
            // The title is sent untrimmed, together with the currently selected ids and the
            // possibly null group and thread ids.
            presenter.onCreateButtonClick(requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).selectedUserIds,
                                          requireView().findViewById<MaterialEditText>(R.id.task_title_edittext).text.toString(),
                                          groupId,
                                          threadId)
        }
        // setOnClickListener marks a view clickable, so this has to follow it to start the button
        // disabled until the text watcher enables it.
        requireView().findViewById<FrameLayout>(R.id.task_create_dialog_create_button).isClickable = false
        requireView().findViewById<LinearLayout>(R.id.task_create_dialog_cancel_button).setOnClickListener { dismiss() }
        requireView().findViewById<FrameLayout>(R.id.task_create_dialog_add_detail_button).setOnClickListener {
            // Null or empty ids are dropped before the ids are handed to the detail screen.
            openAddDetail(requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).selectedUserIds.filterNot { it.isNullOrEmpty() }.toTypedArray())
        }
    }

    private fun restoreArguments(bundle: Bundle?) {
        threadId = bundle?.getString(THREAD_ID_KEY)
        groupId = bundle?.getString(GROUP_ID_KEY)
        // With a null bundle getInt is never called and null reaches mapTypeByValue; with a bundle
        // lacking the key, getInt yields 0.
        tabSelect = TaskCreateType.mapTypeByValue(bundle?.getInt(TAB_SELECT))
    }

    /**
     * Reads the same keys in the same way as restoreArguments, here from the state written by
     * onSaveInstanceState.
     */
    private fun restoreInstanceState(bundle: Bundle?) {
        threadId = bundle?.getString(THREAD_ID_KEY)
        groupId = bundle?.getString(GROUP_ID_KEY)
        tabSelect = TaskCreateType.mapTypeByValue(bundle?.getInt(TAB_SELECT))
    }

    private fun setupViews() {
        val color = Colors.action()
        val colorList = ColorStateList.valueOf(color)
        requireView().findViewById<MaterialEditText>(R.id.task_title_edittext)?.let {
            colorizeEditText(color, it)
        }
        requireView().findViewById<ImageView>(R.id.detail_image_view).imageTintList = colorList
        requireView().findViewById<ImageView>(R.id.add_assignee_image_view).imageTintList = colorList
        requireView().findViewById<FrameLayout>(R.id.bg_task_create_dialog_add_detail_button).backgroundTintList = colorList
        requireView().findViewById<FrameLayout>(R.id.bg_task_create_dialog_add_assignee_button).backgroundTintList = colorList
        // The button text starts in the inactive colour to match its unclickable state; skipped
        // when there is no context.
        context?.let {
            requireView().findViewById<TextView>(R.id.task_create_dialog_create_button_textview).setTextColor(ContextCompat.getColor(it, R.color.inactive_color))
        }
        requireView().findViewById<MaterialEditText>(R.id.task_title_edittext).addTextChangedListener(onTextChange())
        requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).setItemRemovable(true)
        // Each stream is bridged to RxJava 2 so bindUntilEvent can end it on DESTROY_VIEW, then bridged
        // back for BaseObserver.
        RxJavaInterop.toV1Observable(
                RxJavaInterop.toV2Flowable(requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).selectedUserObservable())
                        .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
                        .doOnSubscribe { }
                        .doOnCancel { }
                        .doOnTerminate { })
                .subscribe(object : BaseObserver<ArrayList<Contact>>() {
                    // send_title is shown only while at least one contact is selected; a null
                    // emission leaves it unchanged.
                    override fun onNext(selectedUser: ArrayList<Contact>?) {
                        if (selectedUser != null) {
                            requireView().findViewById<TextView>(R.id.send_title).visibility = if (selectedUser.isEmpty()) View.GONE else View.VISIBLE
                        }
                    }
                })

        RxJavaInterop.toV1Observable(
                RxJavaInterop.toV2Flowable(requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).addButtonClickObservable())
                        .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
                        .doOnSubscribe { }
                        .doOnCancel { }
                        .doOnTerminate { })
                .subscribe(object : BaseObserver<View>() {
                    // The tag view's own add button takes the same presenter path as the separate
                    // add-assignee button.
                    override fun onNext(view: View?) {
                        presenter.onAddAssigneeClick()
                    }
                })

        RxJavaInterop.toV1Observable(
                RxJavaInterop.toV2Flowable(requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).removedUserObservable())
                        .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
                        .doOnSubscribe { }
                        .doOnCancel { }
                        .doOnTerminate { })
                .subscribe(object : BaseObserver<String>() {
                    // A user removed from the tags is reported to the presenter as an excluded
                    // user.
                    override fun onNext(userId: String?) {
                        presenter.addExcludeUser(userId)
                    }
                })

        // Focus lands on the title so typing can start at once.
        requireView().findViewById<MaterialEditText>(R.id.task_title_edittext).requestFocus()
    }

    override fun setupRecyclerView(contacts: List<Contact>) {
        requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).addUser(contacts)
    }

    override fun presentTitle(taskTitle: String) {
        requireView().findViewById<MaterialEditText>(R.id.task_title_edittext).setText(taskTitle)
    }

    /**
     * With a non-empty groupId the group chooser is used, including the current user and carrying
     * exclusions and the select-all flag; otherwise the plain picker gets only the preselected
     * ids.
     */
    override fun openRecipientChooser(shouldCheckAll: Boolean, excludeUsers: ArrayList<String>) {
        val selectIds = requireView().findViewById<EkoUserTagView>(R.id.assginee_tag_view).selectedUserIds
        if (!TextUtils.isEmpty(groupId)) {
            // Both choosers share REQUEST_SELECT_USERS, so a single branch of onActivityResult
            // handles either result.
            startActivityForResult(
                    OpenTaskGroupAssigneeChooserIntent(context, groupId).apply {
                        this.setIncludeMySelf(true)
                        if (selectIds != null) setSelectedUserIds(selectIds)
                        this.setExcludeUserIds(excludeUsers)
                        this.setIsSelectAll(shouldCheckAll)
                    },
                    REQUEST_SELECT_USERS)
        } else {
            startActivityForResult(
                    OpenTaskUserPickerIntent(context).apply {
                        if (selectIds != null) setSelectedUserIds(selectIds)
                    },
                    REQUEST_SELECT_USERS)
        }
    }

    override fun terminateView() {
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // This branch checks only the request code and whether extras are present; resultCode is
        // not consulted.
        if (requestCode == REQUEST_SELECT_USERS && data != null && data.extras != null) {
            val hasUsers = data.extras?.getStringArrayList("users") != null
            // Each extra is forwarded only if present, in this order: select-all, then exclusions,
            // then the user list.
            if (data.hasExtra("select_all")) {
                val selectAll = data.getBooleanExtra("select_all", false)
                presenter.setSelectAll(selectAll)
            }

            if (data.hasExtra("exclude_user_ids")) {
                // A present but null exclusion list becomes an empty list, so the presenter still
                // receives a value.
                val excludeUserIds = data.getStringArrayListExtra("exclude_user_ids") ?: ArrayList()
                presenter.setExcludeUser(excludeUserIds)
            }

            if (hasUsers) {
                val users = data.extras?.getStringArrayList("users")
                users?.let { presenter.setRecipientsList(it) }
            }

        } else if (requestCode == REQUEST_ADD_DETAILS && resultCode == Activity.RESULT_OK) {
            // A successful return from the detail screen closes this dialog as well.
            dismiss()
        }
    }

    override fun openAddDetail(userIds: Array<String>) {

        startActivityForResult(
                TaskAddDetailIntent(context,
                                    requireView().findViewById<MaterialEditText>(R.id.task_title_edittext).text.toString(),
                                    userIds).apply {
                    // Empty or null ids are left off the intent rather than being set as empty
                    // values.
                    if (!TextUtils.isEmpty(groupId)) {
                        setGroupId(groupId)
                    }
                    if (!TextUtils.isEmpty(threadId)) {
                        setThreadId(threadId)
                    }
                },
                REQUEST_ADD_DETAILS)


    }

    /**
     * Applies the same floating label and primary colour to every edit text passed in; here only
     * the title field is passed.
     */
    private fun colorizeEditText(color: Int, vararg boxedEditTexts: MaterialEditText) {
        for (editText in boxedEditTexts) {
            editText.setFloatingLabelTextColor(color)
            editText.setPrimaryColor(color)
        }
    }

    private fun onTextChange() = object : TextWatcher {
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Invalid when blank after trimming or over 150 characters, counted on the untrimmed
            // text: "   " is invalid, "Buy milk" is valid, and 151 characters is invalid.
            val isTitleInvalid = TextUtils.isEmpty(text.trim()) || text.length > 150
            requireView().findViewById<FrameLayout>(R.id.task_create_dialog_create_button).isClickable = !isTitleInvalid
            val accentColor = Colors.action()
            // From invalid to valid, the text fades from inactive to the accent colour and cancel
            // appears; from valid to invalid, the fade reverses and cancel hides; with no change,
            // nothing animates.
            if (requireView().findViewById<FrameLayout>(R.id.task_create_dialog_create_button).isClickable && !isButtonEnable) {
                context?.let { fadeButtonColor(ContextCompat.getColor(it, R.color.inactive_color), accentColor) }
                requireView().findViewById<LinearLayout>(R.id.task_create_dialog_cancel_button).visibility = View.VISIBLE
            } else if (!requireView().findViewById<FrameLayout>(R.id.task_create_dialog_create_button).isClickable && isButtonEnable) {
                context?.let { fadeButtonColor(accentColor, ContextCompat.getColor(it, R.color.inactive_color)) }
                requireView().findViewById<LinearLayout>(R.id.task_create_dialog_cancel_button).visibility = View.GONE
            }
            // Recorded after the comparison so the next keystroke compares against this state.
            isButtonEnable = requireView().findViewById<FrameLayout>(R.id.task_create_dialog_create_button).isClickable
        }

        override fun afterTextChanged(editable: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }

    private fun fadeButtonColor(fromColor: Int, toColor: Int) {
        // Interpolates the text colour in ARGB space over 300 ms; each frame looks up the view
        // again, so frames after the view is gone do nothing.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        animator.duration = 300
        animator.addUpdateListener { valueAnimator ->
            view?.findViewById<TextView>(R.id.task_create_dialog_create_button_textview)?.let {
                it.setTextColor(valueAnimator.animatedValue as Int)
            }
        }
        animator.start()
    }

    companion object {

        /**
         * Default entry point: no group or thread, and the all-tasks tab.
         */
        fun create(): TaskAddFragment {
            return TaskAddFragment().apply {
                arguments = Bundle().apply { putInt(TAB_SELECT, TaskCreateType.ALL_TASKS.mValue) }
            }
        }

        /**
         * The int is stored unchanged and only mapped to a TaskCreateType in restoreArguments.
         */
        fun create(tabSelect: Int): TaskAddFragment {
            return TaskAddFragment().apply {
                arguments = Bundle().apply { putInt(TAB_SELECT, tabSelect) }
            }
        }

        /**
         * Either id may be null; the tab is always the all-tasks value.
         */
        fun create(groupId: String?, threadId: String?): TaskAddFragment {
            return TaskAddFragment().apply {
                arguments = Bundle().apply {
                    this.putString(GROUP_ID_KEY, groupId)
                    this.putString(THREAD_ID_KEY, threadId)
                    this.putInt(TAB_SELECT, TaskCreateType.ALL_TASKS.mValue)
                }
            }
        }

        /**
         * Distinct codes let onActivityResult tell the assignee choosers apart from the detail
         * screen.
         */
        private const val REQUEST_SELECT_USERS = 9920
        private const val REQUEST_ADD_DETAILS = 9921

        /**
         * Shared by the arguments and the saved state, so both restore methods read the same keys.
         */
        private val GROUP_ID_KEY = "TaskAddFragmentGROUP_ID_KEY"
        private val THREAD_ID_KEY = "TaskAddFragmentTHREAD_ID_KEY"
        private val TAB_SELECT = "TaskAddFragmentTAB_SELECT"
    }
}
