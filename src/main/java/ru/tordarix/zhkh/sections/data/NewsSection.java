/*
 * A public section without the account panel that supports refresh. Its package-private
 * constructor limits creation to classes in this package, such as BaseSection's menu factory.
 */
package ru.tordarix.zhkh.sections.data;

import android.content.Context;

import ru.tordarix.zhkh.logic.AccountUtils;
import ru.tordarix.zhkh.sections.fragment.BaseFragment;
import ru.tordarix.zhkh.sections.fragment.NewsMainFragment;

public class NewsSection extends BaseSection {

    NewsSection() { }

    @Override
    public boolean isAccountPanel() {
        return false;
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
        // The fragment factory is reached through a Companion object, and the account id comes
        // from AccountUtils directly, because the inherited getter throws for public sections.
        return NewsMainFragment.Companion.newInstance(AccountUtils.getInstance().getCurrentAccountId(context));
    }
}
