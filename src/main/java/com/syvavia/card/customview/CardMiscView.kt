/*
 * Shows a card's due date, priority and last-activity row, redrawing them each time a Realm query
 * for the card emits. The constructors inflate the layout and wire the two cancel icons to the
 * click listener. init(cardId) must then be called to start the card subscription and
 * connection-state observation. Each emitted card is stored in cardDB and drives both sections.
 * Connection changes show or hide the last-update row using the stored card.
 */
package com.syvavia.card.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner

import butterknife.ButterKnife

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.CardPriority
import com.syvavia.cards.domain.permission.CardPermissionUC
import com.syvavia.cards.model.permission.model.Action
import com.syvavia.cards.model.permission.model.Possession
import com.syvavia.cards.model.permission.model.Resource
import com.syvavia.colorizer.Colorizer
import com.syvavia.common.view.BaseCustomView
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.Activities.ConnectionStateController
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ColorFilters
import com.syvavia.eko.Utils.DateFormatterV2
import com.syvavia.realm.CardDBGetter
import com.syvavia.recents.adapter.ConnectionStatePresenter
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.android.schedulers.AndroidSchedulers

import org.joda.time.DateTime
import org.joda.time.Instant

class CardMiscView : BaseCustomView, ConnectionStatePresenter {
  /**
   * Latest emitted card. It stays null until the first emission, and until then showLastUpdateView
   * does nothing.
   */
  var cardDB: CardDB? = null

  private val cardPermission = CardPermissionUC()

  /**
   * The click lambdas read this field at click time, so it can be set after inflation. While it is
   * null, clicks are ignored.
   */
  var onCardMiscClickListener: OnCardMiscClickListener? = null

  constructor(context: Context) : super(context) {
    inflateView()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflateView()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    inflateView()
  }

  private fun inflateView() {
    inflate(context, R.layout.view_card_misc, this)
    ButterKnife.bind(this)
    // Each cancel icon forwards its click to the matching listener method. Their visibility is set
    // later by the permission-dependent redraw.
    findViewById<ImageView>(R.id.card_due_date_cancel_icon).setOnClickListener { onCardMiscClickListener?.onClearDueDateClick() }
    findViewById<ImageView>(R.id.card_priority_cancel_icon).setOnClickListener { onCardMiscClickListener?.onClearPriorityClick() }
  }

  /**
   * Call once after construction. Both subscriptions it starts end with the lifecycle.
   */
  fun init(cardId: String) {
    subscribeCard(cardId)
    observeConnectionStateChanges()
  }

  /**
   * The hosting screen: a BaseActivity's lifecycle owner, else the screen itself (the card screen).
   */
  override fun getLifecycleOwner(): LifecycleOwner = (context as? BaseActivity<*>)?.lifecycleOwner ?: context as LifecycleOwner

  override fun getConnectionStateListener(): ConnectionStateController {
    return ConnectionStateController(this)
  }

  override fun onReconnected() {
    super.onReconnected()
    showLastUpdateView()
  }

  override fun onDisconnected() {
    super.onDisconnected()
    hideLastUpdateView()
  }

  /**
   * Uses the stored card rather than a fresh query. The visibility change is posted to the
   * container's message queue instead of being applied inline.
   */
  fun showLastUpdateView() {
    cardDB?.let {
      val showLastUpdate = !TextUtils.isEmpty(it.lastActivity)
      findViewById<RelativeLayout>(R.id.card_misc_last_updated_container).post {
        findViewById<RelativeLayout>(R.id.card_misc_last_updated_container).visibility = if (showLastUpdate) View.VISIBLE else View.GONE
      }
    }
  }

  fun hideLastUpdateView() {
    findViewById<RelativeLayout>(R.id.card_misc_last_updated_container).post {
      findViewById<RelativeLayout>(R.id.card_misc_last_updated_container).visibility = View.GONE
    }
  }

  /**
   * Each emission replaces cardDB before redrawing, so connection callbacks always see the newest
   * card. The subscription ends with this view's lifecycle.
   */
  private fun subscribeCard(cardId: String) {
    CardDBGetter.with()
            ._idEqualTo(cardId)
            .getAsync(RealmLogger.getInstance())
            .doOnNext {
              this.cardDB = it
              updateDueDatePriorityView(it)
              updateLastUpdateView(it)
            }.untilLifecycleEnd(this).subscribe()
  }

  /**
   * The row is shown only when lastActivity is non-empty. Its text comes from toReadableDate,
   * which needs an ISO instant string.
   */
  private fun updateLastUpdateView(cardDB: CardDB) {
    val showLastUpdate = !TextUtils.isEmpty(cardDB.lastActivity)
    findViewById<RelativeLayout>(R.id.card_misc_last_updated_container).visibility = if (showLastUpdate) View.VISIBLE else View.GONE
    if (showLastUpdate) {
      val lastUpdateTime = cardDB.lastActivity.toReadableDate()
      val lastUpdateText = context.getString(R.string.card_last_updated_text, lastUpdateTime)
      findViewById<TextView>(R.id.card_misc_last_updated_textview).text = lastUpdateText
    }
  }

