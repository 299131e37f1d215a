/*
 * States for the service type selector: initial, shown with its list of type names, or hidden.
 */
package ru.tordarix.zhkh.sections.fragment.calculations

sealed class CalculationsTypesSelectorState {
    object DefaultState : CalculationsTypesSelectorState()
    class CalculationsIsTypeSelector(val typesSelectorList : List<String>) : CalculationsTypesSelectorState()
    object CalculationsHideTypesSelector : CalculationsTypesSelectorState()
}
