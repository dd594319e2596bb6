/*
 * Keeps the tutorial UI in step with the selected page. It stores the position in
 * TutorialFragment.currentPage, shows the matching text from getTutoTexts and labels the button
 * "go to game" on the last page and "next" on the others.
 */
package com.seldalio.zip.fragment

import android.support.v4.view.ViewPager
import android.widget.Button
import android.widget.TextView
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds

 class TutorialPageListener(private val tutorial: TutorialFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

        TutorialFragment.currentPage = position

        tutorial.requireView().findViewById<TextView>(ResourceIds.Id.tutotext).setText(TutorialFragment.getTutoTexts(tutorial)[position])
        tutorial.requireView().findViewById<Button>(ResourceIds.Id.goToGameFromTuto).text =
            tutorial.getString(if (TutorialFragment.currentPage == TutorialFragment.pager!!.adapter!!.count - 1) R.string.gotogame else R.string.tutonext)
    }
}
