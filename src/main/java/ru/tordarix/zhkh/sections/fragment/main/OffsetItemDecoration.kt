/*
 * Gives every RecyclerView item equal left and right offsets with none at top or bottom, so two
 * neighbouring items end up twice the margin apart.
 */
package ru.tordarix.zhkh.sections.fragment.main

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets every page of the main pager by horizontalMargin pixels on both sides, so the pages next
 * to the current one show at its edges.
 */
class OffsetItemDecoration(private val horizontalMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
    }
}
