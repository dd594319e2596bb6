/*
 * Runs the screen for a two-player card game, where the second player is either a second person or
 * a computer opponent. onViewCreated sizes the card views, builds both players from the fragment
 * arguments and hands them to the presenter. From then on the presenter drives the screen through
 * the BoardView callbacks: showBoardGame wires input and plays the opening deal, updateBoardGame
 * redraws the board, the animate methods move cards, and showWinner ends the game. User input
 * flows back to the presenter through three paths: dragging a hand card onto a central pile, the
 * zip buttons, and the two pass boxes. Several animation methods pick views by comparing a
 * player's name with the argument names, so each player's name must equal one of those names.
 */
package com.seldalio.zip.game

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.ai.ComputerPlayer as IA
import com.seldalio.zip.animation.CardAnimations
import com.seldalio.zip.animation.CardAnimations.CardAnimator.HideViewAction
import com.seldalio.zip.animation.CardAnimations.CardAnimator.PulseListener
import com.seldalio.zip.card.CardColor
import com.seldalio.zip.card.Difficulty
import com.seldalio.zip.drag.DragCallback
import com.seldalio.zip.drag.DragListener
import com.seldalio.zip.fragment.BaseFragment
import com.seldalio.zip.fragment.WinnerFragment
import com.seldalio.zip.fragment.requireView
import com.seldalio.zip.model.BoardGame
import com.seldalio.zip.model.Card
import com.seldalio.zip.model.Deck
import com.seldalio.zip.model.Player
import com.seldalio.zip.settings.ui.ScreenSize
import com.seldalio.zip.settings.ui.addEndAction
import com.seldalio.zip.settings.ui.setDebouncedClickListener
import com.seldalio.zip.sound.SoundManager

class GameFragment : BaseFragment(), BoardView {

