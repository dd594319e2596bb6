/*
 * Two card colors, each carrying a private index and label.
 */
package com.seldalio.zip.card

enum class CardColor(private val index: Int, private val label: String) {
    ROUGE(0, "ROUGE"),
    BLEU(1, "BLEU")
}
