/*
 * Lays items out in a horizontal row and replaces smooth scrolling with a scroller that chooses
 * its own final offset for the target item. smoothScrollToPosition builds that scroller, sets its
 * target and starts it. Once the target view is laid out, the scroller asks
 * calculateDxToMakeVisible how far to move.
 */
package loaders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class DashboardTabCustomLayoutManager(context: Context): LinearLayoutManager(context, HORIZONTAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
                    val layoutManager = layoutManager as? LinearLayoutManager
                    // Returns 0, meaning no movement, when there is no linear layout manager or it
                    // cannot scroll horizontally.
                    if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                        return 0
                    }
                    val left =
                        layoutManager.getDecoratedLeft(view)
                    val right =
                        layoutManager.getDecoratedRight(view)
                    val start = layoutManager.paddingLeft
                    val end: Int = layoutManager.width - layoutManager.paddingRight
                    var center = start
                    var childCenter = left
                    // Wide children snap by an edge, narrower ones are centred
                    if (right - left > recyclerView.width / 2) {
                        if (snapPreference != SNAP_TO_START) {
                            return end - right
                        }
                    } else {
                        center = (start + end) / 2
                        childCenter = (left + right) / 2
                    }
                    return center - childCenter
                }

                override fun getHorizontalSnapPreference(): Int {
                    // LinearSmoothScroller passes this value into calculateDxToMakeVisible, so
                    // wide children line up with the start edge rather than the end edge.
                    return SNAP_TO_START
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }


}
