/*
 * Data class holding an Int icon and a list of strings, compared by value.
 */
package ru.tordarix.zhkh.adapters.invoice

data class IconAndRegex(val icon: Int, val regexList: List<String>)
