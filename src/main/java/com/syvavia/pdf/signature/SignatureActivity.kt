/*
 * Shows the user's saved signature images in a list, lets them open the freehand screen to draw a
 * new one, and lets them delete one. On creation it styles the toolbar and the create button, then
 * setupAdapter starts a download. A success lists the server folder, and an error lists the local
 * folder, both read through SignatureViewModel. Deleting a signature, or a successful drawing
 * result, runs setupAdapter again, so each change re-downloads and rebuilds the adapter.
 * currentType is the state shared between these steps: it is set before each render and passed to
 * both the view model and the adapter.
 */
package com.syvavia.pdf.signature

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.pdf.FreeHandMode
import com.syvavia.pdf.PDFPageIntent
import com.syvavia.pdf.PdfTheme
import com.syvavia.pdf.R
import com.syvavia.pdf.adapter.SignatureRecycleViewAdapter
import com.syvavia.pdf.adapter.listener.SignatureOnItemClickListener
import com.syvavia.pdf.databinding.ActivitySignatureBinding
import com.syvavia.pdf.dialog.DeleteSignatureDialog
import com.syvavia.pdf.internal.InternalPDFApp
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class SignatureActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySignatureBinding
    /**
     * Holds which folder the list shows. Each download outcome overwrites it just before
     * renderSignature reads it.
     */
    private var currentType = FreeHandDisk.FREEHAND_SERVER_DISK
    private var signatureAdapter: SignatureRecycleViewAdapter? = null
    private val viewModel: SignatureViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        initCreateSignatureColor()

        binding.createSignature.setOnClickListener {
            PDFPageIntent.openFreeHandActivity(
                this@SignatureActivity,
                FREEHAND_REQUEST_CODE,
                FreeHandMode.EASY_MODE
            )
        }

        setupRecycleViewer()
    }

    private fun initCreateSignatureColor() {
        // The theme colour is optional, so without it the button keeps the tint from its layout.
        if (PdfTheme.getThemeColor() != null) {
            binding.createSignature.backgroundTintList =
                ColorStateList.valueOf(PdfTheme.getThemeColor()!!)
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.pdf_your_signature)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_pdf_arrow_left)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun setupRecycleViewer() {
        // Registers viewSignatureEmpty with the list as the view to use when it has no items.
        binding.mainRecycleView.setEmptyView(binding.viewSignatureEmpty)
        binding.mainRecycleView.setHasFixedSize(true)
        binding.mainRecycleView.itemAnimator = DefaultItemAnimator()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.mainRecycleView.layoutManager = layoutManager
        setupAdapter()
    }

    private fun setupAdapter() {
        // Falls back to the locally stored signatures when the download fails
        InternalPDFApp.getEssentialFunctions()
            .getDownloadUtils(this, supportFragmentManager)
            .downloadImage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // On success the list is read from the server-side folder under filesDir.
                currentType = FreeHandDisk.FREEHAND_SERVER_DISK
                renderSignature(filesDir)
            }
            .doOnError {
                // Any download error falls back to the local folder. The empty error lambda in
                // subscribe below keeps that error from reaching RxJava's global error handler,
                // because it is already handled here.
                currentType = FreeHandDisk.FREEHAND_LOCAL_DISK
                renderSignature(filesDir)
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ }, { })
    }

    private fun renderSignature(directory: File) {
        // A new adapter is built on every reload rather than updating the old one. This way each
        // call re-reads the folder and hands the current currentType to both the file list and the
        // adapter.
        signatureAdapter = SignatureRecycleViewAdapter(
            viewModel.signatureFiles(directory, currentType),
            currentType,
            R.layout.signature_item,
            object : SignatureOnItemClickListener {
                override fun onDeleteItemClick(
                    view: View,
                    file: File,
                    position: Int
                ) {
                    val deleteSignatureDialog = DeleteSignatureDialog()
                    // The callback given to the dialog starts the remote delete of the user's
                    // signature on the io scheduler.
                    deleteSignatureDialog.show(this@SignatureActivity) {
                        InternalPDFApp.getEssentialFunctions().deleteUserSignature()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete {
                                // The local file is removed when the remote delete completes, and
                                // also when it fails below, so the local copy goes in either case.
                                deleteAndUpdateFile(file)
                            }
                            .doOnError {
                                deleteAndUpdateFile(file)
                            }
                            .`as`(
                                AutoDispose
                                    .autoDisposable<Any>(
                                        AndroidLifecycleScopeProvider
                                            .from(this@SignatureActivity, Lifecycle.Event.ON_DESTROY)
                                    )
                            )
                            .subscribe({ }, { })
                    }
                }
            })
        binding.mainRecycleView.adapter = signatureAdapter
    }

    /**
     * Deletes the file if it is present, ignoring the delete result, and then rebuilds the list
     * through a fresh download. Because of that download, currentType can switch between server
     * and local after a delete.
     */
    fun deleteAndUpdateFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
        setupAdapter()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads only when the freehand screen returns RESULT_OK with a non-null intent,
        // so a cancelled drawing leaves the list as it was.
        if (requestCode == FREEHAND_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            setupAdapter()
        }
    }

    companion object {
        /**
         * Passed to openFreeHandActivity and matched again in onActivityResult.
         */
        const val FREEHAND_REQUEST_CODE: Int = 43
    }

}
