package ru.tordarix.zhkh.sections.data

import android.content.Context

import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.sections.fragment.TicketsFragment

/**
 * В этом классе представлены свойства и методы для жкх-фрагмента 'Заявки'
 * в Левом выдвигающемся меню
 */

class TicketsSection : BaseSection() {
    override fun isAccountPanel(): Boolean = false
    override fun isPublic(): Boolean = false
    /**
     * The return type is narrowed to TicketsFragment; the account id is passed through the
     * constructor.
     */
    override fun getFragment(context: Context): TicketsFragment {
        return TicketsFragment(
            AccountUtils.getInstance().getCurrentAccountId(
                context
            )
        )
    }

    override fun isRefresh(): Boolean = true
}
