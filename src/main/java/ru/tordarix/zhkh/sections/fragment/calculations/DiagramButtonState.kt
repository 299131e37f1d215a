/*
 * Diagram button states: visible, gone, or a separate default value.
 */
package ru.tordarix.zhkh.sections.fragment.calculations

sealed class DiagramButtonState{
    object DiagramButtonVisible: DiagramButtonState()
    object DiagramButtonGone: DiagramButtonState()
    object DefaultState : DiagramButtonState()
}
