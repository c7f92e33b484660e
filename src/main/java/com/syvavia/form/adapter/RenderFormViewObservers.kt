package com.syvavia.form.adapter

import android.content.Context
import android.widget.TextView
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.Contacts
import rx.Observer

/**
 * Writes the sender's name into a form row once the contact is known. The row may have been bound to
 * another form meanwhile: the name is written only while the view's tag still holds this sender's id.
 */
abstract class RenderFormViewObserver(@Suppress("UNUSED_PARAMETER") context: Context) : Observer<Contact> {

    protected abstract fun creatorView(): TextView?

    override fun onNext(contact: Contact) {
        val view = creatorView() ?: return
        if (view.tag != null && view.tag != contact._id) return
        view.text = contact.getName(Contacts.getNameSettings())
    }

    override fun onError(e: Throwable) {
        creatorView()?.text = ""
    }

    override fun onCompleted() = Unit
}

class RenderFormViewV3Observer(private val holder: FormItemViewHolder, context: Context) : RenderFormViewObserver(context) {
    override fun creatorView(): TextView? = holder.formCreator
}

class RenderFormViewV4Observer(private val holder: FormItemViewHolder, context: Context) : RenderFormViewObserver(context) {
    override fun creatorView(): TextView? = holder.creatorTextView
}
