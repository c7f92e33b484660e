/*
 * Opens the knowledge-management view from an app link. The activity reads the redirect path from
 * the launching intent and sets up a toolbar with a close icon and title as the support action
 * bar. It then puts a KnowledgeManagementFragment for that path into the container. onStart
 * invalidates the options menu, so the fragment's menu is rebuilt whenever the activity becomes
 * visible again.
 */
package com.syvavia.knowledgemanagement

import android.os.Bundle
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityKmContainerBinding
import com.syvavia.eko.intent.KMAppLinkIntent
import com.syvavia.eko.views.ColoredToolbar

class KMAppLinkActivity : BaseActivity<ActivityKmContainerBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareView()
    }

    private fun prepareView(){
        val redirectPath = KMAppLinkIntent.getRedirectPath(this.intent)

        setupToolbar()
        // replace drops any fragment already in the container, and tags the new one with this
        // activity's class name.
        supportFragmentManager.beginTransaction()
            .replace(R.id.km_container, KnowledgeManagementFragment.newInstance(redirectPath).apply {
                // newInstance already set arguments, so this only supplies an empty Bundle if they
                // are missing.
                arguments = arguments ?: Bundle()
            }, javaClass.simpleName)
            .commit()
    }

    private fun setupToolbar() {
        val toolbar: ColoredToolbar = findViewById(R.id.km_toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        toolbar.title = getString(R.string.km_tabbar)

        setSupportActionBar(toolbar)
    }

    override fun onStart() {
        super.onStart()
        invalidateOptionsMenu()
    }

    override fun getViewBinding(): ActivityKmContainerBinding {
        return ActivityKmContainerBinding.inflate(layoutInflater)
    }

    /**
     * The fragment calls this after inflating its menu, so the toolbar icons are tinted once the
     * menu items exist.
     */
    override fun colorizeIcons() {
        findViewById<ColoredToolbar>(R.id.km_toolbar).colorizeIcons()
    }

    override fun getActivityLayoutRes(): Int = R.layout.activity_km_container
}
