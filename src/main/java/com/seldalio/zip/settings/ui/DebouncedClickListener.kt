package com.seldalio.zip.settings.ui

import android.view.View

// Runs the action once, then ignores further clicks until the delay has passed.
class DebouncedClickListener(
    private val action: () -> Unit
) : View.OnClickListener {

    private val delayMillis: Long = 1000L

    override fun onClick(view: View?) {
        // The gate is global, so one click blocks every debounced view.
        if (ClickGate.isEnabled()) {
            ClickGate.setEnabled(false)
            action()
            // With a null view the gate stays closed until reopened elsewhere.
            view?.postDelayed(DebounceReset, delayMillis)
        }
    }

    private object DebounceReset : Runnable {
        override fun run() {
            ClickGate.setEnabled(true)
        }
    }
}
