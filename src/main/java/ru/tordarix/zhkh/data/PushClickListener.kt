/*
 * Callback interface that receives the PushData of a clicked push.
 */
package ru.tordarix.zhkh.data

interface PushClickListener {
    fun onClicked(pushData: PushData)
}
