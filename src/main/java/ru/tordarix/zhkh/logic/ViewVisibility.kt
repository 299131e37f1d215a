package ru.tordarix.zhkh.logic

import android.view.View

/**
 * View.VISIBLE or View.INVISIBLE: a hidden view keeps its place in the layout.
 */
fun mapToViewVisible(isVisible: Boolean): Int =
    if (isVisible) View.VISIBLE else View.INVISIBLE

/**
 * View.VISIBLE or View.GONE: a hidden view gives up its place.
 */
fun mapToViewVisibleOrGone(isVisible: Boolean): Int =
    if (isVisible) View.VISIBLE else View.GONE
