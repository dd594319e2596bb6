/*
 * Covers the menu and the screens its buttons open. Each test gets a fresh activity from launch in
 * start(), and back() pops to the previous screen and idles so the transaction runs. drawableOf
 * compares drawables by the resource id that Robolectric's shadow recorded when they were created,
 * which is how selected signs and volume icons are told apart.
 */
package com.seldalio.zip.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import com.seldalio.zip.MainActivity
import com.seldalio.zip.R
import com.seldalio.zip.click
import com.seldalio.zip.launch
import com.seldalio.zip.screen
import com.seldalio.zip.sound.SoundManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = launch()
    }

    private fun back() {
        activity.onBackPressed()
        com.seldalio.zip.idle()
    }

    /**
     * With background true it reads the view's background; otherwise the view must be an
     * ImageView, or the cast throws ClassCastException.
     */
    private fun drawableOf(view: View, background: Boolean = false) =
        shadowOf(if (background) view.background else (view as ImageView).drawable).createdFromResId

    @Test
    fun menuButtonsOpenTheirScreens() {
        val logo = activity.findViewById<ImageView>(R.id.logo)
        assertNotNull(logo.animation)
        val width = activity.window.decorView.width
        // The options and rules buttons take 40% of the window width, truncated: a 1080 px wide
        // window gives 432.
        assertEquals((width * 0.4).toInt(), activity.findViewById<View>(R.id.options).width)
        assertEquals((width * 0.4).toInt(), activity.findViewById<View>(R.id.regles).width)

        val screens = mapOf(
            R.id.mode1joueur to OptionsOnePlayerFragment::class.java,
            R.id.mode2joueur to NameFragment::class.java,
            R.id.options to OptionsFragment::class.java,
            R.id.regles to RulesFragment::class.java
        )
        // Each pass opens one screen, checks it, then goes back, so every button is clicked from
        // the menu.
        for ((button, screen) in screens) {
            activity.click(button)
            assertEquals(screen, activity.screen().javaClass)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)
            // The logo's animation is cleared once another screen covers the menu.
            assertNull(logo.animation)
            back()
            assertTrue(activity.screen() is MenuFragment)
        }
    }

    @Test
    fun rulesButtonsScrollAndMarkOneSelected() {
        activity.click(R.id.regles)
        val buttons = mapOf(
            R.id.btnGeneralRule to R.id.ruleGeneral,
            R.id.btnPass to R.id.rulePass,
            R.id.btnZip to R.id.ruleZip,
            R.id.btnEndGame to R.id.ruleEndGame
        )
        // A lambda, so each call reads the backgrounds anew; exactly one button should carry
        // sign_selected.
        val selected = { buttons.keys.filter { drawableOf(activity.findViewById(it), true) == R.drawable.sign_selected } }
        assertEquals(listOf(R.id.btnGeneralRule), selected())
        // The order leaves the default general rule out, so each click has to move the mark off
        // another button.
        for (button in listOf(R.id.btnZip, R.id.btnEndGame, R.id.btnPass)) {
            activity.click(button)
            assertEquals(listOf(button), selected())
            val rule = activity.findViewById<View>(buttons.getValue(button))
            val scrollView = activity.findViewById<ScrollView>(R.id.scrollviewRules)
            scrollView.computeScroll() // a drawn frame ends the smooth scroll
            // The rule is scrolled to the top of the scroll view, so scrollY equals the rule's y.
            assertEquals(rule.y.toInt(), scrollView.scrollY)
        }
    }

    @Test
    fun optionsSetVolumesIconsAndOpenTerms() {
        activity.click(R.id.options)
        val music = activity.findViewById<SeekBar>(R.id.volumeMusic)
        music.progress = 50
        // Setting progress calls the listener at once, and the player's volume is progress / 100:
        // 50 gives 0.5.
        assertEquals(50, SoundManager.musicVolume)
        assertEquals(0.5f, shadowOf(SoundManager.musicPlayer).leftVolume)
        // Each band is tested at both ends: 0 is off, 1 to 32 ic_volume_1, 33 to 65 ic_volume_2,
        // and 66 and up ic_volume_3.
        val tiers = mapOf(
            0 to R.drawable.ic_volume_off, 1 to R.drawable.ic_volume_1, 32 to R.drawable.ic_volume_1,
            33 to R.drawable.ic_volume_2, 65 to R.drawable.ic_volume_2, 66 to R.drawable.ic_volume_3
        )
        for ((progress, icon) in tiers) {
            music.progress = progress
            assertEquals(icon, drawableOf(activity.findViewById(R.id.volumelogo)))
        }
        activity.findViewById<SeekBar>(R.id.volumeEffect).progress = 70
        assertEquals(70, SoundManager.effectVolume)
        assertEquals(R.drawable.ic_volume_3, drawableOf(activity.findViewById(R.id.volumeEffectlogo)))

        activity.click(R.id.cgu)
        // nextStartedActivity takes the intent the terms button asked to start; nothing is opened
        // under Robolectric.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(activity.getString(R.string.cgulink)), intent.data)
    }
}
