package com.garneria.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A finger touches [list] at [x], halfway down its first row, [at] ms after [start]. */
private fun touch(list: ViewGroup, action: Int, x: Float, start: Long, at: Long) {
    val y = list.getChildAt(0).height / 2f
    MotionEvent.obtain(start, start + at, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
}

/**
 * A finger swipes the first row of [list] from its right end to the left, and the window [root] is
 * drawn, as a phone draws its frames: a swipe-to-delete row slides open on the buttons drawn under it.
 */
fun swipeFirstRowLeft(list: ViewGroup, root: View) {
    val start = SystemClock.uptimeMillis()
    touch(list, MotionEvent.ACTION_DOWN, list.width - 5f, start, 0)
    (1..10).forEach { touch(list, MotionEvent.ACTION_MOVE, list.width - 5f - it * list.width / 12f, start, it * 16L) }
    touch(list, MotionEvent.ACTION_UP, list.width / 6f, start, 176)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
}

/** A finger taps the right end of the first row of [list], where a swiped row's bin is uncovered. */
fun tapRightEnd(list: ViewGroup) {
    val start = SystemClock.uptimeMillis()
    touch(list, MotionEvent.ACTION_DOWN, list.width - 5f, start, 0)
    touch(list, MotionEvent.ACTION_UP, list.width - 5f, start, 50)
}
