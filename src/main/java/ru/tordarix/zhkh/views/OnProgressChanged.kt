/*
 * Gives the two touch callbacks empty bodies, so subclasses only implement onProgressChanged.
 */
package ru.tordarix.zhkh.views

import android.widget.SeekBar

abstract class OnProgressChanged : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
