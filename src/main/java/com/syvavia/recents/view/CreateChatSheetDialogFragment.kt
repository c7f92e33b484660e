/*
 * Shows the create menu as a bottom sheet. Feature flags decide whether the workflow, form, task,
 * card and calendar entries are visible. A builder argument controls the broadcast entry, and the
 * Jitsi configuration controls the conference entry. Most entries start an activity and then
 * dismiss the sheet; task, calendar and SDK-based conference open another dialog instead. Without
 * the Jitsi SDK, a conference tap fetches a room token off the main thread and opens the
 * conference URL.
 */
package com.syvavia.recents.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.syvavia.App.EkoAnalytics
import com.syvavia.card.intent.CardIntent
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.JitsiConfig
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans
import com.syvavia.eko.intent.NewDirectMessageIntent
import com.syvavia.eko.intent.OpenBroadcastIntent
import com.syvavia.eko.intent.OpenSelectFormIntent
import com.syvavia.jitsi.JitsiMeet
import com.syvavia.jitsi.JitsiRoomDialog
import com.syvavia.task.ui.fragment.TaskAddFragment
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * BottomSheetDialogFragment for the custom dialog design of create menu.
 */
class CreateChatSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Used for the feature-flag checks; the Jitsi settings are read through fresh EkoConfig
     * instances instead.
     */
    private val config: EkoConfig = EkoConfig()

    /**
     * The content view is inflated, set on the dialog and wired here, so every entry's visibility
     * and click handler are fixed when the dialog is set up.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(
            context,
            R.layout.fragment_create_chat_sheet, null
        ) as LinearLayout
        dialog.setContentView(contentView)
        setupViews(contentView)
    }

    private fun setupViews(contentView: View) {
        val workflowSheet = contentView.findViewById<View>(R.id.worfklowSheet)
        val formSheet = contentView.findViewById<View>(R.id.formSheet)
        val taskSheet = contentView.findViewById<View>(R.id.taskSheet)
        val cardSheet = contentView.findViewById<View>(R.id.card_sheet)
        val broadcastSheet = contentView.findViewById<View>(R.id.broadcastSheet)
        // Its visibility is never changed in code, so it keeps whatever the layout declares.
        val chatSheet = contentView.findViewById<View>(R.id.chatSheet)
        val conferenceSheet = contentView.findViewById<View>(R.id.conferenceSheet)
        val calendarSheet = contentView.findViewById<View>(R.id.calendarSheet)

        workflowSheet.visibility = Booleans.toVisibility(config.isFeatureEnabled(EkoFeature.WORKFLOW))
        formSheet.visibility = Booleans.toVisibility(config.isFeatureEnabled(EkoFeature.FORM))
        taskSheet.visibility = Booleans.toVisibility(config.isFeatureEnabled(EkoFeature.TASK))
        cardSheet.visibility = Booleans.toVisibility(config.isFeatureEnabled(EkoFeature.CARD))
        // Resolves to false when the fragment has no arguments or lacks the key, such as when it
        // was created without the Builder.
        broadcastSheet.visibility =
            Booleans.toVisibility(arguments?.getBoolean(SHOW_BROADCAST_KEY) ?: false)
        // displayCreateMenu only controls visibility; useJitsiSDK decides in onConferenceClick
        // what a tap does.
        conferenceSheet.visibility =
            Booleans.toVisibility(
                EkoConfig().getFeatureConfig(EkoFeature.JITSI, JitsiConfig::class.java).displayCreateMenu
            )
        calendarSheet.visibility =
            Booleans.toVisibility(config.isFeatureEnabled(EkoFeature.CALENDAR))

        taskSheet.setOnClickListener {
            EkoAnalytics.getInstance().sendEvent("ClickCreateTask", "origin", "Plus Home Page")
            val taskAddFragment = TaskAddFragment.create()
            // fragmentManager!! throws NullPointerException if the sheet is no longer attached.
            // The task dialog is shown before this sheet dismisses itself.
            taskAddFragment.show(fragmentManager!!, javaClass.simpleName)
            dismiss()
        }

        workflowSheet.setOnClickListener {
            startNewActivity(
                InternalWorkflowApp.getEssentialFunctions().createWorkflowIntent(requireContext())
            )
        }

        conferenceSheet.setOnClickListener { onConferenceClick() }
        calendarSheet.setOnClickListener { onCalendarClick() }
        broadcastSheet.setOnClickListener { startNewActivity(OpenBroadcastIntent(activity)) }
        cardSheet.setOnClickListener {
            startNewActivity(
                CardIntent(requireContext())
            )
        }
        formSheet.setOnClickListener { startNewActivity(OpenSelectFormIntent(activity)) }
        chatSheet.setOnClickListener { startNewActivity(NewDirectMessageIntent(activity)) }
    }

    /**
     * If the context is null, no activity starts, but the sheet is still dismissed.
     */
    private fun startNewActivity(intent: Intent) {
        context?.startActivity(intent)
        dismiss()
    }

    private fun onConferenceClick() {
        val jitsiConfig = EkoConfig().getFeatureConfig(EkoFeature.JITSI, JitsiConfig::class.java)
        // Only the SDK path dismisses the sheet at once. The URL path leaves it open while the
        // token request runs.
        if (jitsiConfig.useJitsiSDK) {
            JitsiRoomDialog().show(parentFragmentManager, "JitsiRoomDialog")
            dismiss()
        } else {
            openConferenceUrl()
        }
    }

    /**
     * Shown through the parent fragment manager, so the calendar sheet is not a child of this one
     * when this one dismisses.
     */
    private fun onCalendarClick() {
        CalendarBottomSheetDialogFragment().show(
            parentFragmentManager,
            "CalendarBottomSheetDialogFragment"
        )
        dismiss()
    }

    private fun openConferenceUrl() {
        // The subscription is not stored or disposed. Errors are logged in doOnError, and the
        // empty subscribe handlers keep them from going unhandled.
        groupRepository().getVRoomToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { token: String? ->
                val jitsiUrl = EkoConfig().getFeatureConfig(EkoFeature.JITSI, JitsiConfig::class.java).url ?: return@doOnSuccess
                // With url B and token T the result is B?jwt=T; a null token leaves B unchanged.
                val url = jitsiUrl + if (token != null) "?jwt=$token" else ""
                // If the fragment has lost its context by the time the token arrives, the URL is
                // not opened.
                JitsiMeet().openUrl(context ?: return@doOnSuccess, url)
            }
            .doOnError { Timber.e(it) }
            .subscribe({ }, { })
    }

    /**
     * Each call builds a new repository with new local and remote data stores.
     */
    private fun groupRepository(): GroupRepository {
        return GroupRepositoryImpl(
            GroupLocalDataStoreImpl(),
            GroupRemoteDataStoreImpl()
        )
    }

    /**
     * A builder for creating [CreateChatSheetDialogFragment].
     */
    class Builder internal constructor() {

        /**
         * Defaults to false, so the broadcast entry stays hidden unless showBroadcast(true) is
         * called.
         */
        private var showBroadcast = false

        /**
         * Set a boolean tells dialog whether to show the broadcast menu.
         *
         * @param showBroadcastSheet whether to show broadcast menu.
         * @return the builder instance.
         */
        fun showBroadcast(showBroadcastSheet: Boolean): Builder {
            showBroadcast = showBroadcastSheet
            return this
        }

        /**
         * Builds the [CreateChatSheetDialogFragment].
         *
         * @return a CreateChatSheetDialogFragment with the supplied arguments.
         */
        fun build(): CreateChatSheetDialogFragment {
            val instance = CreateChatSheetDialogFragment()
            val bundle = Bundle()
            // Stored in the fragment arguments, which setupViews reads back under the same key.
            bundle.putBoolean(SHOW_BROADCAST_KEY, showBroadcast)
            instance.arguments = bundle
            return instance
        }
    }

    companion object {
        /**
         * Shared by build, which writes it, and setupViews, which reads it.
         */
        private const val SHOW_BROADCAST_KEY = "SHOW_BROADCAST_KEY"

        /**
         * Creates a [Builder] for configuring and creating an instance of [CreateChatSheetDialogFragment].
         *
         * @return a CreateChatSheetDialogFragment.Builder.
         */
        fun builder(): Builder {
            return Builder()
        }

    }

    /**
     * fm!! throws NullPointerException on a null manager. The class name is the tag, and returning
     * this allows chaining after build().
     */
    fun show(fm: FragmentManager?): CreateChatSheetDialogFragment {
        show(fm!!, CreateChatSheetDialogFragment::class.java.name)
        return this
    }

}
