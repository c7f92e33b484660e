/*
 * Finds URL-like substrings in text, and wraps a list of links as a Gson array of url objects with
 * previews enabled.
 */
package com.syvavia.chatsdk.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONException
import java.util.regex.Matcher
import java.util.regex.Pattern

object StringUtils {

    /**
     * Each link becomes {"url": link, "showPreview": true}, kept in input order. An empty list
     * gives an empty array.
     */
    fun urls(previewLinks: List<String>): JsonArray {

        val urlArray = JsonArray()

        previewLinks.forEach {
            val obj = JsonObject()
            try {
                obj.addProperty("url", it)
                obj.addProperty("showPreview", true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            urlArray.add(obj)
        }


        return urlArray
    }

    fun extractUrls(text: String): List<String> {
        val containedUrls: MutableList<String> = ArrayList()
        val urlRegex =
            "((http://|https://)?(www.)?(([a-zA-Z0-9-]){2,2083}\\.){1,4}([a-zA-Z]){2,6}(/(([a-zA-Z-_/.0-9#:?=&;,]){0,2083})?){0,2083}?[^ \\n]*)"
        val pattern: Pattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE)
        val urlMatcher: Matcher = pattern.matcher(text)

        // find() walks non-overlapping matches from left to right, so each URL-like run is added
        // once, in the order it appears. Text with no match returns an empty list.
        while (urlMatcher.find()) {
            containedUrls.add(text.substring(urlMatcher.start(0), urlMatcher.end(0)))
        }
        return containedUrls
    }
}
