package com.seldalio.zip.drag

import android.content.ClipDescription
import android.content.Context
import android.graphics.Color
import android.view.DragEvent
import android.view.View
import android.widget.ImageView

class DragListener internal constructor(
    private val context: Context,
    private val dragCallback: DragCallback
) : View.OnDragListener {
  private var normalColor: Int = 0
  private var activeColor: Int = 0


  init {
    normalColor = Color.parseColor("#a0affa")
    activeColor = Color.parseColor("#07ffaf")
  }

  override fun onDrag(v: View, event: DragEvent): Boolean {

    val action = event.action
    when (action) {
      // Only drags carrying plain text are accepted. Returning false means this view gets no more
      // events for that drag.
      DragEvent.ACTION_DRAG_STARTED ->

        // does the event carry plain text?
        return if (event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
          // invalidate view to force drawable color update
          v.invalidate()

          true
        } else
          false

      DragEvent.ACTION_DRAG_ENTERED -> {
        // invalidate view to force drawable color update
        v.invalidate()

        return true
      }

      DragEvent.ACTION_DRAG_EXITED -> {
        // invalidate view to force drawable color update
        v.invalidate()

        return true
      }

      DragEvent.ACTION_DRAG_LOCATION ->

        // ignore location info for this app
        return true

      DragEvent.ACTION_DROP -> {
        // get view target, item data
        val item = event.clipData.getItemAt(0)


        // reset view color
        if (v is ImageView) {
          v.clearColorFilter()
        }

        // invalidate view
        v.invalidate()

        // The dropped text must be "name-number", e.g. "a-3" gives ("a", 3) and "a-3-7" also gives
        // ("a", 3). Without a dash, indexing throws; a non-numeric second part makes parseInt
        // throw NumberFormatException.
        val infoArray = item.text.split("-")

        dragCallback.onItemDropped(infoArray[0], Integer.parseInt(infoArray[1]))

        return true
      }

      // Every view that accepted the drag gets ENDED, dropped on or not, so the filter is cleared
      // here as well.
      DragEvent.ACTION_DRAG_ENDED -> {
        // reset the fill color to its original
        if (v is ImageView) {
          v.clearColorFilter()
        }
        // invalidate view
        v.invalidate()

        return true
      }

      else -> return false
    }// not handled

  }

}
