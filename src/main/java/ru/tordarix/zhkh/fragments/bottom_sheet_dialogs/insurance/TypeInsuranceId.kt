package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.insurance

/**
 * Все возможные типы страхования
 */
enum class TypeInsuranceId {
    /**
     * Identifies the choice in TypeInsurance.id, independently of its display name.
     */
    FLAT,
    HOUSE,
    OTHER
}
