/*
 * Sums vertical scroll distance in the current direction and calls hide after more than 25 pixels
 * of downward scrolling while visible, or show after the same distance upward while hidden.
 */
package ru.tordarix.zhkh.logic

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
    internal var scrollDist = 0
    private var isVisible = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (isVisible && scrollDist > MINIMUM) {
            hide()
            scrollDist = 0
            isVisible = false
        } else if (!isVisible && scrollDist < -MINIMUM) {
            show()
            scrollDist = 0
            isVisible = true
        }
        // The sum grows after the check, so the callback fires on the event after it passes 25;
        // movement the other way is not added.
        if (isVisible && dy > 0 || !isVisible && dy < 0) {
            scrollDist += dy
        }
    }

    abstract fun show()

    abstract fun hide()

    companion object {
        private const val MINIMUM = 25f
    }
}
