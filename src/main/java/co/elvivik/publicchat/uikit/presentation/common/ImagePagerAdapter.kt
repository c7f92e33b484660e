/*
 * Supplies the pages of ImagePagerActivity's pager, one fragment per URL, each built through the
 * fragment's Builder.
 */
package co.elvivik.publicchat.uikit.presentation.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ImagePagerAdapter(activity: ImagePagerActivity, private val urls: List<String>?) :
    FragmentStateAdapter(activity) {

    /**
     * A null list counts as zero pages, so no fragment is requested and the nullable get below is
     * not reached.
     */
    override fun getItemCount(): Int = urls?.size ?: 0

    override fun createFragment(position: Int): Fragment =
        ImagePagerItemFragment.builder(urls?.get(position))
            .build()
}
