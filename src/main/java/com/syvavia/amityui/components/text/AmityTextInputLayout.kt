/*
 * Builds a vertical input field that stacks an EditText above a caption TextView, both configured
 * from an AmityTextInputLayoutStyle read from the XML attributes. During construction, initView
 * adds the edit text at index 0 and the caption at index 1, then applies the style. The public
 * setters change that shared style object and call updateInfoText, which recomputes the caption's
 * visibility, colour, gravity and text and the edit text's background. When the type is TEXT_AREA
 * with a positive maxCharacterLimit, a "typed/limit" counter replaces the caption and is refreshed
 * after every edit.
 */
package com.syvavia.amityui.components.text

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvavia.amityui.R

/**
 * Amity Text Input Layout
 */
class AmityTextInputLayout(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * Public but assigned only in renderInfoText during construction.
     */
    lateinit var infoTextView: TextView
    private lateinit var editText: EditText
    /**
     * Declared before the init block, so the style exists before initView reads it.
     */
    var style: AmityTextInputLayoutStyle = AmityTextInputLayoutStyle(context, attrs)


    init {
        initView()
    }

    /**
     * Setting a message alone shows nothing: setErrorEnabled(true) is also needed before the
     * caption and colour switch to the error state.
     */
    fun setErrorMessage(message: String) {
        style.errorText = message
        updateInfoText()
    }

    fun setErrorEnabled(enabled: Boolean) {
        style.errorEnabled = enabled
        updateInfoText()
    }

    fun setHelperText(message: String) {
        style.helperText = message
        updateInfoText()
    }

    fun addTextChangeListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    private fun initView() {
        orientation = VERTICAL
        renderEditText()
        // Must run after renderEditText, because it attaches a watcher to editText and inserts the
        // caption at index 1 below it.
        renderInfoText()
        // Runs last, since updateInfoText reads both views.
        applyStyle()
    }

    private fun renderInfoText() {
        infoTextView = TextView(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            infoTextView.setTextAppearance(R.style.TextAppearance_AmityUI_Caption);
        } else {
            infoTextView.setTextAppearance(context, R.style.TextAppearance_AmityUI_Caption);
        }
        infoTextView.setTextColor(ContextCompat.getColor(context, R.color.amityColorNeutralGray5))
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only a top margin is set, separating the caption from the field.
        layoutParams.setMargins(0, style.getDimensionPixelSize(R.dimen.four), 0, 0)
        infoTextView.layoutParams = layoutParams
        addView(infoTextView, 1)

        // This watcher only keeps the counter current and leaves the error and helper state
        // unchanged.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateTextCounter()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do in here.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing to do in here.
            }

        })
    }

    /**
     * With a limit of 200 and 12 characters typed, the caption becomes text_counter formatted with
     * 12 and 200. Outside counter mode, the text set by updateInfoText stays as it is.
     */
    private fun updateTextCounter() {
        if (shouldDisplayCounter()) {
            infoTextView.text = String.format(
                context.getString(R.string.text_counter),
                editText.text.length,
                style.maxCharacterLimit
            )
        }
    }

    private fun shouldDisplayCounter(): Boolean {
        return style.textFieldType == AmityTextFieldType.TEXT_AREA && style.maxCharacterLimit > 0
    }

    private fun renderEditText() {
        // Any size other than LARGE gets the medium style.
        editText = if (style.textFieldDefaultSize == AmityTextFieldDefaultSize.LARGE) {
            EditText(context, null, 0, R.style.AmityUI_EditText_Large)
        } else {
            EditText(context, null, 0, R.style.AmityUI_EditText_Medium)
        }
        addView(editText, 0)
    }


    private fun applyStyle() {
        updateEditText()
        updateInfoText()
    }

    private fun updateInfoText() {
        infoTextView.visibility = if (shouldDisplayInfo()) VISIBLE else GONE
        infoTextView.setTextColor(getInfoTextColor())
        infoTextView.gravity = getInfoTextGravity()
        infoTextView.text = getInfoText()
        editText.background = if (style.errorEnabled) {
            style.errorBackground
        } else {
            style.background
        }
        // In counter mode getInfoText returns empty, and this call then writes the counter over
        // it.
        updateTextCounter()
    }

    /**
     * Counter mode takes priority over error and helper text. Otherwise a non-empty error message
     * wins only while errors are enabled, and the helper text, which may be empty, is the
     * fallback.
     */
    private fun getInfoText(): CharSequence {
        return if (style.textFieldType == AmityTextFieldType.TEXT_AREA && style.maxCharacterLimit > 0) {
            ""
        } else {
            if (style.errorEnabled && style.errorText.isNotEmpty()) {
                style.errorText
            } else {
                style.helperText
            }
        }
    }

    private fun getInfoTextGravity(): Int {
        return if (style.textFieldType == AmityTextFieldType.TEXT_AREA && style.maxCharacterLimit > 0) {
            Gravity.END
        } else {
            Gravity.START
        }
    }

    /**
     * Follows errorEnabled alone, so the caption is red even when the error message is empty.
     */
    private fun getInfoTextColor(): Int {
        return if (style.errorEnabled) {
            ContextCompat.getColor(context, R.color.amityColorSecondaryRed)
        } else {
            ContextCompat.getColor(context, R.color.amityColorNeutralGray5)
        }
    }

    /**
     * Mirrors getInfoText: with errors enabled but no message and no helper text, the caption is
     * hidden.
     */
    private fun shouldDisplayInfo(): Boolean {
        return (style.errorEnabled && style.errorText.isNotEmpty()) ||
                style.helperText.isNotEmpty() ||
                (style.textFieldType == AmityTextFieldType.TEXT_AREA && style.maxCharacterLimit > 0)
    }

    private fun updateEditText() {
        // This only ever disables the field; a true value leaves its current enabled state
        // unchanged.
        if (!style.enabled) editText.isEnabled = style.enabled
        editText.hint = style.hint
        // A value of -1 keeps the EditText's default input type.
        if (style.inputType != -1) editText.inputType = style.inputType
        editText.isFocusableInTouchMode = true


        val drawableStart = style.getDrawable(style.drawableStart)
        val drawableEnd = style.getDrawable(style.drawableEnd)
        editText.setCompoundDrawables(drawableStart, null, drawableEnd, null)

        if (style.textFieldType == AmityTextFieldType.TEXT_AREA) {
            editText.gravity = Gravity.START
            editText.minHeight = style.getDimensionPixelSize(R.dimen.one_hundred_four)
            editText.isSingleLine = false
            // The length filter is appended to the existing filters, so typing stops at the same
            // limit the counter shows.
            if (style.maxCharacterLimit > 0) {
                editText.filters =
                    editText.filters + InputFilter.LengthFilter(style.maxCharacterLimit)
            }

        }
    }
}
