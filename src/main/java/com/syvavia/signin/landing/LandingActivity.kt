package com.syvavia.signin.landing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.syvavia.common.CommonActivity
import com.syvavia.eko.R
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.workspace.create.SignInWorkspaceCreateActivity

/**
 * The welcome pages shown before sign-in when sign-up is on: swipe through the intro pages, then
 * sign in or create a workspace.
 */
class LandingActivity : CommonActivity() {

    override fun layoutResource(): Int = R.layout.activity_landing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = findViewById<ViewPager2>(R.id.landing_view_pager)
        pager.adapter = LandingImagePagerAdapter(this)
        findViewById<Button>(R.id.landing_sign_in_button).setOnClickListener {
            startActivity(Intent(this, SignInActivity::class.java))
        }
        findViewById<View>(R.id.landing_sign_up_button).setOnClickListener {
            startActivity(Intent(this, SignInWorkspaceCreateActivity::class.java))
        }
    }
}