    /**
     * Created on first access. onViewCreated attaches this fragment before any other presenter
     * call, so callbacks from createBoard can reach the view.
     */
    val presenter: GamePresenter by lazy { GamePresenter() }
    /**
     * Both players are assigned in onViewCreated and read by onStart and every callback. Reading
     * them before onViewCreated throws UninitializedPropertyAccessException. secondPlayer is
     * replaced by a computer player when a difficulty argument is present.
     */
    lateinit var firstPlayer: Player
    lateinit var secondPlayer: Player
    /**
     * The getter re-reads the arguments on every access. The default name applies only when the
     * bundle exists but lacks the key; a null bundle throws. These names are what the animation
     * methods compare player names against.
     */
    private val player1Name get() = arguments?.getString("NAME_PLAYER_1", "player1") ?: throw IllegalStateException("Missing argument")
    private val player2Name get() = arguments?.getString("NAME_PLAYER_2", "player2") ?: throw IllegalStateException("Missing argument")

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects 28 views: four hand slots plus four underlay slots per player, four deck layers
        // per player, and the two central cards with their underlays. Only their width changes, to
        // 18% of the screen width; for example, 1080 px gives 194.4, which truncates to 194 px.
        listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player1),
            requireView().findViewById(ResourceIds.Id.carte2Player1),
            requireView().findViewById(ResourceIds.Id.carte3Player1),
            requireView().findViewById(ResourceIds.Id.carte4Player1),
            requireView().findViewById(ResourceIds.Id.carte1Player1below),
            requireView().findViewById(ResourceIds.Id.carte2Player1below),
            requireView().findViewById(ResourceIds.Id.carte3Player1below),
            requireView().findViewById(ResourceIds.Id.carte4Player1below),
            requireView().findViewById(ResourceIds.Id.carte1Player2),
            requireView().findViewById(ResourceIds.Id.carte2Player2),
            requireView().findViewById(ResourceIds.Id.carte3Player2),
            requireView().findViewById(ResourceIds.Id.carte4Player2),
            requireView().findViewById(ResourceIds.Id.carte1Player2below),
            requireView().findViewById(ResourceIds.Id.carte2Player2below),
            requireView().findViewById(ResourceIds.Id.carte3Player2below),
            requireView().findViewById(ResourceIds.Id.carte4Player2below),
            requireView().findViewById(ResourceIds.Id.deckPlayer1),
            requireView().findViewById(ResourceIds.Id.deckPlayer1_2ndcard),
            requireView().findViewById(ResourceIds.Id.deckPlayer1_3rdcard),
            requireView().findViewById(ResourceIds.Id.deckPlayer1below),
            requireView().findViewById(ResourceIds.Id.deckPlayer2),
            requireView().findViewById(ResourceIds.Id.deckPlayer2_2ndcard),
            requireView().findViewById(ResourceIds.Id.deckPlayer2_3rdcard),
            requireView().findViewById(ResourceIds.Id.deckPlayer2below),
            requireView().findViewById(ResourceIds.Id.carteCentrale1),
            requireView().findViewById(ResourceIds.Id.carteCentrale2),
            requireView().findViewById(ResourceIds.Id.carteCentrale1below),
            requireView().findViewById(ResourceIds.Id.carteCentrale2below)

        ).forEach {
            val layoutParams = it.layoutParams
            layoutParams.width = (ScreenSize.getWidth() * 0.18).toInt()
            // Assigning layoutParams back to the view asks for a new layout. Changing the fields
            // of the existing params object alone would not re-measure the view.
            it.layoutParams = layoutParams
        }
        view.invalidate()

        presenter.attachView(this)
        firstPlayer = Player(name = player1Name)
        secondPlayer = Player(name = player2Name)
        val args= arguments
        // When a difficulty argument is present, the second player is a computer. fromLevel must
        // know the level, or the !! throws.
        if(args!= null && args.containsKey("DIFFICULTY")) {
            val level=args.getInt("DIFFICULTY")
            val d = Difficulty.fromLevel(level)!!
            secondPlayer = IA(difficulty= d)
            // Sets a starting points value that falls as the difficulty rises, from 2500 for
            // FACILE down to 250 for EXTREME.
            when((secondPlayer as IA).difficulty){
                Difficulty.FACILE -> {(secondPlayer as IA).points = 2500}
                Difficulty.MOYEN -> {(secondPlayer as IA).points = 2000}
                Difficulty.ASSEZ_DIFFICILE -> {(secondPlayer as IA).points = 1500}
                Difficulty.DIFFICILE -> {(secondPlayer as IA).points = 1000}
                Difficulty.TRES_DIFFICILE -> {(secondPlayer as IA).points = 500}
                Difficulty.EXTREME -> {(secondPlayer as IA).points = 250}
            }

        } else {
            // This runs only with two human players. It turns player two's pass box, count label
            // and zip button upside down; against the computer they stay unrotated.
            requireView().findViewById<CheckBox>(ResourceIds.Id.passBox2).rotation = 180f
            requireView().findViewById<TextView>(ResourceIds.Id.textDeck2).rotation = 180f
            requireView().findViewById<Button>(ResourceIds.Id.zip2).rotation = 180f

        }
        // Both count labels start fully transparent. They fade in only after the opening deal and
        // the start-name pulse have finished.
        requireView().findViewById<TextView>(ResourceIds.Id.textDeck1).alpha= 0f
        requireView().findViewById<TextView>(ResourceIds.Id.textDeck2).alpha= 0f
        // Called after secondPlayer has taken its final value, so the presenter receives the same
        // objects that onStart later passes to startGame.
        presenter.createBoard(firstPlayer, secondPlayer)
    }

    override fun showBoardGame(boardGame: BoardGame) {
        // The left central container reports drops as central index 0 and the right one as index
        // 1. activity!! throws if the fragment is no longer attached.
        requireView().findViewById<RelativeLayout>(ResourceIds.Id.deckCentralContainer1)
            .setOnDragListener(DragListener(activity!!, object : DragCallback {
                override fun onItemDropped(playerName: String, cardIndex: Int) {
                    playCard(playerName, cardIndex,0)
                }
            }))
        requireView().findViewById<RelativeLayout>(ResourceIds.Id.deckCentralContainer2)
            .setOnDragListener(DragListener(activity!!, object : DragCallback {
                override fun onItemDropped(playerName: String, cardIndex: Int) {
                    playCard(playerName, cardIndex,1)
                }
            }))

        val btnZip1 : View = requireView().findViewById<Button>(ResourceIds.Id.zip1)
        // The pressing player comes first and the other player second, so each button passes its
        // own player as playerHits. For a computer player no listener is set.
        setupZipButton(btnZip1, firstPlayer, secondPlayer)

        val btnZip2 : View = requireView().findViewById<Button>(ResourceIds.Id.zip2)
        setupZipButton(btnZip2, secondPlayer, firstPlayer)


        // By the time the click listener runs, the box has already toggled its checked state. The
        // check therefore sees the new state, and a second tap unchecks the box again.
        requireView().findViewById<CheckBox>(ResourceIds.Id.passBox1)
            .setOnClickListener { proceedIfBothPassed() }
        requireView().findViewById<CheckBox>(ResourceIds.Id.passBox2)
            .setOnClickListener { proceedIfBothPassed() }

        val player1CardViews = listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player1),
            requireView().findViewById(ResourceIds.Id.carte2Player1),
            requireView().findViewById(ResourceIds.Id.carte3Player1),
            requireView().findViewById(ResourceIds.Id.carte4Player1),
        )
        val player2CardViews = listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player2),
            requireView().findViewById(ResourceIds.Id.carte2Player2),
            requireView().findViewById(ResourceIds.Id.carte3Player2),
            requireView().findViewById(ResourceIds.Id.carte4Player2),
        )

        // The index 0 to 3 becomes part of the drag tag, and the drop callback later passes it
        // back to the presenter as the card index.
        player1CardViews.forEachIndexed { index, view -> setupDragSource(firstPlayer, view, index) }

        player2CardViews.forEachIndexed { index, view ->
            setupDragSource(secondPlayer, view, index)
        }

        // Posting delays the deal to a later message on the main looper, so the resized views have
        // been laid out before their positions are animated.
        Handler().post {
            // Runs after the deal ends. It shows the startName text and pulses it for 1000 ms with
            // a linear interpolator. HideViewAction then hides the text and calls
            // onFadeOutComplete. If the fragment's view is already gone, view?. returns null and
            // nothing happens.
            val endAction = {
                view?.findViewById<TextView>(ResourceIds.Id.startName)?.let { textView ->

                    // Callback à exécuter après l'animation de disparition
                    val onFadeOutComplete = {
                        // Code à exécuter après que le TextView ait été masqué

                        if (isVisible) {
                            // The isVisible guard skips the redraw when the fragment has left the
                            // screen during the animations. In that case requireView could throw.
                            this.updateBoardGame(boardGame)
                            this.updateCardCounts(boardGame)
                            requireView().findViewById<TextView>(ResourceIds.Id.textDeck1).animate().alpha(1f).setDuration(CardAnimations.getFadeDuration())
                            requireView().findViewById<TextView>(ResourceIds.Id.textDeck2).animate().alpha(1f).setDuration(CardAnimations.getFadeDuration())
                        }
                    }

                    textView.visibility = View.VISIBLE

                    val fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f)
                    fadeIn.addUpdateListener(PulseListener(textView))
                    fadeIn.interpolator = LinearInterpolator()
                    fadeIn.duration = 1000
                    fadeIn.addEndAction(HideViewAction(textView,onFadeOutComplete))
                    fadeIn.start()
                }
            }
            val decks = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1),
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2)
            )
            val cartesCentrales = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale1),
                requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale2)
            )
            // dealPlayer must already be set up, or this throws.
            SoundManager.playWithVolume(SoundManager.effectVolume, SoundManager.dealPlayer!!)
            // Ten slide animations are started together: each hand slot slides from its owner's
            // deck, the left central card from player one's deck, and the right central card from
            // player two's deck.
            CardAnimations.slideCardIn(card= player1CardViews[0], deck= decks[0])
            CardAnimations.slideCardIn(card= player1CardViews[1], deck= decks[0])
            CardAnimations.slideCardIn(card= player1CardViews[2], deck= decks[0])
            CardAnimations.slideCardIn(card= player1CardViews[3], deck= decks[0])
            CardAnimations.slideCardIn(card= player2CardViews[0], deck= decks[1])
            CardAnimations.slideCardIn(card= player2CardViews[1], deck= decks[1])
            CardAnimations.slideCardIn(card= player2CardViews[2], deck= decks[1])
            CardAnimations.slideCardIn(card= player2CardViews[3], deck= decks[1])
            CardAnimations.slideCardIn(card= cartesCentrales[0], deck= decks[0])
            // This is the only slide that carries a callback. It waits a further 200 ms after the
            // slide ends before starting the start-name pulse.
            CardAnimations.slideCardInWithAction(card= cartesCentrales[1], deck= decks[1], endAction = { Handler().postDelayed({ endAction() }, 200) })
        }
    }

    /**
     * A computer player gets no click listener, so only human players can press zip. The debounced
     * listener limits rapid repeated taps.
     */
    private fun setupZipButton(button: View, playerHits: Player, playerStands: Player) {
        if (playerHits !is IA) {
            button.setDebouncedClickListener { presenter.validateZip(playerHits, playerStands) }
        }
    }

    /**
     * A null winner means a draw and shows the draw text; otherwise the text is the winner's name
     * followed by the winner string.
     */
    override fun showWinner(winner: Player?) {
        val text = if (winner == null) resources.getString(R.string.egalite)
        else winner.name + " " + resources.getString(R.string.iswinner)
        val toast = Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT)
        toast.show()
        // WinnerFragment receives both players' stats, the winner's name (null on a draw) and both
        // names, then replaces the content of mainFragment. fragmentManager!! throws once the
        // fragment is detached.
        val ft = WinnerFragment()
        val bundle = Bundle()
        bundle.putParcelable("STATS_FIRST_PLAYER",firstPlayer.stats)
        bundle.putParcelable("STATS_SECOND_PLAYER",secondPlayer.stats)
        bundle.putString("WINNER",winner?.name)
        bundle.putString("PLAYER1",player1Name)
        bundle.putString("PLAYER2",player2Name)

        ft.arguments=bundle
        fragmentManager!!.beginTransaction().apply {
            replace(R.id.mainFragment, ft)
            commit()
        }
    }

    override fun animateCollect(player: Player, actionEnd: () -> Unit) {
        val carteCentrale = listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale1),
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale2)
        )
        var deckPlayer: ImageView? = null
        // The two checks are independent. If both names are equal, the second check wins and
        // player two's deck is used. If neither matches, deckPlayer stays null and the !! below
        // throws.
        if (player.name == player1Name) {
            deckPlayer =requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1)
        }
        if (player.name == player2Name) {
            deckPlayer = requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2)
        }

        // Both animations start at once, but only the second receives actionEnd; the first gets an
        // empty callback.
        CardAnimations.moveViewTo(deckPlayer!!, carteCentrale[0]) {}
        CardAnimations.moveViewTo(deckPlayer, carteCentrale[1], actionEnd)
    }

    override fun animateDeal(player: Player, partner: Player, actionEnd: () -> Unit) {
        val carteCentrale = listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale1),
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale2)
        )

        // Picks two target views for the two central cards. If player and partner differ, each
        // card goes to a different player's top deck view, the player's own first. If they are the
        // same player, the cards go to that player's top deck view and second-card view; for
        // example, player two with itself gives deckPlayer2 and deckPlayer2_2ndcard. Any other
        // pairing leaves the list null, and the !! throws.
        var deckPartner: List<ImageView>? = null
        if (player.name == player1Name && partner.name == player2Name) {
            deckPartner = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1),
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2)
            )
        }
        if (player.name == player2Name && partner.name == player1Name) {
            deckPartner = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2),
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1)
            )
        }
        if (player.name == player2Name && partner.name == player2Name) {
            deckPartner = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2),
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2_2ndcard)
            )
        }
        if (player.name == player1Name && partner.name == player1Name) {
            deckPartner = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1),
                requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1_2ndcard)
            )
        }
        CardAnimations.moveViewTo(carteCentrale[0], deckPartner!![0]) {}
        CardAnimations.moveViewTo(carteCentrale[1], deckPartner[1], actionEnd)
    }

    override fun animateMove(player: Player, indexFrom: Int, indexTo: Int, actionEnd: () -> Unit) {
        val carteCentrale = listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale1),
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale2)
        )

        // Unlike the other animation methods, this one compares the player object with firstPlayer
        // rather than by name. Any other player uses player two's hand views.
        if (player == firstPlayer) {
            val carteAnimees = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player1),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte2Player1),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte3Player1),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte4Player1)
            )
            // indexFrom selects one of the four hand slots and indexTo one of the two central
            // cards; both must be in range for these lists.
            CardAnimations.animateCardToCentral(
                carteAnimees,
                indexFrom,
                carteCentrale,
                indexTo,
                actionEnd
            )
        } else {
            val carteAnimees = listOf(

                requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player2),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte2Player2),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte3Player2),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte4Player2)
            )
            CardAnimations.animateCardToCentral(
                carteAnimees,
                indexFrom,
                carteCentrale,
                indexTo,
                actionEnd
            )
        }
    }

    /**
     * Both names are checked. If neither matches, no animation runs and actionEnd is never called,
     * so a caller waiting on it is not resumed.
     */
    override fun animateDraw(player: Player, indexTo: Int, actionEnd: () -> Unit) {
        var deckAnimated: ImageView? = null
        var carteAnimees: List<ImageView>? = null
        if (player.name == player1Name) {
            deckAnimated = requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1)
            carteAnimees = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player1),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte2Player1),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte3Player1),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte4Player1)
            )
        }
        if (player.name == player2Name) {
            deckAnimated = requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2)
            carteAnimees = listOf(
                requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player2),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte2Player2),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte3Player2),
                requireView().findViewById<ImageView>(ResourceIds.Id.carte4Player2)
            )
        }
        if (carteAnimees != null && carteAnimees.isNotEmpty() && deckAnimated != null)
            // indexTo must be between 0 and 3, the range of the hand slot list.
            CardAnimations.moveViewTo(carteAnimees[indexTo], deckAnimated, actionEnd)
    }

    /**
     * Shows the back of the card at cardPosition, red for ROUGE and blue for every other color. An
     * empty position makes the view INVISIBLE, which keeps its layout space so the stack does not
     * shift.
     */
    private fun showDeck(deck: Deck, view: ImageView, cardPosition: Int) {

        val carte = deck.getCard(cardPosition)
        view.visibility = if (carte == null) View.INVISIBLE else View.VISIBLE
        if (carte != null) {
            if (carte.backColor == CardColor.ROUGE) {
                // getIdentifier looks the drawable up by name and returns 0 when no such drawable
                // exists; getDrawable(0) then throws Resources.NotFoundException.
                val id =
                    resources.getIdentifier(
                        "carte_dos_rouge",
                        "drawable",
                        activity?.packageName
                    )
                view.setImageDrawable(resources.getDrawable(id))
            } else {
                val id =
                    resources.getIdentifier(
                        "carte_dos_bleu",
                        "drawable",
                        activity?.packageName
                    )
                view.setImageDrawable(resources.getDrawable(id))
            }

        }
    }

    /**
     * A null card hides the slot. Otherwise the card's imageName must be the name of an existing
     * drawable, or the getDrawable call throws.
     */
    private fun showCard(carte: Card?, view: ImageView) {
        view.visibility = if (carte == null) View.INVISIBLE else View.VISIBLE
        if (carte != null) {
                val id =
                    resources.getIdentifier(
                        carte.imageName,
                        "drawable",
                        activity?.packageName
                    )
                view.setImageDrawable(resources.getDrawable(id))
        }

    }

    //VIEW MANIPULATION

    override fun setComputerPassed(passed: Boolean) {
        // Acts only when the state changes, so repeated reports of the same value do not call
        // reportPass again. Setting isChecked in code does not fire the click listener, which is
        // why proceedIfBothPassed is called directly.
        if (requireView().findViewById<CheckBox>(ResourceIds.Id.passBox2).isChecked != passed) {
            requireView().findViewById<CheckBox>(ResourceIds.Id.passBox2).isChecked = passed
            proceedIfBothPassed()
        }
    }

    override fun updateBoardGame(boardGame: BoardGame) {
        // Every board redraw clears both pass boxes, so passing has to be chosen again after each
        // change to the board.
        requireView().findViewById<CheckBox>(ResourceIds.Id.passBox1).isChecked = false
        requireView().findViewById<CheckBox>(ResourceIds.Id.passBox2).isChecked = false

        updateCardCounts(boardGame)
        // Each current-cards list is read by index 0 to 3 below, so it needs at least four
        // entries; a null entry hides that slot.
        val cartes1 = boardGame.getBoard(firstPlayer).currentCards
        val cartes2 = boardGame.getBoard(secondPlayer).currentCards

        val player1CardViews = listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player1),
            requireView().findViewById(ResourceIds.Id.carte2Player1),
            requireView().findViewById(ResourceIds.Id.carte3Player1),
            requireView().findViewById(ResourceIds.Id.carte4Player1),
        )
        val player2CardViews = listOf(
            requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player2),
            requireView().findViewById(ResourceIds.Id.carte2Player2),
            requireView().findViewById(ResourceIds.Id.carte3Player2),
            requireView().findViewById(ResourceIds.Id.carte4Player2),
        )


        player1CardViews.forEachIndexed { index, view ->
            val carte = cartes1[index]
            showCard(carte, view)
        }

        player2CardViews.forEachIndexed { index, view ->
            val carte = cartes2[index]
            showCard(carte, view)
        }

        // Only the top card, index 0, of each central deck is drawn.
        val carteCentral1 = boardGame.deckCentralLeft.getCard(0)
        val viewCard =
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale1)
        showCard(carteCentral1, viewCard)

        val carteCentral2 = boardGame.deckCentralRight.getCard(0)
        val viewCard2 =
            requireView().findViewById<ImageView>(ResourceIds.Id.carteCentrale2)
        showCard(carteCentral2, viewCard2)


        val deckP1 = boardGame.getDeck(firstPlayer)
        val viewDeckP1 = requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1)
        // Each deck is drawn as three stacked layers, at positions 0, 1 and 2. Wherever getCard
        // returns null for a position, that layer is hidden, so a short deck shows fewer backs.
        showDeck(deckP1, viewDeckP1, 0)


        val deckP2 = boardGame.getDeck(secondPlayer)
        val viewDeckP2 = requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2)
        showDeck(deckP2, viewDeckP2, 0)

        val viewDeckP1_1 =
            requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1_2ndcard)
        showDeck(deckP1, viewDeckP1_1, 1)


        val viewDeckP2_1 =
            requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2_2ndcard)
        showDeck(deckP2, viewDeckP2_1, 1)


        val viewDeckP1_2 =
            requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer1_3rdcard)
        showDeck(deckP1, viewDeckP1_2, 2)


        val viewDeckP2_2 =
            requireView().findViewById<ImageView>(ResourceIds.Id.deckPlayer2_3rdcard)
        showDeck(deckP2, viewDeckP2_2, 2)

    }

    /**
     * Called after the opening deal and on every updateBoardGame. It produces labels such as
     * "player1 : 12" followed by the cards string.
     */
    fun updateCardCounts(boardGame: BoardGame) {
        val textD1 = player1Name + " : " + boardGame.getBoard(firstPlayer).deckPlayer.cards?.size + " " + resources.getString(R.string.cards)
        requireView().findViewById<TextView>(ResourceIds.Id.textDeck1).text = textD1
        val textD2 = player2Name + " : " + boardGame.getBoard(secondPlayer).deckPlayer.cards?.size + " " + resources.getString(R.string.cards)
        requireView().findViewById<TextView>(ResourceIds.Id.textDeck2).text = textD2
        // The central label adds up both central piles, counting a null card list as 0; for
        // example, 3 and 5 give "8" followed by the cards string.
        val textC =  ((boardGame.deckCentralLeft.cards?.size ?: 0)+
                (boardGame.deckCentralRight.cards?.size ?: 0)).toString() + " " + resources.getString(R.string.cards)
        requireView().findViewById<TextView>(ResourceIds.Id.textDeckCentral).text = textC
    }

    /**
     * Reports the pass only when both boxes are checked, whether the latest change came from a tap
     * or from setComputerPassed.
     */
    private fun proceedIfBothPassed(){
        if(requireView().findViewById<CheckBox>(ResourceIds.Id.passBox1).isChecked &&
            requireView().findViewById<CheckBox>(ResourceIds.Id.passBox2).isChecked) {
            presenter.reportPass(this.firstPlayer,this.secondPlayer)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragSource(player: Player, imageView: ImageView, cardIndex: Int) {
        // A computer player's hand is never made draggable.
        if(player is IA) return
        // The tag has the form "name-index", for example "player1-2" for the third slot. It
        // becomes both the label and the single item of the drag data.
        imageView.tag = "${player.name}-$cardIndex"
        imageView.setOnTouchListener { view, event ->
            when (event.action) {
                // A first or extra pointer going down starts the drag at once and returns true,
                // which consumes the event; any other action returns false.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN-> {
                    val clipData = ClipData(
                        view.tag as? CharSequence,
                        arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                        ClipData.Item(view.tag as? CharSequence)
                    )

                    // No local state is passed and the flags are 0, so the drop side learns which
                    // card was dragged only from the clip data.
                    view.startDrag(
                        clipData,
                        View.DragShadowBuilder(imageView),
                        null,
                        0
                    )
                    true
                }
                else -> false
            }
        }
    }

    private fun playCard(player: String, cardIndex: Int, centralIndex: Int) {
        // Any name other than firstPlayer's is routed to secondPlayer.
        val p = if(firstPlayer.name == player) {
            firstPlayer
        } else {
            secondPlayer
        }
        presenter.playCard(p,cardIndex,centralIndex, false)

        val carte1 =requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player1)
        // Prints the first hand slot's coordinates to standard output after the presenter call.
        println("carte1Player1.x : ${requireView().findViewById<ImageView>(ResourceIds.Id.carte1Player1).x }, carte1Player1.y : ${carte1.y}")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the stopped state, and always with the
        // players built in onViewCreated.
        presenter.startGame(this, firstPlayer, secondPlayer)
    }

    override fun onPause() {
        // The presenter is refreshed before the superclass pause logic runs.
        presenter.refresh()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
