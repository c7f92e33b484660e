/*
 * Hosts a drawing screen where the user inks a signature, picks stroke color and width, and
 * submits it. Submitting hands the view to FreeHandViewModel, which renders it to a PNG and
 * uploads it. A non-empty key from the upload finishes the activity with a server result. A FAIL
 * status or a stream error falls back to saving the drawing through SignatureUtils and finishing
 * with a local file path. The save menu item starts disabled, and enableSave and enableClear
 * switch the save item and the clear button on or off.
 */
package com.syvavia.pdf.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.syvavia.pdf.FreeHandMode
import com.syvavia.pdf.R
import com.syvavia.pdf.databinding.ActivityFreeHandBinding
import com.syvavia.pdf.extendsions.model.entity.infra.fileupload.PDFFileUpload
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FreeHandActivity : AppCompatActivity() {

    private val viewModel : FreeHandViewModel by viewModels()
    private var menu: Menu? = null
    /**
     * Null until onCreateOptionsMenu runs, so setSpanMenuItem and enableSave leave the menu
     * untouched before then.
     */
    private var saveItem : MenuItem? = null
    private var isFreeHandCreated = false
    private lateinit var binding : ActivityFreeHandBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFreeHandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        binding.inkSignatureOverlayView.setFreeHandMode(FreeHandMode.FULL_MODE)
        // Seek bar progress is passed straight through as the stroke width, so progress 8 gives
        // width 8, whether the change comes from the user or from code.
        binding.inkWidth.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.inkSignatureOverlayView.setStrokeWidth(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Clearing empties the drawing and makes it editable again, then disables clear and save
        // because nothing is left to submit.
        binding.actionClear.setOnClickListener {
            clearSignature()
            enableClear(false)
            enableSave(false)
        }
        // Each radio button gets the same listener, which maps the button's id to an ink color.
        binding.radioBlack.onRadioButtonClicked(this)
        binding.radioRed.onRadioButtonClicked(this)
        binding.radioBlue.onRadioButtonClicked(this)
        binding.radioGreen.onRadioButtonClicked(this)
    }

    /**
     * The title is shown in a custom TextView inside the toolbar, so the action bar's own title is
     * hidden and the up button shows a close icon.
     */
    private fun setupToolbar(){
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toolbarTextView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        setSupportActionBar(toolbar)
        toolbarTextView.text = getString(R.string.pdf_add_your_signature)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_pdf_close)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * As soon as the menu exists, the save item is disabled and its title is tinted with the
     * disabled color; enableSave later switches both.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.freehandmenu, menu)
        this.menu = menu
        saveItem = menu.findItem(R.id.signature_save)
        saveItem?.apply {
            isEnabled = false
        }
        setSpanMenuItem(ContextCompat.getColor(this, R.color.pdf_disable_color))
        return true
    }

    /**
     * Colors the save item's title by spanning the whole create string with the given color; each
     * call builds a new title.
     */
    private fun setSpanMenuItem(color : Int) {
        val spannableTitle =  SpannableString(getString(R.string.pdf_general_create))
        spannableTitle.setSpan(ForegroundColorSpan( color), 0, spannableTitle.length, 0)
        saveItem?.apply {
            title = spannableTitle
        }
    }

    /**
     * Save starts the upload, and the id is still passed to super, so the returned value comes
     * from the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.signature_save -> {
                uploadFreeHand()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The upload is subscribed on a new thread and observed on the main thread, so finish and
     * setResult run on the UI thread; AutoDispose ends the subscription at ON_DESTROY.
     */
    private fun uploadFreeHand() {
        viewModel.uploadFreeHand(this, binding.inkSignatureOverlayView)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // A null or empty keyId with status FAIL triggers the local fallback. With any
                // other status the emission is ignored while a later one is awaited.
                if(it.keyId.isNullOrEmpty()) {
                    if(it.status == PDFFileUpload.Status.FAIL) {
                        saveFreeHandToLocal()
                    }
                } else {
                    // A non-empty keyId finishes with RESULT_OK, the server disk flag under
                    // freeHandDisk and the key under imageKey.
                    val resultIntent = Intent()
                    resultIntent.putExtra("freeHandDisk",FreeHandDisk.FREEHAND_SERVER_DISK)
                    resultIntent.putExtra("imageKey", it.keyId)
                    resultIntent.action = "Result OK"
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }.doOnError {
               saveFreeHandToLocal()
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ }, { })
    }

    /**
     * The close icon behaves like the back button; returning true marks the up navigation as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true

    }

    /**
     * Only a click that leaves the button checked changes the color, and an id outside the four
     * listed leaves the color as it is.
     */
    private fun RadioButton.onRadioButtonClicked(context: Context) {
        this.setOnClickListener {
            if(this.id == R.id.radio_black){
                if(this.isChecked){
                    binding.inkSignatureOverlayView.setStrokeColor(ContextCompat.getColor(context, R.color.inkblack))
                }
            } else if(this.id == R.id.radio_red){
                if(this.isChecked){
                    binding.inkSignatureOverlayView.setStrokeColor(ContextCompat.getColor(context, R.color.inkred))
                }
            } else if(this.id == R.id.radio_blue){
                if(this.isChecked){
                    binding.inkSignatureOverlayView.setStrokeColor(ContextCompat.getColor(context, R.color.inkblue))
                }
            } else if  (this.id == R.id.radio_green){
                if(this.isChecked){
                    binding.inkSignatureOverlayView.setStrokeColor(ContextCompat.getColor(context, R.color.inkgreen))
                }
            }
        }
    }

    private fun clearSignature() {
        binding.inkSignatureOverlayView.clear()
        binding.inkSignatureOverlayView.setEditable(true)
    }

    /**
     * Half alpha marks the disabled state visually alongside isEnabled.
     */
    fun enableClear(enable: Boolean) {
        binding.actionClear.isEnabled = enable
        if (enable) binding.actionClear.alpha =
            1f else binding.actionClear.alpha = 0.5f
    }

    /**
     * Sets the title color and the enabled flag together, so the save item's look matches whether
     * it can be tapped.
     */
    fun enableSave(enable: Boolean) {
        if (enable) {
            setSpanMenuItem(ContextCompat.getColor(this, R.color.pdf_enable_color))
        } else {
            setSpanMenuItem(ContextCompat.getColor(this, R.color.pdf_disable_color))
        }
        saveItem?.apply {
            isEnabled = enable
        }
    }

    private fun saveFreeHandToLocal() {

        if (binding.inkSignatureOverlayView.mInkList != null && !binding.inkSignatureOverlayView.mInkList.isEmpty()) {
            isFreeHandCreated = true
        }

        // SignatureUtils does the saving. Its callback finishes with RESULT_OK, the local disk
        // flag and the saved file's path under fileName.
        SignatureUtils.saveSignature(applicationContext, binding.inkSignatureOverlayView) {
            val resultIntent = Intent()
            resultIntent.putExtra("freeHandDisk",FreeHandDisk.FREEHAND_LOCAL_DISK)
            resultIntent.putExtra("fileName",it.path)
            resultIntent.action = "Result OK"
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
}
