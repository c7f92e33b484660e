/*
 * Shows a vertical, paged list of the reactions on one message, optionally narrowed to one
 * reaction name. Builder writes the message id and reaction name into the arguments bundle, and
 * onViewCreated reads them back. It then creates the adapter, attaches it to the RecyclerView and
 * subscribes to UserReactionsViewModel.getReactions. Each PagingData is filtered and wrapped as
 * ReactionItem.Item, then handed to the adapter on the main thread until the fragment is
 * destroyed.
 */
package com.syvavia.chatsdk.message.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.filter
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import com.syvavia.chatsdk.message.const_.reactionTypes
import com.syvavia.eko.databinding.FragmentChatsdkUserReactionsBinding
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Instances come from Builder, which always sets the arguments bundle read in onViewCreated; the
 * system keeps that bundle when it recreates the fragment.
 */
class UserReactionsFragment constructor() :
    AmityFragment<FragmentChatsdkUserReactionsBinding>() {

    /**
     * Assigned in onViewCreated before initRecycler runs, because initRecycler reads it; touching
     * it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: UserReactionsAdapter

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatsdkUserReactionsBinding {
        return FragmentChatsdkUserReactionsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageId = arguments?.getString(MESSAGE_ID_KEY)
        val reactionName = arguments?.getString(REACTION_NAME)
        viewBinding.fragmentUserReactionRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        }
        adapter = UserReactionsAdapter(
            UserReactionDiffUtil()
        )

        initRecycler()
        // With no message id in the arguments nothing is subscribed, so the list stays empty.
        messageId?.let {
            // Loading runs on the io scheduler and results arrive on the main thread, where
            // submitData is called. A reaction is kept only if getReactionName() is one of the
            // reactionTypes values. A reaction whose name is missing from that list is dropped
            // even when it equals the requested reactionName.
            UserReactionsViewModel(it)
                .getReactions(reactionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { pagingData ->
                    // Keep only reactions of the supported reaction types
                    pagingData
                        .filter { reactionTypes.map { type2 -> type2.value }.contains(it.getReactionName()) }
                        .map { reaction ->
                            ReactionItem.Item(reaction)
                        }
                }
                .doOnNext { adapter.submitData(lifecycle, it) }
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .doOnSubscribe { subscription ->
                    manageFlowableSubscriptions(
                        subscription,
                        null
                    )
                }
                .doOnCancel { removeFlowableSubscription(null) }
                .doOnTerminate { removeFlowableSubscription(null) }
                .subscribe()
        }
    }

    /**
     * Must run after adapter is assigned, since it attaches that field to the RecyclerView.
     */
    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        viewBinding.fragmentUserReactionRecyclerView.layoutManager = linearLayoutManager

        viewBinding.fragmentUserReactionRecyclerView.apply {
            this.adapter = this@UserReactionsFragment.adapter
        }
    }


    companion object {
        private const val REACTION_NAME = "REACTION_NAME"
        private const val MESSAGE_ID_KEY = "MESSAGE_ID_KEY"

        /**
         * Entry point for creating the fragment; the message id is required, while the reaction
         * name can be set on the returned Builder.
         */
        fun builder(messageId: String): Builder {
            return Builder(messageId)
        }
    }

    class Builder(private val messageId: String) {
        /**
         * Stays null unless reactionName() is called, which makes the fragment request every
         * reaction on the message.
         */
        private var reactionName: String? = null

        fun reactionName(reactionName: String): Builder {
            this.reactionName = reactionName
            return this
        }

        fun build(): UserReactionsFragment {
            val bundle = Bundle()
            val fragment = UserReactionsFragment()
            bundle.putString(MESSAGE_ID_KEY, messageId)
            // A null reactionName is stored as null, so getString returns null in onViewCreated
            // and the view model takes the all-reactions path.
            bundle.putString(REACTION_NAME, reactionName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
