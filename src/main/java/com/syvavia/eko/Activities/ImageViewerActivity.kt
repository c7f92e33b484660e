/*
 * Builds its whole layout in code: a full-screen pager with one ImageFragment for each image URL.
 * The start position is clamped, and the "n/count" title follows the selected page. An optional
 * Delete button reads the pager's current page when it is tapped.
 */
package com.syvavia.eko.Activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.syvavia.eko.Fragments.ImageFragment
import com.syvavia.eko.R
import com.syvavia.eko.intent.ImageViewerIntent

/**
 * Shows the images of an ImageViewerIntent full screen, one page each, starting at its start
 * position; the title tells which image of how many is shown. When deleting is allowed, Delete
 * returns the shown position (deleteItemPosition) and closes.
 */
class ImageViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = ImageViewerIntent.getImageUrls(intent)
        val pager = ViewPager(this).apply {
            // The pager needs an id so that its adapter can save and restore its pages and the
            // selected page when the activity is recreated.
            id = android.R.id.list
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(pager)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // With this behaviour only the page on screen is resumed; the pages next to it are created
        // but stay started.
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = images.size

            override fun getItem(position: Int): Fragment = ImageFragment().apply {
                // Each page receives its image URL as its only argument.
                arguments = Bundle().apply { putString(ImageFragment.EXTRA_IMAGE_ID, images[position]) }
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPosition(position, images.size)
        })
        // With 5 images, a start of 9 becomes 4 and -1 becomes 0. With no images, coerceAtLeast
        // raises the upper bound from -1 to 0, so coerceIn gets a valid range.
        val start = ImageViewerIntent.getStartPosition(intent).coerceIn(0, (images.size - 1).coerceAtLeast(0))
        pager.currentItem = start
        // The title is set here because selecting the first page, 0, reports no page change.
        showPosition(start, images.size)
        if (intent.getBooleanExtra(ImageViewerIntent.EXTRA_CAN_DELETE, false)) addContentView(Button(this).apply {
            setText(R.string.general_delete)
            // The button sits over the pager at the top right. The result carries the page shown
            // at tap time, so the caller learns which image to delete.
            setOnClickListener { setResult(RESULT_OK, Intent().putExtra("deleteItemPosition", pager.currentItem)); finish() }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    private fun showPosition(position: Int, count: Int) {
        // The third of seven images gives "3/7"; a single image gets an empty title.
        title = if (count > 1) "${position + 1}/$count" else ""
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
