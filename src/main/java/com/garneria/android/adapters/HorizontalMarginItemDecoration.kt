package com.garneria.android.adapters

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every page of a ViewPager2 the same margin on the left and on the right, so that the
 * neighbouring pages peek in at the sides.
 */
class HorizontalMarginItemDecoration(context: Context, @DimenRes horizontalMarginDp: Int) :
    RecyclerView.ItemDecoration() {

    private val horizontalMarginPx: Int = context.resources.getDimension(horizontalMarginDp).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginPx
        outRect.left = horizontalMarginPx
    }
}
