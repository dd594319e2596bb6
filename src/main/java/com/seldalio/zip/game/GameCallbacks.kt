package com.seldalio.zip.game

import com.seldalio.zip.model.Player

/**
 * Interface representing callbacks methods called when triggering an action
 * from the view.
 */
interface GameCallbacks {

    /**
     * Action triggered when view has been attached
     * @param view : the attached view
     */
    fun attachView(view: BoardView)

    /**
     * Action triggered when screen must be refreshed or in case of recreation after rotation
     */
    fun refresh()

    /**
     * Triggers a start game action
     * @param player1 : the human player
     * @param player2 : the computer player
     */
    fun startGame(view:BoardView, player1: Player, player2: Player)

    /**
     * Trigger the creation of a new board
     * @param player1 : the human player
     * @param player2 : the computer player
     */
    fun createBoard(player1: Player, player2: Player)

    /**
     * Trigger a card move action
     * @param player : the player who plays the card
     * @param fromPosition : the card's hand slot
     * @param toPosition : the central pile, 0 (left) or 1 (right)
     * @param animate : if there is an animation to launch
     */
    fun playCard(player: Player, fromPosition : Int, toPosition : Int, animate: Boolean)

    /**
     * Trigger a zip validation action
     * @param player1 : the human player
     * @param player2 : the computer player
     */
    fun validateZip(player1: Player, player2: Player)

    /**
     * Trigger a pass reporting action
     * @param player1 : the human player
     * @param player2 : the computer player
     */
    fun reportPass(player1: Player, player2: Player)
}
