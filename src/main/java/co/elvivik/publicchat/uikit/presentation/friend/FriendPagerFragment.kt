/*
 * Hosts FriendshipFragment in a FrameLayout built in code. The container's view id is generated
 * once and saved in the instance state. After re-creation, the FragmentManager can therefore
 * restore the child into a view with the same id. The child is added only when no fragment with
 * the "friends" tag exists yet.
 */
package co.elvivik.publicchat.uikit.presentation.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import co.elvivik.publicchat.uikit.presentation.friend.friendship.FriendshipFragment

/**
 * The "friends" tab of the kit's main screen: hosts the friend list (whose empty state leads to
 * the "add friends" screen).
 */
class FriendPagerFragment : Fragment() {

    class Builder internal constructor() {
        fun build(): FriendPagerFragment = FriendPagerFragment().apply { arguments = Bundle() }
    }

    /** Kept across re-creation, so the restored friend list finds its container again. */
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A saved id is reused. When nothing was saved, NO_ID is returned, and a new id is
        // generated instead.
        containerId = savedInstanceState?.getInt(CONTAINER_ID_KEY, View.NO_ID)?.takeIf { it != View.NO_ID }
            ?: View.generateViewId()
        return FrameLayout(inflater.context).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This value is read back in onCreateView, so the re-created container gets the same id.
        outState.putInt(CONTAINER_ID_KEY, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After re-creation the restored child already exists. Adding another one would stack a
        // second friend list on top of it.
        if (childFragmentManager.findFragmentByTag(FRIENDS_TAG) == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, FriendshipFragment.builder().build(), FRIENDS_TAG)
                .commit()
        }
    }

    companion object {
        private const val FRIENDS_TAG = "friends"
        private const val CONTAINER_ID_KEY = "CONTAINER_ID_KEY"

        fun builder() = Builder()
    }
}
