/*
 * Fetches a web page and reads its head metadata to build a link preview. The work sits in map, so
 * the fetch happens only when the Single is subscribed. Open Graph tags are preferred, with the
 * title element and meta description as fallbacks.
 */
package com.syvavia.chatroom

import com.google.common.base.Strings

import io.reactivex.Single

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class LinkPreview private constructor(val title: String?, val description: String?, val fullUrl: String?, val image: String?) {
    class Builder {

        fun from(url: String): Single<LinkPreview> {
            return Single.just(url)
                .map { discoverUrl ->
                    var rawUrl = discoverUrl
                    if (!rawUrl.startsWith("http://") && !rawUrl.startsWith("https://")) {
                        rawUrl = "http://$rawUrl";
                    }
                    // ignoreHttpErrors lets error-status pages still be parsed. Network failures
                    // thrown here surface as the Single's onError.
                    val document = Jsoup.connect(rawUrl).ignoreHttpErrors(true).get()
                    val head: Element = document.head()

                    var title = head.getElementsByAttributeValue("property", "og:title").attr("content")

                    if (Strings.isNullOrEmpty(title)) {
                        val rawTitle = head.selectFirst("title")
                        title = if (rawTitle != null) {
                            rawTitle.text()
                        } else {
                            null
                        }
                    }
                    var description = head.getElementsByAttributeValue("property", "og:description").attr("content")
                    if (Strings.isNullOrEmpty(description)) {
                        description = head.getElementsByAttributeValue("name", "description").attr("content")
                    }
                    val image = head.getElementsByAttributeValue("property", "og:image").attr("content")

                    LinkPreview(title, description, rawUrl, image)
                }
        }
    }
}
