/*
 * A section that needs an account, shows the account panel and offers no refresh. Its fragment is
 * built for the account that AccountUtils reports as current at the moment getFragment is called.
 */
package ru.tordarix.zhkh.sections.data;

import android.content.Context;

import ru.tordarix.zhkh.logic.AccountUtils;
import ru.tordarix.zhkh.sections.fragment.BaseFragment;
import ru.tordarix.zhkh.sections.fragment.ContractorsFragment;

public class ContractorSection extends BaseSection {

    @Override
    public boolean isAccountPanel() {
        return true;
    }

    @Override
    public boolean isPublic() {
        return false;
    }

    @Override
    public boolean isRefresh() {
        return false;
    }

    @Override
    public BaseFragment getFragment(Context context) {
        return ContractorsFragment.newInstance(AccountUtils.getInstance().getCurrentAccountId(context));
    }
}
