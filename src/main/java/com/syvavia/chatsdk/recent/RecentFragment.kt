/*
 * Shows a paged list of chat channels, and lets the user start a new channel from the options
 * menu. When the view is created, a ChannelViewModel's channel stream is mapped into RecentItem
 * rows and fed to a RecentAdapter. A load-state listener on that adapter switches between the
 * loading indicator, the empty view and the list, and shows a toast for any paging error. The
 * activity-result launcher is registered when the fragment is constructed. When the launcher's
 * activity returns a channel id, the fragment opens that channel's message screen.
 */
package com.syvavia.chatsdk.recent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.channel.ChannelViewModel
import co.elvivik.rxbridge.toRx2
import com.syvavia.chatsdk.channel.CreateChatChannelIntent
import com.syvavia.chatsdk.message.intent.MessageIntent
import com.syvavia.chatsdk.recent.adapter.RecentAdapter
import com.syvavia.chatsdk.recent.adapter.RecentDiffUtil
import com.syvavia.chatsdk.recent.adapter.RecentItem
import com.syvavia.chatsdk.search.GlobalSearchBottomSheet
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkRecentBinding
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fragment for displaying recent chat channels
 */
open class RecentFragment : AmityFragment<FragmentChatsdkRecentBinding>() {
    /**
     * Assigned in onViewCreated before the stream is subscribed and before the load-state listener
     * is added, because both of them use it; reading it earlier throws.
     */
    private lateinit var adapter: RecentAdapter
    /**
     * Registered in a field initializer so that registerForActivityResult runs while the fragment
     * is being constructed, which is before onCreate as the framework requires.
     */
    private val startForSelectUsers = selectUsersActivityResult()
    
    class Builder {
        fun build(): RecentFragment {
            return RecentFragment()
        }
    }
    
    companion object {
        fun builder(): Builder = Builder()
    }
    
    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatsdkRecentBinding {
        return FragmentChatsdkRecentBinding.inflate(inflater, container, false)
    }
    
    /**
     * Each channel becomes a RecentItem whose flag is true when its id equals latestChannelId(),
     * so subclasses can mark one channel. subscribeOn moves the upstream work to the io scheduler,
     * and observeOn makes submitData run on the main thread.
     */
    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Initialize ViewModel
        val viewModel = ChannelViewModel()
        
        // Setup RecyclerView
        viewBinding.fragmentRecentRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        
        // Setup empty view
        viewBinding.fragmentRecentEmptyView.root.visibility = View.GONE
        
        // Create adapter
        adapter = RecentAdapter(RecentDiffUtil())
        
        // Setup data flow
        viewModel.getChannels()
            .toRx2()
            .map { data ->
                data.map { channel ->
                    RecentItem(
                        channel,
                        "ITEM_TYPE",
                        latestChannelId() == channel.channelId
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data ->
                adapter.submitData(lifecycle, data)
            }
            .untilLifecycleEnd(this)
            .subscribeOn(Schedulers.io())
            .subscribe()
        
        // Handle loading states
        adapter.addLoadStateListener { loadState ->
            val isListEmpty = adapter.itemCount == 0
            
            // Show/hide loading indicator
            val isLoading = loadState.source.refresh is LoadState.Loading && isListEmpty
            // The spinner appears only for a refresh that runs while no items are shown. A refresh
            // that starts while 20 rows are already shown keeps the spinner hidden.
            viewBinding.fragmentRecentLoading.visibility = 
                if (isLoading) View.VISIBLE else View.GONE
            
            // Update empty view visibility
            viewBinding.fragmentRecentEmptyView.root.visibility = View.GONE
            // The empty view needs four things: append has finished and reached the end, refresh
            // is not loading, and the list is empty. For example, a first page with zero channels
            // and no further pages shows the empty view and hides the list.
            val showEmpty = loadState.source.append is LoadState.NotLoading &&
                loadState.source.append.endOfPaginationReached &&
                isListEmpty &&
                loadState.source.refresh is LoadState.NotLoading
            
            viewBinding.fragmentRecentEmptyView.root.visibility = 
                if (showEmpty) View.VISIBLE else View.GONE
            viewBinding.fragmentRecentRecyclerView.visibility = 
                if (showEmpty) View.GONE else View.VISIBLE
            
            // Handle error states
            val errorState = loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.source.refresh as? LoadState.Error
                ?: loadState.append as? LoadState.Error
                ?: loadState.prepend as? LoadState.Error
                ?: loadState.refresh as? LoadState.Error
            
            // The error used is the first one found, checking the source states append, prepend
            // and refresh, and then the combined states in the same order; its text comes from the
            // error's string form.
            errorState?.let {
                Toast.makeText(context, "${it.error}", Toast.LENGTH_SHORT).show()
            }
        }
        
        // Set adapter
        viewBinding.fragmentRecentRecyclerView.adapter = adapter
    }
    
    /**
     * Reports that this fragment contributes an options menu.
     */
    override fun hasMenu(): Boolean = true
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_chatsdk_recent, menu)
        
        // The search entry is hidden right after inflation, so the user cannot pick it from this
        // menu as inflated.
        menu.findItem(R.id.menu_recent_search_item).isVisible = false
    }
    
    /**
     * Returns true for every item, matched or not, so every selection is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_recent_new_channel_item -> {
                startForSelectUsers.launch(CreateChatChannelIntent.builder(requireContext()).build())
            }
            R.id.menu_recent_search_item -> {
                val searchBottomSheet = GlobalSearchBottomSheet()
                // The cast requires the host context to be an AppCompatActivity; any other host
                // throws here.
                searchBottomSheet.show(
                    (context as AppCompatActivity).supportFragmentManager, 
                    "RecentFragment"
                )
            }
        }
        return true
    }
    
    /**
     * A hook for subclasses; the default null id marks no channel as the latest.
     */
    open fun latestChannelId(): String? {
        return null
    }
    
    private fun selectUsersActivityResult(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Acts only on RESULT_OK with a "CHANNEL_ID_KEY" extra; a cancelled result or a
                // missing id does nothing.
                result.data?.getStringExtra("CHANNEL_ID_KEY")?.let { channelId ->
                    startActivity(MessageIntent.builder(requireContext(), channelId).build())
                }
            }
        }
    }
}
