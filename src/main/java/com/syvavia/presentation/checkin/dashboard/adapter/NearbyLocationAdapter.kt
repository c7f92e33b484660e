package com.syvavia.presentation.checkin.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.checkin.entity.NearbyLocationProvider
import com.syvavia.checkin.usercases.NearbyLocationByDistance
import com.syvavia.eko.databinding.LayoutCheckinLocationBinding
import com.syvavia.presentation.checkin.CheckInPresentation

/**
 * The places one can check in at, nearest first as given: title, address, distance, and an icon
 * for offices.
 */
class NearbyLocationAdapter(private val listener: NearbyLocationItemClickListener) :
  ListAdapter<NearbyLocationByDistance, NearbyLocationAdapter.ViewHolder>(DIFF) {

  interface NearbyLocationItemClickListener {
    fun onItemClick(item: NearbyLocationByDistance)
  }

  class ViewHolder(val binding: LayoutCheckinLocationBinding) : RecyclerView.ViewHolder(binding.root)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    ViewHolder(LayoutCheckinLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    with(holder.binding) {
      locationTitleTextview.text = item.title.orEmpty()
      addressTextview.text = item.address.orEmpty()
      addressTextview.visibility = if (item.address.isNullOrEmpty()) View.GONE else View.VISIBLE
      distanceTextview.text = if (item.distance < 0) "" else CheckInPresentation.getReadableDistance(item.distance)
      locationTypeImageview.visibility =
        if (item.locationProvider == NearbyLocationProvider.OFFICE) View.VISIBLE else View.INVISIBLE
      root.setOnClickListener { listener.onItemClick(item) }
    }
  }

  private companion object {
    val DIFF = object : DiffUtil.ItemCallback<NearbyLocationByDistance>() {
      override fun areItemsTheSame(oldItem: NearbyLocationByDistance, newItem: NearbyLocationByDistance) =
        oldItem.id == newItem.id && oldItem.locationProvider == newItem.locationProvider

      override fun areContentsTheSame(oldItem: NearbyLocationByDistance, newItem: NearbyLocationByDistance) =
        oldItem == newItem
    }
  }
}
