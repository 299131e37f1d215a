/*
 * A public section, reachable without an account, that still shows the account panel and allows
 * refresh; its fragment receives the current account id.
 */
package ru.tordarix.zhkh.sections.data;

import android.content.Context;

import ru.tordarix.zhkh.logic.AccountUtils;
import ru.tordarix.zhkh.sections.fragment.BaseFragment;
import ru.tordarix.zhkh.sections.fragment.ContactsFragment;

public class ContactsSection extends BaseSection {

    @Override
    public boolean isAccountPanel() {
        return true;
    }

    @Override
    public boolean isPublic() {
        return true;
    }

    @Override
    public boolean isRefresh() {
        return true;
    }

    @Override
    public BaseFragment getFragment(Context context) {
        // Calls AccountUtils directly, because the inherited getCurrentAccountId would throw for
        // this section, whose isPublic returns true.
        return ContactsFragment.newInstance(AccountUtils.getInstance().getCurrentAccountId(context));
    }
}
