package ru.tordarix.zhkh.sections.fragment

/**
 * Declared at file level, so it can be used without a CarpassFragment instance.
 */
const val CARPASS_REQUEST=220
