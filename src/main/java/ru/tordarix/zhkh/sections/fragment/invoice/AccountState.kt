/*
 * Represents the result of an account lookup: either none found or the loaded account.
 */
package ru.tordarix.zhkh.sections.fragment.invoice

import ru.tordarix.zhkh.data.Account

/** Состояние лицевого счета*/
sealed class AccountState{
    object AccountIsEmpty : AccountState()
    class AccountIsSucceed(val account: Account) : AccountState()
}
