/*
 * Builds one player's starting board. It makes a deck holding one card for each suit and rank
 * pair, all with the given back color, and shuffles it. Four cards are then drawn off the top into
 * the hand, and the deck keeps the rest.
 */
package com.seldalio.zip.game

import com.seldalio.zip.card.CardColor
import com.seldalio.zip.card.CardRank
import com.seldalio.zip.card.CardSuit
import com.seldalio.zip.model.Card
import com.seldalio.zip.model.Deck
import com.seldalio.zip.model.PlayerBoard

object DeckBuilder {

    fun createPlayerBoard(backColor: CardColor): PlayerBoard {

        val deck = Deck(backColor)
        val cards = mutableListOf<Card>()

        // Create deck
        for (i in 0 until CardSuit.values().size) {
            for (j in 0 until CardRank.values().size) {
                cards += Card(CardRank.values()[j], CardSuit.values()[i], deck.backColor)
            }
        }
        deck.cards = cards.toList().toMutableList()

        // Shuffle deck
        deck.cards?.shuffle()

        // Draw starting cards
        val currentCards = mutableListOf<Card?>()
        // drawCard takes index 0, so the hand slots 0 to 3 hold the first four shuffled cards in
        // draw order.
        currentCards.add(deck.drawCard())
        currentCards.add(deck.drawCard())
        currentCards.add(deck.drawCard())
        currentCards.add(deck.drawCard())

        // Return new player board
        return PlayerBoard(deck, currentCards)
    }
}
