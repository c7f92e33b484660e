/*
 * Renders a checklist item, a checkbox beside an editable text field, and keeps its stored
 * component in sync with what the user types and ticks. setUpView binds the two views and their
 * click handlers. onViewVisible then wires up mention lookup, key and focus listeners and hashtag
 * styling, fills the view from value and metaData, and starts a throttled stream that saves the
 * text and mention metadata through update. Pressing Enter at the end of the text inserts a new
 * checkbox component, and pressing delete in an empty field turns this one into a text component.
 * onViewGone saves the text one last time.
 */
package com.syvavia.card.component.renderer

import android.graphics.Color
import android.text.util.Linkify
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.core.content.ContextCompat

import butterknife.OnTextChanged

import com.syvavia.Models.UserDB
import com.syvavia.card.component.view.ComponentTextField
import com.syvavia.card.component.view.TextFieldView
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.intent.HashTagSearchIntent
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.TextFieldModel
import com.syvavia.card.util.hashtag.CardsLinkMovementMethod
import com.syvavia.card.util.hashtag.HashTagHelper
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.view.compose.mention.data.GeneralMentionsData
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.annotation.Nullable

import timber.log.Timber

class CheckboxComponentRenderer : ComponentRenderer<TextFieldModel>(), TextFieldView, QueryTokenReceiver {
    /**
     * Looks the component up by componentId and throws if no record exists.
     */
    override fun getComponent(): ComponentDB {
        return ComponentDBGetter.with()
            ._idEqualTo(componentId)
            .get()!!
    }

    /**
     * Mirrors the field's focus. onTextChange acts only while it is true, so text set by setModel
     * while unfocused never triggers linkify or the newline insert.
     */
    private var hasFocus: Boolean = false
    private var isDeleting: Boolean = false
    private var editText: ComponentTextField? = null
    private var checkBox: CheckBox? = null
    public override fun clone(): Any {
        return super.clone()
    }

    override fun setUpView(rootView: View) {
        editText = rootView.findViewById(R.id.checkbox_component_edit_text)
        checkBox = rootView.findViewById(R.id.checkbox_component_checkbox)
        editText?.textFieldView = this
        // Passes the checkbox's new state to updateCheck. A null view passes null.
        checkBox?.setOnClickListener {
            updateCheck(checkBox?.isChecked)
        }
        // Only has an effect when the field is empty, where it places the cursor at the start.
        editText?.setOnClickListener {
            showFirstCursor()
        }
        super.setUpView(rootView)
    }

    @Nullable
    @OnTextChanged(R.id.checkbox_component_edit_text)
    fun onTextChange(editable: CharSequence) {
        if (hasFocus) {
            editText?.let { Linkify.addLinks(it, Linkify.ALL) }
            checkForNewLine(editable)
        }
    }

    /**
     * The text stream is subscribed after updateView, and skipInitialValue drops the event for the
     * current text, so loading the model does not save it straight back.
     */
    override fun onViewVisible() {
        super.onViewVisible()
        setupTextField()
        updateView()
        subscribeTextChange()
    }

