/*
 * States for the charges list: initial, loaded, no charges at all, and filtered with or without
 * results. The two states that have results carry a Calculations list.
 */
package ru.tordarix.zhkh.sections.fragment.calculations

import ru.tordarix.zhkh.domain.models.Calculations

sealed class CalculationsState {
    object DefaultState : CalculationsState()
    class CalculationsSucceed(val calculations: List<Calculations>) : CalculationsState()
    object CalculationsEmpty : CalculationsState()
    object CalculationsEmptyFiltered : CalculationsState()
    class CalculationFiltered(val calculations: List<Calculations>) : CalculationsState()
}
