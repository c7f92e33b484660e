/*
 * Pages through a fixed list of components, one image fragment per page, and answers lookups about
 * the component at a given page. Each page's fragment receives the component's remote value as its
 * image id argument. The helper methods index the same list by position, so positions must be
 * within its size.
 */
package com.syvavia.card.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.model.AttachmentModel
import com.syvavia.eko.Fragments.ImageFragment
import com.google.gson.Gson

class CardImageViewerPagerAdapter(fm: FragmentManager,
                                  private val componentList: List<ComponentDB>) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int = componentList.size

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        val imageKey = componentList[position].data?.value
        // An empty string is passed when the value is null, so the fragment always gets a non-null
        // argument.
        bundle.putString("com.ekocustom.makro.intent.extra.image.id", imageKey ?: "")
        val imageFragment = ImageFragment()
        imageFragment.arguments = bundle
        return imageFragment
    }

    fun getCurrentImageKey(position: Int): String {
        val component = componentList[position]
        return component.data?.value ?: ""
    }

    fun getCurrentCreatorId(position: Int) = componentList[position].creatorId

    fun getCurrentAttachment(position: Int): AttachmentModel? {
        // Returns null when there is no meta; otherwise it parses the meta JSON anew on each call.
        val meta = componentList[position].data?.meta ?: return null
        return Gson().fromJson(meta, AttachmentModel::class.java)
    }

    fun getCurrentComponent(position: Int) = componentList[position]

    /**
     * Returns the index of the first matching id. It falls back to 0, the first page, when no id
     * matches or the id is null.
     */
    fun getPositionBySubComponentId(subComponentId: String?): Int {
        componentList.forEachIndexed { index, componentDB ->
            if (subComponentId == componentDB._id) {
                return index
            }
        }
        return 0
    }
}
