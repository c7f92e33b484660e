/*
 * Shows one user's profile, made of the avatar, display name, contact details and description,
 * plus a single action button whose icon, text, colors and click handler depend on whose profile
 * it is and on the friendship status. Builder puts the user id into the arguments, and
 * onViewCreated reads it back and subscribes to the view model's user stream. Each emission
 * rebinds the details and then the button. Button clicks and the logout menu item each start a
 * one-off Rx call on a new view model or on AmityCoreClient, and every call is bound to this
 * fragment's lifecycle.
 */
package co.elvivik.publicchat.uikit.presentation.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.databinding.FragmentUserProfileBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerIntent
import com.syvavia.chatsdk.message.intent.MessageIntent
import co.elvivik.publicchat.uikit.presentation.profile.intent.EditProfileIntent
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.bumptech.glide.Glide
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import co.elvivik.rxbridge.toRx2
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Instances are meant to come from Builder, which always puts the user id into the arguments.
 * The no-argument constructor stays public so the framework can recreate the fragment.
 */
class UserProfileFragment constructor() : AmityFragment<FragmentUserProfileBinding>() {

    /**
     * The options menu belongs only to the signed-in user's own profile, found by comparing the id
     * in the arguments with the client's current user id.
     */
    override fun hasMenu() = arguments?.getString(USER_ID_KEY) == AmityCoreClient.getUserId()

    /**
     * The stream is subscribed without keeping the Disposable, and untilLifecycleEnd ties it to
     * this fragment instead.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no user id in the arguments nothing is loaded, and the views keep their layout
        // defaults. Emissions are observed on the main thread because both doOnNext steps touch
        // views, while subscribeOn moves the subscription itself onto the io scheduler. Details
        // are bound before the button on every emission.
        arguments?.getString(USER_ID_KEY)?.let { userId ->
            UserProfileViewModel().getUser(requireContext(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bindFriendship(it) }
                .doOnNext { bindActionButton(it) }
                .untilLifecycleEnd(this)
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    /**
     * Passing false leaves attaching the inflated view to the container to the fragment framework.
     */
    override fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUserProfileBinding {
        return FragmentUserProfileBinding.inflate(inflater, container, false)
    }

    /**
     * This runs again on every emission, so each step sets both visibility and text rather than
     * assuming a fresh layout.
     */
    private fun bindFriendship(friendship: UserWithFriendship) {
        // Glide shows the avatar cropped to a circle and falls back to the default person drawable
        // when loading fails.
        Glide.with(this)
            .load(friendship.avatarUrl)
            .circleCrop()
            .error(R.drawable.ic_chatkit_avatar_person_192px)
            .into(viewBinding.activityUserProfileAvatarImageView)
        viewBinding.activityUserProfileAvatarImageView.setOnClickListener { openAvatar(friendship) }
        val displayName = friendship.displayName
        // A null or empty display name is replaced by the no-display-name string resource.
        viewBinding.activityUserProfileDisplayNameTextView.text = displayName.takeIf { !it.isNullOrEmpty() }
            ?: requireContext().getString(R.string.chatkit_no_display_name)
        val email = friendship.email
        viewBinding.activityUserProfileEmailTextView.visibility = if (email.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.activityUserProfileEmailTextView.text = email
        val phoneNumber = friendship.phoneNumber
        viewBinding.activityUserProfilePhoneNumberTextView.visibility = if (phoneNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.activityUserProfilePhoneNumberTextView.text = phoneNumber
        // The contacts block is hidden only when both fields are empty. For example, an empty
        // email with a phone number set hides the email row but keeps the block visible.
        viewBinding.activityUserProfileContacts.visibility = if (email.isNullOrEmpty() && phoneNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        val description = friendship.description
        viewBinding.activityUserProfileDescriptionTextView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.activityUserProfileDescriptionTextView.text = description
    }

    /**
     * listOfNotNull turns a null avatar URL into an empty URL list for the image pager.
     */
    private fun openAvatar(friendship: UserWithFriendship) {
        startActivity(ImagePagerIntent.builder(requireContext())
            .putUrls(listOfNotNull(friendship.avatarUrl))
            .build())
    }

    /**
     * Branch order matters: the own-id check comes first, so your own profile always shows Edit
     * whatever its friendship status. A status that matches none of the branches leaves the button
     * as it was last bound.
     */
    private fun bindActionButton(friendship: UserWithFriendship) {
        when {
            friendship._id == AmityCoreClient.getUserId() -> {
                viewBinding.activityUserProfileButtonImageView.setImageResource(R.drawable.ic_chatkit_edit)
                viewBinding.activityUserProfileButtonTextView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                viewBinding.activityUserProfileButtonTextView.setText(R.string.chatkit_user_profile_edit_profile_button)
                viewBinding.activityUserProfileButton.setBackgroundResource(R.drawable.shape_chatkit_negative_button)
                viewBinding.activityUserProfileButton.setOnClickListener { openEditProfile() }
            }

            // A pending request can be cancelled from here.
            friendship.friendship.status == Status.Pending -> {
                viewBinding.activityUserProfileButtonImageView.setImageResource(R.drawable.ic_chatkit_cancel_chat_request)
                viewBinding.activityUserProfileButtonTextView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                viewBinding.activityUserProfileButtonTextView.setText(R.string.chatkit_user_profile_cancel_chat_request_button)
                viewBinding.activityUserProfileButton.setBackgroundResource(R.drawable.shape_chatkit_negative_button)
                viewBinding.activityUserProfileButton.setOnClickListener { cancelChatRequest(friendship) }
            }

            // getDrawable may return null, and in that case the icon is left unchanged. Accepted
            // friends get a black-tinted chat icon on the negative button shape.
            friendship.friendship.status == Status.Accepted -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_chatkit_chat)?.apply {
                    DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), android.R.color.black))
                }?.let { drawable ->
                    viewBinding.activityUserProfileButtonImageView.setImageDrawable(drawable)
                }
                viewBinding.activityUserProfileButtonTextView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                viewBinding.activityUserProfileButtonTextView.setText(R.string.chatkit_user_profile_chat_button)
                viewBinding.activityUserProfileButton.setBackgroundResource(R.drawable.shape_chatkit_negative_button)
                viewBinding.activityUserProfileButton.setOnClickListener { startConversation(friendship) }
            }

