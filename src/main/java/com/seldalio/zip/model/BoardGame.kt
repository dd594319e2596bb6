package com.seldalio.zip.model

import java.security.InvalidParameterException

/**
 * Class representing board game.
 * @param boardByPlayer: Map associating each player to its board
 */
class BoardGame(
    // Map to store each player as key and its associated board
    val boardByPlayer: Map<Player, PlayerBoard>,
    val deckCentralLeft: Deck, val deckCentralRight: Deck
)
{
    /**
     * Get board associated to the given player.
     * @param player: Player corresponding to requested board
     */
    fun getBoard(player: Player) = boardByPlayer[player] ?: throw InvalidParameterException("Player not found")

    /**
     * Get deck of cards associated to the given player.
     * @param player : Player corresponding to requested deck
     */
    fun getDeck(player: Player) = boardByPlayer[player]?.deckPlayer ?: throw InvalidParameterException("Player not found")

    /**
     * Deck and Player define no equals, so the map keys and both central decks compare by
     * identity. Two games are equal only when they share the same deck and player objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoardGame) return false

        if (boardByPlayer != other.boardByPlayer) return false
        if (deckCentralLeft != other.deckCentralLeft) return false
        if (deckCentralRight != other.deckCentralRight) return false

        return true
    }

    /**
     * This combines the same three fields as equals with the factor 31, which keeps hashCode
     * consistent with equality.
     */
    override fun hashCode(): Int {
        var result = boardByPlayer.hashCode()
        result = 31 * result + deckCentralLeft.hashCode()
        result = 31 * result + deckCentralRight.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoardGame(boardByPlayer=$boardByPlayer, deckCentralLeft=$deckCentralLeft, deckCentralRight=$deckCentralRight)"
    }
}
