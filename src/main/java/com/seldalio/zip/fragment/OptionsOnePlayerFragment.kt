/*
 * Runs the one-player options screen: the player's name field, a difficulty seek bar and a
 * tutorial checkbox. Each seek-bar change updates `difficulty`, saves it through SettingsStore and
 * shows a matching label. The tutorial checkbox is loaded from SettingsStore in onResume and saved
 * back in onPause. The go button calls goToNextScreen, which picks TutorialFragment or
 * GameFragment. showFragment then passes that screen the name, the fixed second player "IA" and
 * the current difficulty.
 */
package com.seldalio.zip.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatCheckBox
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.game.GameFragment
import com.seldalio.zip.settings.SettingsStore

class OptionsOnePlayerFragment : BaseFragment() {

    private var listener: OptionsListener? = null

    /**
     * Seek-bar progress last reported to the listener, labelled 0 to 5 below; it is sent on as
     * DIFFICULTY, so the bar's current level reaches the next screen.
     */
    var difficulty : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
        }
    }

    interface OptionsListener {

    }

    companion object OptionsCompanion {
        /**
         * A checked tutorial box routes through TutorialFragment, which later forwards the same
         * name and difficulty arguments to GameFragment; unchecked goes straight to the game.
         */
        fun goToNextScreen(f : OptionsOnePlayerFragment) {
            val view = f.requireView()
            val checkbox = view.findViewById<AppCompatCheckBox>(ResourceIds.Id.tutoCheckbox)
            if(checkbox.isChecked) {
                f.showFragment(TutorialFragment())
            } else {
                f.showFragment(GameFragment())
            }

        }
    }

    /**
     * The name is read from the field at click time, not when the view was created. Replacing the
     * mainFragment container with the back stack enabled lets Back return to this options screen.
     */
    private fun showFragment(fragment: Fragment) {
        val fm = fragmentManager
        val transaction = fm!!.beginTransaction()
        transaction.addToBackStack(null)
        val args = Bundle()
        val rootView = requireView()
        val userInput =
            rootView.findViewById<EditText>(ResourceIds.Id.namePlayer)
        args.putString("NAME_PLAYER_1", userInput.text.toString())
        args.putString("NAME_PLAYER_2", "IA")
        args.putInt("DIFFICULTY", difficulty)
        fragment.arguments = args
        transaction.replace(R.id.mainFragment, fragment)
        transaction.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(ResourceIds.Id.goToGame).setOnClickListener {
            OptionsOnePlayerFragment.goToNextScreen(this)
        }

        view.findViewById<SeekBar>(ResourceIds.Id.difficultyBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The field and the stored setting are updated together, so a later visit restores
                // the same level.
                difficulty = progress
                activity?.apply {
                    SettingsStore.setDifficulty(this, progress)
                }

                // Progress outside 0..5 leaves the label empty.
                var text = ""
                when(progress) {
                    0 -> text = resources.getString(R.string.beginner)
                    1 -> text = resources.getString(R.string.medium)
                    2 -> text = resources.getString(R.string.fairlyhard)
                    3 -> text = resources.getString(R.string.hard)
                    4 -> text = resources.getString(R.string.veryhard)
                    5 -> text = resources.getString(R.string.extreme)
                }
                val difficulte = requireView().findViewById<TextView>(ResourceIds.Id.selectedDifficulty)
                difficulte.text = text
            }
        })
        // The listener is attached before the saved level is applied, so a progress change made
        // here also refreshes `difficulty` and the label.
        activity?.apply {
            view.findViewById<SeekBar>(ResourceIds.Id.difficultyBar).progress = SettingsStore.getDifficulty(this)
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_options_one_player, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The checkbox mirrors the stored flag each time the screen returns, including after
        // TutorialFragment has changed that flag.
        requireView().findViewById<AppCompatCheckBox>(ResourceIds.Id.tutoCheckbox).isChecked = SettingsStore.isTutorialShown(activity!!)
    }

    override fun onPause() {
        super.onPause()
        // The box state is saved on every pause, so the user's choice is kept when leaving for the
        // next screen.
        SettingsStore.setTutorialShown(activity!!, requireView().findViewById<AppCompatCheckBox>(ResourceIds.Id.tutoCheckbox).isChecked)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
