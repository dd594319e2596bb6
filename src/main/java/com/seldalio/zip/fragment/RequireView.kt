package com.seldalio.zip.fragment

import android.support.v4.app.Fragment
import android.view.View

/**
 * Support Fragment 28 has no requireView(): the view that onCreateView returned, or an
 * IllegalStateException when there is none yet or any more.
 */
fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this has no view")
