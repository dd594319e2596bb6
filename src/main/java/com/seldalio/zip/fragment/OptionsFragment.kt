/*
 * Options screen: one button opens the terms link in an external viewer, and two seek bars write
 * the music and effect volumes into the shared fields of SoundManager. The music bar also applies
 * the new gain at once to the music player. The effect level is only stored here, and
 * SoundManager's start and end sounds read it when they play. Both bars choose one of four icons
 * by the same thresholds.
 */
package com.seldalio.zip.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.sound.SoundManager

/**
 * OptionsFragment
 *
 * Fragment to be shown and edit options of the application
 */
class OptionsFragment : BaseFragment() {
  private var listener: OptionsListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_options, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<Button>(ResourceIds.Id.cgu).setOnClickListener {
      // The link comes from a string resource and is opened with an ACTION_VIEW intent, so
      // whichever app handles that URI shows it.
      val cgu = resources.getString(R.string.cgulink)
      val i = Intent(Intent.ACTION_VIEW)
      i.data = Uri.parse(cgu)
      startActivity(i)
    }

    // The safe call skips wiring the listener if the layout has no view with this id.
    requireView().findViewById<SeekBar>(ResourceIds.Id.volumeMusic)?.let { seekBar ->
      seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

        // This fires for user drags and for progress set in code alike, since b (fromUser) is
        // ignored, and each change sets the volume and the icon.
        override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
          // Apply the new music volume and update its icon
          SoundManager.musicVolume = i
          // The division uses doubles to avoid integer truncation; for example, 50 / 100 gives a
          // gain of 0.5 for both channels.
          val volumeToPlay = SoundManager.musicVolume.toDouble() / SoundManager.maxVolume.toDouble()
          // musicPlayer must already be created, or the !! throws on the first change.
          SoundManager.musicPlayer!!.setVolume(volumeToPlay.toFloat(), volumeToPlay.toFloat())

          // The icon thresholds are 0 for muted, 1–32 for level 1, 33–65 for level 2 and 66 and
          // above for level 3; for example, 40 shows ic_volume_2.
          if (i == 0) {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumelogo).setImageResource(R.drawable.ic_volume_off)
          } else if (i < 33) {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumelogo).setImageResource(R.drawable.ic_volume_1)
          } else if (i < 66) {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumelogo).setImageResource(R.drawable.ic_volume_2)
          } else {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumelogo).setImageResource(R.drawable.ic_volume_3)
          }

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        } })
    }

    requireView().findViewById<SeekBar>(ResourceIds.Id.volumeEffect)?.let { seekBar ->
      seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
          // Store the new effect volume and update its icon
          SoundManager.effectVolume = i
          // The same icon thresholds as the music bar apply, mapped onto the effect icon.
          if (i == 0) {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumeEffectlogo)
                .setImageResource(R.drawable.ic_volume_off)
          } else if (i < 33) {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumeEffectlogo)
                .setImageResource(R.drawable.ic_volume_1)
          } else if (i < 66) {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumeEffectlogo)
                .setImageResource(R.drawable.ic_volume_2)
          } else {
            requireView().findViewById<ImageView>(ResourceIds.Id.volumeEffectlogo)
                .setImageResource(R.drawable.ic_volume_3)
          }

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        } }) }


  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  interface OptionsListener {
  }

  companion object {
  }
}
