/*
 * Collects two player names and passes them to the next screen. The button calls the companion's
 * openNextScreen, which picks the tutorial or the game from the checkbox state.
 * openScreenWithNames then reads both EditText fields, stores them under fixed keys as the new
 * fragment's arguments, and replaces the main container, adding the transaction to the back stack.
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
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.game.GameFragment

/**
 * NameFragment
 *
 * The Fragment which ask for the name of the players to be shown on score
 */
class NameFragment : BaseFragment() {
    private var listener: NameListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            // The fields are read at click time, so the text typed up to that moment is what gets
            // passed on.
            requireView().findViewById<Button>(ResourceIds.Id.goToGame).setOnClickListener {
               openNextScreen(this)
            }
    }

    private fun openScreenWithNames(fragment: Fragment) {
        val transaction = fragmentManager!!.beginTransaction()
        transaction.addToBackStack(null)
        // The receiving fragment must read the keys NAME_PLAYER_1 and NAME_PLAYER_2; an empty
        // field is passed as an empty string, not null.
        val data = Bundle()
        val player1Name = requireView().findViewById<EditText>(ResourceIds.Id.namePlayer1)
        data.putString("NAME_PLAYER_1", player1Name.text.toString())
        val player2Name = requireView().findViewById<EditText>(ResourceIds.Id.namePlayer2)
        data.putString("NAME_PLAYER_2", player2Name.text.toString())
        // The arguments are attached before the commit, while the new fragment is not yet added to
        // any manager.
        fragment.arguments = data
        transaction.replace(R.id.mainFragment, fragment)
        transaction.commit()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface NameListener {
    }

    companion object {

        /**
         * The checkbox decides the target: checked opens TutorialFragment, unchecked opens
         * GameFragment directly, and both receive the same names bundle.
         */
        private fun openNextScreen(nameFragment: NameFragment) {
            val showTuto =
              nameFragment.requireView().findViewById<AppCompatCheckBox>(ResourceIds.Id.tutoCheckbox).isChecked

            if (showTuto) {
                nameFragment.openScreenWithNames(TutorialFragment())
            } else {
                nameFragment.openScreenWithNames(GameFragment()) } }
    } }
