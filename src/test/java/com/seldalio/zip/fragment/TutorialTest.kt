/*
 * Reaches the tutorial through startTwoPlayers with the box ticked and checks its pager. The
 * button steps through the pages and then leads to the game. A timer of ADVANCE_PERIOD advances
 * and wraps the pages until the screen is left. TutorialFragment.currentPage is read through the
 * class rather than an instance, and it must not carry a page into the next tutorial.
 */
package com.seldalio.zip.fragment

import android.support.v4.view.ViewPager
import android.widget.Button
import android.widget.TextView
import com.seldalio.zip.MainActivity
import com.seldalio.zip.R
import com.seldalio.zip.game.GameFragment
import com.seldalio.zip.idle
import com.seldalio.zip.launch
import com.seldalio.zip.screen
import com.seldalio.zip.startTwoPlayers
import com.seldalio.zip.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    private lateinit var activity: MainActivity
    private lateinit var pager: ViewPager

    @Before
    fun openTutorial() {
        activity = launch()
        activity.startTwoPlayers(tutorial = true)
        pager = activity.findViewById(R.id.pager)
    }

    @Test
    fun pagesCaptionsAndButtonLeadToTheGame() {
        assertTrue(activity.screen() is TutorialFragment)
        assertFalse(SettingsStore.isTutorialShown(activity))
        assertEquals(3, pager.adapter!!.count)
        val button = activity.findViewById<Button>(R.id.goToGameFromTuto)
        // withIndex pairs tuto2 with 0 and tuto3 with 1, so the clicks land on pages 1 and 2 of
        // the three.
        for ((page, caption) in listOf(R.string.tuto2, R.string.tuto3).withIndex()) {
            button.performClick()
            idle()
            assertEquals(page + 1, pager.currentItem)
            assertEquals(activity.getString(caption), activity.findViewById<TextView>(R.id.tutotext).text)
        }
        assertEquals(activity.getString(R.string.gotogame), button.text)
        button.performClick()
        idle()
        val game = activity.screen() as GameFragment
        assertEquals("Ana", game.firstPlayer.name)
        assertEquals("Bob", game.secondPlayer.name)
    }

    @Test
    fun pagesAdvanceByThemselvesWrapAroundAndStopWhenLeft() {
        // Eight periods over three pages must pass from page 2 back to 0 at least once; the seen
        // list is the failure message.
        val seen = List(8) {
            idle(TutorialFragment.ADVANCE_PERIOD)
            pager.currentItem
        }
        assertTrue(seen.toString(), seen.windowed(2).any { it == listOf(2, 0) })

        activity.onBackPressed()
        idle()
        val page = TutorialFragment.currentPage
        // Three more periods after leaving must keep the page as it was, so the timer stops with
        // the screen.
        idle(3 * TutorialFragment.ADVANCE_PERIOD)
        assertEquals(page, TutorialFragment.currentPage)
    }

    @Test
    fun aTutorialOpenedAgainStartsOverAtItsFirstPage() {
        val button = activity.findViewById<Button>(R.id.goToGameFromTuto)
        button.performClick()
        button.performClick()
        idle()
        activity.onBackPressed()
        idle()
        activity.onBackPressed()
        idle()
        // Starting again at page 0, one click gives page 1; a page 2 kept from before would not.
        activity.startTwoPlayers(tutorial = true)
        activity.findViewById<Button>(R.id.goToGameFromTuto).performClick()
        idle()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.pager).currentItem)
    }
}
