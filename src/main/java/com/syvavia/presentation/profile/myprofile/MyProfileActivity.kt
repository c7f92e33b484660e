/*
 * Hosts one's own profile in the container of the activity_my_profile layout and fills it with
 * MyProfileWithFeedFragment.
 */
package com.syvavia.presentation.profile.myprofile

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.syvavia.eko.databinding.ActivityMyProfileBinding
import com.syvavia.presentation.profile.contactprofile.MyProfileWithFeedFragment

/**
 * One's own profile: its pages (info and own feed) under a toolbar.
 */
class MyProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMyProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment, and replacing it would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, MyProfileWithFeedFragment())
                .commit()
        }
    }
}
