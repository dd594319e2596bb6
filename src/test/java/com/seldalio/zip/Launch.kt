/*
 * Test helpers that every screen test goes through: launch starts the activity, then click, idle
 * and startTwoPlayers drive it, and only idle moves the main looper's clock forward. The media
 * provider set in launch is static ShadowMediaPlayer state, so it has to be set before the
 * activity builds its players, and each launch sets it again.
 */
package com.seldalio.zip

import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Starts MainActivity as the host does: its media known to ShadowMediaPlayer, the main looper idled.
 * The media last ten minutes: ShadowMediaPlayer's one-second default made the looping music post
 * completions without end when an idle ended on a loop's last moment.
 */
fun launch(): MainActivity {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
    // setup() runs create, start, postCreate, resume and visible, so the first fragment and its
    // views exist once it returns.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return activity
}

/** Lets the main looper run what is due within the next millis, animations and posts included. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

/**
 * The !! makes an empty mainFragment container fail the test at once with a NullPointerException.
 */
fun MainActivity.screen(): Fragment = supportFragmentManager.findFragmentById(R.id.mainFragment)!!

/** Clicks the view, then waits out the one-second debounce that some buttons have. */
fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle(1100)
}

/** From the menu, opens the name screen, types Ana and Bob and goes on, with the tutorial or not. */
fun MainActivity.startTwoPlayers(tutorial: Boolean) {
    click(R.id.mode2joueur)
    findViewById<EditText>(R.id.namePlayer1).setText("Ana")
    findViewById<EditText>(R.id.namePlayer2).setText("Bob")
    findViewById<CheckBox>(R.id.tutoCheckbox).isChecked = tutorial
    // Clicked without click(), so there is no 1100 ms wait here: callers idle further themselves
    // when the next screen needs time, as the game tests do with idle(3000).
    findViewById<View>(R.id.goToGame).performClick()
    idle()
}
