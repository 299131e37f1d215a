/*
 * Plain value class holding a camera entry.
 */
package ru.tordarix.zhkh.data

/**
 * customName is optional and may be null.
 */
data class Cctv(val id: String,
        val name: String,
        val customName: String?,
        val uri: String)