    override fun onViewGone() {
        // Saves the current text before the base teardown. The non-null assertion needs setUpView
        // to have run first.
        updateWithMetaData(editText!!.text.toString())
        hasFocus = false
        super.onViewGone()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.checkbox_component_view, parent, false)
    }

    override fun render() {
        updateView()
    }

    override fun onEditModeEnabled() {
        super.onEditModeEnabled()
        editText!!.isFocusable = true
        checkBox!!.isClickable = true
        editText!!.isEnabled = true
    }

    override fun onEditModeDisabled() {
        super.onEditModeDisabled()
        editText!!.isFocusable = false
        checkBox!!.isClickable = false
        editText!!.isEnabled = false
    }

    /**
     * The space after the mention lets further typing land outside the mention span. The text is
     * saved at once rather than waiting for the throttled stream.
     */
    override fun onMentionChosen(mentionable: Mentionable) {
        editText!!.insertMention(mentionable)
        editText!!.append(" ")
        editText!!.requestFocus()
        updateWithMetaData(editText!!.text.toString())
    }

    override fun onQueryReceived(queryToken: QueryToken): List<String> {

        // The position where the token should begin, counted back from the cursor by the token's
        // length. Mentions are requested only if that character is '@'. The offset may be 0, so a
        // token at the very first character is accepted.
        val atSignOffset = editText!!.selectionStart - queryToken.tokenString.length
        var validAtTokenStart = false
        if (editText!!.selectionStart > 0 && atSignOffset >= 0 && editText!!.text!![atSignOffset] == '@') {
            validAtTokenStart = true
        }
        // Only request mentions when the token really starts with an '@' in the text
        if (queryToken.explicitChar == '@' && validAtTokenStart) {
            cardContext!!.requestMentions(
                this,
                content.cardId,
                queryToken
            )
        }
        // The same single-name list is returned whether or not mentions were requested.
        return Arrays.asList("mentions")
    }

    private fun setupTextField() {
        editText!!.setQueryTokenReceiver(this)
        editText!!.setSuggestionsVisibilityManager(cardContext!!.getSuggestionsVisibilityManager())
        // Returning false leaves the key event to the field's normal handling, so delete still
        // edits text.
        editText!!.setOnKeyListener { view, keyCode, event ->
            checkForDelete(event)
            false
        }
        setupFocusChangeListener()
        setupHashTagHelper()

        // Keeps the theme colour's RGB and sets alpha to 100 of 255 for the selection highlight.
        // It throws if the preference holds no colour.
        val color = EkoSharedPreferences.themeColor().get()!!
        val lowAlpha = Color.argb(
            100, Color.red(color), Color.green(
                color
            ), Color.blue(color)
        )
        editText?.highlightColor = lowAlpha
        editText?.setBackgroundResource(android.R.color.transparent)
    }

    private fun setupHashTagHelper() {
        // Styles hashtags in the field with the given text and background colours. A tapped
        // hashtag opens a hashtag search screen.
        HashTagHelper.Creator.create(
            ContextCompat.getColor(context, R.color.primary_text),
            ContextCompat.getColor(context, R.color.card_hastag_background_color)
        ) { hashTag ->
            //hashtag clicked
            val hashTagSearchIntent = HashTagSearchIntent(context, hashTag)
            context.startActivity(hashTagSearchIntent);
        }.handle(editText)
    }

    private fun setupFocusChangeListener() {
        editText!!.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                this.hasFocus = hasFocus
                if (hasFocus) {
                    cardContext!!.setActiveComponent(componentId)
                    showFirstCursor()
                }
            }
    }

    private fun showFirstCursor() {
        if (editText?.text.isNullOrEmpty()) {
            // Posting defers the selection until the current focus or click handling has finished.
            editText?.post {
                editText?.setSelection(0)
                editText?.isCursorVisible = true
            }
        }
    }

    private fun updateView() {
        editText!!.setModel(value, metaData)
        editText!!.movementMethod = CardsLinkMovementMethod.getInstance()
        editText!!.setCursorPositionToLast()
        // Unchecked when the content or its data is null.
        checkBox!!.isChecked = content?.data?.isChecked ?: false
    }

    private fun checkForNewLine(editable: CharSequence) {
        // For example, "Buy milk\n" becomes "Buy milk", which is written back with the current
        // mentions, and then an empty CHECKBOX component is inserted. The replace removes every
        // newline, not just the trailing one.
        if (editable.isNotEmpty() && editable.last() == '\n') {
            val title = editText!!.text.toString().replace("\n", "")
            editText!!.setModel(title, createModel())
            insert(ComponentType.CHECKBOX, "", null)
        }
    }

    private fun updateWithMetaData(editable: String) {
        update(editable, createModel())
    }

    /**
     * Reuses the existing metaData object when there is one and changes it in place. Names are
     * cleared so each stored mention keeps only its id and indices.
     */
    private fun createModel(): TextFieldModel {
        val textFieldModel = metaData ?: TextFieldModel()
        textFieldModel.userMentions = mentions
        textFieldModel.userMentions.forEach {
            it.firstname = null
            it.lastname = null
        }
        return textFieldModel
    }

    private fun checkForDelete(keyEvent: KeyEvent) {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                // Runs only for key-down DEL with the cursor at 0 in an empty field. The component
                // is replaced by an empty TEXT component.
                if (editText!!.selectionStart == 0 && editText!!.text!!.isEmpty()) {
                    isDeleting = true
                    cardContext?.updateComponent(
                        componentId,
                        ComponentDataDB(),
                        ComponentType.TEXT
                    )
                }
            }
        }
    }

    private val mentions: List<Mention>
        get() {
            val usedSpans = ArrayList<MentionSpan>()
            val mentions = ArrayList<Mention>()
            // Checks every character index for a span that starts there. usedSpans ensures each
            // span is recorded once. A user span starting at index 5 becomes Indices(5,
            // spanLength). General mentions are logged and skipped.
            for (i in 0 until editText!!.mentionsText.length) {
                val mentionSpan = editText!!.mentionsText.getMentionSpanStartingAt(i)
                if (mentionSpan != null && !usedSpans.contains(mentionSpan)) {
                    usedSpans.add(mentionSpan)
                    val mentionable = mentionSpan.mention
                    if (mentionable is UserDB) {
                        val user =
                            mentionable
                        val mention = com.syvavia.thread_.view.Mention(
                            user._id,
                            user.firstname, user.lastname,
                            Indices(i, user.spanLength)
                        )
                        mentions.add(mention)
                    } else if (mentionable is GeneralMentionsData) {
                        Timber.d("Currently didn't support general mention")
                    }
                }
            }
            return mentions
        }

    /**
     * throttleFirst emits the first change in each 1500 ms window at once, and throttleLast emits
     * the latest change when the window closes. Merged, they save at both the start and the end of
     * a burst of typing.
     */
    private fun subscribeTextChange() {
        val first = RxTextView.afterTextChangeEvents(editText!!)
            .skipInitialValue()
            .toFlowable(BackpressureStrategy.BUFFER)
            .throttleLast(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        val second = RxTextView.afterTextChangeEvents(editText!!)
            .skipInitialValue()
            .toFlowable(BackpressureStrategy.BUFFER)
            .throttleFirst(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        // The stream ends with the root view's lifecycle. doOnComplete then saves the final text
        // once more.
        Flowable.merge(second, first)
            .untilLifecycleEnd(rootView)
            .doOnComplete {
                updateWithMetaData(editText!!.text.toString())
            }
            .subscribe({ editable: TextViewAfterTextChangeEvent ->
                val title = editable.editable().toString()
                // A trailing newline is left to checkForNewLine's insert, so the text is saved
                // here without newlines.
                val finalText: String = if (title.isNotEmpty() && editable.editable()!!.last() == '\n') {
                    title.replace("\n", "")
                } else {
                    title
                }
                updateWithMetaData(finalText)
                // Tells the card context after each save.
                cardContext?.onComponentEdit()
            }, ErrorConsumer())
    }

}
