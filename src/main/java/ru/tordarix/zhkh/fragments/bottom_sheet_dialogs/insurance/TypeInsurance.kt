package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.insurance

/**
 * Вид страхования для списка выбора
 */
data class TypeInsurance(var name: String, var icon: Int, var id: TypeInsuranceId)
