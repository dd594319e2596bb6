/*
 * Mutable Int holder, starting at 0, that callers can pass around and update.
 */
package com.seldalio.zip.model

class Counter {
    var value: Int = 0
}
