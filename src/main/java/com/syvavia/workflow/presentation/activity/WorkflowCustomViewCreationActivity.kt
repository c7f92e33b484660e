/*
 * Lets the user create or edit a saved search pattern, called a custom view here, made of a name,
 * keywords, a template, a status, a priority and two lists of contacts (creators and recipients).
 * onCreate reads the view id from the launching intent, injects the use cases and, for a non-empty
 * id, loads the stored pattern and fills the form through initData. Bottom sheets (priority,
 * status) and other activities (template, contacts, on request codes 1000 to 1002) write into
 * shared fields, and the two tag adapters show the contact lists. On save the name is checked,
 * tested for duplicates, and saveToDB builds a model from those fields, inserts it, passes the
 * same id to the home view delete use case, returns name and id to the caller and finishes.
 */
package com.syvavia.workflow.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.syvavia.workflow.R
import com.syvavia.workflow.domain.contact.di.DaggerWorkflowContactDomainComponent
import com.syvavia.workflow.domain.contact.di.WorkflowContactDomainComponent
import com.syvavia.workflow.domain.contact.uc.GetSelectedWorkflowContactByIdsUseCase
import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomainComponent
import com.syvavia.workflow.domain.homeview.di.DaggerCustomHomeViewDomainComponent
import com.syvavia.workflow.domain.homeview.uc.DeleteHomeViewUseCase
import com.syvavia.workflow.domain.querypattern.di.DaggerSearchQueryPatternDomainComponent
import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomainComponent
import com.syvavia.workflow.domain.querypattern.uc.GetSearchQueryPatternUseCase
import com.syvavia.workflow.domain.querypattern.uc.InsertSearchQueryPatternUseCase
import com.syvavia.workflow.domain.template.di.DaggerTemplateDomainComponent
import com.syvavia.workflow.domain.template.di.TemplateDomainComponent
import com.syvavia.workflow.domain.template.uc.GetTemplateUseCase
import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.extendsions.rx.BaseNextConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.WorkflowPriority
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomModule
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomModule
import com.syvavia.workflow.model.querypattern.impl.SearchQueryPatternRoomModule
import com.syvavia.workflow.model.template.impl.TemplateRoomModule
import com.syvavia.workflow.presentation.DaggerWorkflowCustomViewCreationActivityComponent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowContactIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCustomViewCreationIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDelegateUserIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowTemplateListIntent
import com.syvavia.workflow.presentation.customview.usertag.UserTagAdapter
import com.syvavia.workflow.presentation.fragment.WorkflowPriorityBottomSheetDialogFragment
import com.syvavia.workflow.presentation.fragment.WorkflowStatusBottomSheetDialogFragment
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.syvavia.workflow.viewmodel.WorkflowCustomViewCreationViewModel
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.kotlin.autoDisposable

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_workflow_cutomview_creation.*

import org.joda.time.DateTime
import org.modelmapper.ModelMapper

/**
 * The form state lives in plain fields of the activity and not in the view model, which is used
 * only to load data; the pickers and clear buttons write these fields, and saveToDB reads them.
 */
class WorkflowCustomViewCreationActivity : WorkflowActivity() {

    /**
     * Obtained on first use through ViewModelProviders, so it is scoped to this activity and
     * outlives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this)[WorkflowCustomViewCreationViewModel::class.java]
    }

    /**
     * The five lateinit use cases are filled only by initDagger; reading any of them before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var getSearchQueryPatternUseCase: GetSearchQueryPatternUseCase

    @Inject
    lateinit var insertSearchPattern: InsertSearchQueryPatternUseCase

    @Inject
    lateinit var getSelectedWorkflowContactByIdsUseCase: GetSelectedWorkflowContactByIdsUseCase

    @Inject
    lateinit var getTemplateUseCase: GetTemplateUseCase

    @Inject
    lateinit var deleteHomeViewUseCase: DeleteHomeViewUseCase

    /**
     * Set only by initData; when non-null, saveToDB reuses its _id and so overwrites the loaded
     * view rather than creating a new one.
     */
    var searchModel: SearchQueryPatternModel? = null
    /**
     * Taken from the launching intent; a null or empty value skips loading, and the duplicate-name
     * check accepts a match whose _id equals it.
     */
    var customViewId: String? = null

