/*
 * Screen where a user fills in export parameters in a list and sends a check-in report export
 * request. The adapter drives the list and calls back through its Listener for the date range
 * picker, the user picker and value changes; the export button stays disabled until the adapter
 * reports that every item has a value. Tapping export asks the adapter for the user ids and a
 * request built with the device time format, checks the email, then runs the injected export use
 * case off the main thread. On success it closes the screen; on failure it shows a dismissible
 * dialog.
 */
package com.syvavia.presentation.checkin.log.export

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Patterns

import androidx.appcompat.app.AlertDialog

import com.syvavia.checkin.entity.TimeFormat
import com.syvavia.checkin.repository.remote.request.CheckIODirectReportsExportRequest
import com.syvavia.checkin.usercases.CheckIODirectReportsExport
import com.syvavia.common.view.ToastMessageUtil
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityCheckInExportReportBinding
import com.syvavia.extension.colorizeButtonsOnShown
import com.syvavia.presentation.checkin.common.CheckInActivity
import com.syvavia.presentation.checkin.log.export.userpicker.CheckInLogExportUserPickerActivity
import com.syvavia.presentation.checkin.log.export.userpicker.CheckInLogExportUserPickerResult
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.util.Colors
import com.google.android.material.datepicker.MaterialDatePicker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class CheckInLogExportActivity : CheckInActivity<ActivityCheckInExportReportBinding>(),
    CheckInLogExportAdapter.Listener {

    @Inject lateinit var domain: Domain

    lateinit var adapter: CheckInLogExportAdapter

    override fun getActivityLayoutRes() = R.layout.activity_check_in_export_report

    override fun activityTitle() = getString(R.string.check_in_export_logs)

    /**
     * Fills the lateinit domain field; reading domain before this has run would throw.
     */
    override fun injectDependencies() {
        DaggerCheckInLogExportScope_Component.factory()
            .create(application)
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CheckInLogExportAdapter(this)
        binding.recycler.adapter = adapter
        // Disabled at start; onItemValueChanged enables it once the adapter reports that all
        // values are filled.
        binding.export.enableClick(false)
        binding.export.setText(getString(R.string.check_in_export))
        binding.export.setOnClickListener { handleExportReport() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Matching on the pair means only a successful return from the user picker is handled; a
        // cancelled picker or any other request goes to the superclass.
        when (requestCode to resultCode) {
            CHECK_IN_LOG_EXPORT_USER_PICKER to Activity.RESULT_OK -> onUsersSelected(data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getViewBinding(): ActivityCheckInExportReportBinding {
        return ActivityCheckInExportReportBinding.inflate(layoutInflater)
    }

    override fun onDateRangePickerRequested(picker: MaterialDatePicker<*>) =
        picker.show(supportFragmentManager, MATERIAL_DATE_PICKER_TAG)

    override fun onUserPickerRequested() {
        startActivityForResult(CheckInLogExportUserPickerActivity.newInstance(this), CHECK_IN_LOG_EXPORT_USER_PICKER)
    }

    override fun onItemValueChanged(allItemsHasValue: Boolean) {
        binding.export.enableClick(allItemsHasValue)
    }

    /**
     * Does nothing if the intent or its picker extra is missing, or if the recycler's adapter is
     * not a CheckInLogExportAdapter.
     */
    private fun onUsersSelected(intent: Intent?) =
        intent?.getParcelableExtra<CheckInLogExportUserPickerResult>("CheckInLogExportUserPickerActivity")?.let { parcelable ->
            exportAdapter()?.onUserPickerResult(parcelable)
        }

    private fun exportAdapter() = binding.recycler.adapter as? CheckInLogExportAdapter

    private fun handleExportReport() {
        // first holds the selected user ids and second holds the request, whose email is validated
        // before anything is sent.
        val params = adapter.parameters(currentTimeFormat())
        if (isValidEmail(params.second.email)) {
            subscribeToExportReport(params.first, params.second)
        } else {
            onEmailValidationFailed()
        }
    }

    /**
     * Runs the use case on the io scheduler and delivers results on the main thread, logging
     * errors before the failure dialog appears. The export button is re-enabled when the
     * subscription is disposed, and the chain passes through untilLifecycleEnd and allowEmpty
     * before subscribing.
     */
    private fun subscribeToExportReport(userIds: List<String>, request: CheckIODirectReportsExportRequest) =
        exportReportsRequest(userIds, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { Timber.e(it) }
            .doOnDispose { binding.export.enableClick(true) }
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe({ onReportExported() }, { onReportExportFailed() })

    private fun exportReportsRequest(userIds: List<String>, request: CheckIODirectReportsExportRequest) =
        domain.exportReports.execute(userIds, request)

    /**
     * Builds an alert with a single dismiss button that runs dialogListener; the buttons are
     * colored with the action color once the dialog is shown.
     */
    private fun exportResultDialog(title: Int, message: Int, dialogListener: DialogInterface.OnClickListener) =
        AlertDialog.Builder(this)
            .setPositiveButton(R.string.dismiss, dialogListener)
            .setTitle(title)
            .setMessage(message)
            .create()
            .colorizeButtonsOnShown(Colors.action())

    private fun onReportExported() {
        ToastMessageUtil.displayMessage(this, R.string.check_in_report_sent)
        finish()
    }

    /**
     * The dismiss action re-enables the export button and restores its label, so the user can
     * retry.
     */
    private fun onReportExportFailed() {
        exportResultDialog(R.string.check_in_export_unsuccessful_title,
            R.string.check_in_export_unsuccessful_message,
            DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                binding.export.enableClick(true)
                binding.export.setText(getString(R.string.check_in_export))
            }
        ).show()
    }

    private fun onEmailValidationFailed() {
        exportResultDialog(R.string.check_in_export_invalid_email_title,
            R.string.check_in_export_invalid_email_message,
            DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                binding.export.enableClick(true)
                binding.export.setText(getString(R.string.check_in_export))
            }
        ).show()
    }

    /**
     * Null or empty input is rejected before the pattern check; for example, an address without a
     * domain part, such as "name@", fails the match.
     */
    private fun isValidEmail(email: CharSequence?) =
        !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Follows the device's 12 or 24 hour setting, which the adapter uses when it builds the
     * request.
     */
    private fun currentTimeFormat() =
        if (DateFormat.is24HourFormat(this)) TimeFormat._24hr else TimeFormat._12hr

    data class Domain @Inject constructor (
        val exportReports: CheckIODirectReportsExport
    )

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the user picker's result.
         */
        private const val CHECK_IN_LOG_EXPORT_USER_PICKER = 1277
        private const val MATERIAL_DATE_PICKER_TAG = "MaterialDatePicker"

        fun newInstance(context: Context): Intent {
            return Intent(context, CheckInLogExportActivity::class.java)
        }
    }
}
