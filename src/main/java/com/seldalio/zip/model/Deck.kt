package com.seldalio.zip.model

import com.seldalio.zip.card.CardColor

/**
 * Object managing a deck of card.
 * @param backColor: The common back color of the deck's cards
 */
class Deck(
    val backColor: CardColor)
{
    // List of card, mutable
    var cards: MutableList<Card?>? = null

    /**
     * Get card of the deck at the specified index.
     * @param index: Card index inside the deck
     */
    fun getCard(index: Int): Card? {
        // Returns null for a null or empty list and for an index past the end. A negative index
        // still throws.
        if(!cards.isNullOrEmpty() && index<cards!!.size)return cards!![index]
        return null
    }

    fun removeFirst(){
        // Does nothing when cards is null, but throws on an empty list.
        cards?.removeAt(0)
    }

    /**
     * Add new card at the end of the deck
     * @param card : New card to add
     */
    fun addCard(card: Card) {
        // The list is created on the first add.
        if(cards!=null) cards!!.add(card)
        else cards= mutableListOf(card)
    }

    /**
     * Add new card at the beginning of the deck
     * @param card : New card to add
     */
    fun addCardOnTop(card: Card) {
        // Like addCard, the list is created on the first add.
        if(cards!=null) cards!!.add(0,card)
        else cards= mutableListOf(card)
    }

    /**
     * Draw top card of the deck.
     * @return the top card, null if deck is empty.
     */
    fun drawCard(): Card? {
        if(cards.isNullOrEmpty())
            return null
        // Index 0 is the top of the deck.
        val drawnCard = cards!![0]
        cards!!.removeAt(0)
        return drawnCard
    }

    /**
     * Check is a given card is next to the top card of this deck.
     * @param card : The card to check
     * @return true if both cards are adjacent, false otherwise
     */
    fun isNextTo(card: Card?): Boolean {
        // A null or empty deck, or a null card, is never adjacent.
        if(cards.isNullOrEmpty())
            return false
        val topCard = cards!![0]
        if(card!=null && topCard!=null){
            // Values 5 and 6 give a distance of 1. Values 12 apart, such as 1 and 13, also count
            // as adjacent.
            val distance = topCard.rank.value - card.rank.value
            return Math.abs(distance) == 1 || Math.abs(distance) ==12
        }
        return false
    }
}
