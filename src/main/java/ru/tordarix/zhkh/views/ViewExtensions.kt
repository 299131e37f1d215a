/*
 * Extension functions that register switch, click and seek bar listeners from lambdas.
 */
package ru.tordarix.zhkh.views

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar

import androidx.appcompat.widget.SwitchCompat

fun SwitchCompat.onCheckedChanged(function: (CompoundButton, Boolean) -> Unit) {
    setOnCheckedChangeListener(function)
}

fun View.onClick(function: () -> Unit) {
    setOnClickListener { function() }
}

/**
 * Forwards every progress change, whether from the user or from code, because the fromUser flag is
 * dropped. Touch start and stop do nothing.
 */
fun SeekBar.onProgressChanged(updateZoom: (SeekBar?, Int) -> Unit) {
    setOnSeekBarChangeListener(object : OnProgressChanged() {
        override fun onProgressChanged(seek: SeekBar, p: Int, b: Boolean) {

            updateZoom(seek, p)
        }
    })
}
