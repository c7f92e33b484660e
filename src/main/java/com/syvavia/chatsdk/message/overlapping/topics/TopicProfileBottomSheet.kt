/*
 * Shows a bottom sheet where the user edits a display name and passes the entered text to a
 * registered callback when Save is tapped. onCreateDialog adds a show listener that expands the
 * sheet. onViewCreated fills in the title and the current name, then attaches a text watcher. On
 * every edit, the watcher updates the "n / 50" counter, the counter colour, and the Save button's
 * enabled state and colour. setOnClickSaveListener must be called before Save is tapped, because
 * the click handler invokes the lateinit callback.
 */
package com.syvavia.chatsdk.message.overlapping.topics

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Font
import com.syvavia.eko.databinding.ViewChatsdkBottomSheetTopicProfileBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * title is a string resource id resolved in onViewCreated; displayName prefills the edit field,
 * and a null value leaves the field empty.
 */
class TopicProfileBottomSheet(@StringRes val title: Int, val displayName: String?) :
    BottomSheetDialogFragment() {

    private lateinit var viewBinding: ViewChatsdkBottomSheetTopicProfileBinding
    /**
     * Unset until setOnClickSaveListener runs; tapping Save before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: ((String) -> Unit)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view can only be found once the dialog is showing, so setup is
        // deferred to the show listener.
        dialog.setOnShowListener {
            setupBottomSheet(it)
        }
        return dialog
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        // Clears the container colour so only the inflated layout's own background is visible.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opens the sheet fully instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        viewBinding = ViewChatsdkBottomSheetTopicProfileBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.bottomSheetTopicProfileTitle.typeface= Font.RobotoMedium(requireContext())
        viewBinding.bottomSheetTopicProfileTitle.text = getString(title)
        viewBinding.bottomSheetTopicProfileDisplayNameEditText.setText(displayName)

        viewBinding.bottomSheetTopicProfileDisplayNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The limit is fixed at 50, so 12 typed characters read "12 / 50" and a null
                // Editable reads "0 / 50".
                viewBinding.bottomSheetTopicProfileDisplayNameCount.text = String.format("%s / %s", s?.length ?: 0, 50)
                viewBinding.bottomSheetTopicProfileDisplayNameCount.setTextColor(getTextColor(s))
                // Elvis binds tighter than <=, so this is (length or 0) <= 50. For example, ""
                // gives false, 50 characters give true and 51 characters give false.
                val enable = s.toString().isNotEmpty() && (s?.length ?: 0 <= 50)
                viewBinding.bottomSheetTopicProfileSave.isEnabled = enable
                // The enabled flag and the button colour are always set from the same value, so
                // they stay in step.
                enableSave(enable)
            }
        })

        viewBinding.bottomSheetTopicProfileSave.setOnClickListener {
            // Reads the live field text, which shadows the constructor's displayName, so the
            // callback gets what the user typed.
            val displayName = viewBinding.bottomSheetTopicProfileDisplayNameEditText.text.toString()
            callback.invoke(displayName)
            // Dismisses only after the callback returns.
            dismiss()
        }
    }

    private fun enableSave(enable: Boolean) {
        val color = if (enable) {
            ContextCompat.getColor(
                requireContext(),
                R.color.amityColorPrimary
            )
        } else {
            ContextCompat.getColor(
                requireContext(),
                R.color.chatkit_disable_text_color
            )
        }
        viewBinding.bottomSheetTopicProfileSave.setTextColor(color)
    }

    /**
     * Returns red when the text exceeds 50 characters and light gray otherwise, so exactly 50
     * characters is still gray.
     */
    private fun getTextColor(editable: Editable?): Int {
        val isError = (editable?.length ?: 0) > 50

        return when (isError) {
            true -> ContextCompat.getColor(requireContext(), R.color.chatkit_red_text_color)
            false -> ContextCompat.getColor(
                requireContext(),
                R.color.chatkit_light_gray_text_color
            )
        }
    }

    /**
     * Returns this so the sheet can be built, given its callback and shown in one chain.
     */
    fun setOnClickSaveListener(callback: (String) -> Unit): TopicProfileBottomSheet {
        this.callback = callback
        return this
    }
}
