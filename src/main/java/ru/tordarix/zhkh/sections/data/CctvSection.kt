package ru.tordarix.zhkh.sections.data

import android.content.Context

import androidx.fragment.app.Fragment

import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.sections.fragment.CctvFragment

/**
 * В этом классе представлены свойства и методы для жкх-фрагмента 'CCTV'
 * в Левом выдвигающемся меню
 */

class CctvSection : BaseSection() {
    override fun isAccountPanel(): Boolean = false
    override fun isPublic(): Boolean = true
    /**
     * Unlike the other sections, the context here may be null and is handed as is to
     * getCurrentAccountId.
     */
    override fun getFragment(context: Context?): Fragment {
        return CctvFragment.newInstance(
            AccountUtils.getInstance().getCurrentAccountId(
                context
            )
        )
    }

    override fun isRefresh(): Boolean = true
}
