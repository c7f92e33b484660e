/*
 * Shows a dialog for recognizing one user. Once an access token exists, it loads the badge
 * categories as a row of buttons and loads the first category's badges into a three-column grid.
 * Each category button reloads the grid, cancelling any earlier badge load. Tapping a badge puts a
 * forwarding listener into SendRecognitionActivity.pendingListener, starts that activity with the
 * receiver and badge, and dismisses the dialog. The receiver data lives in the fragment arguments,
 * but the listener is only a field.
 */
package com.rallenor.recognition.ui.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenor.common.cache_store.CacheStore
import com.rallenor.recognition.ui.common.RecognitionUi
import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.recognition.ui.compose.view.SendRecognitionActivity
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity
import com.rallenor.rnrsdk.badge.model.BadgeListState
import com.rallenor.rnrsdk.badge.usecase.RnRGetBadgeNetworkUseCase
import com.rallenor.rnrsdk.category.api.entity.RnRCategoryEntity
import com.rallenor.rnrsdk.category.model.CategoryListStatus
import com.rallenor.rnrsdk.category.repository.RnRCategoryRepository
import com.rallenor.rnrsdk.category.usecase.RnRGetCategoryNetworkUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts a recognition of one user: the badge categories, the badges of the chosen category;
 * tapping a badge opens the screen to write and send the recognition. The listener set with
 * [setRecognitionListener] is told when it was sent.
 */
class RecognitionHomeDialogFragment : DialogFragment() {

    /**
     * Kept only in this field and forwarded when a badge is chosen.
     */
    private var recognitionListener: IRecognitionListener? = null
    private lateinit var status: TextView
    private lateinit var categories: LinearLayout
    /**
     * Each tapped badge is passed to onBadgeChosen.
     */
    private val badgeAdapter = BadgeAdapter { onBadgeChosen(it) }
    /**
     * The current badge load, kept so that a new category choice can cancel it.
     */
    private var badgeJob: Job? = null

    fun setRecognitionListener(listener: IRecognitionListener?) {
        recognitionListener = listener
    }

    /**
     * Read from the arguments on each use, and a missing value becomes "".
     */
    private val receiverId get() = arguments?.getString(ARG_RECEIVER_ID) ?: ""
    private val receiverName get() = arguments?.getString(ARG_RECEIVER_NAME) ?: ""
    private val receiverAvatar get() = arguments?.getString(ARG_RECEIVER_AVATAR) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = RecognitionUi.vertical(context)
        val header = RecognitionUi.horizontal(context)
        header.addView(RecognitionUi.image(context, 40, receiverAvatar))
        header.addView(RecognitionUi.text(context, "Recognize $receiverName", 18f, true).apply {
            setPadding(RecognitionUi.dp(context, 12), 0, 0, 0)
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // dismissAllowingStateLoss also works after the state has been saved, where a plain
        // dismiss would throw.
        header.addView(RecognitionUi.button(context, "Close") { dismissAllowingStateLoss() })
        root.addView(header, RecognitionUi.matchWidth())
        categories = RecognitionUi.horizontal(context)
        // The category row scrolls sideways when the buttons are wider than the dialog.
        root.addView(HorizontalScrollView(context).apply { addView(categories) }, RecognitionUi.matchWidth())
        status = RecognitionUi.text(context, "Loading...", 13f)
        root.addView(status)
        val list = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = badgeAdapter
        }
        // The grid has a fixed 360dp height, so the dialog keeps its size whatever the number of
        // badges.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecognitionUi.dp(context, 360)))
        return root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created. Setting the layout here makes the
        // dialog as wide as the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no access token nothing is loaded, and the status explains why.
        if (CacheStore(requireContext()).loadAccessToken().isNullOrEmpty()) {
            status.text = "Recognitions are not available: not logged in"
            return
        }
        loadCategories()
    }

