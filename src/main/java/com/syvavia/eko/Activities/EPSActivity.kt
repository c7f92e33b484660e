/*
 * Hosts an EPSWebViewTabFragment under a toolbar with a close icon. onCreate first installs that
 * toolbar as the action bar. It then builds the fragment from the action and id read from the
 * launching intent and puts it in eps_container.
 */
package com.syvavia.eko.Activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityEpsContainerBinding
import com.syvavia.eko.intent.EPSIntent
import com.syvavia.eko.views.ColoredToolbar
import com.syvavia.webview.view.EPSWebViewTabFragment

class EPSActivity : BaseActivity<ActivityEpsContainerBinding>()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareView()
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_eps_container
    }
    private fun prepareView() {
        setupToolbar()
        // EPSIntent derives the action and id from the launching intent, and both go unchanged to
        // newInstance.
        val fragment: Fragment = EPSWebViewTabFragment.newInstance(EPSIntent.getAction(intent), EPSIntent.getId(intent))
        // replace removes whatever fragment is already in eps_container before adding this one,
        // which is tagged with the activity's simple class name.
        supportFragmentManager.beginTransaction().replace(R.id.eps_container, fragment, javaClass.simpleName).commit()
    }

    override fun getViewBinding() = ActivityEpsContainerBinding.inflate(layoutInflater)

    private fun setupToolbar() {
        val toolbar = findViewById<ColoredToolbar>(R.id.eps_toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        // The title is a fixed string resource and is not taken from the intent.
        toolbar.title = getString(R.string.general_insights)
        setSupportActionBar(toolbar)
    }

    override fun colorizeIcons() {
        findViewById<ColoredToolbar>(R.id.km_toolbar).colorizeIcons()
    }

}
