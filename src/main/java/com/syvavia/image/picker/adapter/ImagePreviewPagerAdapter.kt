/*
 * Backs the image preview pager with one fragment per preview. Each PageFragment keeps only its
 * position in its arguments and asks the adapter for its preview and to publish captions. Captions
 * flow through a PublishSubject, so getCaptionText subscribers see only text typed after they
 * subscribe. Because getItemPosition always answers POSITION_NONE, every notifyDataSetChanged
 * rebuilds all pages, which reloads any edited image.
 */
package com.syvavia.image.picker.adapter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.syvavia.image.picker.model.ImageCaption
import com.syvavia.image.picker.model.ImagePreview
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The pages of the image preview: each shows an image (the edited one when there is one) with a
 * caption field; every caption typed is published with its page (getCaptionText).
 */
class ImagePreviewPagerAdapter(
    fragmentManager: FragmentManager,
    private val previews: SparseArray<ImagePreview>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Does not replay, so a caption typed before anyone subscribes is lost.
     */
    private val captions = PublishSubject.create<ImageCaption>()

    fun getCaptionText(): Observable<ImageCaption> = captions

    override fun getCount(): Int = previews.size()

    override fun getItem(position: Int): Fragment = PageFragment().also { page ->
        page.arguments = Bundle().apply { putInt(PageFragment.POSITION, position) }
        // The adapter is held in a plain field, which a fragment recreated from saved state does
        // not get back.
        page.adapter = this
    }

    /**
     * Fragments restored from saved state are not made by getItem, so the adapter reference is set
     * again here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { (it as? PageFragment)?.adapter = this }

    /** Pages are rebuilt when an image was edited. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /**
     * valueAt indexes the SparseArray by position, not by key. For example, keys 3 and 7 are
     * positions 0 and 1.
     */
    internal fun preview(position: Int): ImagePreview? = previews.valueAt(position)

    internal fun publishCaption(position: Int, caption: CharSequence) {
        captions.onNext(ImageCaption(position, caption))
    }

    class PageFragment : Fragment() {
        internal var adapter: ImagePreviewPagerAdapter? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = inflater.context
            val position = requireArguments().getInt(POSITION)
            // If the field is still unset, falls back to the container pager's adapter when it is
            // of this type.
            if (adapter == null) adapter = (container as? ViewPager)?.adapter as? ImagePreviewPagerAdapter
            val preview = adapter?.preview(position)
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // currentImage prefers the edited image, so a rebuilt page shows the edit.
            preview?.currentImage?.let { Glide.with(this).load(it).into(image) }
            val caption = EditText(context).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                // Set before the watcher is added, so showing the stored caption does not publish
                // it again.
                setText(preview?.caption)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Publishes on every edit, with a null text sent as empty.
                        adapter?.publishCaption(position, s?.toString().orEmpty())
                    }
                })
            }
            return FrameLayout(context).apply {
                addView(image)
                addView(caption)
            }
        }

        companion object {
            const val POSITION = "position"
        }
    }
}
