/*
 * Supplies one fragment per message to the preview pager, in list order, so page index equals list
 * index. Images load their full-size URL, videos load the 480 resolution URL, and any other type
 * gets an empty Fragment. FragmentStateAdapter creates fragments on demand, so this may run again
 * for a position it has already served.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.preview

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.elvivik.publicchat.uikit.presentation.common.ImagePagerItemFragment
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideoResolution

class MediaPagerOptionsAdapter(
    activity: MediaPagerOptionsActivity,
    private val urls: List<AmityMessage>,
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = urls.size

    /**
     * If the image or video object is null, a null URL is passed to the fragment builder.
     */
    override fun createFragment(position: Int): Fragment {
        val data = urls[position]
        return when (data.getDataType()) {
            AmityMessage.DataType.IMAGE -> {
                val image = (data.getData() as AmityMessage.Data.IMAGE).getImage()
                ImagePagerItemFragment
                    .builder(
                        image?.getUrl(AmityImage.Size.FULL)
                    ).build()
            }
            AmityMessage.DataType.VIDEO -> {
                val video = (data.getData() as AmityMessage.Data.VIDEO).getVideo()

                VideoPagerItemFragment
                    .builder(
                        video?.getVideoUrl(AmityVideoResolution.RES_480)
                    ).build()
            }
            else -> Fragment()
        }
    }
}
