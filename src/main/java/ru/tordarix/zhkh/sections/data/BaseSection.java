/*
 * Describes one screen of the app's navigation. Each subclass reports whether it shows the account
 * panel, whether it works without an account and whether it can refresh, and it builds the
 * fragment that displays it. The static factory turns a NavigationView menu item id into a new
 * section object. For most ids it first sends an analytics event naming the section and marking
 * entry from the side menu.
 */
package ru.tordarix.zhkh.sections.data;

import android.content.Context;

import androidx.fragment.app.Fragment;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.logic.AccountUtils;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;

public abstract class BaseSection {

    /** Есть ли панель с аккаунтом */
    public abstract boolean isAccountPanel(); 
 

    /**
     * Возвращает признак, что это публичная секция, которая доступна без аккаунта
     * */
    public abstract boolean isPublic();
    
    /**
     * Refuses public sections before asking AccountUtils, so only account-bound sections obtain an
     * id through this method.
     */
    public String getCurrentAccountId(Context context) throws IllegalArgumentException {
        if (isPublic()) {
            throw new IllegalArgumentException("Can not get account for public section.");
        }

        return AccountUtils.getInstance().getCurrentAccountId(context);
    }
    
    /**
     * Has no isPublic check, so it can be called on any section, including public ones.
     */
    public boolean hasAccount(Context context) {
        return AccountUtils.getInstance().hasAccount(context);
    }

    /**
     * Возвращает признак, что доступна возможность обновления данных;
     * */
    public abstract boolean isRefresh();

    /**
     * Возвращает признак, что это соответствует нажатию кнопки back;
     * */
    public boolean isBackPress() {
        // Defaults to false; a subclass overrides this to mark itself as standing for a back
        // press.
        return false;
    }

    /**
     * Возвращает фрагмент, оображающий данные секции;
     * */
    public abstract Fragment getFragment(Context context);

    /**
     * Получение секции по Id пункта меню из NavigationView
     * */
    public static BaseSection getSectionByMenuItemId(int menuItemId) {

        // Every call creates a fresh section object; nothing is cached between calls.
        if (menuItemId == R.id.section_main) {
            AnalyticUtils.sendEntranceToSection("Главная", "из бокового меню");
            return new MainSection();
        } else if (menuItemId == R.id.section_calculations) {
            AnalyticUtils.sendEntranceToSection("Начисления", "из бокового меню");
            return new CalculationsSection();
        } else if (menuItemId == R.id.section_invoice) {
            AnalyticUtils.sendEntranceToSection("Квитанции", "из бокового меню");
            return new InvoiceSection();
        } else if (menuItemId == R.id.section_counters) {
            AnalyticUtils.sendEntranceToSection("Счётчики", "из бокового меню");
            return new CountersSection();
        } else if (menuItemId == R.id.section_contacts) {
            AnalyticUtils.sendEntranceToSection("Контакты", "из бокового меню");
            return new ContactsSection();
        } else if (menuItemId == R.id.section_payment) {
            AnalyticUtils.sendEntranceToSection("Оплата услуг", "из бокового меню");
            return new ContractorSection();
        } else if (menuItemId == R.id.section_news) {
            AnalyticUtils.sendEntranceToSection("Новости ЖКХ", "из бокового меню");
            return new NewsSection();
        } else if (menuItemId == R.id.section_carpass) {
            AnalyticUtils.sendEntranceToSection("Пропуска", "из бокового меню");
            return new CarpassSection();
        } else if (menuItemId == R.id.section_cctv) {
            // This is the only known id that creates a section without sending an analytics event.
            return new CctvSection();
        } else if (menuItemId == R.id.section_tickets) {
            AnalyticUtils.sendEntranceToSection("Заявки АДС", "из бокового меню");
            return new TicketsSection();
        } else {
            // Unknown ids fall back to the main section without an analytics event, so a menu item
            // with no matching branch silently opens the main screen.
            return new MainSection();
        }
    }
}
