package com.seldalio.zip.model

/**
 * Class representing the board game for a player.
 * @param deckPlayer: Deck of cards for the player
 * @param currentCards: Current 4 cards played
 */
class PlayerBoard(
    // Deck associated with the player
    val deckPlayer: Deck,
    val currentCards: MutableList<Card?>)
{


    /**
     * Deck and Card define no equals, so boards match only when they hold the same deck object and
     * the same card objects in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerBoard) return false

        if (deckPlayer != other.deckPlayer) return false
        if (currentCards != other.currentCards) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deckPlayer.hashCode()
        result = 31 * result + currentCards.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayerBoard(deckPlayer=$deckPlayer, currentCards=$currentCards)"
    }
}
