/*
 * Shows the end-of-game screen. onCreate reads both players' PlayerStats, their names and the
 * winner's name from the arguments bundle. onViewCreated then writes these values into the layout
 * that onCreateView inflated. The return button swaps the main container over to a MenuFragment.
 * The arguments must carry STATS_FIRST_PLAYER, STATS_SECOND_PLAYER, PLAYER1 and PLAYER2; if they
 * do not, the lateinit fields are never set and onViewCreated fails.
 */
package com.seldalio.zip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.model.PlayerStats

/**
 * Fragment showing the winner and the game statistics of both players.
 */
class WinnerFragment : BaseFragment() {
    private var listener: WinnerListener? = null
    private lateinit var firstPlayerStats: PlayerStats
    private lateinit var secondPlayerStats: PlayerStats
    /**
     * onCreate replaces a missing WINNER string with " - ", so the label never shows "null".
     */
    private var winner:String?=null
    private lateinit var player1:String
    private lateinit var player2:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! makes a missing key fail here with a NullPointerException rather than later,
            // when the views are filled.
            firstPlayerStats=it.getParcelable("STATS_FIRST_PLAYER")!!
            secondPlayerStats=it.getParcelable("STATS_SECOND_PLAYER")!!
            winner=it.getString("WINNER")
            if(winner==null)winner = " - "
            // Both player names are required in the same way; only WINNER may be absent.
            player1=it.getString("PLAYER1")!!
            player2=it.getString("PLAYER2")!!

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ResourceIds.Id.returnToMenu)
            .setOnClickListener { navigateToMenu(this) }

        // With winner "IA", this shows the R.string.winner text, then a space, then IA.
        view.findViewById<TextView>(ResourceIds.Id.winnertxt).text = resources.getString(R.string.winner) + " " + winner
        view.findViewById<TextView>(ResourceIds.Id.player1name).text = player1
        view.findViewById<TextView>(ResourceIds.Id.player2name).text = player2
        // Each stat row pairs a player-1 view with a player-2 view, and each count is shown as its
        // plain Int string.
        view.findViewById<TextView>(ResourceIds.Id.cardmovedPlayer1).text = firstPlayerStats.cardMoved.toString()
        view.findViewById<TextView>(ResourceIds.Id.cardmovedPlayer2).text = secondPlayerStats.cardMoved.toString()
        view.findViewById<TextView>(ResourceIds.Id.passcalledPlayer1).text = firstPlayerStats.passCalled.toString()
        view.findViewById<TextView>(ResourceIds.Id.passcalledPlayer2).text = secondPlayerStats.passCalled.toString()
        view.findViewById<TextView>(ResourceIds.Id.zipcalledPlayer1).text = firstPlayerStats.zipCalled.toString()
        view.findViewById<TextView>(ResourceIds.Id.zipcalledPlayer2).text = secondPlayerStats.zipCalled.toString()
        view.findViewById<TextView>(ResourceIds.Id.successzipPlayer1).text = firstPlayerStats.successfulZip.toString()
        view.findViewById<TextView>(ResourceIds.Id.successzipPlayer2).text = secondPlayerStats.successfulZip.toString()
    }
    companion object{
        /**
         * Takes the fragment as a parameter. Its fragmentManager is forced with !!, so the
         * fragment must still be attached when the button is tapped.
         */
        fun navigateToMenu(fragment:WinnerFragment) {
            val menu = MenuFragment()
            val transaction = fragment.fragmentManager!!.beginTransaction()
            // Because the transaction is recorded, Back undoes the replace and brings this winner
            // screen back.
            transaction.addToBackStack(null)
            // Replace removes whatever fragment is in R.id.mainFragment before it adds the menu.
            transaction.replace(R.id.mainFragment, menu)
            transaction.commit()
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_winner, container, false)
    }


    /**
     * Clearing the listener means a detached fragment keeps no reference to it.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

interface WinnerListener {

}
}
