/*
 * Sets up the app's single activity: it starts crash reporting, inflates the layout, fills the
 * shared SoundManager players from raw resources and passes the music volume and music player to
 * SoundManager.playWithVolume. It then stores the display's pixel width and height in ScreenSize
 * before committing the transaction that adds MenuFragment. Last, it initializes mobile ads with
 * the app id string and loads one banner request into the adView from the layout.
 */
package com.seldalio.zip

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import com.seldalio.zip.fragment.MenuFragment
import com.seldalio.zip.settings.ui.ScreenSize
import com.seldalio.zip.sound.SoundManager
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import io.fabric.sdk.android.Fabric

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_main)
        SoundManager.musicPlayer = MediaPlayer.create(this, SoundManager.backgroundSoundRes)
        // The player is stored first and then read back, so looping is set before playback starts.
        SoundManager.musicPlayer!!.isLooping = true
        SoundManager.startPlayer = MediaPlayer.create(this, SoundManager.dropCardRes)
        SoundManager.endPlayer = MediaPlayer.create(this, SoundManager.dealCardRes)
        SoundManager.dealPlayer = MediaPlayer.create(this, SoundManager.secondDealCardRes)
        SoundManager.distributionPlayer = MediaPlayer.create(this, SoundManager.thirdDealCardRes)
        SoundManager.dropPlayer = MediaPlayer.create(this, SoundManager.distributionRes)
        // MediaPlayer.create returns null when a player can't be built, so this !! throws at
        // startup if the music resource fails to load.
        SoundManager.playWithVolume(SoundManager.musicVolume, SoundManager.musicPlayer!!)

        val dm = DisplayMetrics()
        // getMetrics fills dm in place, and its widthPixels and heightPixels reflect the current
        // orientation.
        windowManager.defaultDisplay.getMetrics(dm)
        ScreenSize.setWidth(dm.widthPixels)
        ScreenSize.setHeight(dm.heightPixels)
        val initialFragment = MenuFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added without a back stack entry, so pressing back from the menu leaves
        // the activity instead of removing the menu.
        transaction.add(R.id.mainFragment, initialFragment)
        transaction.commit()
        MobileAds.initialize(this, getString(R.string.app_ad_id))
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)

    }
}
