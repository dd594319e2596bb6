/*
 * Plays Ana against Bob on one device. startGame skips the tutorial and waits for the deal. Each
 * test then rewrites the presenter's board model (central piles, hand slots and decks) before
 * acting through the interface, so the rules and the screens they lead to are checked together.
 * Drops are built as drag events on the central containers, and zip and pass are taps. board, ana
 * and bob are getters, so they read the game set up for each test.
 */
package com.seldalio.zip.game

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipDescription
import android.view.DragEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldalio.zip.MainActivity
import com.seldalio.zip.R
import com.seldalio.zip.animation.CardAnimations
import com.seldalio.zip.card.CardColor
import com.seldalio.zip.card.CardRank
import com.seldalio.zip.card.CardSuit
import com.seldalio.zip.click
import com.seldalio.zip.fragment.MenuFragment
import com.seldalio.zip.fragment.WinnerFragment
import com.seldalio.zip.idle
import com.seldalio.zip.launch
import com.seldalio.zip.model.Card
import com.seldalio.zip.model.Player
import com.seldalio.zip.screen
import com.seldalio.zip.startTwoPlayers
import com.seldalio.zip.sound.SoundManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TwoPlayerGameTest {
    private lateinit var activity: MainActivity
    private lateinit var game: GameFragment
    private val board get() = game.presenter.boardGame
    private val ana get() = game.firstPlayer
    private val bob get() = game.secondPlayer

    @Before
    fun startGame() {
        activity = launch()
        activity.startTwoPlayers(tutorial = false)
        game = activity.screen() as GameFragment
        idle(3000)
    }

    private fun card(rank: CardRank, color: CardColor = CardColor.BLEU) = Card(rank, CardSuit.COEUR, color)

    private fun setTops(left: CardRank, right: CardRank) {
        board.deckCentralLeft.cards = mutableListOf(card(left))
        // Each pile then holds exactly one known card.
        board.deckCentralRight.cards = mutableListOf(card(right, CardColor.ROUGE))
    }

    /** Drops a hand card's drag payload on a central container, as a finished drag does. */
    private fun drop(cardView: Int, container: Int) {
        // The hand card's tag is its drag payload; a null tag, as on the computer's cards in the
        // one-player test, fails the cast.
        val payload = activity.findViewById<View>(cardView).tag as CharSequence
        val clip = ClipData(payload, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), ClipData.Item(payload))
        val target = activity.findViewById<View>(container)
        for (action in intArrayOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP)) {
            // STARTED goes first as in a real drag, then DROP at (1, 1) inside the container.
            target.dispatchDragEvent(DragEvent.obtain(action, 1f, 1f, 0f, 0f, 0, null, clip.description, clip, null, null, false))
        }
        idle(1000)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun deckSize(player: Player) = board.getDeck(player).cards!!.size

    @Test
    fun dealPlayZipPassAndWin() {
        assertEquals(CardColor.BLEU, board.getDeck(ana).backColor)
        assertEquals(CardColor.ROUGE, board.getDeck(bob).backColor)
        // After the deal each deck holds 47 cards and each hand four.
        assertEquals(47, deckSize(ana))
        assertEquals(4, board.getBoard(bob).currentCards.filterNotNull().size)
        assertEquals("Ana : 47 cards", text(R.id.textDeck1))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adView).visibility)
        assertTrue(shadowOf(SoundManager.dealPlayer).isReallyPlaying)

        setTops(CardRank.CINQ, CardRank.DIX)
        val played = card(CardRank.SIX)
        board.getBoard(ana).currentCards[1] = played
        drop(R.id.carte2Player1, R.id.deckCentralContainer1)
        // Five is on the left, so the six fits there; the deck refills the hand slot, going from
        // 47 down to 46, and the hand stays at four.
        assertSame(played, board.deckCentralLeft.getCard(0))
        assertEquals(46, deckSize(ana))
        assertEquals(4, board.getBoard(ana).currentCards.filterNotNull().size)
        assertEquals(1, ana.stats.cardMoved)
        assertTrue(shadowOf(SoundManager.startPlayer).isReallyPlaying)

        // An ace put back on Ana's deck restores 47, so Bob's right zip on the sevens gives Ana 47
        // + 2 - 1 = 48.
        board.getDeck(ana).cards!!.add(0, card(CardRank.AS))
        setTops(CardRank.SEPT, CardRank.SEPT)
        activity.click(R.id.zip2)
        idle(2000)
        assertEquals(47 + 2 - 1, deckSize(ana))
        assertEquals(1, bob.stats.zipCalled)
        assertEquals(1, bob.stats.successfulZip)

        activity.click(R.id.passBox1)
        activity.click(R.id.passBox2)
        idle(1000)
        assertEquals(1, ana.stats.passCalled)
        assertEquals(1, bob.stats.passCalled)
        // Both players passing puts a card on each pile: the left one holds 2.
        assertEquals(2, board.deckCentralLeft.cards!!.size)

        Thread.sleep(CardAnimations.getTotalDuration()) // the zip's cooldown runs on the wall clock
        // Ana's deck is empty and a three is her only hand card: played on the right two, it
        // leaves her no card, so she wins.
        board.getDeck(ana).cards = mutableListOf()
        setTops(CardRank.DEUX, CardRank.DEUX)
        board.getBoard(ana).currentCards.replaceAll { null }
        board.getBoard(ana).currentCards[0] = card(CardRank.TROIS)
        drop(R.id.carte1Player1, R.id.deckCentralContainer2)
        assertEquals("Ana wins!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen() is WinnerFragment)
        assertEquals("Winner: Ana", text(R.id.winnertxt))
        assertEquals("Bob", text(R.id.player2name))
        // Ana moved two cards, the six and the three; Bob's zip is his one success.
        assertEquals("2", text(R.id.cardmovedPlayer1))
        assertEquals("1", text(R.id.successzipPlayer2))
        activity.click(R.id.returnToMenu)
        assertTrue(activity.screen() is MenuFragment)
    }

    @Test
    fun cardsMoveAlongTheirRowToo() {
        fun view(left: Int) = ImageView(activity).apply { layout(left, 0, left + 10, 10) }
        val moving = List(3) { view(0) }
        // Three views start at x = 0, each moving toward a view at x = 100, so rightward moves
        // give positive offsets.
        CardAnimations.animateCardToCentral(moving, 0, listOf(view(100)), 0) {}
        CardAnimations.moveViewTo(view(100), moving[1]) {}
        CardAnimations.slideCardIn(card = moving[2], deck = view(100))
        // Started last, so each of its frames reads the offsets that the three moves have just set.
        val farthest = FloatArray(3)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CardAnimations.getFadeDuration()
            addUpdateListener { moving.forEachIndexed { i, v -> farthest[i] = maxOf(farthest[i], v.translationX) } }
        }.start()
        idle(1000)
        // Every moving view must have gone right at some frame; the three maxima are the failure
        // message.
        assertTrue(farthest.contentToString(), farthest.all { it > 0f })
    }

    @Test
    fun cardNotNextToThePileStays() {
        setTops(CardRank.CINQ, CardRank.DIX)
        val kept = card(CardRank.HUIT)
        board.getBoard(ana).currentCards[0] = kept
        // Eight is next to neither five nor ten, so the drop is refused: the card stays, the pile
        // keeps one card and nothing is counted.
        drop(R.id.carte1Player1, R.id.deckCentralContainer1)
        assertSame(kept, board.getBoard(ana).currentCards[0])
        assertEquals(1, board.deckCentralLeft.cards!!.size)
        assertEquals(0, ana.stats.cardMoved)
    }

    @Test
    fun wrongZipGivesThePilesToTheZipper() {
        setTops(CardRank.CINQ, CardRank.DIX)
        // Five and ten differ, so Ana's zip is wrong: she still takes both piles, 47 + 2 - 1 = 48,
        // while Bob's deck drops to 46.
        activity.click(R.id.zip1)
        idle(2000)
        assertEquals(47 + 2 - 1, deckSize(ana))
        assertEquals(47 - 1, deckSize(bob))
        assertEquals(1, ana.stats.zipCalled)
        assertEquals(0, ana.stats.successfulZip)
    }

    private fun passBoth() {
        activity.click(R.id.passBox1)
        activity.click(R.id.passBox2)
        idle(1000)
    }

    private fun keepCards(player: Player, count: Int) {
        val cards = board.getBoard(player).currentCards
        // Nulls every slot from count on, so count cards stay in hand.
        for (i in count until cards.size) cards[i] = null
    }

    @Test
    fun passWithBothDecksOutGivesTheWinToFewerCardsLeft() {
        board.getDeck(ana).cards = mutableListOf()
        board.getDeck(bob).cards = mutableListOf()
        keepCards(ana, 3)
        keepCards(bob, 1)
        passBoth()
        assertEquals("Bob wins!", ShadowToast.getTextOfLatestToast())
        assertEquals("Winner: Bob", text(R.id.winnertxt))
        assertEquals("1", text(R.id.passcalledPlayer1))
    }

    @Test
    fun passWithBothDecksOutAndEqualCardsIsADraw() {
        board.getDeck(ana).cards = mutableListOf()
        board.getDeck(bob).cards = mutableListOf()
        passBoth()
        assertEquals("Draw!", ShadowToast.getTextOfLatestToast())
        assertEquals("Winner:  - ", text(R.id.winnertxt))
    }

    @Test
    fun passWithOneDeckOutDealsBothCentralCardsFromTheOther() {
        board.getDeck(ana).cards = mutableListOf()
        passBoth()
        assertEquals(47 - 2, deckSize(bob))
        assertEquals(2, board.deckCentralLeft.cards!!.size)
        assertEquals(2, board.deckCentralRight.cards!!.size)
    }

    @Test
    fun passWithOneDeckOutAndOneCardInTheOtherEndsTheGame() {
        board.getDeck(bob).cards = mutableListOf()
        board.getDeck(ana).cards = mutableListOf(card(CardRank.AS))
        passBoth()
        assertEquals("Bob wins!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen() is WinnerFragment)
    }
}