    private fun loadCategories() {
        val context = requireContext().applicationContext
        // The view's lifecycle scope cancels the load when the view is destroyed, so status is
        // never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val state = CategoryListStatus.CategoryListResponse(
                    RnRGetCategoryNetworkUseCase(RnRCategoryRepository(context)).execute()
                )
                // On failure the status shows the error message if there is one, and no categories
                // are added.
                if (!state.isSuccess) {
                    status.text = "The badges could not be loaded: " + (state.error?.message ?: "")
                    return@launch
                }
                showCategories(state.categoryList)
            } catch (e: Exception) {
                Timber.e(e)
                status.text = "The badges could not be loaded"
            }
        }
    }

    private fun showCategories(list: List<RnRCategoryEntity>) {
        // Old buttons are removed so that showing the categories again doesn't add them twice.
        categories.removeAllViews()
        list.forEach { category ->
            categories.addView(RecognitionUi.button(requireContext(), category.name ?: category.id) { loadBadges(category) })
        }
        // The first category's badges load at once. An empty list shows "No badges" and loads
        // nothing.
        list.firstOrNull()?.let { loadBadges(it) } ?: run { status.text = "No badges" }
    }

    private fun loadBadges(category: RnRCategoryEntity) {
        val context = requireContext().applicationContext
        status.text = "Loading..."
        // Cancelling the earlier load keeps its late result from replacing the badges of the
        // category chosen now.
        badgeJob?.cancel()
        badgeJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val state = BadgeListState.BadgeListResponse(RnRGetBadgeNetworkUseCase(context).execute(category.id))
                val badges = state.getBadgeList()
                // On success an empty list gives "No badges" and a non-empty one clears the
                // status. On failure the error text shows, and the list is still submitted.
                status.text = if (state.isSuccess()) (if (badges.isEmpty()) "No badges" else "") else "The badges could not be loaded"
                badgeAdapter.submit(badges)
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled load, such as one replaced by a newer category,
                // ends quietly instead of showing an error.
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                status.text = "The badges could not be loaded"
            }
        }
    }

    private fun onBadgeChosen(badge: RnRBadgeEntity) {
        // The current listener is captured once. The forwarding object placed in the static field
        // passes the sent id to it.
        val listener = recognitionListener
        SendRecognitionActivity.pendingListener = object : IRecognitionListener {
            override fun onRecognitionSent(recognitionId: String) {
                listener?.onRecognitionSent(recognitionId)
            }
        }
        startActivity(SendRecognitionActivity.newIntent(requireContext(), receiverId, receiverName, receiverAvatar, badge))
        // The dialog closes once the compose screen has been started.
        dismissAllowingStateLoss()
    }

    private class BadgeHolder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

    private class BadgeAdapter(private val onClick: (RnRBadgeEntity) -> Unit) : RecyclerView.Adapter<BadgeHolder>() {
        private var badges: List<RnRBadgeEntity> = emptyList()

        fun submit(list: List<RnRBadgeEntity>) {
            // The whole list is replaced and every row redrawn; there is no per-item diffing.
            badges = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeHolder =
            BadgeHolder(RecognitionUi.vertical(parent.context, 8).apply {
                gravity = android.view.Gravity.CENTER_HORIZONTAL
            })

        override fun onBindViewHolder(holder: BadgeHolder, position: Int) {
            val badge = badges[position]
            val context = holder.root.context
            // Holders are reused, so the previous badge's views are removed before the new ones
            // are added.
            holder.root.removeAllViews()
            holder.root.addView(RecognitionUi.image(context, 64, badge.imageUrl))
            holder.root.addView(RecognitionUi.text(context, badge.name ?: "", 12f))
            // The click passes the badge bound to this row.
            holder.root.setOnClickListener { onClick(badge) }
        }

        override fun getItemCount(): Int = badges.size
    }

    companion object {
        const val TAG = "RecognitionHomeDialogFragment"
        private const val ARG_RECEIVER_ID = "receiverId"
        private const val ARG_RECEIVER_NAME = "receiverName"
        private const val ARG_RECEIVER_AVATAR = "receiverAvatar"

        @JvmStatic
        fun newInstance(receiverId: String?, receiverName: String?, receiverAvatar: String?): RecognitionHomeDialogFragment =
            RecognitionHomeDialogFragment().apply {
                // The receiver values go into the arguments, which are restored when the system
                // recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_RECEIVER_ID, receiverId)
                    putString(ARG_RECEIVER_NAME, receiverName)
                    putString(ARG_RECEIVER_AVATAR, receiverAvatar)
                }
            }
    }
}
