/*
 * Checks the state right after launch: MenuFragment in the main container, its four buttons shown,
 * the banner visible and the music player looping and playing.
 */
package com.seldalio.zip

import android.view.View
import com.seldalio.zip.fragment.MenuFragment
import com.seldalio.zip.sound.SoundManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsMenuBannerAndLoopingMusic() {
        val activity = launch()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.mainFragment)
        assertTrue(menu is MenuFragment)
        for (id in intArrayOf(R.id.mode1joueur, R.id.mode2joueur, R.id.options, R.id.regles)) {
            // isShown also needs every ancestor to be visible and the view to be attached, so the
            // menu's own layout must be up too.
            assertTrue(menu!!.view!!.findViewById<View>(id).isShown)
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)
        assertTrue(SoundManager.musicPlayer!!.isLooping)
        assertTrue(shadowOf(SoundManager.musicPlayer).isReallyPlaying)
    }
}
