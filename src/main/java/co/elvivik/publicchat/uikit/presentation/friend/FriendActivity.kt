/*
 * Runs a screen for finding other users by email, sending, accepting or rejecting friend requests,
 * and inviting people by email. onCreate sets up the toolbar and then calls initUserList, which
 * creates one FriendViewModel that the adapter callbacks, the search field and the invite dialog
 * all share. Each edit of the search text starts a new paged search, and its results are pushed
 * into the adapter on the main thread. The invite dialog enables its button based on the email
 * field and shows errors inline until the next edit after a send.
 */
package co.elvivik.publicchat.uikit.presentation.friend

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.paging.ExperimentalPagingApi
import androidx.recyclerview.widget.LinearLayoutManager
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.error.ErrorManager
import co.elvivik.publicchat.uikit.databinding.ActivityFriendBinding
import co.elvivik.publicchat.uikit.databinding.DialogInviteNewTeammatesBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.friend.adapter.FriendAdapter
import co.elvivik.publicchat.uikit.presentation.friend.adapter.FriendDiffUtil
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FriendActivity : NoActionBarAmityActivity<ActivityFriendBinding>() {

    /**
     * The opt-in annotation is needed here because onCreate calls initUserList, which is itself
     * marked experimental.
     */
    @ExperimentalPagingApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.activityFriendToolbar.title = getString(R.string.chatkit_title_add_friends)
        viewBinding.activityFriendToolbar.setNavigationIcon(
            ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_close)
        )
        // Registering the toolbar as the support action bar routes its close icon to
        // onOptionsItemSelected, which finishes the screen.
        setSupportActionBar(viewBinding.activityFriendToolbar)

        initUserList()
    }

    @ExperimentalPagingApi
    private fun initUserList() {
        val model = FriendViewModel()
        // The three lambdas are, in order, make request, accept and reject, each receiving the
        // adapter's item. They run on the io scheduler, the emitted result is ignored, and each
        // subscription is bound to the activity lifecycle.
        val adapter = FriendAdapter(FriendDiffUtil(), {
            model.makeFriendRequest(this@FriendActivity, it)
                .untilLifecycleEnd(this@FriendActivity)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }, {
            model.acceptFriendRequest(this@FriendActivity, it)
                .untilLifecycleEnd(this@FriendActivity)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }, {
            model.rejectFriendRequest(this@FriendActivity, it)
                .untilLifecycleEnd(this@FriendActivity)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        })
        viewBinding.activityFriendRecyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.activityFriendRecyclerView.adapter = adapter

        // The email variation gives the search field a keyboard suited to typing addresses.
        viewBinding.activityFriendSearch.viewSearchEditText.inputType =
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        viewBinding.activityFriendSearch.viewSearchEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // This runs on every change, so typing "ab" fires one search for "a" and another for
            // "ab". The keyed lifecycle binding uses GET_PAGING_DATA_KEY, unlike the other
            // subscriptions here.
            override fun afterTextChanged(s: Editable?) {
                model.searchFriendsByEmail(this@FriendActivity, s.toString())
                    .map { it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { adapter.submitData(lifecycle, it) }
                    .doOnNext { viewBinding.activityFriendRecyclerView.scrollToPosition(0) }
                    .untilLifecycleEnd(this@FriendActivity, GET_PAGING_DATA_KEY)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
        })
        viewBinding.activityInviteFriends.viewInviteFriends.setOnClickListener {
            showInviteNewTeammatesDialog(model)
        }
    }

    private fun showInviteNewTeammatesDialog(viewModel: FriendViewModel) {
        val binding = DialogInviteNewTeammatesBinding.inflate(layoutInflater)
        // Passing theme 0 makes the builder resolve the default dialog theme from the activity
        // context.
        val dialog = AlertDialog.Builder(this, 0).create().apply {
            setView(binding.root)
            setCancelable(true)
            show()
        }
        val editText = binding.viewEmailEditText

        // Set once an invite has been sent, so the next edit can clear the error state
        var isClicked = false
        binding.buttonInviteNewTeammatesInvite.setOnClickListener {
            isClicked = true
            // The field text is sent as a one-element list. On success a snackbar is shown on the
            // activity's root view, because the dialog closes immediately afterwards. On failure
            // the dialog stays open and shows the ErrorManager message inline.
            viewModel
                    .inviteFriend(this@FriendActivity, listOf(binding.viewEmailEditText.text.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        Snackbar.make(this@FriendActivity.window.decorView.rootView, getString(R.string.chatkit_invite_new_teammates_success), Snackbar.LENGTH_SHORT).show()
                        dialog.dismiss()
                    }
                    .doOnError {
                        val errorMessage = ErrorManager().getErrorMessage(it)
                        binding.textviewInviteNewTeammatesErrorMessage.text = errorMessage
                        binding.textviewInviteNewTeammatesErrorMessage.visibility = View.VISIBLE
                    }
                    .untilLifecycleEnd(this@FriendActivity)
                    .allowInComplete()
                    .subscribe()
        }
        // Whitespace-only input such as "  " counts as blank and disables the button. Any edit
        // made after a send hides the previous error.
        editText.doAfterTextChanged { text ->
            if (text.isNullOrBlank()) disableInviteButton(binding) else enableInviteButton(binding)
            if (isClicked) {
                binding.textviewInviteNewTeammatesErrorMessage.visibility = View.GONE
                isClicked = false
            }
        }

        binding.imageviewInviteNewTeammatesClose.setOnClickListener { dialog.dismiss() }

    }

    /**
     * The colour, background and enabled flag are changed together so the button's look always
     * matches whether it can be clicked.
     */
    fun disableInviteButton(binding: DialogInviteNewTeammatesBinding) {
        binding.buttonInviteNewTeammatesInvite.setTextColor(ContextCompat.getColor(this, R.color.chatkit_disable_text_color))
        binding.buttonInviteNewTeammatesInvite.setBackgroundResource(R.drawable.shape_chatkit_disable_button)
        binding.buttonInviteNewTeammatesInvite.isEnabled = false
    }

    fun enableInviteButton(binding: DialogInviteNewTeammatesBinding) {
        binding.buttonInviteNewTeammatesInvite.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.buttonInviteNewTeammatesInvite.setBackgroundResource(R.drawable.shape_chatkit_positive_button)
        binding.buttonInviteNewTeammatesInvite.isEnabled = true
    }
    /**
     * Inflates the layout binding that the base activity uses for this screen.
     */
    override fun generateViewBinding(): ActivityFriendBinding {
        return ActivityFriendBinding.inflate(layoutInflater)
    }

    /**
     * Every menu item, including the toolbar's close icon, finishes the activity, and the method
     * returns true to mark the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
