/*
 * Moves card image views with ValueAnimator: each animation takes the dx and dy between two views'
 * positions and multiplies them by the animated value into translationX and translationY, so
 * layout positions never change. On Lollipop and later a moving card is raised to elevation 10 and
 * set back to 0 at the end, and then the caller's callback runs through addEndAction. The
 * durations are private and exposed through getters. PulseListener and HideViewAction are a
 * reusable scale-and-fade step and a hide-then-continue end action for text views.
 */
package com.seldalio.zip.animation

import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.seldalio.zip.settings.ui.addEndAction

class CardAnimations {

    companion object CardAnimator {

        private var moveDuration = 400L
        private var flipDuration = 600L
        private var fadeDuration = 300L
        /**
         * Computed once when the companion is initialized: max(400, 300) + 100 = 500 ms.
         */
        private val totalDuration = Math.max(moveDuration, fadeDuration) + 100

        fun getMoveDuration() : Long {
            return moveDuration
        }

        fun getFlipDuration() : Long {
            return flipDuration
        }

        fun getFadeDuration() : Long {
            return fadeDuration
        }

        fun getTotalDuration() : Long {
            return totalDuration
        }


        /**
         * Flies the card at index in currentCardView onto the central view at shift; both are list
         * indices with no bounds check, so out-of-range values throw IndexOutOfBoundsException.
         * The overshoot interpolator carries the card slightly past the target before it settles,
         * within the fade duration.
         */
        fun animateCardToCentral(currentCardView: List<ImageView>, index: Int,
                                 centralCard: List<ImageView>, shift: Int,
                                 actionEnd: () -> Unit) {
            val currentView = currentCardView[index]
            currentView.visibility = View.VISIBLE
            val centerView = centralCard[shift]
            // Example: center at x 300 and card at x 100 give dx 200, so at progress 0.5
            // translationX is 100.
            val dx = centerView.x - currentView.x
            val dy = centerView.y - currentView.y
            val animation = ValueAnimator.ofFloat(0.0f, 1.0f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                currentView.elevation = 10f
            }
            // moves along a straight line: both offsets follow the same progress
            animation.addUpdateListener { valueAnimation ->
                val progress = valueAnimation.animatedValue as Float
                currentView.translationY = progress * dy
                currentView.translationX = progress * dx
            }
            animation.interpolator = OvershootInterpolator()
            animation.duration = CardAnimations.getFadeDuration()
            animation.addEndAction {
                // The card is hidden before its offsets are cleared, so it does not reappear at
                // its starting spot.
                currentView.visibility = View.GONE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentView.elevation = 0f
                }
                currentView.translationX = 0f
                currentView.translationY = 0f
                actionEnd()

            }
            animation.start()

        }

        /**
         * Slides viewFrom in a straight line onto viewTo's position over the move duration, then
         * puts it back in its own place and calls actionEnd; viewTo is only read.
         */
        fun moveViewTo(viewTo: ImageView, viewFrom: ImageView, actionEnd: () -> Unit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewFrom.elevation = 10f
            }
            val dx = viewTo.x - viewFrom.x
            val dy = viewTo.y - viewFrom.y
            val animation = ValueAnimator.ofFloat(0.0f, 1.0f)

            animation.addUpdateListener { valueAnimation ->
                val progress = valueAnimation.animatedValue as Float
                viewFrom.translationY = progress * dy
                viewFrom.translationX = progress * dx
            }
            animation.interpolator = LinearInterpolator()
            animation.duration = CardAnimations.moveDuration
            animation.addEndAction {
                // After these steps the view ends visible at its original position with zero
                // offsets.
                viewFrom.visibility = View.GONE
                viewFrom.translationX = 0f
                viewFrom.translationY = 0f
                viewFrom.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    viewFrom.elevation = 0f
                }
                actionEnd()
            }
            animation.start()

        }

        fun slideCardIn(card: ImageView, deck: ImageView) {
            slideCardInWithAction(card, deck, EmptyAction)
        }

        /**
         * Runs for the flip duration, 600 ms, with linear timing.
         */
        fun slideCardInWithAction(card: ImageView, deck: ImageView, endAction: () -> Unit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                card.elevation = 10f
            }
            val dx = card.x - deck.x
            val dy = card.y - deck.y
            // Starts at -1, where the offsets are -dx and -dy, so card begins over deck and
            // slides into its own place.
            val animation = ValueAnimator.ofFloat(-1.0f, 0.0f)

            animation.addUpdateListener { valueAnimation ->
                val progress = valueAnimation.animatedValue as Float
                card.translationY = progress * dy

                card.translationX = progress * dx
            }
            animation.interpolator = LinearInterpolator()
            animation.duration = CardAnimations.flipDuration
            // No reset of the offsets is needed here, because the animator's final value of 0
            // already leaves both at 0.
            animation.addEndAction {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    card.elevation = 0f
                }
                endAction()
            }
            animation.start()
        }

        /**
         * As progress goes from 0 to 1, the text grows from 1 to 3 times its size while alpha
         * follows sin(pi * progress): 0 at the start, 1 at 0.5 and 0 again at the end. It expects
         * Float animated values; any other type throws ClassCastException.
         */
        class PulseListener(val view: TextView) : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimation: ValueAnimator) {
                val progress = valueAnimation.animatedValue as Float
                view.alpha = Math.sin(Math.PI * progress).toFloat()
                view.scaleX = 1 + progress * 2f
                view.scaleY = 1 + progress * 2f
            }
        }

        /**
         * A function object for use as an end action: it hides the view first and then runs
         * action.
         */
        class HideViewAction(val view: TextView, val action: () -> Unit) : () -> Unit {
            override fun invoke() {
                view.visibility = View.GONE
                action()
            }

        }

        /**
         * Shared no-op that slideCardIn passes when no end step is wanted.
         */
        private object EmptyAction : () -> Unit {
            override fun invoke() {
            }

        }
    }

}
