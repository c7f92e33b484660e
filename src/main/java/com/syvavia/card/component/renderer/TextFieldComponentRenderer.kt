/*
 * Shows a card's text component as an editable field with @-mentions, hashtags and auto-linked
 * text, and saves edits back to the stored component. setUpView finds the views and attaches
 * listeners, so it must run before onViewVisible, which uses them with non-null assertions. When
 * the view becomes visible, the field is configured, filled from the model and subscribed to text
 * changes. Throttled change events, a chosen mention and the view being hidden all go through
 * updateWithMetaData. It saves on an IO thread only when the stored text differs, with mentions
 * rebuilt from the field's spans each time.
 */
package com.syvavia.card.component.renderer

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.syvavia.Models.UserDB
import com.syvavia.card.component.view.ComponentTextField
import com.syvavia.card.component.view.TextFieldView
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.intent.HashTagSearchIntent
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.TextFieldModel
import com.syvavia.card.util.hashtag.CardsLinkMovementMethod
import com.syvavia.card.util.hashtag.HashTagHelper
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Utilities
import com.syvavia.presentation.chatroom.view.compose.mention.data.GeneralMentionsData
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import com.google.common.base.Strings
import com.jakewharton.rxbinding2.widget.RxTextView
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

class TextFieldComponentRenderer : ComponentRenderer<TextFieldModel>(), TextFieldView, QueryTokenReceiver, TextWatcher {

    private var editText: ComponentTextField? = null
    private var imageView: ImageView? = null
    private var syncText: TextView? = null
    private var isDeleting: Boolean = false
    /**
     * Follows the field's focus listener and is reset when the view is hidden.
     */
    private var hasFocus: Boolean = false
    private var hashTagHelper: HashTagHelper? = null


    public override fun clone(): Any {
        return super.clone()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.text_component_view, parent, false)

    /**
     * Looks the component up by componentId; the non-null assertion throws if no record exists.
     */
    override fun getComponent(): ComponentDB = ComponentDBGetter
        .with()._idEqualTo(componentId).get()!!

    override fun onViewGone() {
        // Saves the current text before hiding, so edits still waiting in the throttle window are
        // written out.
        updateWithMetaData(editText!!.text.toString())
        hasFocus = false
        super.onViewGone()
    }

    override fun onViewVisible() {
        super.onViewVisible()
        setupTextField()
        updateView()
        subscribeTextChange()

        // The keyboard opens by itself only for a card not yet created whose field is still empty.
        if (component.isCardCreated == false && editText?.text.isNullOrEmpty()) {
            showKeyboard()
        }
    }


    override fun setUpView(rootView: View) {
        editText = rootView.findViewById(R.id.text_component_edit_text)
        imageView = rootView.findViewById(R.id.text_component_clear_imageview)
        syncText = rootView.findViewById(R.id.test_text)

        editText?.textFieldView = this
        editText?.addTextChangedListener(this)
        imageView?.setOnClickListener { delete() }
        editText?.setOnClickListener {
            showFirstCursorIfEmpty()
        }
        syncText?.visibility = View.GONE
        super.setUpView(rootView)
    }

    override fun render() {
        updateView()
    }

    override fun onEditModeEnabled() {
        super.onEditModeEnabled()
        editText!!.isFocusable = true
        editText!!.isEnabled = true
    }

    override fun onEditModeDisabled() {
        super.onEditModeDisabled()
        editText!!.isFocusable = false
        editText!!.isEnabled = false
    }

