/*
 * Feeds a ViewPager one inflated image page per list item. instantiateItem inflates a page, sets
 * its image from the item and adds the page to the container. destroyItem removes that same page.
 * isViewFromObject matches because the key returned for each position is the page view itself.
 */
package com.seldalio.zip.settings.ui

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.seldalio.zip.R
import com.seldalio.zip.model.Counter

class ImagePagerAdapter(private val context: Context, private val imageModelArrayList: ArrayList<Counter>) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = imageModelArrayList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Passing false leaves attaching to the addView call below.
        val itemView = inflater.inflate(R.layout.slidingimages_layout, view, false)!!

        val imageView = itemView.findViewById(R.id.image) as ImageView
        // The item's value is used as a drawable resource id.
        imageView.setImageResource(imageModelArrayList[position].value)
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        view.addView(itemView, 0)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
