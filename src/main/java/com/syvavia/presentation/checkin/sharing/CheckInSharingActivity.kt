package com.syvavia.presentation.checkin.sharing

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import com.syvavia.checkin.entity.CheckInShareType
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityCheckinSharingBinding
import com.syvavia.presentation.checkin.common.CheckInActivity
import com.syvavia.presentation.checkin.manager.list.CheckInShareUserListFragment

/**
 * The two sharing lists in tabs: the managers I share my check-ins with, and the people who share
 * theirs with me.
 */
class CheckInSharingActivity : CheckInActivity<ActivityCheckinSharingBinding>() {


  override fun activityTitle(): String = getString(R.string.check_in_tabbar)

  override fun getViewBinding(): ActivityCheckinSharingBinding =
    ActivityCheckinSharingBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.title = activityTitle()
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    binding.toolbar.setNavigationOnClickListener { finish() }
    val types = CheckInShareType.values()
    binding.viewPager.adapter = object : FragmentStateAdapter(this) {
      override fun getItemCount(): Int = types.size
      override fun createFragment(position: Int): Fragment = CheckInShareUserListFragment.newInstance(types[position])
    }
    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
      tab.setText(
        if (types[position] == CheckInShareType.MY_SHARING) R.string.check_in_empty_i_share_with_tab
        else R.string.check_in_empty_share_with_me_tab
      )
    }.attach()
  }

  companion object {
    fun getIntent(context: Context): Intent = Intent(context, CheckInSharingActivity::class.java)
  }
}
