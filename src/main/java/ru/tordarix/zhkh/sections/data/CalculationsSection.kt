package ru.tordarix.zhkh.sections.data

import android.content.Context

import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.sections.fragment.BaseFragment
import ru.tordarix.zhkh.sections.fragment.calculations.CalculationFragment

/**
 * В этом классе представлены свойства и методы для жкх-фрагмента 'Начисления'
 * в Левом выдвигающемся меню
 */

class CalculationsSection : BaseSection() {
    override fun isAccountPanel(): Boolean = true
    override fun isPublic(): Boolean = false
    override fun getFragment(context: Context): BaseFragment {
        // The current account id is read when the fragment is created, so the fragment gets the
        // account selected at that moment.
        return CalculationFragment.newInstance(
            AccountUtils.getInstance().getCurrentAccountId(
                context
            )
        )
    }

    override fun isRefresh(): Boolean = false
}
