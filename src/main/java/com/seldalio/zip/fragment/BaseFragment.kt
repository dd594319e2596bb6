/*
 * Shows or hides the activity's ad banner whenever a fragment's view is created, so each subclass
 * gets this by calling super.onViewCreated. The choice compares the runtime class's simple name
 * with a fixed list, and only GameFragment is in that list.
 */
package com.seldalio.zip.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.seldalio.zip.MainActivity
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.game.GameFragment
import com.google.android.gms.ads.AdView

open class BaseFragment : Fragment() {
companion object{
  private val adHiddenScreens : List<String> = listOf(
    GameFragment::class.java.simpleName
  )
}
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // javaClass is the runtime subclass, so an instance of GameFragment yields GONE and a
    // MenuFragment yields VISIBLE; a match is by simple name only.
    val adContainerVisibility = when (javaClass.simpleName) {
      in adHiddenScreens -> View.GONE
      else -> View.VISIBLE
    }

    // The banner is changed only under MainActivity, and if no view has that id, the safe call
    // skips the change.
    if (activity is MainActivity) {
      activity?.findViewById<AdView>(ResourceIds.Id.adView)?.let { adView ->
        adView.visibility = adContainerVisibility
      }
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
