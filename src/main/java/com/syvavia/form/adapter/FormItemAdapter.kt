package com.syvavia.form.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.FormDBv2
import com.syvavia.eko.R
import com.syvavia.form.enums.FormVersionLayout

/**
 * The form list: one row per form, drawn by [FormItemRenderer] in the given layout version. Binding the
 * last row loaded from the server asks [loadMore] for the next page.
 */
class FormItemAdapter(
    private val versionLayout: FormVersionLayout,
    private val formListDelegate: FormListDelegate,
    private val loadMore: (Int) -> Boolean
) : RecyclerView.Adapter<FormItemViewHolder>() {

    interface FormListDelegate {
        fun didClickDraftItem(formId: String?)
        fun didClickItemList(formId: String?)
        fun didLongClickItemList(formId: String?, templateId: String?, canRemove: Boolean)
    }

    private val renderer = FormItemRenderer()
    private var forms: List<FormDBv2> = emptyList()
    private var currentDataSizeFormServer = 0

    /** Shows [forms]; [loadedFromServer] is how many of them the server has sent so far. */
    fun setForms(forms: List<FormDBv2>, loadedFromServer: Int) {
        this.forms = forms
        currentDataSizeFormServer = loadedFromServer
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = forms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormItemViewHolder {
        val layout = if (versionLayout == FormVersionLayout.FORM_ITEM_LAYOUT_VERSION_3) R.layout.item_form_v3 else R.layout.item_form_v4
        return FormItemViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: FormItemViewHolder, position: Int) {
        renderer.renderFormView(versionLayout, holder.itemView.context, holder, position, forms[position], forms,
            currentDataSizeFormServer, formListDelegate, loadMore)
    }
}
