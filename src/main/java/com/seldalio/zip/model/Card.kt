package com.seldalio.zip.model

import com.seldalio.zip.card.CardColor
import com.seldalio.zip.card.CardRank
import com.seldalio.zip.card.CardSuit

/**
 * Class representing a card.
 * @param rank: Card rank
 * @param suit: Card suit, Pique, Coeur, ...
 * @param backColor: Card back color
 */
class Card(// Enum object
    val rank: CardRank,
    // Enum object
    /**
     * Card suit, Pique, Coeur, ...
     */
    private val suit: CardSuit,
    // Enum object
    val backColor: CardColor
)
{

    /**
     * Return image path associated to this card.
     * @return the image path name associated to this card
     */
    val imageName: String
        get() {
            // The result is "carte_" + suit part + rank.symbol, for example "carte_coeur_"
            // followed by the symbol of the rank.
            val prefix: String = "carte_"
            // This `when` has no else branch, so adding a value to CardSuit stops this from
            // compiling until a case is added.
            val mid: String = when(suit)
            {
                CardSuit.CARREAU -> "carreau_"
                CardSuit.COEUR -> "coeur_"
                CardSuit.PIQUE -> "pique_"
                CardSuit.TREFLE -> "trefle_"
            }
            return prefix + mid + rank.symbol
        }
}
