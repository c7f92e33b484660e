/*
 * Runs a bug-report screen where the user writes a required description and can attach, edit,
 * remove or restore one screenshot before sending. On submit, buildBugReport turns the current
 * description and image path into two message requests, and submitBugReport sends them. When an
 * image is attached, the image goes first, and its completion starts the text send. The text
 * send's completion closes the progress dialog and shows a success dialog that finishes the
 * activity. Any failure opens a retry dialog that calls submitBugReport again. The fields
 * imageUri, path and shouldAttachImage are shared by the picker result, the add/remove/restore
 * toggles and request building.
 */
package com.syvavia.presentation.bugreport

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import co.elvivik.publicchat.uikit.presentation.common.intent.GalleryIntent

import com.syvavia.Thread.ImageFilePath
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.views.ColoredToolbar
import com.syvavia.service.image.loader.ImageLoader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import ly.img.android.pesdk.ui.activity.ImgLyIntent

import org.json.JSONObject

import timber.log.Timber

class BugReportActivity : AppCompatActivity() {
    /**
     * Decides at submit time whether the image request is sent. It is kept apart from imageUri and
     * path, so removing the image clears only this flag and restore can bring the same picture
     * back.
     */
    private var shouldAttachImage: Boolean = false
    private var imageUri: Uri? = null
    private var path: String? = null
    private var textRequest: MessageCreateUC.Request? = null
    private var imageRequest: MessageCreateUC.Request? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * On a JSON result, closes the progress dialog and shows the success dialog. The ErrorConsumer
     * below turns any throwable into the retry dialog.
     */
    inner class SyncConsumer : Consumer<JSONObject> {
        @Throws(Exception::class)
        override fun accept(t: JSONObject) {
            dismissProgressDialog()
            showSuccessDialog()
        }
    }