  private fun updateDueDatePriorityView(cardDB: CardDB) {
    var cardUpdatable = false
    var cardReadable = true
    // The first draw disallows updating and allows reading, so the block appears without cancel
    // icons until permissions arrive.
    updateView(cardDB, cardUpdatable, cardReadable) //first load view as READ_ONLY
    // The UPDATE and READ checks are merged, and take(2) waits for both results; doOnComplete then
    // redraws with the values they set. If either check errors, doOnComplete never runs, the empty
    // error handler absorbs the error, and the read-only draw stays.
    cardPermission.execute(cardDB._id, Resource.CARD, Action.UPDATE, Possession.OWN).doOnSuccess {
      cardUpdatable = it
    }.mergeWith(cardPermission.execute(cardDB._id, Resource.CARD, Action.READ, Possession.OWN).doOnSuccess {
      cardReadable = it
    }).take(2).observeOn(AndroidSchedulers.mainThread()).doOnComplete {
      updateView(cardDB, cardUpdatable, cardReadable)
    }.untilLifecycleEnd(rootView).subscribe({}, {})
  }

  private fun updateView(cardDB: CardDB, cardUpdatable: Boolean, cardReadable: Boolean) {
    val showDueDate = !TextUtils.isEmpty(cardDB.dueDate)
    val showPriority = cardDB.priority != null && cardDB.priority != CardPriority.NONE.apiInteger
    // && binds tighter than ||. The container is therefore hidden when both due date and priority
    // are absent, or when reading is not allowed. For example, priority NONE with an empty dueDate
    // gives GONE, whatever the permissions.
    findViewById<LinearLayout>(R.id.card_misc_container).visibility = if (!showDueDate && !showPriority || !cardReadable) View.GONE else View.VISIBLE

    updatePriorityView(cardDB.priority, cardUpdatable)
    // An absent due date is passed on as an empty string, which hides the due-date chip.
    updateDueDateView(if (showDueDate) cardDB.dueDate else "", cardUpdatable)
  }

  private fun updatePriorityView(priorityInt: Int, cardUpdatable: Boolean) {
    // Only positive values reach fromApiInteger; zero or a negative priority hides the priority
    // chip.
    if (priorityInt > 0) {
      val cardPriority = CardPriority.fromApiInteger(priorityInt)
      val cardPriorityColor = context.resources.getColor(cardPriority.statusColorRes)

      findViewById<TextView>(R.id.card_priority_text).setText(cardPriority.shortTitleStringRes)
      findViewById<LinearLayout>(R.id.card_priority_container).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.card_priority_cancel_icon).visibility = if (cardUpdatable) View.VISIBLE else View.GONE
      // The background is tinted with the priority colour at alpha 90 out of 255 for a translucent
      // fill, while the text and icon use the full colour.
      findViewById<LinearLayout>(R.id.card_priority_view).background.setColorFilter(ColorFilters.CustomeColorInt(ColorUtils.setAlphaComponent(cardPriorityColor, 90)))
      Colorizer.apply(cardPriorityColor).toTextColor().on(findViewById<TextView>(R.id.card_priority_text))
      Colorizer.apply(cardPriorityColor).toColorFilter().on(findViewById<ImageView>(R.id.card_priority_icon))
    } else {
      findViewById<LinearLayout>(R.id.card_priority_container).visibility = View.GONE
    }

  }

  private fun updateDueDateView(dueDate: String, cardUpdatable: Boolean) {
    val showDueDate = !TextUtils.isEmpty(dueDate)
    if (showDueDate) {
      val dueDateTimeStamp = Instant.parse(dueDate)
      val lastTimeStamp = DateTime(dueDateTimeStamp)
      val currentTimeStamp = DateTime.now()
      val dueDateText = dueDate.toReadableDate()
      // isAfter is strict. A due instant one minute in the past makes the text, background and
      // icon use the overdue colours; a due instant at or after now keeps the normal ones.
      val isOverDue = currentTimeStamp.isAfter(lastTimeStamp)
      val dueDateColorRes = if (isOverDue) R.color.card_overdue_text_color else R.color.primary_text
      val dueDateBackgroundRes = if (isOverDue) R.color.card_overdue_background_color else R.color.card_hastag_background_color
      val iconColorRes = if (isOverDue) R.color.card_overdue_text_color else R.color.bubble_title
      findViewById<LinearLayout>(R.id.card_due_date_view).visibility = View.VISIBLE
      // The cancel icon shows only when the UPDATE permission was granted, which is never true on
      // the first read-only draw.
      findViewById<ImageView>(R.id.card_due_date_cancel_icon).visibility = if (cardUpdatable) View.VISIBLE else View.GONE
      findViewById<TextView>(R.id.card_due_date_text).setText(dueDateText)
      findViewById<TextView>(R.id.card_due_date_text).setTextColor(context.resources.getColor(dueDateColorRes))
      Colorizer.apply(context.resources.getColor(dueDateBackgroundRes)).toBackgroundColorFilter().on(findViewById<LinearLayout>(R.id.card_due_date_bg_view))
      Colorizer.apply(context.resources.getColor(iconColorRes)).toColorFilter().on(findViewById<ImageView>(R.id.card_due_date_icon))
    } else {
      findViewById<LinearLayout>(R.id.card_due_date_view).visibility = View.GONE
    }

  }

  /**
   * Parses an ISO-8601 instant string to epoch millis and formats it with the short date-time
   * formatter. A malformed string makes Instant.parse throw.
   */
  private fun String.toReadableDate(): String = Instant.parse(this).millis.let { DateFormatterV2.DATE_TIME_SHORT.format(it) }

  /**
   * Callbacks for the two cancel icons, wired in inflateView; the host decides what clearing
   * means.
   */
  interface OnCardMiscClickListener {
    fun onClearDueDateClick()
    fun onClearPriorityClick()
  }
}