    /**
     * Holds a keynum; the UNKNOWN keynum means no priority chosen, and getPriorityData turns it
     * into null on save.
     */
    var priority: Int = WorkflowPriority.UNKNOWN.keynum
    /**
     * Holds an apiKey; the UNKNOWN apiKey means no status chosen, and getStatusData turns it into
     * null on save.
     */
    var status: String = WorkflowStatus.UNKNOWN.apiKey

    /**
     * Set by addTemplateId and reset to null by clearWorkflowName; saved as workflowTemplateId.
     */
    var templateId: String? = null

    /**
     * Created in setViewOnClick; the present methods use ?. on these, so calls made before that
     * point do nothing.
     */
    var userCreatorAdapter: UserTagAdapter? = null
    var userRecipientAdapter: UserTagAdapter? = null
    /**
     * The adapters are built with these list instances, but the 1001 and 1002 result handlers
     * replace the fields with new ArrayLists, which the adapters then receive only through
     * updateList.
     */
    var workflowCreatorContactList = arrayListOf<WorkflowContactRoomEntity>()
    var workflowRecipientContactList = arrayListOf<WorkflowContactRoomEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before setupToolbar and the later steps, which reach views
        // through the synthetic properties.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workflow_cutomview_creation)
        setupToolbar()
        customViewId = WorkflowCustomViewCreationIntent.getCustomViewId(intent)
        // Injection has to precede getData, which hands getSearchQueryPatternUseCase to the view
        // model.
        initDagger()
        getData(customViewId)
        setViewOnClick()
    }

    /**
     * The back arrow finishes without calling setResult, so the caller receives RESULT_CANCELED
     * and no data.
     */
    private fun setupToolbar() {
        workflow_toolbar.title = getString(R.string.workflow_custom_view_add_title)
        workflow_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        setSupportActionBar(workflow_toolbar)
        workflow_toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * A null or empty id means a new view and leaves the form blank; otherwise the stored pattern
     * is delivered on the main thread, errors go to BaseErrorConsumer and the subscription is
     * disposed at ON_DESTROY.
     */
    private fun getData(customViewId: String?) {
        if (customViewId.isNullOrEmpty()) {
            return
        }
        viewModel.getCustomViewById(getSearchQueryPatternUseCase, customViewId).observeOn(AndroidSchedulers.mainThread())
                .autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)).subscribe({
                    this.initData(it)
                }, BaseErrorConsumer())
    }

    /**
     * Fills the form from a loaded pattern and stores it as searchModel, which puts saveToDB into
     * edit mode; the two contact lookups and the template lookup finish later and update the view
     * when they emit.
     */
    fun initData(searchQueryPatternModel: SearchQueryPatternModel) {
        this.searchModel = searchQueryPatternModel
        val title = searchQueryPatternModel.title
        val keywords = searchQueryPatternModel.keywords
        val templateId = searchQueryPatternModel.workflowTemplateId
        val status = WorkflowStatus.fromString(searchQueryPatternModel.status)
        val priority = WorkflowPriority.fromInt(searchQueryPatternModel.priority)
        val creator = searchQueryPatternModel.creator
        val recipient = searchQueryPatternModel.recipient
        // take(1) keeps only the first array the lookup emits, so the tags are filled once from
        // the stored creator ids however many arrays the source emits.
        getContact(creator.toTypedArray()).take(1).autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                .subscribe({
                    presentCreatorUserTagView(it.toList())
                }, BaseErrorConsumer())

        getContact(recipient.toTypedArray()).take(1).autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                .subscribe({
                    presentRecipientUserTagView(it.toList())
                }, BaseErrorConsumer())


        // The keys of the parsed enums are stored, not the raw model values, so a later save
        // writes back what fromString and fromInt produced.
        this.status = status.apiKey
        this.priority = priority.keynum

        // getTemplate(String?) does nothing for a null or empty id, so a view without a template
        // keeps the hint text.
        getTemplate(templateId)
        workflow_custom_view_creation_name_input_edit_text.setText(title)
        workflow_custom_view_creation_keyword_input_edit_text.setText(keywords)
        // Only a known status replaces the hint text, switches to the primary color and shows the
        // cancel icon; the priority block below follows the same rule.
        if (WorkflowStatus.UNKNOWN != status) {
            workflow_custom_view_creation_status_textview.setText(status.textRes)
            workflow_custom_view_creation_status_textview.setTextColor(resources.getColor(R.color.primary_text_color))
            workflow_custom_view_creation_status_cancel_imageview.visibility = View.VISIBLE
        }
        if (WorkflowPriority.UNKNOWN != priority) {
            workflow_custom_view_creation_priority_textview.setText(priority.titleStringRes)
            workflow_custom_view_creation_priority_textview.setTextColor(resources.getColor(R.color.primary_text_color))
            workflow_custom_view_creation_priority_cancel_imageview.visibility = View.VISIBLE
        }
    }

    /**
     * Builds four domain components, each on a Room module given this activity, then an activity
     * component that depends on all four and injects the use-case fields; each onCreate builds a
     * new set.
     */
    private fun initDagger() {
        val searchQueryPatternDomainComponent: SearchQueryPatternDomainComponent = DaggerSearchQueryPatternDomainComponent
                .builder()
                .searchQueryPatternRoomModule(SearchQueryPatternRoomModule(this))
                .build()

        val customHomeViewDomainComponent: CustomHomeViewDomainComponent = DaggerCustomHomeViewDomainComponent
                .builder()
                .customHomeViewRoomModule(CustomHomeViewRoomModule(this))
                .build()

        val templateDomainComponent: TemplateDomainComponent = DaggerTemplateDomainComponent
                .builder()
                .templateRoomModule(TemplateRoomModule(this))
                .build()

        val workflowContactDomainComponent: WorkflowContactDomainComponent = DaggerWorkflowContactDomainComponent
                .builder()
                .workflowContactRoomModule(WorkflowContactRoomModule(this))
                .build()

        DaggerWorkflowCustomViewCreationActivityComponent.builder()
                .searchQueryPatternDomainComponent(searchQueryPatternDomainComponent)
                .customHomeViewDomainComponent(customHomeViewDomainComponent)
                .templateDomainComponent(templateDomainComponent)
                .workflowContactDomainComponent(workflowContactDomainComponent)
                .build().inject(this)

    }

    /**
     * Wires every click listener, builds the two contact tag adapters and sets up the save flow.
     */
    private fun setViewOnClick() {
        workflow_custom_view_creation_priority_selector.setOnClickListener {
            presentPrioritySheet()
        }
        workflow_custom_view_creation_status_selector.setOnClickListener {
            presentStatusSheet()
        }
        workflow_custom_view_creation_status_cancel_imageview.setOnClickListener {
            clearStatus()
        }
        workflow_custom_view_creation_priority_cancel_imageview.setOnClickListener {
            clearPriority()
        }
        // The template list result comes back to onActivityResult under request code 1000.
        workflow_custom_view_creation_workflow_name_container.setOnClickListener {
            startActivityForResult(WorkflowTemplateListIntent(this)
                    .setIsBack(true), 1000)
        }
        workflow_custom_view_creation_recipient_selector.setOnClickListener {
            presentRecipient()
        }
        workflow_custom_view_creation_creator_selector.setOnClickListener {
            presentCreator()
        }
        workflow_custom_view_creation_workflow_name_cancel_imageview.setOnClickListener {
            clearWorkflowName()
        }
        // Only the text is cleared here; the cancel icons are not hidden by these listeners.
        workflow_custom_view_creation_name_cancel_imageview.setOnClickListener {
            workflow_custom_view_creation_name_input_edit_text.setText("")
        }
        workflow_custom_view_creation_keyword_cancel_imageview.setOnClickListener {
            workflow_custom_view_creation_keyword_input_edit_text.setText("")
        }

        workflow_custom_view_creation_recipient_tag_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives the tag view's width at this moment; each later
        // presentRecipientUserTagView call passes the current width again.
        userRecipientAdapter = UserTagAdapter(workflowRecipientContactList, workflow_custom_view_creation_recipient_tag_view.width, object : UserTagAdapter.OnUserTagViewClickListener {
            override fun onAddIconClick() {
                presentRecipient()
            }

            override fun onRemoveTagClick(item: WorkflowContact) {
                // Removal relies on the ModelMapper copy being equal to the stored entry under
                // WorkflowContactRoomEntity's equals; if no entry is equal, the list is unchanged
                // and the tags are redrawn as before.
                val tag = ModelMapper().map(item, WorkflowContactRoomEntity::class.java)
                workflowRecipientContactList.remove(tag)
                presentRecipientUserTagView(workflowRecipientContactList)
            }

        }, true)
        workflow_custom_view_creation_recipient_tag_view.adapter = userRecipientAdapter

        workflow_custom_view_creation_creator_tag_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        userCreatorAdapter = UserTagAdapter(workflowCreatorContactList, workflow_custom_view_creation_creator_tag_view.width, object : UserTagAdapter.OnUserTagViewClickListener {
            override fun onAddIconClick() {
                presentCreator()
            }

            override fun onRemoveTagClick(item: WorkflowContact) {
                val tag = ModelMapper().map(item, WorkflowContactRoomEntity::class.java)
                workflowCreatorContactList.remove(tag)
                presentCreatorUserTagView(workflowCreatorContactList)
            }

        }, true)
        workflow_custom_view_creation_creator_tag_view.adapter = userCreatorAdapter
        // The trimmed name must be non-empty and at most 16 characters: "  Weekly review  " trims
        // to 13 characters and passes, while a 17-character name sets the error and stops.
        btn_save.setOnClickListener {
            if (getNameData().isEmpty()) {
                workflow_custom_view_creation_name_input_edit_text.error = getString(R.string.workflow_field_is_required)
            } else if (getNameData().length > 16) {
                workflow_custom_view_creation_name_input_edit_text.error = getString(R.string.workflow_text_should_be_less_than)
            } else {
                // Only the first match is compared; editing view "A" without renaming it returns a
                // match whose _id equals customViewId, so the save goes ahead instead of showing
                // the duplicate-name toast.
                viewModel.checkSearchQueryPatternExist(getSearchQueryPatternUseCase, getNameData()).observeOn(AndroidSchedulers.mainThread())
                        .autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                        .subscribe({
                            // a match with another id means the name is taken
                            if (it.isEmpty() || it.first()._id == customViewId) {
                                saveToDB()
                            } else {
                                Toast.makeText(this, R.string.workflow_name_already_exists, Toast.LENGTH_SHORT).show()
                            }
                        })
            }

        }
    }

    /**
     * With templateId null the save writes no workflowTemplateId, and the label returns to its
     * hint text and secondary color.
     */
    private fun clearWorkflowName() {
        templateId = null
        workflow_custom_view_creation_workflow_name.setText(R.string.workflow_custom_view_workflow_name_hint)
        workflow_custom_view_creation_workflow_name.setTextColor(resources.getColor(R.color.secondary_text_color))
        workflow_custom_view_creation_workflow_name_cancel_imageview.visibility = View.GONE
    }

    /**
     * Results other than RESULT_OK and results without data are ignored; the request codes match
     * those passed to startActivityForResult in setViewOnClick, presentCreator and
     * presentRecipient.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        data?.let {
            when (requestCode) {
                // template picked
                1000 -> {
                    // The !! requires the template list to return an "id" extra with every
                    // RESULT_OK; without it this throws a NullPointerException.
                    val id = data.getStringExtra("id")!!
                    getTemplate(getTemplateUseCase, id).observeOn(AndroidSchedulers.mainThread())
                            .autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                            .subscribe({
                                addTemplateId(it)
                            }, BaseErrorConsumer())
                }

                // creators picked
                1001 -> {
                    val selectedUsers = WorkflowDelegateUserIntent.getSelectedUsers(data)
                    // takeUntil tests each array after emitting it, so the matching array is still
                    // delivered: after picking 3 users, an array of 2 shows 2 tags, then an array
                    // of 3 shows 3 and completes the stream; if the sizes never match, it stays
                    // subscribed until ON_DESTROY.
                    getContact(selectedUsers.toTypedArray()).takeUntil { it.size == selectedUsers.size }.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                            .subscribe({
                                // This replaces rather than merges, because presentCreator() seeds
                                // the picker with the current ids. takeUntil ends once every picked
                                // user is there, so later emissions don't replace the list again.
                                workflowCreatorContactList = ArrayList(it.toList())
                                presentCreatorUserTagView(workflowCreatorContactList)
                            }, BaseErrorConsumer())
                }

                // recipients picked
                1002 -> {
                    val selectedUsers = WorkflowDelegateUserIntent.getSelectedUsers(data)
                    getContact(selectedUsers.toTypedArray()).takeUntil { it.size == selectedUsers.size }.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                            .subscribe({
                                // This replaces rather than merges, because presentRecipient()
                                // seeds the picker with the current ids. takeUntil ends once every
                                // picked user is there, so later emissions don't replace the list again.
                                workflowRecipientContactList = ArrayList(it.toList())
                                presentRecipientUserTagView(workflowRecipientContactList)
                            }, BaseErrorConsumer())
                }
            }
        }
    }

    /**
     * Runs the lookup on the io scheduler, switches to the main thread, then maps each emitted
     * array into Room entities with a new ModelMapper, so callers can update views directly in
     * subscribe.
     */
    private fun getContact(selectedUserIds: Array<String>): Flowable<Array<WorkflowContactRoomEntity>> {
        return viewModel.loadContact(getSelectedWorkflowContactByIdsUseCase, selectedUserIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    ModelMapper().map(it, Array<WorkflowContactRoomEntity>::class.java)
                }
    }

    /**
     * Keeps list order and duplicates; an empty list gives an empty ArrayList, which seeds the
     * picker with no ids or saves no contacts.
     */
    private fun getContactsId(contacts: List<WorkflowContactRoomEntity>): ArrayList<String> {
        val userIds = arrayListOf<String>()
        contacts.forEach {
            userIds.add(it._id)
        }
        return userIds
    }

    /**
     * For a null or empty id nothing is loaded; the return inside let exits the whole function.
     */
    private fun getTemplate(templateId: String?) {

        templateId?.let {
            if (it.isEmpty()) return
            getTemplate(getTemplateUseCase, it).observeOn(AndroidSchedulers.mainThread())
                    .autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe({ template ->
                        addTemplateId(template)
                    }, BaseErrorConsumer())
        }
    }

    /**
     * Records the template id for saving and shows the template name and its cancel icon.
     */
    private fun addTemplateId(template: TemplateModel) {
        this.templateId = template._id
        workflow_custom_view_creation_workflow_name.text = template.name
        workflow_custom_view_creation_workflow_name_cancel_imageview.visibility = View.VISIBLE
    }

    /**
     * Wrapping execute in Flowable.just("").flatMap delays the call until subscription, and
     * subscribeOn(io) makes both the source and the flatMap lambda run on the io scheduler, so
     * execute itself runs off the main thread.
     */
    private fun getTemplate(getTemplateUseCase: GetTemplateUseCase, templateId: String
    ): Flowable<TemplateModel> {

        return Flowable.just("").flatMap {
            getTemplateUseCase.execute(templateId, InternalWorkflowApp.socket)
        }.subscribeOn(Schedulers.io())
    }

    private fun saveToDB() {
        // a new custom view gets the current time as its id
        val _id = if (searchModel != null) searchModel?._id ?: "" else "${DateTime.now().millis}"
        // In create mode the id is the current millisecond count as text, so a count of 123456
        // gives the id "123456".
        val model = SearchQueryPatternModel()
        model._id = _id
        model.workflowTemplateId = templateId
        model.title = getNameData()
        model.keywords = getKeywordData()
        // Unknown status and priority become null, empty keywords become null, and the contact
        // lists are stored as lists of ids only.
        model.status = getStatusData()
        model.priority = getPriorityData()
        model.recipient = getContactsId(workflowRecipientContactList)
        model.creator = getContactsId(workflowCreatorContactList)

        // The insert runs on io and is not awaited. The home view delete, the result and finish()
        // follow at once, and the insert subscription is not bound to this activity's lifecycle.
        insertSearchPattern.execute(model)
                .subscribeOn(Schedulers.io())
                .subscribe()
        // The saved id is handed to the home view delete use case on both create and edit.
        deleteCustomView(_id)
        // The caller receives the saved title and id, read back from the model just built.
        setResult(Activity.RESULT_OK, WorkflowCustomViewCreationIntent(this).setCustomViewName(model.title).setCustomViewId(model._id))
        finish()
    }

    private fun deleteCustomView(_id: String) {
        deleteHomeViewUseCase.execute(_id)
    }

    /**
     * Each tap builds a new sheet; its result stream feeds WorkflowPriorityConsumer and is
     * disposed at ON_DESTROY.
     */
    private fun presentPrioritySheet() {
        val prioritySheet = WorkflowPriorityBottomSheetDialogFragment.builder().build()
        prioritySheet.show(supportFragmentManager).result().autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(WorkflowPriorityConsumer(), BaseErrorConsumer())
    }

    /**
     * Works like presentPrioritySheet, with the chosen status going to WorkflowStatusConsumer.
     */
    private fun presentStatusSheet() {
        val statusSheet = WorkflowStatusBottomSheetDialogFragment.builder().build()
        statusSheet.show(supportFragmentManager).result().autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(WorkflowStatusConsumer(), BaseErrorConsumer())
    }

    /**
     * Resetting to the UNKNOWN apiKey makes getStatusData return null, so the saved view carries
     * no status.
     */
    private fun clearStatus() {
        status = WorkflowStatus.UNKNOWN.apiKey
        workflow_custom_view_creation_status_textview.setText(R.string.workflow_custom_view_workflow_status_hint)
        workflow_custom_view_creation_status_textview.setTextColor(resources.getColor(R.color.secondary_text_color))
        workflow_custom_view_creation_status_cancel_imageview.visibility = View.GONE
    }

    /**
     * Resetting to the UNKNOWN keynum makes getPriorityData return null, so the saved view carries
     * no priority.
     */
    private fun clearPriority() {
        priority = WorkflowPriority.UNKNOWN.keynum
        workflow_custom_view_creation_priority_textview.setText(R.string.workflow_custom_view_workflow_priority_hint)
        workflow_custom_view_creation_priority_textview.setTextColor(resources.getColor(R.color.secondary_text_color))
        workflow_custom_view_creation_priority_cancel_imageview.visibility = View.GONE
    }

    /**
     * The placeholder text is shown only while the list is empty and hidden as soon as one contact
     * is present.
     */
    private fun presentRecipientUserTagView(workflowContactRoomEntities: List<WorkflowContactRoomEntity>) {
        userRecipientAdapter?.updateList(workflowContactRoomEntities, workflow_custom_view_creation_recipient_tag_view.width)
        workflow_custom_view_creation_recipient_textview.visibility = if (workflowContactRoomEntities.isNotEmpty()) View.GONE else View.VISIBLE
    }

    private fun presentCreatorUserTagView(workflowContactRoomEntities: List<WorkflowContactRoomEntity>) {
        userCreatorAdapter?.updateList(workflowContactRoomEntities, workflow_custom_view_creation_creator_tag_view.width)
        workflow_custom_view_creation_creator_textview.visibility = if (workflowContactRoomEntities.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Seeds the contact picker with the current recipient ids, so its result is the full new
     * selection; onActivityResult code 1002 handles it.
     */
    private fun presentRecipient() {
        val intent = WorkflowContactIntent(this)
        WorkflowContactIntent.putUsers(intent, getContactsId(workflowRecipientContactList))
        startActivityForResult(intent, 1002)
    }

    /**
     * Same as presentRecipient for creators, on request code 1001.
     */
    private fun presentCreator() {
        val intent = WorkflowContactIntent(this)
        WorkflowContactIntent.putUsers(intent, getContactsId(workflowCreatorContactList))
        startActivityForResult(intent, 1001)
    }

    /**
     * Applies a priority picked in the sheet: stores its keynum and shows it in the same way
     * initData does for a known priority.
     */
    private inner class WorkflowPriorityConsumer : BaseNextConsumer<WorkflowPriority>() {
        override fun accept(workflowPriority: WorkflowPriority) {
            super.accept(workflowPriority!!)
            priority = workflowPriority.keynum
            workflow_custom_view_creation_priority_textview.setText(workflowPriority.titleStringRes)
            workflow_custom_view_creation_priority_textview.setTextColor(resources.getColor(R.color.primary_text_color))
            workflow_custom_view_creation_priority_cancel_imageview.visibility = View.VISIBLE
        }
    }

    /**
     * Applies a picked status: stores its apiKey and shows its text in the primary color with the
     * cancel icon.
     */
    private inner class WorkflowStatusConsumer : BaseNextConsumer<WorkflowStatus>() {
        override fun accept(workflowStatus: WorkflowStatus) {
            super.accept(workflowStatus!!)
            status = workflowStatus.apiKey
            workflow_custom_view_creation_status_textview.setText(workflowStatus.textRes)
            workflow_custom_view_creation_status_textview.setTextColor(resources.getColor(R.color.primary_text_color))
            workflow_custom_view_creation_status_cancel_imageview.visibility = View.VISIBLE
        }
    }

    /**
     * The cancel icon's visibility follows whether the text is non-null and non-empty, through
     * ViewVisibilitys.fromBoolean.
     */
    private inner class NameTextChangedConsumer : BaseNextConsumer<CharSequence>() {

        override fun accept(charSequence: CharSequence?) {
            super.accept(charSequence)
            workflow_custom_view_creation_name_cancel_imageview.visibility =
                    ViewVisibilitys.fromBoolean(charSequence != null && charSequence.isNotEmpty())
        }

    }

    /**
     * Same rule as NameTextChangedConsumer, for the keyword field and its cancel icon.
     */
    private inner class KeywordTextChangedConsumer : BaseNextConsumer<CharSequence>() {

        override fun accept(charSequence: CharSequence?) {
            super.accept(charSequence)
            workflow_custom_view_creation_keyword_cancel_imageview.visibility =
                    ViewVisibilitys.fromBoolean(charSequence != null && charSequence.isNotEmpty())
        }

    }

    /**
     * The UNKNOWN keynum maps to null, so no priority is stored; any other keynum passes through
     * unchanged.
     */
    private fun getPriorityData(): Int? {
        return if (WorkflowPriority.UNKNOWN.keynum == priority) {
            null
        } else {
            priority
        }
    }

    /**
     * The UNKNOWN apiKey maps to null; any other key passes through unchanged.
     */
    private fun getStatusData(): String? {
        return if (WorkflowStatus.UNKNOWN.apiKey == status) {
            null
        } else {
            status
        }
    }

    /**
     * Leading and trailing whitespace is trimmed, so "  ab " gives "ab"; both the save checks and
     * the saved title use this value.
     */
    private fun getNameData(): String {
        return workflow_custom_view_creation_name_input_edit_text.text?.trim().toString()
    }

    /**
     * Only an empty field gives null; whitespace is not trimmed, so a single space is saved as "
     * ".
     */
    private fun getKeywordData(): String? {
        val text = workflow_custom_view_creation_keyword_input_edit_text.text
        return if (text != null && text.length == 0) {
            null
        } else {
            text.toString()
        }
    }
}
