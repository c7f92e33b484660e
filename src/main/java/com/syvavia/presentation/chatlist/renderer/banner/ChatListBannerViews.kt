/*
 * Binds one banner's texts, colors, images, close button and link onto an inflated view_banner,
 * and defines loopedBanners for the looping adapters. Views are looked up once, in the
 * constructor. Any of them may be missing from the layout, so each use is null-checked. bind sets
 * texts, visibility, images and click listeners again on every call, so a recycled holder shows
 * the new banner's values.
 */
package com.syvavia.presentation.chatlist.renderer.banner

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import com.syvavia.eko.R
import com.syvavia.thread_.CustomTabsHelper

/**
 * Fills one banner layout (view_banner) from a [ChatListBanner]. Shared by both banner adapters.
 */
internal class ChatListBannerViews(private val root: View) {

    /**
     * These are nullable because findViewById returns null when the layout lacks the id.
     */
    private val background: ImageView? = root.findViewById(R.id.banner_bg)
    private val logo: ImageView? = root.findViewById(R.id.banner_logo)
    private val topTitle: TextView? = root.findViewById(R.id.banner_top_title)
    private val topDescription: TextView? = root.findViewById(R.id.banner_top_description)
    private val bottomTitle: TextView? = root.findViewById(R.id.banner_bottom_title)
    private val bottomDescription: TextView? = root.findViewById(R.id.banner_bottom_description)
    private val closeButton: View? = root.findViewById(R.id.banner_close_button)

    fun bind(banner: ChatListBanner, onDismiss: (ChatListBanner) -> Unit) {
        setText(topTitle, banner.title)
        setText(topDescription, banner.description)
        setText(bottomTitle, banner.bottomTitle)
        setText(bottomDescription, banner.bottomDescription)
        // Only the top title and description take the banner's text color; the bottom pair keep
        // the color from the layout.
        parseColor(banner.textColor)?.let { color ->
            listOfNotNull(topTitle, topDescription).forEach { it.setTextColor(color) }
        }
        // The color is drawn behind the picture and is transparent when missing or invalid, so a
        // banner without a picture can still show a color.
        background?.let { image ->
            image.setBackgroundColor(parseColor(banner.backgroundColor) ?: Color.TRANSPARENT)
            loadImage(image, banner.background)
        }
        logo?.let { loadImage(it, banner.logo) }
        // Non-dismissible banners hide the close button.
        closeButton?.visibility = if (banner.isDismissible) View.VISIBLE else View.GONE
        closeButton?.setOnClickListener { onDismiss(banner) }
        val link = banner.link
        // setOnClickListener(null) does not clear the clickable flag that a previous banner's
        // listener set, so that flag is cleared explicitly.
        if (link.isNullOrBlank()) {
            root.setOnClickListener(null)
            root.isClickable = false
        } else {
            root.setOnClickListener { CustomTabsHelper.openURL(it.context, link) }
        }
    }

    private fun setText(view: TextView?, text: String?) {
        view ?: return
        // Both null and empty text hide the view.
        view.text = text ?: ""
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun loadImage(view: ImageView, url: String?) {
        // Clearing with Glide cancels any pending load on a recycled view, so an old image cannot
        // arrive later. A missing background keeps its view visible to show the color; a missing
        // logo is hidden.
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
            view.visibility = if (view.id == R.id.banner_bg) View.VISIBLE else View.GONE
        } else {
            view.visibility = View.VISIBLE
            Glide.with(view).load(url).into(view)
        }
    }

    /**
     * Null, blank or unparsable values give null. For example, "#12" makes parseColor throw and
     * yields null, while "#FF0000" parses.
     */
    private fun parseColor(color: String?): Int? =
        if (color.isNullOrBlank()) null else try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
}

/**
 * The banners as the looping list shows them: with two or more, the last one is put in front and
 * the first one at the end, so scrolling past either end can jump to the real one.
 */
internal fun loopedBanners(banners: List<ChatListBanner>): List<ChatListBanner> =
    if (banners.size > 1) listOf(banners.last()) + banners + listOf(banners.first()) else banners
