/*
 * Feeds a fixed list of AuthRegion values to a spinner; the closed view and every dropdown row
 * show the region's required name as the only text of a platform layout, and position 0 is the
 * first region in the list given.
 */
package com.syvavia.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syvavia.core.model.auth.AuthRegion

/** The server regions in the sign-in screen's spinner; getItem gives the AuthRegion. */
class SignInRegionSpinnerAdapter(private val regions: List<AuthRegion>) : BaseAdapter() {

    override fun getCount(): Int = regions.size

    override fun getItem(position: Int): AuthRegion = regions[position]

    /**
     * Item ids are just positions.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(convertView, parent, android.R.layout.simple_spinner_item, getItem(position).requireName())

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(convertView, parent, android.R.layout.simple_spinner_dropdown_item, getItem(position).requireName())

    private fun label(convertView: View?, parent: ViewGroup, layout: Int, text: String): View {
        // A recycled view is reused unchanged apart from its text; the cast works because both
        // platform layouts have a TextView root.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)
        (view as TextView).text = text
        return view
    }
}
