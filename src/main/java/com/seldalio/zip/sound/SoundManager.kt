/*
 * Holds app-wide sound state in a companion: raw resource ids, volume levels on a 0 to maxVolume
 * scale, and nullable MediaPlayer slots that other code fills. playWithVolume turns a level into a
 * gain and starts the player. The start and end helpers use effectVolume and need their player set
 * first.
 */
package com.seldalio.zip.sound

import android.media.MediaPlayer
import com.seldalio.zip.R

class SoundManager {
  companion object {
    var backgroundSoundRes = R.raw.background
    var dropCardRes = R.raw.drop_card
    var dealCardRes = R.raw.dealing_card
    var secondDealCardRes = R.raw.dealing_card
    var thirdDealCardRes = R.raw.dealing_card
    var distributionRes = R.raw.distribution
    var musicVolume = 0
    var effectVolume = 20
    var maxVolume = 100
    var musicPlayer: MediaPlayer? = null
    var startPlayer: MediaPlayer? = null
    var endPlayer: MediaPlayer? = null
    var dealPlayer: MediaPlayer? = null
    var distributionPlayer: MediaPlayer? = null
    var dropPlayer: MediaPlayer? = null

    fun playWithVolume(volume: Int, mp: MediaPlayer) {
      fun toGain(volume: Double): Float {
        // The level arrives as a Double so the division keeps its fraction; for example, 20 / 100
        // gives 0.2.
        return (volume / maxVolume).toFloat()
      }

      val volumeToPlay = toGain(volume.toDouble())
      mp.setVolume(volumeToPlay, volumeToPlay)
      // The gain is set before start so that playback begins at the requested level.
      mp.start()
    }

    fun playStartSound() {
      playWithVolume(effectVolume, startPlayer!!)
    }

    fun playEndSound() {
      playWithVolume(effectVolume, endPlayer!!)
    }
  }

}
