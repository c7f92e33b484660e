/*
 * Shows a dialog where the user edits a card caption and hands the confirmed text to whoever
 * subscribes. newInstance stores the starting text in the arguments and shows the dialog, and
 * onViewCreated reads it back to fill the field, wire the buttons, attach the text watcher and
 * apply colors. Pressing add pushes the field's current text into a PublishSubject that callers
 * read through asFlowable, while cancel only closes. A PublishSubject replays nothing, so a caller
 * must subscribe before the user confirms to receive the text.
 */
package com.syvavia.card.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.syvavia.App.EkoDialogFragment
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Utilities
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.rengwuxian.materialedittext.MaterialEditText

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class CardEditCaptionDialogFragment : EkoDialogFragment() {

    /**
     * Emits only from the add button, once per press, and never on cancel or the delete icon.
     */
    private val editCaptionPublishSubject: PublishSubject<String> = PublishSubject.create()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_card_caption_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the soft keyboard to open with the dialog so the user can type at once; the
        // safe calls skip this when there is no dialog window.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Null when the fragment was built without newInstance; the setup steps treat null like an
        // empty caption.
        val entryString = arguments?.getString(INTENT_EXTRA_STRING_ENTRY)
        setTitle(entryString)
        setupCaption(entryString)
        setupButtons()
        subscribeTextChange()
        colorizeViews()
    }

    private fun setTitle(entryString: String?) {
        TextUtils.isEmpty(entryString)
        requireView().findViewById<TextView>(R.id.caption_title_textview)?.text = getString(R.string.card_caption_title)
    }

    private fun setupCaption(entryString: String?) {
        requireView().findViewById<MaterialEditText>(R.id.card_caption_edittext)?.setText(entryString)
        // Puts the cursor after the last character: an entry of "Hello" gives position 5, and null
        // gives 0.
        requireView().findViewById<MaterialEditText>(R.id.card_caption_edittext)?.setSelection(entryString?.length ?: 0)
        // The delete icon starts visible only when there is starting text; afterwards the watcher
        // keeps it in step.
        requireView().findViewById<ImageView>(R.id.card_caption_delete_imageview)?.visibility = ViewVisibilitys.fromBoolean((entryString?.length
                ?: 0) > 0)
    }

    private fun setupButtons() {
        requireView().findViewById<TextView>(R.id.card_add_caption_textview)?.setOnClickListener {
            // The text is sent even if the field is empty, so subscribers can receive an empty
            // string.
            requireView().findViewById<MaterialEditText>(R.id.card_caption_edittext)?.text?.let {
                editCaptionPublishSubject.onNext(it.toString())
            }
            // The keyboard is hidden before dismiss, while the edit field is still attached.
            Utilities.hideKeyboard(requireView().findViewById(R.id.card_caption_edittext))
            dismiss()
        }

        requireView().findViewById<RelativeLayout>(R.id.card_cancel_caption_button).setOnClickListener {
            Utilities.hideKeyboard(requireView().findViewById(R.id.card_caption_edittext))
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.card_caption_delete_imageview).setOnClickListener {
            // Clearing the field triggers afterTextChanged, which then hides this icon.
            requireView().findViewById<MaterialEditText>(R.id.card_caption_edittext)?.setText("")
        }
    }

    private fun subscribeTextChange() {
        requireView().findViewById<MaterialEditText>(R.id.card_caption_edittext)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Recomputed on every edit, so the icon always matches the current text.
                val result = s != null && s.toString().isNotEmpty()
                requireView().findViewById<ImageView>(R.id.card_caption_delete_imageview)?.visibility = ViewVisibilitys.fromBoolean(result)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun colorizeViews() {
        Colorizer.apply(ColorType.ACTION_COLOR).toTextColor().on(arrayOf(
                requireView().findViewById<TextView>(R.id.card_cancel_caption_textview),
                requireView().findViewById<TextView>(R.id.card_add_caption_textview)
        ))
        Colorizer.apply(ColorType.ACTION_COLOR).toColorFilter().on(
                requireView().findViewById<ImageView>(R.id.card_caption_delete_imageview)
        )
    }

    /**
     * BUFFER keeps captions queued if a subscriber is slow; each call wraps the same subject.
     */
    fun asFlowable(): Flowable<String> = editCaptionPublishSubject.toFlowable(BackpressureStrategy.BUFFER)

    companion object {
        private const val INTENT_EXTRA_STRING_ENTRY = "com.syvavia.eko.STRING_ENTRY"
        private const val FRAG_TAG = "com.syvavia.eko.CARD_EDIT_CAPTION_DIALOG"

        // Shows the dialog at once under a fixed tag; callers should subscribe to asFlowable on
        // the returned fragment right away.
        fun newInstance(fragmentManager: FragmentManager, entry: String): CardEditCaptionDialogFragment {
            val fragment = CardEditCaptionDialogFragment()
            val args = Bundle()
            args.putString(INTENT_EXTRA_STRING_ENTRY, entry)
            fragment.arguments = args
            fragment.show(fragmentManager, FRAG_TAG)
            return fragment
        }
    }
}
