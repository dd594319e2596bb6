/*
 * Shows a three-page tutorial in a ViewPager that advances every ADVANCE_PERIOD ms through
 * PageAdvancer. A CirclePageIndicator and TutorialPageListener keep the page text and button label
 * in step with the page. The companion's pager, currentPage and pageCount are shared with
 * PageAdvancer and TutorialPageListener. They are set in onViewCreated, and pager is cleared in
 * onDestroyView after the repeating callback is removed. The button moves to the next page, or on
 * the last page calls goToGame, which opens GameFragment with the player names and any difficulty
 * received.
 */
package com.seldalio.zip.fragment

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds
import com.seldalio.zip.game.GameFragment
import com.seldalio.zip.model.Counter
import com.seldalio.zip.settings.SettingsStore
import com.seldalio.zip.settings.ui.ImagePagerAdapter
import com.viewpagerindicator.CirclePageIndicator

class TutorialFragment : Fragment() {

    private var listener: TutorialListener? = null

    /**
     * -1 means no DIFFICULTY argument arrived; goToGame then leaves it out.
     */
    var difficulty : Int = -1

    private var pages : ArrayList<Counter>? = null

    /**
     * Bound to the looper of the thread that constructs the fragment, so advanceRepeatedly runs on
     * that thread.
     */
    private val handler = Handler()

    /**
     * Runs PageAdvancer every ADVANCE_PERIOD ms, from onViewCreated until onDestroyView.
     */
    private val advanceRepeatedly: Runnable = object : Runnable {
        // Each run reposts itself, so the cycle continues until removeCallbacks in onDestroyView.
        override fun run() {
            PageAdvancer.run()
            handler.postDelayed(this, ADVANCE_PERIOD)
        }
    }

    interface TutorialListener {
    }

    /**
     * Parallel arrays indexed by page position: page i shows tutoImages[i] and tutoTexts[i].
     */
    private val tutoImages = intArrayOf(R.drawable.tuto1, R.drawable.tuto2, R.drawable.tuto3)
    private val tutoTexts = intArrayOf(R.string.tuto1, R.string.tuto2, R.string.tuto3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each image id is wrapped in a Counter's value for ImagePagerAdapter. The range 0..2 matches
     * the three entries in each array.
     */
    private fun createPages() : ArrayList<Counter> {
        val pages = ArrayList<Counter>()

        for (i in 0..2) {
            val e = Counter()
            e.value = tutoImages[i]
            pages.add(e)
        }

        return pages
    }

    companion object TutorialCompanion {

        /**
         * Shared through the companion, so a single pager is visible to PageAdvancer and
         * TutorialPageListener; both dereference it with !!, so it must be set while they run.
         */
        var pager : ViewPager? = null

        var currentPage = 0

        /**
         * Set to the page list size (3). PageAdvancer wraps currentPage to 0 when it reaches this
         * value.
         */
        var pageCount = 0

        const val ADVANCE_PERIOD = 3000L

        /**
         * Throws IllegalStateException when the fragment has no arguments. Missing name keys fall
         * back to "player1" and "player2".
         */
        fun goToGame(t : TutorialFragment) {
            val fragment = GameFragment()
            val fm = t.fragmentManager
            val transaction = fm!!.beginTransaction()
            transaction.addToBackStack(null)

            val state = Bundle()
            t.arguments?.let {
                state.putString(
                    "NAME_PLAYER_1",
                    it.getString("NAME_PLAYER_1", "player1")
                        ?: throw IllegalStateException("Missing argument")
                )
            } ?: throw IllegalStateException("Missing argument")
            t.arguments?.let {
                state.putString(
                    "NAME_PLAYER_2",
                    it.getString("NAME_PLAYER_2", "player2")
                        ?: throw IllegalStateException("Missing argument")
                )
            } ?: throw IllegalStateException("Missing argument")

            // Difficulty is forwarded only when it was supplied, for example 3 from the options
            // screen; it stays absent when -1.
            if(t.difficulty != -1) {
                state.putInt("DIFFICULTY", t.difficulty)
            }
            fragment.arguments = state
            transaction.replace(
                R.id.mainFragment, fragment
            )
            transaction.commit()
        }

        fun getTutoTexts(t: TutorialFragment) : IntArray {
            return t.tutoTexts
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_tuto, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            if (it.containsKey("DIFFICULTY")) {
                difficulty = it.getInt("DIFFICULTY")
            }
        }
        view.findViewById<Button>(ResourceIds.Id.goToGameFromTuto).setOnClickListener {
            // With 3 pages, currentItem 2 equals count - 1, so the game opens; otherwise the pager
            // moves to currentPage + 1.
            if(pager!!.adapter!!.count -1 == pager!!.currentItem) {
                goToGame(this)
            } else {
                pager!!.setCurrentItem(currentPage + 1)
            }
        }

        pages = createPages()

        pager = view.findViewById<View>(ResourceIds.Id.pager) as ViewPager
        println(pager)
        println(context)
        println(pages)
        pager!!.adapter = ImagePagerAdapter(context!!, pages!!)

        // Bind the indicator to the pager
        val radius = resources.displayMetrics.density * 5
        // The radius set below is 5 dp converted to pixels, for example 10 px at density 2.
        view.findViewById<CirclePageIndicator>(ResourceIds.Id.indicator).setViewPager(pager)
        view.findViewById<CirclePageIndicator>(ResourceIds.Id.indicator).setRadius(radius)
        // Both counters are reset on each view creation, so a recreated view restarts at page 0.
        pageCount = pages!!.size
        currentPage = 0

        // The first automatic advance happens ADVANCE_PERIOD ms after the view is created.
        handler.postDelayed(advanceRepeatedly, ADVANCE_PERIOD)


        // The listener is registered on the indicator bound above, which passes the pager's page
        // changes on to it.
        view.findViewById<CirclePageIndicator>(ResourceIds.Id.indicator).setOnPageChangeListener(
            TutorialPageListener(this))

        // Clears the stored tutorial flag, which OptionsOnePlayerFragment reads back into its
        // checkbox in onResume.
        SettingsStore.setTutorialShown(activity!!, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is removed before pager is nulled, because PageAdvancer dereferences pager
        // with !!.
        handler.removeCallbacks(advanceRepeatedly)
        pager = null
    }


}
