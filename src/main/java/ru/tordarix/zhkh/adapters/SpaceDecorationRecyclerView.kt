package ru.tordarix.zhkh.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter position of the first item. RecyclerView positions start at 0.
 */
private const val FIRST_ITEM_POSITION = 0

/**
 * Vertical lists of auto-payments and cards: a gap of space above every item but the first.
 */
class SpaceDecorationAutoPayVertical(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) != FIRST_ITEM_POSITION) {
            outRect.top = space
        }
    }
}

/**
 * Horizontal list of cards: space between the items, edgeSpace before the first and after the
 * last.
 */
class SpaceDecorationAutoPayHorizontal(
    private val space: Int,
    private val edgeSpace: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == FIRST_ITEM_POSITION) edgeSpace else space
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = edgeSpace
        }
    }
}
