/*
 * Base player with a changeable name and its own stats, every counter starting at zero.
 */
package com.seldalio.zip.model

open class Player(var name:String="") {
    val stats = PlayerStats(0,0,0,0)
}
