/*
 * Player named "IA" with a changeable difficulty and points starting at 1000.
 */
package com.seldalio.zip.ai

import com.seldalio.zip.card.Difficulty
import com.seldalio.zip.model.Player

class ComputerPlayer(var difficulty: Difficulty) : Player("IA") {
    var points = 1000
}
