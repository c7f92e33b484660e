package com.syvavia.form.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.syvavia.eko.intent.OpenSignatureActivityIntent
import com.syvavia.pdf.signature.SignatureView
import java.io.File
import java.io.FileOutputStream

/**
 * Signing a form's action (approve with a signature): the confirmation message, a pad to sign on
 * (required when the intent says so) and "clear"; "sign" saves the signature as a PNG in the
 * cache and returns RESULT_OK with its path (EXTRA_SIGNATURE_PATH) and the intent's extras.
 */
class FormSignatureActivity : FormScreenActivity() {

    private lateinit var pad: SignatureView

    override fun screenTitle(): CharSequence = OpenSignatureActivityIntent.getLabel(intent) ?: "Signature"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OpenSignatureActivityIntent.getConfirmMessage(intent)?.let { addText(it) }
        pad = SignatureView(this)
        content.addView(pad, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)))
        content.addView(Button(this).apply {
            text = "Clear"
            setOnClickListener { pad.clear() }
        })
        setAction(OpenSignatureActivityIntent.getLabel(intent) ?: getString(android.R.string.ok)) { sign() }
    }

    private fun sign() {
        val required = OpenSignatureActivityIntent.getIsSignatureRequire(intent)
        if (required && pad.mInkList.isEmpty()) {
            showMessage("Please sign")
            return
        }
        val result = Intent(intent)
        if (pad.mInkList.isNotEmpty()) {
            val file = File(cacheDir, "form_signature_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { pad.image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            result.putExtra(EXTRA_SIGNATURE_PATH, file.absolutePath)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        const val EXTRA_SIGNATURE_PATH = "com.syvavia.form.extra.SIGNATURE_PATH"
    }
}
