package com.seldalio.zip.game

import com.seldalio.zip.model.BoardGame
import com.seldalio.zip.model.Player

/**
 * This is implemented by the view and driven by the game logic. Each animate method takes an onEnd
 * callback that is called when its animation finishes, which lets the game logic sequence moves,
 * draws, zips and passes. setEnabled toggles the UI controls, for example while an animation is
 * running.
 */
interface BoardView {

    /**
     * Highlight the current player card.
     * @param player : Player information to identify the active one
     */
    fun highlightPlayer(player: Player?)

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
     * Animate a zip done by a player
     * @param player : Player information
     * @param winner: Player winning the zip
     * @param onEnd: Callback function called on animation end
     */
    fun animateZip(player: Player, winner: Player, onEnd: () -> Unit)

    /**
     * Animate a pass done by a player
     * @param player: Player information
     * @param onEnd: Callback function called on animation end
     */
    fun animatePass(player: Player, onEnd: () -> Unit)

    /**
     * Enable or disable UI controls
     * @param on : True if control should be enabled, False otherwise
     */
    fun setEnabled(on : Boolean)

    /**
     * Update current board game with the given one.
     * @param boardGame : New board game
     */
    fun showBoardGame(boardGame: BoardGame)

    /**
     * Hide the given board game.
     * @param boardGame : Board game to hide
     */
    fun hideBoardGame(boardGame: BoardGame)
}
