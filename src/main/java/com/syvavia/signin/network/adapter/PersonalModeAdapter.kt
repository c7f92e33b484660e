package com.syvavia.signin.network.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.eko.R
import com.syvavia.signin.network.PublicNetworkActivity

/**
 * The "personal" (public network) entry of the network screen, for a user signed in through the
 * identity provider; tapping it leaves the organisation network and opens the public one.
 */
class PersonalModeAdapter(
    private val idToken: AuthIdToken,
    private val preference: AuthTokenPreference
) : RecyclerView.Adapter<PersonalModeAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        holder.title.text = context.getString(R.string.multi_network_public_network_name, idToken.user?.firstname.orEmpty())
        holder.subtitle.text = idToken.user?.email.orEmpty()
        holder.itemView.setOnClickListener {
            // The public network is not an organisation network: forget the last one entered.
            preference.delete()
            context.startActivity(Intent(context, PublicNetworkActivity::class.java))
        }
    }

    override fun getItemCount(): Int = 1
}
