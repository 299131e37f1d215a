/*
 * Describes the invoice type picker: either one fixed type or a list of selectable types.
 */
package ru.tordarix.zhkh.sections.fragment.invoice

/**Состояния переключателя типов квитанций*/
sealed class InvoiceTypeSelectorState{
    class InvoiceOneSelector(val type: String) : InvoiceTypeSelectorState()
    class InvoiceIsTypesSelector(val types: List<String>) : InvoiceTypeSelectorState()
}
