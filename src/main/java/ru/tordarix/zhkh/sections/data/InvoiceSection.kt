package ru.tordarix.zhkh.sections.data

import android.content.Context

import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.sections.fragment.BaseFragment
import ru.tordarix.zhkh.sections.fragment.invoice.InvoiceFragment

/**
 * В этом классе представлены свойства и методы для жкх-фрагмента 'Счета на оплату'
 * в Левом выдвигающемся меню
 */

class InvoiceSection : BaseSection() {
    override fun isAccountPanel(): Boolean = true
    override fun isPublic(): Boolean = false
    override fun getFragment(context: Context): BaseFragment {
        // The account id is read once at creation, so the invoices shown belong to the account
        // selected when the section was opened.
        return InvoiceFragment.newInstance(
            AccountUtils.getInstance().getCurrentAccountId(
                context
            )
        )
    }

    override fun isRefresh(): Boolean = false
}
