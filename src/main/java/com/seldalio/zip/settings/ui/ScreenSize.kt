/*
 * Holds a process-wide screen width and height in companion fields, which start at 720 by 1080
 * until set.
 */
package com.seldalio.zip.settings.ui

class ScreenSize {

    companion object {
        private var width: Int = 720
        private var height: Int = 1080

        fun getWidth(): Int {
            return width
        }

        fun setWidth(width: Int) {
            this.width = width
        }

        fun setHeight(height: Int) {
            this.height = height
        }
    }
}
