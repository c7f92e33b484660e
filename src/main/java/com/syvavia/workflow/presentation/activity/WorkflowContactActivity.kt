/*
 * Shows a contact picker on this screen and hands the picked users back to the screen that opened
 * it. onCreate reads the input id, single-user flag, preselected user ids, label and minimum-user
 * value from the launching intent, then asks the essential functions to place the picker in the
 * container view. A non-empty selection goes into a result intent with the input id and single
 * flag, is set as RESULT_OK, and the screen closes. Closing through the toolbar arrow or back sets
 * no result here.
 */
package com.syvavia.workflow.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.presentation.activity.Intent.WorkflowContactIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDelegateUserIntent
import com.syvavia.workflow.presentation.customview.WorkflowToolbar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

class WorkflowContactActivity : WorkflowActivity() {
    var isSingleUser = false
    var inputId = ""
    var textLabel = ""
    var userRequire : String? = ""
    /**
     * User ids that the picker shows as already selected when it opens.
     */
    var selectedUserIds = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workflow_contact)
        inputId = WorkflowContactIntent.getInputId(intent)
        isSingleUser = WorkflowContactIntent.isSingleUser(intent)
        selectedUserIds = WorkflowContactIntent.getSelectedUsers(intent)
        textLabel = WorkflowContactIntent.getTextLabel(intent)
        // The value can be null; it is passed to the picker as an empty string in that case.
        userRequire = WorkflowContactIntent.getMinUserRequire(intent)
        setupToolbar()
        // Results are handled on the main thread, and AutoDispose ties the subscription to this
        // activity's lifecycle. Errors go to BaseErrorConsumer.
        InternalWorkflowApp.getEssentialFunctions().getContact(this,
                R.id.container, isSingleUser, selectedUserIds, userRequire ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({ contactSelectionResult ->
                    if (contactSelectionResult?.selections != null && contactSelectionResult.selections?.isNotEmpty() == true) {
                        val intent = Intent()
                        WorkflowDelegateUserIntent.putUsers(intent, ArrayList(contactSelectionResult.selections))
                        WorkflowDelegateUserIntent.putInputId(intent, inputId)
                        WorkflowDelegateUserIntent.putIsSingle(intent,isSingleUser)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } }, BaseErrorConsumer())
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<WorkflowToolbar>(R.id.workflow_toolbar))
        supportActionBar?.title = if(textLabel== null) "" else textLabel
        findViewById<WorkflowToolbar>(R.id.workflow_toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        findViewById<WorkflowToolbar>(R.id.workflow_toolbar).setNavigationOnClickListener { finish() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
