package ru.tordarix.zhkh.adapters

/**
 * The adapter position of the first item. RecyclerView positions start at 0.
 */
private const val FIRST_ITEM_POSITION = 0
