/*
 * Checks Deck's rank rule against a pile's top card: ranks one apart either way fit, ace and king
 * wrap onto each other, equal or farther ranks don't, and an empty deck accepts nothing. It also
 * checks that a card put on an empty deck stays as its first card.
 */
package com.seldalio.zip.model

import com.seldalio.zip.card.CardColor
import com.seldalio.zip.card.CardRank
import com.seldalio.zip.card.CardSuit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DeckTest {
    private fun card(rank: CardRank) = Card(rank, CardSuit.PIQUE, CardColor.BLEU)

    private fun pile(top: CardRank) = Deck(CardColor.BLEU).apply { addCard(card(top)) }

    @Test
    fun nextRanksAreAdjacentAndAsWrapsToRoi() {
        assertTrue(pile(CardRank.CINQ).isNextTo(card(CardRank.SIX)))
        assertTrue(pile(CardRank.CINQ).isNextTo(card(CardRank.QUATRE)))
        assertTrue(pile(CardRank.AS).isNextTo(card(CardRank.ROI)))
        assertTrue(pile(CardRank.ROI).isNextTo(card(CardRank.AS)))
        assertFalse(pile(CardRank.CINQ).isNextTo(card(CardRank.SEPT)))
        assertFalse(pile(CardRank.CINQ).isNextTo(card(CardRank.CINQ)))
        // An empty deck has no top card, so isNextTo gives false.
        assertFalse(Deck(CardColor.BLEU).isNextTo(card(CardRank.SIX)))
    }

    @Test
    fun aCardPutOnTopOfANewDeckIsKept() {
        val played = card(CardRank.SIX)
        assertSame(played, Deck(CardColor.BLEU).apply { addCardOnTop(played) }.getCard(0))
    }
}