    private fun setupTextField() {
        editText!!.setQueryTokenReceiver(this)
        editText!!.setSuggestionsVisibilityManager(cardContext!!.suggestionsVisibilityManager)
        // Returning false lets the field still handle the key after the delete check.
        editText!!.setOnKeyListener { _, _, event -> checkForDelete(event); false }
        setupFocusChangeListener()
        setupHashTagHelper()
        // Keeps the theme colour but sets alpha to 100 of 255, so the selection highlight is
        // see-through; 0xFF2196F3 becomes 0x642196F3.
        val color = EkoSharedPreferences.themeColor().get()!!.toInt()
        val alphaColor = Color.argb(
            100,
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
        editText?.highlightColor = alphaColor
        editText?.setBackgroundResource(android.R.color.transparent)
    }

    private fun setupHashTagHelper() {
        hashTagHelper = HashTagHelper.Creator.create(
            ContextCompat.getColor(context, R.color.primary_text),
            ContextCompat.getColor(context, R.color.card_hastag_background_color)
        ) { hashTag: String? ->
            context.startActivity(HashTagSearchIntent(context, hashTag))
        }
        hashTagHelper?.handle(editText)
    }

    private fun setupFocusChangeListener() {
        editText!!.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->

            this.hasFocus = hasFocus

            if (hasFocus) {
                cardContext!!.setActiveComponent(componentId)
                showFirstCursorIfEmpty()
            }
        })
    }

    private fun showFirstCursorIfEmpty() {
        if (editText?.text.isNullOrEmpty()) {
            // Posting runs the selection change on a later pass of the main loop, after the click
            // or focus change that triggered it has been handled.
            editText?.post {
                editText?.setSelection(0)
                editText?.isCursorVisible = true
            }
        }
    }

    private fun updateView() {
        editText!!.setModel(value, metaData)
        editText!!.movementMethod = CardsLinkMovementMethod.getInstance()
        // Every refresh puts the cursor back at the start of the text.
        editText!!.setSelection(0)
        syncText!!.text = component.syncStatus
    }

    override fun onMentionChosen(mentionable: Mentionable) {
        editText!!.insertMention(mentionable)
        editText!!.append(" ")
        editText!!.requestFocus()
        updateWithMetaData(editText!!.text.toString())
    }

    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        // The token counts as a mention only if the character tokenString.length places before the
        // cursor is '@'. With the cursor at 6 and a 3-character token, index 3 must hold '@'. The
        // startIndex >= 0 check keeps the index inside the text.
        val startIndex = editText!!.selectionStart - queryToken.tokenString.length
        val isAfterAt = editText!!.selectionStart > 0 && startIndex >= 0 && editText!!.text!![startIndex] == '@'
        if (queryToken.explicitChar == '@' && isAfterAt) {
            cardContext!!.requestMentions(this, content.cardId, queryToken)
        }
        // The same bucket name is returned whether or not mentions were requested.
        return listOf("mentions")
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Runs on every change and adds URL, email and phone spans to the live text.
            Linkify.addLinks(it, Linkify.ALL)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // do nothing
    }

    private fun updateWithMetaData(text: String) {
        // The model is built here on the calling thread because it reads spans from the field,
        // before the work moves to the IO scheduler.
        val model = createModel()
        // PROXY stands in for a missing record and is then filtered out, so no save happens.
        // Saving also needs a TEXT component whose text differs, with null and "" treated as
        // equal.
        Maybe.fromCallable<ComponentDB>{ ComponentDBGetter.with()._idEqualTo(componentId).get() ?: Components.PROXY }
            .filter { it != Components.PROXY }
            .filter { it.type.let{ t -> ComponentType.fromApiString(t) } === ComponentType.TEXT }
            .filter { Strings.nullToEmpty(it.data.value) != Strings.nullToEmpty(text) }
            .map{ update(text, model) }
            .subscribeOn(Schedulers.io())
            .subscribe(EmptyConsumer(), ErrorConsumer())
    }

    private fun createModel(): TextFieldModel {
        // When metaData exists it is changed in place rather than copied.
        val model = metaData ?: TextFieldModel()
        model.userMentions = mentions
        for (mention in model.userMentions) {
            // Names are cleared, so only the user id and text indices are saved.
            mention.firstname = null
            mention.lastname = null
        }
        return model
    }

    private fun checkForDelete(keyEvent: KeyEvent) {
        // Action 0 is ACTION_DOWN and key code 67 is KEYCODE_DEL.
        if (keyEvent.action == 0 && keyEvent.keyCode == 67) {
            // Backspace removes the whole component only when the field is empty and the cursor is
            // at the start.
            if (editText!!.selectionStart == 0 && editText!!.text!!.length <= 0) {
                isDeleting = true
                delete()
            }
        }
    }

    private val mentions: List<Mention>
        private get() {
            val list: MutableList<MentionSpan> = ArrayList()
            val mentions: MutableList<Mention> = ArrayList()
            // Checks every offset for a span that starts there; the list stops a span from being
            // counted twice.
            for (i in 0 until editText!!.mentionsText.length) {
                val mentionSpan = editText!!.mentionsText.getMentionSpanStartingAt(i)
                if (mentionSpan != null && !list.contains(mentionSpan)) {
                    list.add(mentionSpan)
                    when (mentionSpan.mention) {
                        is UserDB -> {
                            // Each user mention records its start offset i and its span length.
                            val userDB = mentionSpan.mention as UserDB?
                            mentions.add(
                                Mention(
                                    userDB!!._id,
                                    userDB.firstname,
                                    userDB.lastname,
                                    Indices(i, userDB.spanLength)
                                )
                            )
                        }
                        is GeneralMentionsData -> {
                            // General mentions are left out of the saved list.
                            Timber.d("Currently didn't support general mention")
                        }
                    }
                }
            }
            return mentions
        }

    private fun showKeyboard() {
        editText?.post {
            editText?.requestFocus()
            Utilities.showKeyboard(editText)
        }
    }

    private fun subscribeTextChange() {
        // A window of 1.5 seconds is used for both throttles.
        val longDuration = 1500L

        val throttleLast = RxTextView.afterTextChangeEvents(editText!!)
            .skipInitialValue()
            .toFlowable(BackpressureStrategy.BUFFER)
            .throttleLast(longDuration, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

        val throttleFirst = RxTextView.afterTextChangeEvents(editText!!)
            .skipInitialValue()
            .toFlowable(BackpressureStrategy.BUFFER)
            .throttleFirst(longDuration, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

        // throttleFirst saves as soon as typing starts, and throttleLast saves the latest text at
        // the end of each window. Typing steadily for 4 seconds gives a save right away and then
        // about one every 1.5 seconds. When both emit the same text, the equality filter in
        // updateWithMetaData drops the second save.
        Flowable.merge(throttleFirst, throttleLast)
            .untilLifecycleEnd(rootView)
            .doOnComplete {
                updateWithMetaData(editText!!.text.toString())
            }
            .subscribe({
                updateWithMetaData(it.editable().toString())
                // The card context is told about every save that comes from typing.
                cardContext?.onComponentEdit()
            }, ErrorConsumer())
    }

}
