/*
 * Six difficulty levels, numbered 0 to 5, looked up by number.
 */
package com.seldalio.zip.card

enum class Difficulty(private val level: Int) {
    FACILE(0),
    MOYEN(1),
    ASSEZ_DIFFICILE(2),
    DIFFICILE(3),
    TRES_DIFFICILE(4),
    EXTREME(5);

    companion object {
        /**
         * Returns null for any level outside 0 to 5.
         */
        fun fromLevel(level: Int): Difficulty? {
            return Difficulty.values().firstOrNull { it.level == level }
        }
    }
}
