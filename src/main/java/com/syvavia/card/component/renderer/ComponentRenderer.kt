/*
 * Base renderer that shows one ComponentDB and turns user edits into calls on a CardContext. Each
 * subclass picks a metadata type META, and Gson converts it to and from JSON using the type
 * argument read from the concrete subclass. Edits are packed into a new ComponentDataDB and passed
 * to the context's insert or update methods, and most of these then call onComponentEdit.
 * setCardContext must run before any delete, edit, state or menu call, because those calls use
 * cardContext with !!. A popup menu offers delete, which asks for confirmation first, and offers
 * inserting a text component when none follows.
 */
package com.syvavia.card.component.renderer

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import butterknife.ButterKnife
import com.syvavia.card.CardContext
import com.syvavia.card.component.view.BaseComponentView
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.eko.R
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.java.ObservableExtension
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.gson.Gson
import com.pedrogomez.renderers.Renderer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * The type lookup casts the direct generic superclass to ParameterizedType, so a subclass whose
 * superclass is not parameterized throws ClassCastException when it is constructed.
 */
abstract class ComponentRenderer<META> : Renderer<ComponentDB>(), BaseComponentView<META>, PopupMenu.OnMenuItemClickListener {

    private val gson = Gson()
    /**
     * setUpView and onViewVisible read this flag to choose which edit-mode hook runs, so a change
     * only shows on the next of those calls.
     */
    var enableEdit: Boolean = false
    private var cardContext: CardContext? = null
    private val previousValue: String? = null

    /**
     * This holds the body text of the delete confirmation dialog, and presentContextMenu replaces
     * it on every call.
     */
    private var contextMenuStringRes = R.string.card_delete_confirmation_title

    // META is resolved from the concrete subclass's generic superclass
    private val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    /**
     * A locally cached checked state. Once updateCheck sets it, it takes precedence over the value
     * stored in the component data, as long as the renderer still holds the same component.
     */
    private var isChecked: Boolean? = null
    /**
     * This is the component id that the cached checked value belongs to, so the cache is ignored
     * once the renderer shows a different component.
     */
    private var isCheckedComponentId: String? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    fun setCardContext(cardContext: CardContext) {
        this.cardContext = cardContext
    }

    override fun getCardContext(): CardContext? {
        return cardContext
    }

    /**
     * Binding happens before the hook runs, so views bound by ButterKnife are already set when
     * onEditModeEnabled or onEditModeDisabled runs.
     */
    override fun setUpView(rootView: View) {
        ButterKnife.bind(this, rootView)
        if (enableEdit) {
            onEditModeEnabled()
        } else {
            onEditModeDisabled()
        }
    }

    private fun fromJson(jsonString: String): META {
        return gson.fromJson<META>(jsonString, type)
    }

    /**
     * The Gson output is parsed again into an org.json JSONObject, and the method returns null
     * only if that parse fails. Every caller below asserts the result with !!.
     */
    protected fun toJson(data: META?): JSONObject? {
        try {
            return JSONObject(gson.toJson(data, type))
        } catch (e: JSONException) {
            Timber.e(e)
        }

        return null
    }

    /**
     * This repeats the edit-mode choice from setUpView, so a view shown again reflects the current
     * enableEdit.
     */
    open fun onViewVisible() {
        if (enableEdit) {
            onEditModeEnabled()
        } else {
            onEditModeDisabled()
        }
    }

    open fun onViewGone() {

    }

    /**
     * It returns an empty string when there is no component or no data.
     */
    override fun getValue(): String {
        return component?.data?.value ?: ""
    }

    override fun getMetaData(): META {
        val metaDB = component?.data?.meta ?: ""
        return fromJson(metaDB)
    }

    /**
     * Example: after updateCheck(true) on component A, this returns true while componentId is A.
     * Once the renderer holds component B, the ids differ, so it returns B's stored isChecked,
     * which may be null.
     */
    private fun isChecked(): Boolean? {
        var isChecked = if (isCheckedComponentId == componentId) this.isChecked else null
        if (isChecked == null) {
            isChecked = getContent()?.data?.isChecked
        }
        return isChecked
    }

    override fun getCardId(): String {
        return component?.cardId ?: ""
    }

    /**
     * The component is deleted before onComponentEdit is called.
     */
    override fun delete() {
        cardContext!!.deleteComponent(componentId)
        cardContext!!.onComponentEdit()
    }

    @SuppressWarnings("unused")
    override fun insert(type: ComponentType?, value: String?, updatedData: META?) {
        insert(type, value, updatedData, componentId)
    }

    @SuppressWarnings("unused")
    override fun insert(type: ComponentType?, value: String?, updatedData: META?, previousComponentId: String?) {
        val data = ComponentDataDB()
        data.value = value
        if (updatedData != null) {
            data.meta = toJson(updatedData)!!.toString()
        }
        if (previousComponentId != null) {
            cardContext!!.insert(type, previousComponentId, data)
        } else {
            cardContext!!.insert(type, componentId, data)
        }
        cardContext!!.onComponentEdit()
    }