            // Unknown status offers a chat request, with a white icon and white text on the
            // positive button shape.
            friendship.friendship.status == Status.Unknown -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_chatkit_chat)?.apply {
                    DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), android.R.color.white))
                }?.let { drawable ->
                    viewBinding.activityUserProfileButtonImageView.setImageDrawable(drawable)
                }
                viewBinding.activityUserProfileButtonTextView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                viewBinding.activityUserProfileButtonTextView.setText(R.string.chatkit_user_profile_request_to_chat_button)
                viewBinding.activityUserProfileButton.setBackgroundResource(R.drawable.shape_chatkit_positive_button)
                viewBinding.activityUserProfileButton.setOnClickListener { sendChatRequest(friendship) }
            }
        }
    }

    private fun openEditProfile() {
        startActivity(EditProfileIntent.builder(requireContext())
            .build())
    }

    /**
     * The Disposable is not kept and the call is bound to the fragment lifecycle, which is the
     * same pattern as the other click handlers.
     */
    @SuppressLint("CheckResult")
    private fun cancelChatRequest(friendship: UserWithFriendship) {
        // The request is rejected by the friendship record's own _id, not by the user's id.
        UserProfileViewModel()
            .rejectFriendRequest(requireContext(), friendship.friendship._id)
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    @SuppressLint("CheckResult")
    private fun startConversation(friendship: UserWithFriendship) {
        // The conversation name uses the same empty-name fallback as the profile header. When the
        // Single succeeds, the returned channel id is used to open the message screen.
        UserProfileViewModel()
            .newConversation(friendship.displayName.takeIf { !it.isNullOrEmpty() } ?: requireContext().getString(R.string.chatkit_no_display_name),
                friendship._id)
            .doOnSuccess { openConversation(it) }
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * channelId is the value emitted by newConversation.
     */
    private fun openConversation(channelId: String) {
        startActivity(MessageIntent.builder(requireContext(), channelId)
            .build())
    }

    @SuppressLint("CheckResult")
    private fun sendChatRequest(friendship: UserWithFriendship) {
        // The friend request is addressed by the viewed user's _id.
        UserProfileViewModel()
            .makeFriendRequest(requireContext(), friendship._id)
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the profile menu, which contains the logout item, into the menu the framework
        // supplies.
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_profile, menu)
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Logout comes first, and only after it completes is the device unregistered from push
        // notifications. The host activity is finished only after both complete.
        if (item.itemId == R.id.menu_profile_logout_item) {
            AmityCoreClient.logout().toRx2()
                .andThen(AmityCoreClient.unregisterDeviceForPushNotification().toRx2())
                .doOnComplete { finishHost() }
                .untilLifecycleEnd(this)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
        // true is returned for every item, including ones this method does not handle.
        return true
    }

    private fun finishHost() {
        // If the fragment is no longer attached, activity is null and nothing happens.
        activity?.finish()
    }

    companion object {
        /**
         * This key is shared by Builder, which writes it, and by hasMenu and onViewCreated, which
         * read it.
         */
        private const val USER_ID_KEY = "USER_ID_KEY"

        fun builder(userId: String) = Builder(userId)
    }

    /**
     * Builder holds the target user id until build is called.
     */
    class Builder(val userId: String) {

        fun build(): UserProfileFragment {
            // build creates a new instance on each call, with a new arguments Bundle holding only
            // the user id.
            return UserProfileFragment().apply {
                arguments = Bundle().apply { putString(USER_ID_KEY, userId) }
            }
        }
    }
}
