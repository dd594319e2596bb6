package com.seldalio.zip.game

import com.seldalio.zip.model.BoardGame
import com.seldalio.zip.model.Player

/**
 * This is implemented by the view and driven by the game logic. Each animate method takes an onEnd
 * callback that is called when its animation finishes, which lets the game logic sequence moves,
 * draws, deals and pile collections. setComputerPassed checks or clears the computer's pass box.
 */
interface BoardView {

    /**
     * Show the end of the game.
     * @param winner : the winning player, null on a draw
     */
    fun showWinner(winner: Player?)

    /**
     * Animate a card move.
     * @param player : Player information to identify
     * @param fromIndex : Source column index
     * @param toIndex : Target column index
     * @param onEnd : Callback function called on animation end
     */
    fun animateMove(player: Player, fromIndex: Int, toIndex: Int, onEnd: () -> Unit)

    /**
     * Animate a card draw
     * @param player : Player information
     * @param index: Column index
     * @param onEnd : Callback function called on animation end
     */
    fun animateDraw(player: Player, index: Int, onEnd: () -> Unit)

    /**
     * Animate the dealing of new central cards
     * @param player : Player whose deck gives the left central card
     * @param partner: Player whose deck gives the right central card
     * @param onEnd: Callback function called on animation end
     */
    fun animateDeal(player: Player, partner: Player, onEnd: () -> Unit)

    /**
     * Animate the central piles going to a player's deck
     * @param player: Player receiving the piles
     * @param onEnd: Callback function called on animation end
     */
    fun animateCollect(player: Player, onEnd: () -> Unit)

    /**
     * Check or clear the computer's pass box
     * @param passed : True if the computer passes, False otherwise
     */
    fun setComputerPassed(passed : Boolean)

    /**
     * Set up the controls for a new board game and deal it.
     * @param boardGame : New board game
     */
    fun showBoardGame(boardGame: BoardGame)

    /**
     * Update the screen with the given board game.
     * @param boardGame : Board game to draw
     */
    fun updateBoardGame(boardGame: BoardGame)
}
