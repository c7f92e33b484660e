/*
 * Hosts the archived-card list: on creation it replaces the container view with a new
 * CardArchiveListFragment, tagged with this class's simple name.
 */
package com.syvavia.card.activity

import android.os.Bundle
import com.syvavia.card.fragment.CardArchiveListFragment
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityArchiveCardBinding

internal class CardArchiveListActivity: BaseActivity<ActivityArchiveCardBinding>() {
    override fun getViewBinding(): ActivityArchiveCardBinding =
        ActivityArchiveCardBinding.inflate(layoutInflater)

    override fun getActivityLayoutRes(): Int =
        R.layout.activity_archive_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareView()
    }

    private fun prepareView(){
        // replace, not add, so only one list fragment sits in the container.
        supportFragmentManager.beginTransaction().replace(
            com.syvavia.pdf.R.id.container,CardArchiveListFragment(),
            javaClass.simpleName
        ).commit()
    }
}
