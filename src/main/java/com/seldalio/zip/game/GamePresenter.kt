/*
 * Drives a two-player card game: it builds the board, applies card moves and zip calls, settles
 * passes and picks the winner, pushing each change to an attached BoardView. Moves, zips and deals
 * work in two steps: a call starts a view animation, and that animation's callback makes the
 * actual board change. Two timestamps keep moves and zips from overlapping within one animation
 * length. Every board change goes through notifyBoardChanged, which redraws the view and emits on
 * a subject that, together with a timer, drives the computer opponent set up in startGame.
 * createBoard must run before the other game calls, since they all read boardGame.
 */
package com.seldalio.zip.game

import com.seldalio.zip.ai.ComputerPlayer
import com.seldalio.zip.animation.CardAnimations
import com.seldalio.zip.card.CardColor
import com.seldalio.zip.model.BoardGame
import com.seldalio.zip.model.Deck
import com.seldalio.zip.model.Player
import com.seldalio.zip.model.PlayerBoard
import com.seldalio.zip.sound.SoundManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class GamePresenter : GameCallbacks {


    /**
     * Holds the computer player's stream. endGame and refresh clear it, which stops the computer
     * but keeps the container usable; startGame disposes it and builds a new one, because a
     * disposed container would also dispose anything added to it later.
     */
    private  var subscriptions = CompositeDisposable()

    /**
     * Nullable so refresh can detach it. Every view call is skipped while it is null, including
     * the animation callbacks that carry out moves, deals and collections.
     */
    private var view: BoardView? = null
    private var lastZipTime: Long = 0
    /**
     * Stamped when an animated move starts, even if the card then proves unplayable; validateZip
     * refuses zips until one animation length after it.
     */
    private var lastMoveTime: Long = 0
    /**
     * Emits on every board change so the computer reacts at once instead of waiting for its next
     * timer tick.
     */
    private  val boardChanged: PublishSubject<Boolean> = PublishSubject.create()



    /**
     * Set by createBoard; reading it before that throws, so game calls and the computer's stream
     * need createBoard to have run first.
     */
    lateinit var boardGame: BoardGame

    override fun attachView(view: BoardView) {
        this.view = view
    }


    /**
     * lastZipTime is set only by validateZip, so this blocks card moves and new zips for one full
     * animation after a zip.
     */
    private fun isCooldownActive() =
        System.currentTimeMillis() - lastZipTime < CardAnimations.getTotalDuration()

    override fun startGame(gameView: BoardView, firstPlayer: Player, secondPlayer: Player) {
        view = gameView
        if (secondPlayer is ComputerPlayer) {
            val computerPlayer = secondPlayer
            // The computer's points serve as its thinking period in milliseconds. For points 500
            // there is a tick every 500 ms, the first 4 emissions are dropped (2000 / 500), and
            // each later one is handled 400 ms after it arrives. Board-change events count toward
            // the dropped emissions too.
            val intervalMillis = computerPlayer.points.toLong()
            // Drops any earlier computer stream so that restarting a game does not leave two
            // running.
            subscriptions.dispose()
            subscriptions = CompositeDisposable()
            subscriptions.add(
                Observable.merge(
                    Observable.interval(
                        intervalMillis,
                        intervalMillis,
                        TimeUnit.MILLISECONDS
                    ),
                    boardChanged.map { 0L }
                )
                    // Ignore the ticks of the first two seconds
                    .skip(2000L / intervalMillis)
                    .delay(intervalMillis - 100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        val positions = intArrayOf(-1, -1)
                        // positions[0] is the hand index and positions[1] the target pile (0 left,
                        // 1 right); -1 in both means no move, and -2 means call zip.
                        val cards = boardGame.getBoard(computerPlayer).currentCards
                        val cardCentralLeft = boardGame.deckCentralLeft.getCard(0)
                        val cardCentralRight = boardGame.deckCentralRight.getCard(0)
                        for (card in cards) {
                            // With either central pile empty nothing is chosen, so the computer
                            // ends up passing.
                            if (cardCentralLeft == null || cardCentralRight == null) continue
                            // Equal tops mark a zip, but a playable card found in this or a later
                            // iteration overwrites that mark, so playing a card takes priority
                            // over zipping.
                            if (cardCentralLeft.rank == cardCentralRight.rank) {
                                positions[0] = -2
                                positions[1] = -2
                            }
                            if (card != null) {
                                // The left pile is tried first, and the first playable card in
                                // hand order is taken.
                                if (boardGame.deckCentralLeft.isNextTo(card)) {
                                    positions[0] = cards.indexOf(card)
                                    positions[1] = 0
                                    break
                                } else if (boardGame.deckCentralRight.isNextTo(card)) {
                                    positions[0] = cards.indexOf(card)
                                    positions[1] = 1
                                    break
                                }
                            }
                        }
                        if (positions[1] == -2) {
                            // The opponent is the boardByPlayer key that is not the computer;
                            // first throws if there is none.
                            val otherPlayer =
                                boardGame.boardByPlayer.keys.first { p -> p != computerPlayer }
                            validateZip(computerPlayer, otherPlayer)
                            view?.setComputerPassed(false)
                        } else {
                            if (positions[1] == -1) {
                                view?.setComputerPassed(true)
                            } else {
                                // animate = true plays the animation first, and playCard calls
                                // itself with false to apply the move.
                                playCard(computerPlayer, positions[0], positions[1], true)
                                view?.setComputerPassed(false)
                            }
                        }
                    }
            )
        }
    }
    @Synchronized
    override fun createBoard(firstPlayer: Player, secondPlayer: Player) {
        // Player one gets the BLEU board and seeds the left pile from its deck, and player two
        // gets the ROUGE board and the right pile. Each player deck needs at least one card, or
        // the !! throws.
        val boardPlayer1 = DeckBuilder.createPlayerBoard(CardColor.BLEU)
        val boardPlayer2 = DeckBuilder.createPlayerBoard(CardColor.ROUGE)
        val boardByPlayer = HashMap<Player, PlayerBoard>()
        boardByPlayer[firstPlayer] = boardPlayer1
        boardByPlayer[secondPlayer] = boardPlayer2

        val deckCentralLeft = Deck(CardColor.BLEU)
        deckCentralLeft.addCard(boardPlayer1.deckPlayer.drawCard()!!)
        val deckCentralRight = Deck(CardColor.ROUGE)
        deckCentralRight.addCard(boardPlayer2.deckPlayer.drawCard()!!)

        // The board is shown only if startGame or attachView has already set a view.
        boardGame = BoardGame(boardByPlayer, deckCentralLeft, deckCentralRight)

        view?.showBoardGame(boardGame)
    }

    @Synchronized
    override fun playCard(player: Player, fromPosition: Int, toPosition: Int, animate: Boolean) {

        if (isCooldownActive()) return // Prevent further actions

        // Only the animated call stamps lastMoveTime, and validateZip waits on it.
        if (animate) lastMoveTime = System.currentTimeMillis()

        val playerBoard = boardGame.getBoard(player)
        val card = playerBoard.currentCards[fromPosition]
        val deckCentralLeft = boardGame.deckCentralLeft
        val deckCentralRight = boardGame.deckCentralRight
        // Any toPosition other than 0 selects the right pile here.
        val deckCentral = if (toPosition == 0) deckCentralLeft else deckCentralRight
        // An unplayable card does nothing at all: no animation runs and the board is not redrawn.
        if (card != null && deckCentral.isNextTo(card)) {

            if (animate) {
                view?.animateMove(player, fromPosition, toPosition) {
                    playCard(player, fromPosition, toPosition, false)
                }
                return
            }

            // Logique réelle du mouvement, ici après l'animation
            if (fromPosition < 0 || 3 < fromPosition || toPosition < 0 || 1 < toPosition) {
                println("Invalid fromPosition or toPosition")
                throw IllegalArgumentException()
            }

            // The board is read again because the animation ran in between and the piles or this
            // slot may have changed. If the card is no longer playable, it stays put, but the
            // board is still redrawn and the draw animation still runs.
            val updatedDeckCentral = if (toPosition == 0)
                boardGame.deckCentralLeft else boardGame.deckCentralRight

            val updatedBoard = boardGame.getBoard(player)
            val updatedCard = updatedBoard.currentCards[fromPosition]
            if (updatedCard != null && updatedDeckCentral.isNextTo(updatedCard)) {
                // The emptied slot stays null until the draw animation finishes.
                updatedBoard.currentCards[fromPosition] = null
                updatedDeckCentral.addCardOnTop(updatedCard)
                player.stats.cardMoved++


            }
            notifyBoardChanged(boardGame)
            SoundManager.playStartSound()

            view?.animateDraw(player, fromPosition) {


                // The slot is refilled only if it is still empty, so a refill made meanwhile is
                // not overwritten. drawCard may return null, which leaves the slot empty once the
                // deck is out.
                if (boardGame.getBoard(player).currentCards[fromPosition] == null) {
                    boardGame.getBoard(player).currentCards[fromPosition] = boardGame.getDeck(player).drawCard()
                }
                notifyBoardChanged(boardGame)

           // Fin du tour si le joueur n'a plus de cartes
                // A player with no deck and no hand cards is passed to endGame, so the winner
                // is the one who emptied everything.
                if (boardGame.getBoard(player).deckPlayer.cards.isNullOrEmpty()
                    && boardGame.getBoard(player).currentCards.filterNotNull().isEmpty()) {

                        endGame(player)
                    }
            }
        }


    }


    @Synchronized
    override fun validateZip(playerZip: Player, player2: Player) {

        // Two gates apply in order: no zip within one animation length of the last animated move,
        // then none within one of the last accepted zip. A refused zip changes no stats.
        val currentTime = System.currentTimeMillis()

        // Attendre la fin de l'animation précédente
        if (currentTime - lastMoveTime < CardAnimations.getTotalDuration()) {
            return
        }



        if (isCooldownActive()) return // Prevent further actions

        // Stamping here, before the result is known, starts the cooldown after both correct and
        // wrong zips.
        lastZipTime = System.currentTimeMillis()
        val board =  boardGame
        playerZip.stats.zipCalled++

        val valueLeft: Int? = board.deckCentralLeft.getCard(0)?.rank?.value
        // Tops are compared by rank value. Two empty piles give null on both sides, which counts
        // as equal.
        val valueRight: Int? = board.deckCentralRight.getCard(0)?.rank?.value
        if (valueLeft == valueRight) {
            // moveAllPieces moves the piles into the deck of its third argument. After a correct
            // zip the opponent collects both central piles; after a wrong one the caller collects
            // them.
            playerZip.stats.successfulZip++
            view?.animateCollect(player2) {
                moveAllPieces(
                    this,
                    playerZip,
                    player2
                )
            }

        } else {
            view?.animateCollect(playerZip) {
                moveAllPieces(
                    this,
                    player2,
                    playerZip
                )
            }
        }
    }
    /**
     * Each report raises both players' pass counters. The outcome follows the same deck cases as
     * resolveRound, which continueGame runs again.
     */
    @Synchronized
    override fun reportPass(firstPlayer: Player, secondPlayer: Player) {
        firstPlayer.stats.passCalled++
        secondPlayer.stats.passCalled++

        val board = boardGame

        val deck1 = board.getDeck(firstPlayer)
        val deck2 = board.getDeck(secondPlayer)
        val cards1 = deck1.cards
        val cards2 = deck2.cards

        // Example: both decks are empty, the first player holds 2 hand cards and the second holds
        // 3; score1 < score2, so the first player wins.
        if ((cards1 == null || cards1.isEmpty()) && (cards2 == null || cards2.isEmpty())) {
            val score1 = board.getBoard(firstPlayer).currentCards.filterNotNull().size
            val score2 = board.getBoard(secondPlayer).currentCards.filterNotNull().size
            // Fewer cards left on the board wins, and the winner is passed to endGame. null
            // means a tie.
            if (score1 > score2) {
                endGame(secondPlayer)
            } else if (score1 < score2) {
                endGame(firstPlayer)
            } else {
                endGame(null)
            }
        } else if ((cards1 != null && cards1.isNotEmpty()) && (cards2 != null && cards2.isNotEmpty())) {
            // Les deux joueurs ont encore des cartes → le zip est joué
            continueGame(this, firstPlayer, secondPlayer)
        } else if (cards1 == null || cards1.isEmpty()) {
            // With one deck empty, the other deck must supply both piles, so a single remaining
            // card cannot cover them. The game then ends with the empty-deck player as winner.
            if (cards2 != null && cards2.size == 1) {
                endGame(firstPlayer)
            } else {
                // Jouer forcé
                continueGame(this, firstPlayer, secondPlayer)
            }
        } else if (cards2 == null || cards2.isEmpty()) {
            // Mirror of the case above, with the first player's deck supplying both piles.
            if (cards1 != null && cards1.size == 1) {
                endGame(secondPlayer)
            } else {
                // Jouer forcé
                continueGame(this, firstPlayer, secondPlayer)
            }
        }
    }


    /**
     * Clearing the stream stops the computer from acting after the result. A null winner means a
     * tie.
     */
    private fun endGame(winner: Player?) {
        subscriptions.clear()
        view?.showWinner(winner)
    }



    /**
     * Detaches the view and stops the computer; the board and timestamps are kept.
     */
    override fun refresh() {
        subscriptions.clear()
        view = null
    }

        /**
         * Redraws first, then wakes the computer stream, so the computer sees a board change only
         * if it passes through here.
         */
        private fun notifyBoardChanged(boardGame: BoardGame) {
            view?.updateBoardGame(boardGame)
            boardChanged.onNext(true)
        }


    /**
     * Puts new cards on both central piles, or ends the game when the decks cannot supply them.
     * onComplete runs in the deal animation's callback, after both cards land and before the
     * redraw. It does not run when the game ends here or when no view is attached.
     */
    private fun resolveRound(player1: Player, player2: Player, onComplete: () -> Unit) {
        val board = boardGame
        val deck1 = board.getDeck(player1)
        val deck2 = board.getDeck(player2)
        val cards1 = deck1.cards
        val cards2 = deck2.cards

        if (cards1.isNullOrEmpty() && cards2.isNullOrEmpty()) {
            val score1 = board.getBoard(player1).currentCards.filterNotNull().size
            val score2 = board.getBoard(player2).currentCards.filterNotNull().size
            when {
                score1 > score2 -> endGame(player2)
                score1 < score2 -> endGame(player1)
                else -> endGame(null)
            }
            return
        }

        // Both decks have cards: each player adds one card to their own side, player1 to the left
        // pile and player2 to the right.
        if (!cards1.isNullOrEmpty() && !cards2.isNullOrEmpty()) {
            SoundManager.playEndSound()
            view?.animateDeal(player1, player2) {
                board.deckCentralLeft.addCardOnTop(deck1.drawCard()!!)
                board.deckCentralRight.addCardOnTop(deck2.drawCard()!!)
                onComplete()
                notifyBoardChanged(board)
            }
            return
        }

        // Only player2 has cards, so player2's deck feeds both piles. That needs at least two
        // cards, which the earlier branches ensure by this point.
        if (cards1.isNullOrEmpty()) {
            if (cards2 != null && cards2.size == 1) {
                endGame(player1)
                return
            }
            SoundManager.playEndSound()
            view?.animateDeal(player2, player2) {
                board.deckCentralLeft.addCardOnTop(deck2.drawCard()!!)
                board.deckCentralRight.addCardOnTop(deck2.drawCard()!!)
                onComplete()
                notifyBoardChanged(board)
            }
            return
        }

        // Mirror case: only player1 has cards, and the earlier checks leave at least two in
        // player1's deck.
        if (cards2.isNullOrEmpty()) {
            if (cards1 != null && cards1.size == 1) {
                endGame(player2)
                return
            }
            SoundManager.playEndSound()
            view?.animateDeal(player1, player1) {
                board.deckCentralLeft.addCardOnTop(deck1.drawCard()!!)
                board.deckCentralRight.addCardOnTop(deck1.drawCard()!!)
                onComplete()
                notifyBoardChanged(board)
            }
        }
    }

    companion object {
        /**
         * Settles a round with no extra work after the deal.
         */
        private fun continueGame(
            presenter: GamePresenter,
            player1: Player,
            player2: Player,
        ) {
            presenter.resolveRound(player1, player2) { }
        }

        /**
         * Empties both central piles into player2's deck, then deals new pile tops and refills
         * both hands from their decks.
         */
        private fun moveAllPieces(
            presenter: GamePresenter,
            player1: Player,
            player2: Player,
        ) {


            val boardGame = presenter.boardGame
            val playerBoard = boardGame.getBoard(player2)

            SoundManager.playWithVolume(
                SoundManager.effectVolume,
                SoundManager.distributionPlayer!!
            )

            // The count is read once before the loop. Each step moves the card at index 0 and then
            // removes it, so each pile ends empty.
            for (ignored in 0 until  boardGame.deckCentralLeft.cards!!.size) {
                playerBoard.deckPlayer.addCard( (boardGame.deckCentralLeft.getCard(0))!!)
                boardGame.deckCentralLeft.removeFirst()
            }
            for (ignored in 0 until boardGame.deckCentralRight.cards!!.size) {
                playerBoard.deckPlayer.addCard( boardGame.deckCentralRight.getCard(0)!!)
                boardGame.deckCentralRight.removeFirst()
            }
            presenter.notifyBoardChanged(boardGame)

            // Refilling waits for the deal. If resolveRound ends the game instead, no hand is
            // refilled.
            presenter.resolveRound(player1, player2) {
                refillPieces(presenter, player1)
                refillPieces(presenter, player2)
            }
        }

        private fun refillPieces(presenter: GamePresenter, player: Player) {
            val cards =  presenter.boardGame.getBoard(player).currentCards
            for (i in cards.indices) {
                // Only null slots are filled, each from the player's own deck; once that deck runs
                // out, the remaining slots stay null.
                if (cards[i] == null) {
                    val newCard = presenter.boardGame.getDeck(player).drawCard()
                    if (newCard != null) {
                        SoundManager.playStartSound()
                        // Calling removeAt and then add at the same index replaces the slot while
                        // keeping the list size and slot order.
                        cards.removeAt(i)
                        cards.add(i, newCard)
                    }
                }
            }
        }
    }


}
