/*
 * Lists the user ids in a group's call and opens a contact profile when one is tapped. onCreate
 * builds the adapter, toolbar and RecyclerView once. onStart reads the group id from the launching
 * intent and asks the view model for the ids. The ids arrive on the main thread, where they fill
 * the adapter and set the toolbar title. The adapter must exist before onStart runs, so this
 * relies on onCreate running first.
 */
package com.syvavia.chatv2.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.chatv2.ui.adapter.CallParticipantsAdapter
import com.syvavia.chatv2.viewmodel.CallParticipantsViewModel
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityCallParticipantsBinding
import com.syvavia.eko.intent.CallParticipantsIntent
import com.syvavia.eko.views.ColoredToolbar
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CallParticipantsActivity : BaseActivityV2<ActivityCallParticipantsBinding>() {

    var toolbar: ColoredToolbar? = null
    var adapter: CallParticipantsAdapter? = null
    /**
     * Created with the activity itself, so it is not kept across configuration changes.
     */
    val viewModel = CallParticipantsViewModel()

    override fun getViewBinding(): ActivityCallParticipantsBinding {
        return ActivityCallParticipantsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ids are compared by plain string equality in both callbacks, so an id seen in both the
        // old and new list is treated as unchanged and is not rebound.
        adapter = CallParticipantsAdapter(object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }).apply {
            // The selected user id goes straight to ContactProfileActivity, with this activity as
            // the context.
            setOnParticipantSelected(object : CallParticipantsAdapter.OnParticipantSelectedListener() {
                override fun onSelected(userId: String) {
                    ContactProfileActivity.startInstance(this@CallParticipantsActivity, userId)
                }
            })
        }
        toolbar = binding.activityCallParticipantsToolbar.toolbar
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        // Installing the toolbar as the action bar is what lets the title set in onStart appear on
        // it.
        setSupportActionBar(toolbar)

        binding.activityCallParticipantsRecyclerView.adapter = adapter
        binding.activityCallParticipantsRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onStart() {
        super.onStart()
        // The local name shadows the activity's intent, and it holds the group id, not an Intent;
        // with no group id, nothing is loaded and the list stays empty.
        val intent = CallParticipantsIntent.getGroupId(intent)
        if (intent != null) {
            viewModel.getActiveParticipants(intent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { userIds ->
                        toolbar?.title = getString(R.string.voip_participants, userIds.size)
                        // Since this runs on every onStart, returning to the screen fetches again,
                        // and submitList diffs the new ids against those already shown.
                        adapter?.submitList(userIds)
                    }
                    .bindUntilEvent(this, ActivityEvent.DESTROY)
                    // no disposable id to track for this subscription
                    .doOnSubscribe { }
                    .doOnDispose { }
                    .doOnTerminate { }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_call_participants
    }

}
