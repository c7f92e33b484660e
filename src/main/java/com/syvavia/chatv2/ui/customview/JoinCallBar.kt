/*
 * A horizontal strip that shows who is in a group call and lets the user join it. Every
 * constructor inflates the layout and wires the adapter. init then fills the text and avatars and
 * sets the click handlers for one group, and clear resets them when the bar is reused. A tap on a
 * participant or on the bar opens the participants screen, while the button asks for call
 * permissions first.
 */
package com.syvavia.chatv2.ui.customview

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.chatv2.ui.adapter.CallBarAdapter
import com.syvavia.common.view.BaseCustomView
import com.syvavia.eko.R
import com.syvavia.eko.intent.CallParticipantsIntent
import com.tbruyelle.rxpermissions.RxPermissions
import kotlinx.android.synthetic.main.view_call_bar.view.*

class JoinCallBar : BaseCustomView {

    // Null only until inflateView runs, which each constructor does.
    private var adapter: CallBarAdapter? = null

    constructor(context: Context?) : super(context) {
        inflateView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    private fun inflateView() {
        View.inflate(context, R.layout.view_call_bar, this)

        adapter = CallBarAdapter(object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        })
        view_call_bar_recycler_view.adapter = adapter
        view_call_bar_recycler_view.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    fun init(groupId: String, groupType: String, userIds: List<String>) {

        // The text follows the count: 3 ids give the plural string with 3, 1 id gives the
        // single-person string, and 0 gives an empty string.
        when {
            userIds.size > 1 -> view_call_bar_text.text = context.getString(R.string.voip_people_in_call, userIds.size)
            userIds.size == 1 -> view_call_bar_text.text = context.getString(R.string.voip_one_person_in_call)
            else -> view_call_bar_text.text = ""
        }
        adapter?.submitList(userIds)
        // The tapped id is ignored, so any participant opens the same screen for the group.
        adapter?.setOnParticipantSelected(object : CallBarAdapter.OnParticipantSelectedListener() {
            override fun onSelected(userId: String) {
                context.startActivity(CallParticipantsIntent(context, groupId))
            }
        })
        view_call_bar.setOnClickListener {
            context.startActivity(CallParticipantsIntent(context, groupId))
        }
        view_call_bar_button.setOnClickListener {
            val rxPermission = RxPermissions.getInstance(context)
            // The grant result, together with the group id, type and button, is handled by
            // PermissionObserver.
            rxPermission.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE)
                    .subscribe(PermissionObserver(groupId, groupType, context, view_call_bar_button))
        }
    }

    // Only the button listener is removed; the bar and participant click handlers stay set until
    // the next init.
    fun clear() {
        view_call_bar_text.text = ""
        adapter?.submitList(listOf())
        view_call_bar_button.setOnClickListener(null)
    }
}
