package com.syvavia.feature.authorized.more.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.syvavia.eko.views.ColoredToolbar
import com.syvavia.feature.authorized.more.fragment.MoreFragmentV2

/**
 * Hosts a screen opened from the More tab (a fragment named in the intent; the More menu itself
 * when none is named), under the network-coloured toolbar.
 */
class MoreActivity : AppCompatActivity() {

    private lateinit var toolbar: ColoredToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar = ColoredToolbar(this)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(toolbar)
            addView(container)
        })
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            val fragment = intent.getStringExtra(FRAGMENT)
                ?.let { Class.forName(it).asSubclass(Fragment::class.java).getDeclaredConstructor().newInstance() }
                ?: MoreFragmentV2()
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commit()
        }
        colorizeIcons()
    }

    fun colorizeIcons() {
        toolbar.colorizeIcons()
    }

    companion object {
        private const val CONTAINER_ID = 0x7f5ea003
        private const val FRAGMENT = "com.syvavia.more.fragment"

        fun newIntent(context: Context, fragment: Class<out Fragment>): Intent =
            Intent(context, MoreActivity::class.java).putExtra(FRAGMENT, fragment.name)
    }
}
