/*
 * Attaches a callback that runs when a value animation ends.
 */
package com.seldalio.zip.settings.ui

import android.animation.Animator
import android.animation.ValueAnimator

fun ValueAnimator.addEndAction(endAction: () -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        // Android also calls onAnimationEnd after cancel(), so the action runs on cancel too.
        override fun onAnimationEnd(animation: Animator) { endAction() }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    })
}
