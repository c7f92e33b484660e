/*
 * Injects its presenter when the view is created, sets up a list of plain text views, and tells
 * the presenter first that the view exists and then again on every resume. The presenter answers
 * through setNotifications. The nested adapter builds each row in code and shows one notification
 * as a name, a message chosen by type and a time, dimming those already read. The empty message
 * shows only when the list is empty.
 */
package com.syvavia.presentation.checkin.notifications

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.checkin.repository.local.entity.CheckIONotification
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentCheckInNotificationsBinding
import com.syvavia.presentation.checkin.CheckInPresentation
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import javax.inject.Inject

/**
 * The check-in notifications, newest first: "<name> has added you as manager", with the time.
 */
class CheckInNotificationsFragment : RxFragment(), CheckInNotificationsContract.View {

  @Inject
  lateinit var presenter: CheckInNotificationsContract.Presenter

  private var binding: FragmentCheckInNotificationsBinding? = null
  private val adapter = NotificationsAdapter()

  override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Injection happens here, before onViewCreated calls the presenter; a new component is built
    // each time the view is recreated.
    DaggerCheckInNotificationsScope_Component.factory().create(requireActivity().application, this).inject(this)
    return FragmentCheckInNotificationsBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.notificationsList?.layoutManager = LinearLayoutManager(requireContext())
    binding?.notificationsList?.adapter = adapter
    presenter.onViewCreated()
  }

  override fun onResume() {
    super.onResume()
    presenter.onViewResumed()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the binding does not outlive the view; the ?. calls elsewhere then do nothing.
    binding = null
  }

  override fun getProvider(): LifecycleProvider<FragmentEvent> = this

  override fun setNotifications(notifications: List<CheckIONotification>) {
    adapter.items = notifications
    binding?.noResultsMessage?.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
  }

  private class NotificationsAdapter : RecyclerView.Adapter<NotificationsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    var items: List<CheckIONotification> = emptyList()
      set(value) {
        field = value
        notifyDataSetChanged()
      }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
      // 16 dp in pixels: at density 2.0 this gives 32 px on the sides and 16 px at top and bottom.
      val padding = (16 * parent.resources.displayMetrics.density).toInt()
      return Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding / 2, padding, padding / 2)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
      })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
      val item = items[position]
      val context = holder.text.context
      // Missing name parts are dropped; with no actor the name is empty and the row starts with a
      // space.
      val name = listOfNotNull(item.actor?.firstname, item.actor?.lastname).joinToString(" ")
      val message = context.getString(messageOf(item.type))
      // An empty timestamp skips formatting and leaves the second line blank.
      val time = if (item.timestamp.isEmpty()) "" else CheckInPresentation.getNotificationDate(item.timestamp)
      holder.text.text = "$name $message\n$time"
      holder.text.alpha = if (item.isRead) 0.6f else 1f
    }

    /**
     * Any type not matched below, including an unknown one, is shown as the added-manager message.
     */
    private fun messageOf(type: String): Int = when (type) {
      "remove_manager" -> CheckInPresentation.Notification.REMOVE_MANGER.notificationMessage
      "add_direct_report" -> CheckInPresentation.Notification.ADD_DIRECT_REPORT.notificationMessage
      "remove_direct_report" -> CheckInPresentation.Notification.REMOVE_DIRECT_REPORT.notificationMessage
      else -> CheckInPresentation.Notification.ADD_MANAGER.notificationMessage
    }
  }
}
