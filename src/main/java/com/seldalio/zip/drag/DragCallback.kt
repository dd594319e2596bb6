/*
 * Callback that receives the dropped item's name and target id.
 */
package com.seldalio.zip.drag

interface DragCallback {
  fun onItemDropped(name: String, targetId: Int)

}
