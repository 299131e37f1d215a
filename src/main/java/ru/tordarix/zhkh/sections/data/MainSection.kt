package ru.tordarix.zhkh.sections.data

import android.content.Context

import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.sections.fragment.main.MainFragment

/**
 * В этом классе представлены свойства и методы для жкх-фрагмента 'Main'
 * в Левом выдвигающемся меню
 */

class MainSection : BaseSection() {
    override fun isAccountPanel(): Boolean = false
    override fun isPublic(): Boolean = false
    /**
     * The return type is narrowed to MainFragment, so callers get the concrete type without a
     * cast.
     */
    override fun getFragment(context: Context): MainFragment {
        // Built with its constructor rather than a newInstance factory, with the account id as a
        // constructor argument.
        return MainFragment(
            AccountUtils.getInstance().getCurrentAccountId(
                context
            )
        )
    }

    override fun isRefresh(): Boolean = true
}
