/*
 * Reads and writes the tutorial flag and the difficulty level in one private shared-preferences
 * file, and applies writes asynchronously.
 */
package com.seldalio.zip.settings

import android.content.Context

object SettingsStore {

    fun isTutorialShown(context: Context): Boolean {
        val preferences = context.getSharedPreferences("ZIP_PREFERENCES", Context.MODE_PRIVATE)
        // Defaults to true when the flag was never saved.
        return preferences.getBoolean("TUTORIAL_PREFERENCE", true)
    }

    fun setTutorialShown(context: Context, value: Boolean) {
        val preferences = context.getSharedPreferences("ZIP_PREFERENCES", Context.MODE_PRIVATE) ?: return
        with(preferences.edit()) {
            putBoolean("TUTORIAL_PREFERENCE", value)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }

    fun getDifficulty(context: Context): Int {
        val preferences = context.getSharedPreferences("ZIP_PREFERENCES", Context.MODE_PRIVATE)
        // Defaults to 1 when no level was saved; level 1 corresponds to Difficulty.MOYEN.
        return preferences.getInt("DIFFICULTY_PREFERENCE", 1)
    }

    fun setDifficulty(context: Context, value: Int) {
        val preferences = context.getSharedPreferences("ZIP_PREFERENCES", Context.MODE_PRIVATE) ?: return
        with(preferences.edit()) {
            putInt("DIFFICULTY_PREFERENCE", value)
            apply()
        }
    }
}
