/*
 * Renders a single link preview card as a standalone view: each constructor inflates the preview
 * layout straight into this RelativeLayout. Callers then fill it from fetched metadata with
 * initWithUrlMeta, or, when only a raw URL is known, with placeholderPreviewLink. Both paths end
 * in setTextColor, which resolves a color resource and applies it to the title, description and
 * domain text. Child views are looked up by id on every call, so they rely on the inflation done
 * in initView.
 */
package com.syvavia.chatsdk.message.adapter.linkPreview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.syvavia.Models.UrlMeta
import com.syvavia.eko.R
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.thread_.CustomTabsURLSpan
import com.google.common.base.Strings
import java.net.URL

class LinkPreviewView : RelativeLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to it. Every
     * findViewById below depends on that.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_holder_chatsdk_link_preview, this)
    }

    fun initWithUrlMeta(item: UrlMeta, color: Int) {
        // If the image can't be loaded, the failed-image drawable is shown instead.
        ImageLoader.of(context)
            .loadBitmap(item.image)
            .error(R.drawable.ic_chatkit_load_failed_link_preview_image)
            .into(findViewById<AppCompatImageView>(R.id.view_link_preview_image))
        // An empty or null title is hidden and its text cleared, so calling this again on the same
        // view leaves no stale title behind.
        if (Strings.isNullOrEmpty(item.title)) {
            findViewById<AppCompatTextView>(R.id.view_link_preview_title).visibility = GONE
            findViewById<AppCompatTextView>(R.id.view_link_preview_title).text = ""
        } else {
            findViewById<AppCompatTextView>(R.id.view_link_preview_title).visibility = VISIBLE
            findViewById<AppCompatTextView>(R.id.view_link_preview_title).text = item.title
        }

        if (Strings.isNullOrEmpty(item.description)) {
            findViewById<AppCompatTextView>(R.id.view_link_preview_description).visibility = GONE
            findViewById<AppCompatTextView>(R.id.view_link_preview_description).text = ""
        } else {
            findViewById<AppCompatTextView>(R.id.view_link_preview_description).visibility = VISIBLE
            findViewById<AppCompatTextView>(R.id.view_link_preview_description).text =
                item.description
        }

        // Only the host part of the address is shown. A string the URL parser rejects, such as one
        // with no scheme or a null value, falls back to showing the raw fullUrl.
        try {
            findViewById<AppCompatTextView>(R.id.view_link_preview_domain).text =
                (URL(item.fullUrl).host)
        } catch (e: Exception) {
            findViewById<AppCompatTextView>(R.id.view_link_preview_domain).text = item.fullUrl
        }

        // A null fullUrl removes any listener set by an earlier call, so tapping no longer opens
        // an old link.
        item.fullUrl?.let {
            setOnClickListener(CustomTabsURLSpan(it)::onClick)
        } ?: setOnClickListener(null)

        setTextColor(color)
    }

    /**
     * Fallback for a URL with no metadata. The failed-image drawable is loaded as a bitmap, title
     * and description are hidden (their text is left as is), and the domain line shows the whole
     * URL rather than just its host. The click handler is always set.
     */
    fun placeholderPreviewLink(url: String, color: Int) {
        Glide.with(context).load(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_chatkit_load_failed_link_preview_image
            )?.toBitmap()
        ).into(findViewById<AppCompatImageView>(R.id.view_link_preview_image))
        findViewById<AppCompatTextView>(R.id.view_link_preview_title).visibility = GONE
        findViewById<AppCompatTextView>(R.id.view_link_preview_description).visibility = GONE
        findViewById<AppCompatTextView>(R.id.view_link_preview_domain).text = url
        setOnClickListener(CustomTabsURLSpan(url)::onClick)
        setTextColor(color)
    }

    /**
     * color is a resource id, not a color value. ContextCompat.getColor resolves it on each call
     * and throws if the id is not a color resource.
     */
    fun setTextColor(color: Int) {
        val loadPreviewColor = ContextCompat.getColor(context, color)
        findViewById<AppCompatTextView>(R.id.view_link_preview_title).setTextColor(loadPreviewColor)
        findViewById<AppCompatTextView>(R.id.view_link_preview_description).setTextColor(
            loadPreviewColor
        )
        findViewById<AppCompatTextView>(R.id.view_link_preview_domain).setTextColor(
            loadPreviewColor
        )
    }

}