    inner class ErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            showErrorDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bug_report)

        // Initialize Toolbar
        setUpToolbar()
        setViewListeners()

        // A caller can hand in a file path to start with that file already attached. Otherwise
        // only the add button is shown.
        if (intent.hasExtra("path")) {
            path = intent.getStringExtra("path")
            imageUri = Uri.fromFile(File(path!!))
            shouldAttachImage = true
            setImage(imageUri)
            setImageAddedState()
        } else {
            findViewById<LinearLayout>(R.id.add_image_button).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 20 is used both by the gallery picker and by the image editor, so both
        // results come through here. getOutputUri works out which extra holds the image.
        if (requestCode == 20) {
            getOutputUri(data)?.let {
                imageUri = it
                // The path is resolved from the returned URI and later feeds the image request in
                // buildBugReport. A result with no URI leaves the previous image untouched.
                path = ImageFilePath.getPath(this, imageUri!!)
                setImage(imageUri)
                setImageAddedState()
            }
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById<ColoredToolbar>(R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<ColoredToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        findViewById<ColoredToolbar>(R.id.toolbar).colorizeIcons()
        supportActionBar?.setTitle("Bug Report")
    }

    private fun setViewListeners() {
        findViewById<ImageView>(R.id.bug_report_screenshot_imageview).setOnClickListener {
            editImage()
        }

        findViewById<ImageView>(R.id.edit_image_button).setOnClickListener { editImage() }
        findViewById<LinearLayout>(R.id.add_image_button).setOnClickListener { addImage() }
        findViewById<ImageView>(R.id.remove_image_button).setOnClickListener { showConfirmDeleteDialog() }
        findViewById<ImageView>(R.id.restore_image_button).setOnClickListener { restoreImage() }
        findViewById<RelativeLayout>(R.id.bug_report_button).setOnClickListener { validateBugReport() }
    }

    private fun setImage(imageUri: Uri?) {
        imageUri?.let {
            ImageLoader.of(this)
                .loadBitmap(it)
                .into(findViewById<ImageView>(R.id.bug_report_screenshot_imageview))
        }
    }

    private fun setImageAddedState() {
        shouldAttachImage = true
        findViewById<ImageView>(R.id.remove_image_button).visibility = View.VISIBLE
        // The edit button is only shown when the editor is supported. setImageRemovedState hides
        // it whatever the answer.
        if (ImageService.isPESDKCompatible()) {
            findViewById<ImageView>(R.id.edit_image_button).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.add_image_button).visibility = View.GONE
        findViewById<ImageView>(R.id.restore_image_button).visibility = View.GONE
    }

    private fun setImageRemovedState() {
        shouldAttachImage = false
        findViewById<ImageView>(R.id.remove_image_button).visibility = View.GONE
        findViewById<ImageView>(R.id.edit_image_button).visibility = View.GONE
        findViewById<LinearLayout>(R.id.add_image_button).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.restore_image_button).visibility = View.VISIBLE
    }

    // Verifies the description field is not empty
    private fun validateBugReport() {
        // Trimming drops every character at or below a space, control characters included, so a
        // description of "  \n\t" becomes empty and is rejected.
        val trimmedDescription = findViewById<EditText>(R.id.bug_report_screenshot_desc_edit_text).text.toString().trim { it <= ' ' }
        if (trimmedDescription.isEmpty()) {
            findViewById<EditText>(R.id.bug_report_screenshot_desc_edit_text).error = "Description cannot be empty"
        } else {
            findViewById<EditText>(R.id.bug_report_screenshot_desc_edit_text).error = null
            // Requests must be rebuilt before sending so they carry the current description and
            // path. A retry from the error dialog skips this step and resends the requests built
            // here.
            buildBugReport()
            submitBugReport()
        }
    }

    // Displays a progress dialog while submitting the bug report
    private fun showProgressDialog() {
        // One dialog instance is reused across retries, and a second show call while it is visible
        // is ignored.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        } else {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
                progressDialog!!.setTitle(getString(R.string.general_please_wait))
                progressDialog!!.setMessage(getString(R.string.general_processing))
                // Not cancelable, so the user cannot close it while a send is in flight. Only the
                // success or error paths dismiss it.
                progressDialog!!.setCancelable(false)
            }

            progressDialog!!.show()
        }
    }

    // Dismisses the progress dialog once the bug report is submitted
    private fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
    }

    // Selects an image from the gallery
    private fun addImage() {
        // The result returns through onActivityResult with request code 20.
        startActivityForResult(GalleryIntent.Builder().build(), 20)
    }

    // Edits the image
    private fun editImage() {
        // Opens the current imageUri in the editor. The edited output comes back through
        // onActivityResult under the same code 20.
        ImageService.editImage(this, null, imageUri, 20)
    }

    // Deletes the image
    private fun deleteImage() {
        // Only the view and the flag are cleared. imageUri and path stay set, so restoreImage can
        // reload the same picture.
        setImage(null)
        setImageRemovedState()
    }

    // Restores the removed image
    private fun restoreImage() {
        setImage(imageUri)
        setImageAddedState()
    }

    // Creates an image request and text request from the bug report
    private fun buildBugReport() {
        // The image request depends only on path being set, not on shouldAttachImage. After a
        // removal it is still built, but submitBugReport does not send it.
        if (path != null)
            imageRequest = MessageCreateUC.Request
                    .Builder("", "")
                    .image(path!!, "", true)

        // The text request joins the trimmed description with device details: brand and model,
        // locale language, release name and SDK level.
        textRequest = MessageCreateUC.Request
                .Builder("", "")
                .text("Description: " + findViewById<EditText>(R.id.bug_report_screenshot_desc_edit_text).text.toString().trim { it <= ' ' } +
                        "\n\n\n" + "Device type: andriod" + "\n" + "Device model: " + Build.BRAND + " " + Build.MODEL + "\n" + "App id: com.example.workchat" + "\n" + "App version: 16.5.14 - 1689659500 (157d4cac8e)" + "\n" + "Device language: " + Locale.getDefault().language + "\n" + "Android version: " + Build.VERSION.RELEASE + "\n" + "Android api: " + Build.VERSION.SDK_INT
                )
    }

    // Submits the image first if one is attached, which then sends the description
    // Else, submits a text bug report
    private fun submitBugReport() {
        showProgressDialog()

        // With an image attached, only the image send starts here, and the description is sent
        // from its completion callback. Without one, the description goes straight out.
        if (shouldAttachImage) {
            try {
                sendBugImage()
            } catch (ex: Throwable) {
                showErrorDialog()
            }
        } else {
            sendBugDescription()
        }
    }

    // Prompts user to confirm the image delete action
    private fun showConfirmDeleteDialog() {
        // The image is removed only when the user confirms. Cancelling leaves the current state
        // unchanged.
        ConfirmDialogFragmentV4.newInstance(object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) {
                if (doConfirm) {
                    deleteImage()
                }
            }
        }, getString(R.string.forms_approval_confirmation), "Remove image?", "Confirm", "Cancel").show(supportFragmentManager, "com.syvavia.eko.ConfirmDialog")
    }

    // Shows a dialog upon bug report submission failure
    private fun showErrorDialog() {
        // The progress dialog is dismissed first so the retry dialog is not hidden behind it.
        // Resubmit shows the progress dialog again through submitBugReport.
        dismissProgressDialog()

        ConfirmDialogFragmentV4.newInstance(object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) {
                if (doConfirm) {
                    submitBugReport()
                }
            }
        }, getString(R.string.general_error), "Bug report submission failed", "Resubmit", "Cancel").show(supportFragmentManager, "com.syvavia.eko.ConfirmDialog")
    }

    // Shows a dialog upon success and returns to previous activity when confirmed
    private fun showSuccessDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Success")
        builder.setMessage("Bug report has been submitted")
        // Confirming the dialog closes the activity, which returns the user to the previous
        // screen.
        builder.setPositiveButton(android.R.string.ok) { _, _ -> finish()}
        builder.show()
    }

    // Sends a bug report image and the actual bug report description
    private fun sendBugImage() {
        // The work is subscribed on the IO scheduler and observed on the main thread, so the
        // completion and error callbacks can touch dialogs. The error consumer in subscribe only
        // logs, and the user-facing reaction comes from doOnError.
        imageRequest?.let {
            MessageCreateUC()
                    .execute(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete({
                        // Sends bug description once the image is sent
                        sendBugDescription()
                    })
                    .doOnError({ showErrorDialog() })
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { Timber.e(it) })
        }
    }

    // Sends the actual bug report description
    private fun sendBugDescription() {
        // This is the last step in both flows. Its completion is the only place the success dialog
        // is shown after a real send.
        textRequest?.let {
            MessageCreateUC()
                    .execute(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete({
                        dismissProgressDialog()
                        showSuccessDialog()
                    })
                    .doOnError({ showErrorDialog() })
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { Timber.e(it) })
        }
    }

    private fun getOutputUri(imageReturnedIntent: Intent?): Uri? {
        // Checks three sources in order and keeps the first that is not null: the editor's result
        // URI, then MediaStore.EXTRA_OUTPUT, then the intent's data URI. A gallery pick usually
        // lands on the last one.
        var outputUri: Uri? = null
        if (imageReturnedIntent != null) {
            try {
                // A RuntimeException while reading this extra is logged and treated as missing, so
                // the other sources are still tried.
                outputUri = imageReturnedIntent.getParcelableExtra(ImgLyIntent.RESULT_IMAGE_URI)
            } catch (e: RuntimeException) {
                Timber.e(e)
            }

            if (outputUri == null && imageReturnedIntent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
                val extras = imageReturnedIntent.extras
                if (extras != null)
                    outputUri = extras.getParcelable<Uri>(MediaStore.EXTRA_OUTPUT)
            }

            if (outputUri == null) {
                outputUri = imageReturnedIntent.data
            }
        }
        // Returns null for a null intent or when no source holds a URI. onActivityResult then
        // changes nothing.
        return outputUri
    }
}
