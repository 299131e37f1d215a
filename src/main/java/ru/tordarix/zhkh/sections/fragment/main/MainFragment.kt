package ru.tordarix.zhkh.sections.fragment.main

import androidx.constraintlayout.widget.ConstraintLayout

private const val DEFAULT_CARD_TRANSITION = 300f
private const val CARD_ANIMATION_DELAY = 300L

/**
 * Slides the card in from transition pixels to the right while fading in over 300 ms.
 */
fun ConstraintLayout.showAnimation(transition: Float = DEFAULT_CARD_TRANSITION){
    translationX = transition
    alpha = 0f
    animate().translationX(0f).alpha(1f).setDuration(CARD_ANIMATION_DELAY).start()
}
