/*
 * A RecyclerView adapter over a fixed list of networks, each bound into the platform two-line list
 * item with the name as title and the domain as subtitle. Taps go to the caller's onNetworkClick
 * callback, except for suspended networks.
 */
package com.syvavia.signin.network.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.core.model.auth.network.AuthNetwork

/**
 * The account's organisation networks on the network screen; tapping one enters it.
 */
class NetworkItemAdapter(
    private val networks: List<AuthNetwork>,
    private val onNetworkClick: (AuthNetwork) -> Unit
) : RecyclerView.Adapter<NetworkItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val network = networks[position]
        holder.title.text = network.requireName()
        holder.subtitle.text = network.domain.orEmpty()
        // Opacity and the listener are set on every bind because rows are recycled and may have
        // shown a suspended network before; a suspended row is dimmed to 40% and its tap does
        // nothing.
        holder.itemView.alpha = if (network.isSuspended) 0.4f else 1f
        holder.itemView.setOnClickListener { if (!network.isSuspended) onNetworkClick(network) }
    }

    override fun getItemCount(): Int = networks.size
}
