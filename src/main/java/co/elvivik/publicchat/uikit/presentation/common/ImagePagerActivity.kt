/*
 * Shows a swipeable full-screen gallery. The URL list read from the launching intent is handed to
 * an ImagePagerAdapter on the view pager, which builds one ImagePagerItemFragment per page.
 */
package co.elvivik.publicchat.uikit.presentation.common

import android.os.Bundle

import co.elvivik.publicchat.uikit.databinding.ActivityImagePagerBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerIntent

class ImagePagerActivity : NoActionBarAmityActivity<ActivityImagePagerBinding>() {

    override fun generateViewBinding(): ActivityImagePagerBinding {
        return ActivityImagePagerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewBinding) {
            with(activityImagePagerViewPager) {
                // The URL list may be null; the adapter then reports zero pages and the pager
                // stays empty.
                val imageUrls = ImagePagerIntent.getUrls(intent)
                adapter = ImagePagerAdapter(this@ImagePagerActivity, imageUrls)
            }
        }
    }
}
