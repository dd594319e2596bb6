/*
 * Main menu screen: it sends four buttons to one shared click handler, sizes two of them from the
 * screen width, and loops a logo animation while the fragment is resumed. A click is dispatched by
 * view id to a companion helper. The helper replaces the content of the main fragment container
 * with the chosen screen and puts the transaction on the back stack, so Back returns to the menu.
 * The animation started in onResume is cleared in onPause, so each resume starts it again from a
 * stopped logo.
 */
package com.seldalio.zip.fragment

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.settings.ui.ScreenSize

/**
 * MenuFragment
 *
 * The main menu Fragment, leading to the game modes, the rules and the options
 */
class MenuFragment : BaseFragment() {
  private var listener: MenuListener? = null

  /**
   * One lambda serves all four buttons, and `this` here is the MenuFragment passed to the helpers;
   * an id not listed in the when does nothing.
   */
  private val clickListener: (View) -> Unit = { view ->
    when (view.id) {
      R.id.mode1joueur -> openOnePlayerScreen(this)
      R.id.mode2joueur -> openNameScreen(this)
      R.id.options -> openOptionsScreen(this)
      R.id.regles -> openRulesScreen(this)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_menu, container, false)
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Buttons are found through ResourceIds ids, while the handler matches R.id values, so the two
    // must be equal for a click to reach a helper.
    requireView().findViewById<Button>(ResourceIds.Id.mode2joueur).setOnClickListener(clickListener)
    requireView().findViewById<Button>(ResourceIds.Id.mode1joueur).setOnClickListener(clickListener)
    requireView().findViewById<Button>(ResourceIds.Id.regles).setOnClickListener(clickListener)
    requireView().findViewById<Button>(ResourceIds.Id.options).setOnClickListener(clickListener)
    // The width is 40% of ScreenSize.getWidth(), truncated; for example, 1080 gives 432.
    requireView().findViewById<Button>(ResourceIds.Id.options)
        .setWidth((ScreenSize.getWidth() * 0.4).toInt())
    requireView().findViewById<Button>(ResourceIds.Id.regles)
        .setWidth((ScreenSize.getWidth() * 0.4).toInt())
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, because onPause clears the animation.
    handleLogoAnimation()
  }

  override fun onPause() {
    // The animation is cleared before super.onPause so that the logo is not animating while the
    // fragment is paused or replaced.
    requireView().findViewById<ImageView>(ResourceIds.Id.logo).clearAnimation()
    super.onPause()
  }

  /**
   * handleLogoAnimation
   * An animation which make the logo vibrate
   */
  private fun handleLogoAnimation() {
    // The fragment is resumed here, so activity is attached and can serve as the context.
    val vibrationAnim = AnimationUtils.loadAnimation(activity, R.anim.icon_bounce_anim)

    // make the animation loop infinitely
    vibrationAnim.repeatCount = Animation.INFINITE

    // Start Animation
    val logo = requireView().findViewById<ImageView>(ResourceIds.Id.logo)
    logo.startAnimation(vibrationAnim)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  interface MenuListener {
  }

  companion object {

    /**
     * Each helper takes the menu so the companion can reach its fragmentManager; the !! throws if
     * the menu is no longer attached. All four helpers, and NameFragment, use the same
     * addToBackStack, replace, commit order.
     */
    fun openNameScreen(menu : MenuFragment) {
      val nameFragment = NameFragment()
      val transaction = menu.fragmentManager!!.beginTransaction()
      transaction.addToBackStack(null)
      // replace removes the menu from the container, so the menu pauses and its logo animation is
      // cleared.
      transaction.replace(R.id.mainFragment, nameFragment)
      // commit only schedules the transaction, so the new screen appears on a later pass of the
      // main thread.
      transaction.commit()
    }

    fun openOnePlayerScreen(menu : MenuFragment) {
      val optionsOnePlayerFragment = OptionsOnePlayerFragment()
      val transaction : FragmentTransaction = menu.fragmentManager!!.beginTransaction()
      transaction.addToBackStack(null)
      transaction.replace(R.id.mainFragment, optionsOnePlayerFragment)
      transaction.commit()
    }

    fun openRulesScreen(menu : MenuFragment) {
      val rulesFragment: RulesFragment = RulesFragment()
      val transaction: FragmentTransaction = menu.fragmentManager!!.beginTransaction()
      transaction.addToBackStack(null)
      transaction.replace(R.id.mainFragment, rulesFragment)
      transaction.commit()
    }

    fun openOptionsScreen(menu: MenuFragment) {
      val optionsFragment: OptionsFragment = OptionsFragment()
      val transaction: FragmentTransaction = menu.fragmentManager!!.beginTransaction()
      transaction.addToBackStack(null)
      transaction.replace(R.id.mainFragment, optionsFragment)
      transaction.commit()
    }
  }
}
