/*
 * A section that needs an account, shows the account panel and supports refresh. Its fragment is
 * built for the current account taken from AccountUtils each time getFragment is called.
 */
package ru.tordarix.zhkh.sections.data;

import android.content.Context;

import ru.tordarix.zhkh.logic.AccountUtils;
import ru.tordarix.zhkh.sections.fragment.BaseFragment;
import ru.tordarix.zhkh.sections.fragment.CountersFragment;

public class CountersSection extends BaseSection {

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
        return true;
    }

    @Override
    public BaseFragment getFragment(Context context) {
        return CountersFragment.newInstance(AccountUtils.getInstance().getCurrentAccountId(context));
    }
}
