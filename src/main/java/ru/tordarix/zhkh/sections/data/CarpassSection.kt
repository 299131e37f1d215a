package ru.tordarix.zhkh.sections.data

import android.content.Context

import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.sections.fragment.BaseFragment
import ru.tordarix.zhkh.sections.fragment.CarpassFragment

/**
 * В этом классе представлены свойства и методы для жкх-фрагмента 'Пропуск'
 * в Левом выдвигающемся меню
 */

class CarpassSection : BaseSection() {
    override fun isAccountPanel(): Boolean = false
    override fun isPublic(): Boolean = true
    override fun getFragment(context: Context): BaseFragment {
        // The account id is passed even though this section is public, so the fragment still
        // receives the selected account.
        return CarpassFragment.newInstance(
            AccountUtils.getInstance().getCurrentAccountId(
                context
            )
        )
    }

    override fun isRefresh(): Boolean = true
}
