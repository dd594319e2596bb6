/*
 * Thirteen card ranks, each with a value from 1 to 13 and a display symbol.
 */
package com.seldalio.zip.card

enum class CardRank(private val index: Int, val value: Int, val symbol: String) {
    AS(0, 1, "1"),
    DEUX(1, 2, "2"),
    TROIS(2, 3, "3"),
    QUATRE(3, 4, "4"),
    CINQ(4, 5, "5"),
    SIX(5, 6, "6"),
    SEPT(6, 7, "7"),
    HUIT(7, 8, "8"),
    NEUF(8, 9, "9"),
    DIX(9, 10, "10"),
    VALET(10, 11, "valet"),
    DAME(11, 12, "dame"),
    ROI(12, 13, "roi");

    /**
     * Returns the constant name, such as "AS", not the symbol.
     */
    override fun toString(): String {
        return super.toString()
    }
}
