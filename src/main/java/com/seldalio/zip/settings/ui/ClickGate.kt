/*
 * A single process-wide flag that every debounced click listener checks and toggles.
 */
package com.seldalio.zip.settings.ui

object ClickGate {
    private var enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
