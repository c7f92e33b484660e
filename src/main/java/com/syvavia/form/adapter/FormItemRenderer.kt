/*
 * Binds one form record to a list row, choosing between two row layouts. renderFormView sends each
 * call to renderFormViewV3 or renderFormViewV4. Each fills the title, unread background, due date,
 * status badge, creator and status colours, sets click and long-click handlers, and calls the
 * paging callback when the last server row is bound. The click handlers look the record up again
 * in formDBs at the holder's position at click time, not the record captured at bind time. The
 * creator name arrives later through an observable that is tied to the row view's lifecycle.
 */
package com.syvavia.form.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.syvavia.Models.FormDBv2
import com.syvavia.Models.FormV2
import com.syvavia.Models.User
import com.syvavia.colorizer.Colorizer
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ColorFilters
import com.syvavia.eko.Utils.DateFormatter
import com.syvavia.form.Utils.FormDateFormatter
import com.syvavia.form.enums.FormVersionLayout
import com.syvavia.form.model.FormFilterType
import com.syvavia.form.model.FormStatusType
import com.syvavia.rxlifecycle.extension.java.ObservableExtension
import org.joda.time.DateTime
import java.io.IOException

/**
 * Holds no state. Every input comes in with each call, so one instance can serve any number of
 * rows.
 */
class FormItemRenderer {

    /**
     * Picks the renderer from versionLayout. Any other layout value falls into the empty else
     * branch and leaves the holder unchanged.
     */
    fun renderFormView(
        versionLayout: FormVersionLayout,
        context: Context,
        holder: FormItemViewHolder,
        position: Int,
        formDB: FormDBv2,
        formDBs: List<FormDBv2>,
        currentDataSizeFormServer: Int,
        formListDelegate: FormItemAdapter.FormListDelegate,
        loadMoreCallback: (Int) -> Boolean
    ) {
        when (versionLayout) {
            FormVersionLayout.FORM_ITEM_LAYOUT_VERSION_3 -> renderFormViewV3(formDB, holder, formDBs, formListDelegate, context, currentDataSizeFormServer, position, loadMoreCallback)
            FormVersionLayout.FORM_ITEM_LAYOUT_VERSION_4 -> renderFormViewV4(formDB, holder, formDBs, formListDelegate, context, currentDataSizeFormServer, position, loadMoreCallback)
            else -> {}
        }
    }

