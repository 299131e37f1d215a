package ru.tordarix.zhkh.sections.fragment.calculations

private const val MIN_SIZE = 2
private const val HIDDEN_ELEMENTS_WIDTH = 0f
private const val CHART_WIDTH = 4.5f
private const val CHART_COLOR_STRING = "#00BCD4"
/**
 * This label is shown to users in Russian.
 */
private const val CHART_DATASET_LABEL = "Динамика изменения суммы начислений"
