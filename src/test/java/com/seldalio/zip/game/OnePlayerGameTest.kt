/*
 * Plays against ComputerPlayer while RxJava's computation scheduler is a TestScheduler, so the
 * computer acts only when ticks is advanced and the main looper is idled after it. The handler is
 * set before launch and reset after each test so that other classes get real schedulers. startGame
 * picks the difficulty and name, turns the tutorial off and waits out the deal. The computer's
 * moves are checked by overwriting the central piles and its hand in the presenter's board model
 * before each advance.
 */
package com.seldalio.zip.game

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.seldalio.zip.MainActivity
import com.seldalio.zip.R
import com.seldalio.zip.ai.ComputerPlayer
import com.seldalio.zip.animation.CardAnimations
import com.seldalio.zip.card.CardColor
import com.seldalio.zip.card.CardRank
import com.seldalio.zip.card.CardSuit
import com.seldalio.zip.card.Difficulty
import com.seldalio.zip.click
import com.seldalio.zip.fragment.OptionsOnePlayerFragment
import com.seldalio.zip.idle
import com.seldalio.zip.launch
import com.seldalio.zip.model.Card
import com.seldalio.zip.screen
import com.seldalio.zip.settings.SettingsStore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnePlayerGameTest {
    private val ticks = TestScheduler()
    private lateinit var activity: MainActivity

    @Before
    fun openOptions() {
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        activity = launch()
        activity.click(R.id.mode1joueur)
    }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun startGame(difficulty: Int): GameFragment {
        activity.findViewById<SeekBar>(R.id.difficultyBar).progress = difficulty
        activity.findViewById<EditText>(R.id.namePlayer).setText("Eve")
        activity.findViewById<CheckBox>(R.id.tutoCheckbox).isChecked = false
        activity.click(R.id.goToGame)
        // 3000 ms covers the dealing animations before the game fragment is read.
        idle(3000)
        return activity.screen() as GameFragment
    }

    @Test
    fun optionsRememberDifficultyAndTutorialAndOpenTheGameAgainstTheComputer() {
        // Defaults on a first opening: Medium, with the tutorial ticked.
        assertEquals("Medium", text(R.id.selectedDifficulty))
        assertTrue(activity.findViewById<CheckBox>(R.id.tutoCheckbox).isChecked)
        val bar = activity.findViewById<SeekBar>(R.id.difficultyBar)
        val labels = listOf("Beginner", "Medium", "Fairly hard", "Hard", "Very hard", "Extreme")
        for ((level, label) in labels.withIndex()) {
            bar.progress = level
            assertEquals(label, text(R.id.selectedDifficulty))
        }
        val game = startGame(0)
        assertEquals(0, SettingsStore.getDifficulty(activity))
        assertFalse(SettingsStore.isTutorialShown(activity))
        val computer = game.secondPlayer as ComputerPlayer
        assertEquals("IA", computer.name)
        assertEquals(Difficulty.FACILE, computer.difficulty)
        // Points follow the difficulty: 2500 at Beginner here, 250 at Extreme below.
        assertEquals(2500, computer.points)
        // The computer's card views carry no drag tag and zip2 has no listener, so the human can't
        // play for it.
        assertNull(activity.findViewById<View>(R.id.carte1Player2).tag)
        assertFalse(activity.findViewById<View>(R.id.zip2).hasOnClickListeners())

        activity.onBackPressed()
        idle()
        assertTrue(activity.screen() is OptionsOnePlayerFragment)
        // Going back shows the options as they were stored when the game began.
        assertEquals("Beginner", text(R.id.selectedDifficulty))
        assertFalse(activity.findViewById<CheckBox>(R.id.tutoCheckbox).isChecked)
    }

    @Test
    fun computerPlaysANextCardZipsOnEqualRanksAndOtherwisePasses() {
        val game = startGame(5)
        val computer = game.secondPlayer
        val board = game.presenter.boardGame
        assertEquals(250, (computer as ComputerPlayer).points)
        // All cards share suit and color, so only rank differs between them.
        fun card(rank: CardRank) = Card(rank, CardSuit.TREFLE, CardColor.ROUGE)
        fun arrange(left: CardRank, right: CardRank, vararg hand: CardRank) {
            board.deckCentralLeft.cards = mutableListOf(card(left))
            board.deckCentralRight.cards = mutableListOf(card(right))
            // Overwrites the computer's first hand slots in order; slots past the hand given keep
            // what they held.
            hand.forEachIndexed { i, rank -> board.getBoard(computer).currentCards[i] = card(rank) }
        }

        // Five and ten on top, hand two, six, two, two: only the six is next to a top rank, so it
        // goes on the left.
        arrange(CardRank.CINQ, CardRank.DIX, CardRank.DEUX, CardRank.SIX, CardRank.DEUX, CardRank.DEUX)
        val six = board.getBoard(computer).currentCards[1]
        ticks.advanceTimeBy(2400, TimeUnit.MILLISECONDS) // eight ticks skipped, the ninth delayed
        idle(1000)
        assertSame(six, board.deckCentralLeft.getCard(0))
        assertEquals(1, computer.stats.cardMoved)

        Thread.sleep(CardAnimations.getTotalDuration()) // a zip waits for the last move on the wall clock
        arrange(CardRank.SEPT, CardRank.SEPT, CardRank.DEUX, CardRank.DEUX, CardRank.DEUX, CardRank.DEUX)
        val humanDeck = board.getDeck(game.firstPlayer).cards!!.size
        // 250 ms more on the test clock, the computer's points value at Extreme, lets it act once
        // on the two sevens.
        ticks.advanceTimeBy(250, TimeUnit.MILLISECONDS)
        idle(2000)
        assertEquals(1, computer.stats.zipCalled)
        assertEquals(1, computer.stats.successfulZip)
        // The human's deck ends two cards up, less one, so one card more than before.
        assertEquals(humanDeck + 2 - 1, board.getDeck(game.firstPlayer).cards!!.size)

        arrange(CardRank.CINQ, CardRank.DIX, CardRank.DEUX, CardRank.DEUX, CardRank.DEUX, CardRank.DEUX)
        // Five and ten again with only twos in hand: no card fits and the ranks differ, so the
        // computer ticks its pass box while passCalled stays 0.
        assertFalse(activity.findViewById<CheckBox>(R.id.passBox2).isChecked)
        ticks.advanceTimeBy(250, TimeUnit.MILLISECONDS)
        idle()
        assertTrue(activity.findViewById<CheckBox>(R.id.passBox2).isChecked)
        assertEquals(0, computer.stats.passCalled)
    }
}
