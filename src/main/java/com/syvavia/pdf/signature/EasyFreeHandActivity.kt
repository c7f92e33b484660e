/*
 * Lets the user draw a signature in easy mode and returns it to the caller as an activity result.
 * Tapping the Create menu item starts an upload through FreeHandViewModel on a background thread.
 * A non-empty key ends the activity with a server-disk result. A FAIL status or an error instead
 * falls back to saving the drawing locally and returning its file path. The Create item starts
 * disabled and greyed out, and enableSave and enableClear switch it and the Clear button on or
 * off.
 */
package com.syvavia.pdf.signature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.syvavia.pdf.FreeHandMode
import com.syvavia.pdf.R
import com.syvavia.pdf.databinding.ActivityEasyFreeHandBinding
import com.syvavia.pdf.extendsions.model.entity.infra.fileupload.PDFFileUpload
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EasyFreeHandActivity : AppCompatActivity() {

    companion object {
        /**
         * Result extra key whose FreeHandDisk value tells the caller whether imageKey or fileName
         * holds the signature.
         */
        const val FREEHAND_DISK = "freeHandDisk"
    }

    private lateinit var binding: ActivityEasyFreeHandBinding
    private var menu: Menu? = null
    private var saveItem: MenuItem? = null

    private val viewModel: FreeHandViewModel by viewModels()
    /**
     * Set only by saveFreeHandToLocal, and only when the ink list is not empty.
     */
    private var isFreeHandCreated = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEasyFreeHandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        binding.inkSignatureOverlayView.setFreeHandMode(FreeHandMode.EASY_MODE)
        binding.inkSignatureOverlayView.setStrokeWidth(5f)
        // Clearing also makes the overlay editable again and disables both Clear and Create, since
        // nothing is left to save.
        binding.actionClear.setOnClickListener {
            clearSignature()
            enableClear(false)
            enableSave(false)
        }

    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toolbarTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.pdf_add_your_signature)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.ic_pdf_close)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.freehandmenu, menu)
        this.menu = menu
        saveItem = menu.findItem(R.id.signature_save)
        // Create stays disabled until enableSave(true) is called.
        saveItem?.isEnabled = false
        setSpanMenuItem(ContextCompat.getColor(this, R.color.pdf_disable_color))
        return true
    }

    private fun setSpanMenuItem(color: Int) {
        val spanTitle = SpannableString(getString(R.string.pdf_general_create))
        // The span covers the whole title, from 0 to its length, so the colour shows whether the
        // item is enabled.
        spanTitle.setSpan(
            ForegroundColorSpan(color),
            0,
            spanTitle.length,
            0
        )
        saveItem?.title = spanTitle
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.signature_save) {
            uploadFreeHand()
        }
        // The return value comes from the superclass for every item, Create included.
        return super.onOptionsItemSelected(item)
    }

    private fun uploadFreeHand() {
        // The upload runs on a new thread, and results are handled on the main thread because they
        // call setResult and finish. AutoDispose ends the subscription at ON_DESTROY. The empty
        // subscribe handlers leave all the work to the doOn callbacks and keep errors from going
        // unhandled.
        viewModel.uploadFreeHand(this, binding.inkSignatureOverlayView)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Emissions with an empty key and a status other than FAIL, such as IN_PROGRESS,
                // are ignored while the stream keeps running.
                if (!it.keyId.isNullOrEmpty()) {
                    val intent = Intent()
                    intent.putExtra(FREEHAND_DISK, FreeHandDisk.FREEHAND_SERVER_DISK)
                    intent.putExtra("imageKey", it.keyId)
                    intent.action = "Result OK"
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else if (it.status == PDFFileUpload.Status.FAIL) {
                    saveFreeHandToLocal()
                }
            }.doOnError {
                // Any upload error also falls back to a local save.
                saveFreeHandToLocal()
            }
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe({ }, { })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The close icon set in setupToolbar leads here and acts like Back.
        onBackPressed()
        return true
    }

    private fun clearSignature() {
        binding.inkSignatureOverlayView.clear()
        binding.inkSignatureOverlayView.setEditable(true)
    }

    fun enableClear(enable: Boolean) {
        binding.actionClear.isEnabled = enable
        // A disabled Clear button is dimmed to half opacity.
        if (enable) {
            binding.actionClear.alpha = 1F
        } else {
            binding.actionClear.alpha = 0.5F
        }
    }

    fun enableSave(enable: Boolean) {
        if (enable) {
            setSpanMenuItem(ContextCompat.getColor(this, R.color.pdf_enable_color))
        } else {
            setSpanMenuItem(ContextCompat.getColor(this, R.color.pdf_disable_color))
        }
        saveItem?.isEnabled = enable
    }


    private fun saveFreeHandToLocal() {
        // The save below runs even when the ink list is empty; only the flag depends on the list.
        if (binding.inkSignatureOverlayView.mInkList?.isNotEmpty() == true) {
            isFreeHandCreated = true
        }
            SignatureUtils.saveSignature(
                this.applicationContext,
                binding.inkSignatureOverlayView
            ) { signatureImage ->

                val intent = Intent()
                intent.putExtra(FREEHAND_DISK, FreeHandDisk.FREEHAND_LOCAL_DISK)
                // The caller gets the saved image's path instead of an upload key, and
                // FREEHAND_LOCAL_DISK tells it which extra to read.
                intent.putExtra("fileName", signatureImage.path)

                intent.action = "Result OK"
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
    }

}
