/*
 * Installs a debounced click listener and first reopens the shared gate so clicks work at once.
 */
package com.seldalio.zip.settings.ui

import android.view.View

fun View.setDebouncedClickListener(action: () -> Unit) {
    ClickGate.setEnabled(true)
    setOnClickListener(DebouncedClickListener(action))
}