    @SuppressWarnings("unused")
    override fun update(newType: ComponentType?, value: String?, updatedData: META?) {
        val data = ComponentDataDB()
        data.value = value
        if (updatedData != null) {
            val metaJson = toJson(updatedData)
            data.meta = metaJson!!.toString()
        }
        cardContext!!.updateComponent(componentId, data)
        cardContext!!.onComponentEdit()
    }

    /**
     * The checked state this renderer knows is written along with the value, and nothing is
     * written for it when it is unknown. Unlike the other update, this one does not call
     * onComponentEdit.
     */
    override fun update(value: String, updatedData: META?) {
        val data = ComponentDataDB()
        data.value = value
        val isChecked = isChecked()
        if (isChecked != null) {
            data.isChecked = isChecked
        }
        if (updatedData != null) {
            val metaJson = toJson(updatedData)
            data.meta = metaJson!!.toString()
        }
        cardContext!!.updateComponent(componentId, data)
    }

    /**
     * Because of the safe call, this does nothing when no CardContext has been set.
     */
    override fun updateLocally(value: String?, updatedData: META?) {

        val data = ComponentDataDB()
        data.value = value
        if (updatedData != null) {
            val metaJson = toJson(updatedData)
            data.meta = metaJson!!.toString()
        }
        cardContext?.updateComponentLocally(componentId, data)
    }

    /**
     * A null argument counts as false. The value is cached before saving, so a later update(value,
     * meta) on the same component sends it even before the stored data reflects it.
     */
    fun updateCheck(isChecked: Boolean?) {
        val data = ComponentDataDB()
        data.isChecked = isChecked ?: false
        this.isChecked = data.isChecked
        this.isCheckedComponentId = componentId
        cardContext!!.updateComponent(componentId, data)
        cardContext!!.onComponentEdit()
    }

    override fun getComponentId(): String {
        // It returns an empty string when the renderer holds no content.
        return if (content != null) content._id else ""
    }

    override fun getComponent(): ComponentDB? {
        return content
    }

    override fun updateSyncState(syncState: SyncState) {
        cardContext!!.updateSyncState(componentId, syncState)
    }

    override fun updateUploadState(uploadState: UploadState) {
        cardContext!!.updateUploadState(componentId, uploadState)
    }

    /**
     * The menu is built only when the asynchronous check emits, and the subscription ends with the
     * root view's lifecycle. Item 1 is always added, and item 2 is added only when no text
     * component lies below.
     */
    override fun presentContextMenu(view: View, stringRes: Int) {
        contextMenuStringRes = stringRes
        cardContext!!.hasTextComponentBelow(componentId)
                .untilLifecycleEnd(rootView)
                .subscribe({ hasMoreTextBelow ->
                    val popupMenu = PopupMenu(context, view)
                    popupMenu.menu.add(Menu.FIRST, 1, 1, getPopupTitleStringRes())
                    if (!hasMoreTextBelow)
                        popupMenu.menu.add(Menu.FIRST + 1, 2, 1, R.string.card_menu_insert_text)

                    popupMenu.setOnMenuItemClickListener(this@ComponentRenderer)
                    popupMenu.show()
                }, ErrorConsumer())
    }

    /**
     * The item ids match those added in presentContextMenu. Delete runs only after the dialog
     * confirms. The method returns false for every item.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null && item.itemId == 1) {
            ConfirmDialogFragment.builder()
                    .setTitle(context.getString(R.string.card_general_warning))
                    .setText(context.getString(contextMenuStringRes))
                    .setConfirmText(context.getText(getConfirmStringRes()))
                    .setCancelText(context.getText(getCancelStringRes()))
                    .build()
                    .show(cardContext!!.cardFragmentManager)
                    .confirm()
                    .compose(ObservableExtension.untilLifecycleEnd<Boolean>(rootView))
                    .doOnNext { aBoolean -> delete() }
                    .subscribe()
        } else if (item != null && item.itemId == 2) {
            val dataDB = ComponentDataDB()
            dataDB.value = ""
            // The shorter insert overload uses this component as the anchor for the new empty text
            // component.
            insert(ComponentType.TEXT, "", null)
        }

        return false
    }

    /**
     * Subclasses can override these three methods to change the labels of the dialog buttons and
     * the menu.
     */
    open fun getCancelStringRes(): Int {
        return R.string.card_button_cancel
    }

    open fun getConfirmStringRes(): Int {
        return R.string.card_button_yes
    }

    open fun getPopupTitleStringRes(): Int {
        return R.string.card_menu_delete
    }

    /**
     * These empty hooks are extension points for subclasses.
     */
    override fun hookListeners(rootView: View) {}

    open fun onEditModeDisabled() {}

    open fun onEditModeEnabled() {}
}