    /**
     * Fills the version 4 row: a created-at line, a hidden or shown due date with its dot
     * separator, and a status badge that is shown or hidden.
     */
    private fun renderFormViewV4(
        formDB: FormDBv2,
        holder: FormItemViewHolder,
        formDBs: List<FormDBv2>,
        formListDelegate: FormItemAdapter.FormListDelegate,
        context: Context,
        currentDataSizeFormServer: Int,
        position: Int,
        loadMoreCallback: (Int) -> Boolean
    ) {
        holder.lastActivityTextView?.text = FormDateFormatter.defaultFormatDate(context, formDB.lastActivity)
        holder.createdAtTextView?.text = String.format(context.getString(R.string.form_created_at), FormDateFormatter.defaultFormatDate(context, formDB.createdAt))

        // Compares the sender with the stored user id. The result steers the due-date branch and
        // whether the row can be removed, and the long-click closure captures it at bind time.
        val isMine = formDB.senderUserId == EkoSharedPreferencesSingleWrapper.myUserId()

        holder.titleTextView?.text = formDB.name
        holder.itemView.setOnClickListener {
            // A position of -1, as RecyclerView reports for a row being removed, passes this first
            // check. The inner range check then rejects it, and the catch below only prints the
            // exception, so the delegate is not called.
            if (holder.absoluteAdapterPosition <= formDBs.size - 1) {
                try {
                    val adapterPosition = holder.absoluteAdapterPosition
                    if (adapterPosition >= 0 && adapterPosition < formDBs.size) {
                        // Deliberately shadows the bound record, so the click acts on whatever
                        // record sits at this position now.
                        val formDB = formDBs[adapterPosition]

                        // open form detail
                        val status = formDB.status
                        val id = formDB.id
                        val statusType = FormStatusType.fromKeyString(status)
                        // Drafts open through didClickDraftItem, and every other status goes to
                        // didClickItemList.
                        if (FormStatusType.DRAFTED == statusType) {
                            formListDelegate.didClickDraftItem(id)
                        } else {
                            formListDelegate.didClickItemList(id)
                        }
                    } else {
                        // Sends out-of-range positions to the catch below, so a stale row does
                        // nothing.
                        throw IndexOutOfBoundsException()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }

        // The container is always tinted, one colour or the other, so a recycled row never keeps
        // the previous record's unread tint.
        val isUnread = FormV2.isUnread(formDB)
        if (isUnread) {
            Colorizer.apply(context.resources.getColor(R.color.form_unread_color)).on(holder.container)
        } else {
            Colorizer.apply(context.resources.getColor(R.color.white)).on(holder.container)
        }

        val formSubmitted = FormStatusType.fromKeyString(formDB.status) == FormStatusType.SUBMITTED
        // This is the due date of the current tier. It can be null, and the branch below checks
        // for that.
        val timeDueDate = FormV2.getDuedateFromCurrentTier(formDB)

        // The first branch shows the tier due date when the form is submitted and waiting on this
        // user. The second branch shows the record's own due date on forms the user sent.
        // Otherwise both views are hidden.
        if (formSubmitted && FormV2.isWaitingMyAction(formDB) && timeDueDate != null) {
            val timeDueDate = FormV2.getDuedateFromCurrentTier(formDB)

            holder.duedateTextView?.text = String.format(context.getString(R.string.form_duedate), FormDateFormatter.defaultFormatDate(context, timeDueDate))

            // Both sides are epoch milliseconds. A due date earlier than now turns the text the
            // overdue colour.
            if (timeDueDate < DateTime.now().millis) {
                holder.duedateTextView?.setTextColor(context.resources.getColor(R.color.form_overdue))
            } else {
                holder.duedateTextView?.setTextColor(context.resources.getColor(R.color.secondary_text))
            }

            holder.duedateTextView?.visibility = View.VISIBLE
            holder.dotDueDateTextView?.visibility = View.VISIBLE

        } else if (isMine && formDB.dueDate != null) {
            holder.duedateTextView?.text = String.format(context.getString(R.string.form_duedate), FormDateFormatter.defaultFormatDate(context, formDB.dueDate))

            // The overdue colour also needs a submitted form. For example, the user's own draft
            // with a past due date still shows in the secondary colour.
            if (formSubmitted && formDB.dueDate < DateTime.now().millis) {
                holder.duedateTextView?.setTextColor(context.resources.getColor(R.color.form_overdue))
            } else {
                holder.duedateTextView?.setTextColor(context.resources.getColor(R.color.secondary_text))
            }

            holder.duedateTextView?.visibility = View.VISIBLE
            holder.dotDueDateTextView?.visibility = View.VISIBLE

        } else {
            // Hides the separator dot together with the date, so no dot is left on its own.
            holder.duedateTextView?.visibility = View.GONE
            holder.dotDueDateTextView?.visibility = View.GONE
        }

        val stateType = FormFilterType.fromKeyString(formDB.stateForFilter)
        val isStateAwaiting = FormFilterType.AWAITING == stateType
        val isMyCurrentTier = formDB.isMyCurrentTier
        val statusType = FormStatusType.fromKeyString(formDB.status)
        val isDraft = FormStatusType.DRAFTED == statusType
        // The badge shows for a submitted form whose current tier is the user's and whose filter
        // state is AWAITING. Drafts always show it.
        if ((formSubmitted && isMyCurrentTier && isStateAwaiting) || isDraft) {
            holder.statusTextView?.visibility = View.VISIBLE
        } else {
            holder.statusTextView?.visibility = View.GONE
        }

        // Returning false for an invalid position leaves the long-press unconsumed. canRemove is
        // true only for the user's own form that is not a draft and has a non-empty templateId.
        // isMine and isDraft come from the bound record, while templateId and id are read from the
        // current list.
        holder.itemView.setOnLongClickListener {
            val adapterPosition = holder.absoluteAdapterPosition
            if (adapterPosition < 0 || adapterPosition >= formDBs.size) return@setOnLongClickListener false
            var canRemove = false
            val formId = formDBs[holder.absoluteAdapterPosition].templateId
            if (isMine && !isDraft && !TextUtils.isEmpty(formId)) {
                canRemove = true
            }
            formListDelegate.didLongClickItemList(formDBs[holder.absoluteAdapterPosition].id, formDBs[holder.absoluteAdapterPosition].templateId, canRemove)
            true
        }

        // The sender id is stored as the creator view's tag before the contact lookup starts.
        holder.creatorTextView?.tag = formDB.senderUserId
        // first() takes only one emission. The untilLifecycleEnd compose ties the subscription to
        // holder.itemView.
        User.getContact(formDB.senderUserId).compose(ObservableExtension.untilLifecycleEnd(holder.itemView)).first().subscribe(RenderFormViewV4Observer(holder, context))

        // The same status colour is applied to the badge background and to the status icon.
        holder.statusBgImageView?.setColorFilter(FormStatusType.getColorStatus(formDB.status))

        Colorizer.apply(FormStatusType.getColorStatus(formDB.status)).on(holder.statusImageView)

        // Paging fires when the row bound is the last one counted from the server. For example,
        // with 20 rows loaded, binding position 19 calls loadMoreCallback(20). The Boolean result
        // is ignored.
        if (currentDataSizeFormServer == position + 1) {
            loadMoreCallback(currentDataSizeFormServer)
        }
    }

    /**
     * Fills the version 3 row. It shows the due date as a full date-time with a tinted calendar
     * icon, and writes "-" instead of hiding the date. Its badge uses INVISIBLE rather than GONE,
     * and it shows a tier progress line.
     */
    private fun renderFormViewV3(
        formDB: FormDBv2,
        holder: FormItemViewHolder,
        formDBs: List<FormDBv2>,
        formListDelegate: FormItemAdapter.FormListDelegate,
        context: Context,
        currentDataSizeFormServer: Int,
        position: Int,
        loadMoreCallback: (Int) -> Boolean
    ) {
        val isMine = formDB.senderUserId == EkoSharedPreferencesSingleWrapper.myUserId()

        holder.formName?.text = formDB.name
        holder.itemView.setOnClickListener {
            if (holder.absoluteAdapterPosition <= formDBs.size - 1) {
                try {
                    val adapterPosition = holder.absoluteAdapterPosition
                    if (adapterPosition >= 0 && adapterPosition < formDBs.size) {
                        // Reads the list at the holder's current position, which the range check
                        // above has just validated.
                        val formDB = formDBs[holder.absoluteAdapterPosition]

                        // open form detail
                        val status = formDB.status
                        val id = formDB.id
                        val statusType = FormStatusType.fromKeyString(status)
                        if (FormStatusType.DRAFTED == statusType) {
                            formListDelegate.didClickDraftItem(id)
                        } else {
                            formListDelegate.didClickItemList(id)
                        }
                    } else {
                        throw IndexOutOfBoundsException()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }

        val isUnread = FormV2.isUnread(formDB)
        if (isUnread) {
            // The row item is always tinted, as in V4, so the background does not carry over from
            // a recycled row.
            Colorizer.apply(context.resources.getColor(R.color.form_unread_color)).on(holder.formItem)
        } else {
            Colorizer.apply(context.resources.getColor(R.color.white)).on(holder.formItem)
        }

        val formSubmitted = FormStatusType.fromKeyString(formDB.status) == FormStatusType.SUBMITTED
        val timeDueDate = FormV2.getDuedateFromCurrentTier(formDB)

        // Same branch rules as V4. Here both the text colour and the calendar icon tint follow the
        // overdue check.
        if (formSubmitted && FormV2.isWaitingMyAction(formDB) && timeDueDate != null) {
            val timeDueDate = FormV2.getDuedateFromCurrentTier(formDB)

            // Uses DateFormatter's full date-time format rather than the default form date format
            // used in V4.
            holder.txtDueDate?.text = DateFormatter.formatFullDateTime(timeDueDate)

            if (timeDueDate < DateTime.now().millis) {
                holder.icCalendar?.setColorFilter(ColorFilters.Custome(R.color.form_overdue))
                holder.txtDueDate?.setTextColor(context.resources.getColor(R.color.form_overdue))
            } else {
                holder.txtDueDate?.setTextColor(context.resources.getColor(R.color.secondary_text))
                holder.icCalendar?.setColorFilter(ColorFilters.Custome(R.color.secondary_text))
            }

        } else if (isMine && formDB.dueDate != null) {
            holder.txtDueDate?.text = DateFormatter.formatFullDateTime(formDB.dueDate)

            // As in V4, the overdue colour needs a submitted form. A draft with a past own due
            // date keeps the secondary colours.
            if (formSubmitted && formDB.dueDate < DateTime.now().millis) {
                holder.icCalendar?.setColorFilter(ColorFilters.Custome(R.color.form_overdue))
                holder.txtDueDate?.setTextColor(context.resources.getColor(R.color.form_overdue))
            } else {
                holder.txtDueDate?.setTextColor(context.resources.getColor(R.color.secondary_text))
                holder.icCalendar?.setColorFilter(ColorFilters.Custome(R.color.secondary_text))
            }

        } else {
            // With no date to show, the row keeps its layout and shows a dash in the neutral
            // colour.
            holder.txtDueDate?.text = "-"
            holder.txtDueDate?.setTextColor(context.resources.getColor(R.color.secondary_text))
            holder.icCalendar?.setColorFilter(ColorFilters.Custome(R.color.secondary_text))
        }

        val stateType = FormFilterType.fromKeyString(formDB.stateForFilter)
        val isStateAwaiting = FormFilterType.AWAITING == stateType
        val isMyCurrentTier = formDB.isMyCurrentTier
        val statusType = FormStatusType.fromKeyString(formDB.status)
        val isDraft = FormStatusType.DRAFTED == statusType
        // Uses the same visibility rule as V4. INVISIBLE keeps the container's space, so the row
        // height stays the same whether the badge is shown or not.
        holder.awaitingYourActionContainer?.visibility = if ((formSubmitted && isMyCurrentTier && isStateAwaiting) || isDraft) View.VISIBLE else View.INVISIBLE

        holder.itemView.setOnLongClickListener {
            val adapterPosition = holder.absoluteAdapterPosition
            // Same guard as V4: a stale or removed row does not consume the long-press.
            if (adapterPosition < 0 || adapterPosition >= formDBs.size) return@setOnLongClickListener false
            var canRemove = false
            val formId = formDBs[holder.absoluteAdapterPosition].templateId
            if (isMine && !isDraft && !TextUtils.isEmpty(formId)) {
                canRemove = true
            }
            formListDelegate.didLongClickItemList(formDBs[holder.absoluteAdapterPosition].id, formDBs[holder.absoluteAdapterPosition].templateId, canRemove)
            true
        }

        holder.formCreator?.tag = formDB.senderUserId
        // Subscribes the same way as V4 but with the V3 observer, tied to this row view's
        // lifecycle.
        User.getContact(formDB.senderUserId).compose(ObservableExtension.untilLifecycleEnd(holder.itemView)).first().subscribe(RenderFormViewV3Observer(holder, context))

        // The status background takes its own background colour through a background colour
        // filter. The status view takes the main status colour.
        Colorizer.apply(FormStatusType.getColorStatusBG(formDB.status)).toBackgroundColorFilter().on(holder.statusBG)
        Colorizer.apply(FormStatusType.getColorStatus(formDB.status)).on(holder.status)

        // Drafts show the draft label. Every other status formats forms_d_of_d with the current
        // tier number first and tierSize second.
        val rspCount = formDB.tierSize
        val currentTier = formDB.currentTierNumber
        if (FormStatusType.DRAFTED == statusType) {
            holder.respondedCount?.text = context.getString(R.string.forms_status_draft)
        } else {
            holder.respondedCount?.text = context.getString(R.string.forms_d_of_d, currentTier, rspCount)
        }

        // Same paging trigger as V4. For example, with 40 server rows, binding position 39
        // requests more with 40.
        if (currentDataSizeFormServer == position + 1) {
            loadMoreCallback(currentDataSizeFormServer)
        }
    }


}
