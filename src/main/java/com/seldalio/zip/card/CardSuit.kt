/*
 * Four card suits, each carrying a private index and label.
 */
package com.seldalio.zip.card

enum class CardSuit(private val index: Int, private val label: String) {
    TREFLE(0, "TREFLE"),
    PIQUE(1, "PIQUE"),
    COEUR(2, "COEUR"),
    CARREAU(3, "CARREAU")
}
