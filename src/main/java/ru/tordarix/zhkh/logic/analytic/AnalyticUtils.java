/*
 * Sends named analytics events from app screens to two sinks at once: AppMetrica, and the
 * analytics object returned by App.Companion.analytics(). Public methods fix a category, and often
 * an action, then pass through to a few private senders. Each sender writes the same event once to
 * AppMetrica as a JSON-like string and once to the second sink as a Bundle. There are three
 * payload shapes: action/label pairs, a single name/value pair for pay and sign-in choices, and
 * user-tagged transitions and actions whose user type and id are read from PreferencesUtils at
 * call time. Nothing is kept between calls, so the methods can run in any order.
 */
package ru.tordarix.zhkh.logic.analytic;

import android.app.Activity;
import android.os.Bundle;

import io.appmetrica.analytics.AppMetrica;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.App;
import ru.tordarix.zhkh.logic.PreferencesUtils;

/**
 * All members are static and the class has no fields, so every call builds its payload from its
 * arguments and, for the user-tagged events, from the PreferencesUtils passed in.
 */
public class AnalyticUtils {
    /**
     * The label is stored under "description" in the Bundle but under "label" in the AppMetrica
     * string, so the same value needs a different key in each sink. The debug log is written
     * first, so it appears even if a later sink call throws.
     */
    private static void sendEvent(String category, String action, String label){
        VdgbLogger.d("ANALYTICS", String.format("Category: %s, Action: %s, Label: %s", category, action, label));

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("description", label);

        // The payload is built with String.format, so a null action or label appears in it as the
        // text null, while the Bundle keeps the null itself.
        AppMetrica.reportEvent(category, String.format("{\"action\":\"%s\", \"label\":\"%s\"}", action, label));

        App.Companion.analytics().logEvent(category, bundle);
    }

    /**
     * The transition form carries "from" but no "result". Its keys match the transition form of
     * sendAnalyticsEvent, so events from both families have the same layout in each sink.
     */
    private static void sendPayRequisitesEvent(String category, PayRequisitesAnalyticsTransition analytics){
        Bundle bundle = new Bundle();
        bundle.putString("action", analytics.getAction());
        bundle.putString("from", analytics.getFrom());
        bundle.putString("user_type", analytics.getUserType());
        bundle.putString("user_id", analytics.getUserId());
        bundle.putString("additional_data", analytics.getAdditionalData());

        AppMetrica.reportEvent(category, String.format("{\"action\":\"%s\", \"from\":\"%s\", \"user_type\":\"%s\", \"user_id\":\"%s\", \"additional_data\":\"%s\"}",
                analytics.getAction(), analytics.getFrom(), analytics.getUserType(), analytics.getUserId(), analytics.getAdditionalData()));

        App.Companion.analytics().logEvent(category, bundle);
    }

    /**
     * The action form uses "result" where the transition form uses "from". Here the Bundle and the
     * AppMetrica string use the same keys, unlike sendEvent.
     */
    private static void sendPayRequisitesEvent(String category, PayRequisitesAnalyticsAction analytics){
        Bundle bundle = new Bundle();
        bundle.putString("action", analytics.getAction());
        bundle.putString("user_type", analytics.getUserType());
        bundle.putString("user_id", analytics.getUserId());
        bundle.putString("additional_data", analytics.getAdditionalData());
        bundle.putString("result", analytics.getResult());

        AppMetrica.reportEvent(category, String.format("{\"action\":\"%s\", \"user_type\":\"%s\", \"user_id\":\"%s\", \"additional_data\":\"%s\", \"result\":\"%s\"}",
                analytics.getAction(), analytics.getUserType(), analytics.getUserId(), analytics.getAdditionalData(), analytics.getResult()));

        App.Companion.analytics().logEvent(category, bundle);
    }

    /**
     * payType is used as the Bundle key itself rather than as a value. For example,
     * sendCategoryEvent("ЖКУ") yields a Bundle {Категория=ЖКУ} and the string {"name":"Категория",
     * "value":"ЖКУ"}. A null value leaves the Bundle empty, while the AppMetrica string still gets
     * both fields, with null written as text.
     */
    private static void sendPayEvent(String category, String payType, String value){
        VdgbLogger.d("ANALYTICS", String.format("Pay event: %s, %s: %s", category, payType, value));

        Bundle bundle = new Bundle();
        if(value != null) {
            bundle.putString(payType, value);
        }

        AppMetrica.reportEvent(category, String.format("{\"name\":\"%s\", \"value\":\"%s\"}", payType, value));

        App.Companion.analytics().logEvent(category, bundle);
    }

    /**
     * Passes an empty label rather than null, so both sinks still receive a description/label
     * field when the caller has nothing to add.
     */
    private static void sendEvent(String category, String action){
        sendEvent(category, action, "");
    }

    /**
     * setCurrentScreen is always called. AppMetrica gets an event only when both strings are
     * non-empty, with name as the event name and unic as its raw payload. A null name or unic
     * throws at isEmpty after the screen has already been set.
     */
    public static void sendScreenEvent(Activity activity, String name, String unic) {
        App.Companion.analytics().setCurrentScreen(activity, name, unic);
        if (!name.isEmpty() && !unic.isEmpty())
            AppMetrica.reportEvent(name, unic);
    }

    public static void sendPasscodeLoginEvent(String action){
        sendEvent("Вход_по_код_паролю", action);
    }

    public static void sendEntranceToSection(String action, String label) {
        sendEvent("Вход_в_раздел", action, label);
    }

    public static void sendCountersEvent(String action, String label) {
        sendEvent("Раздел_счётчики", action, label);
    }

    public static void sendCalculationEvent(String action, String label){
        sendEvent("Раздел_начисления", action, label);
    }

    public static void sendInvoiceEvent(String action, String label){
        sendEvent("Раздел_квитанции", action, label);
    }

    /**
     * Fixes the action, so barcode views are filed in the invoice category next to other invoice
     * events, with only the label left to the caller.
     */
    public static void sendInvoiceCodeEvent(String label){
        sendInvoiceEvent("Просмотр штрихкода", label);
    }

    public static void sendContactsEvent(String action){
        sendEvent("Раздел_контакты", action);
    }

    public static void sendFeedbackEvent(String action, String label){
        sendEvent("Обратная_связь", action, label);
    }

    public static void sendNewsEvent(String action){
        sendEvent("Раздел_новости", action);
    }

    public static void sendAboutProgramEvent(String action){
        sendEvent("Раздел_о_программе", action);
    }

    public static void sendTicketsEvent(String action, String label){
        sendEvent("Раздел_заявки_АДС", action, label);
    }

    public static void sendCarpassEvent(String action){
        sendEvent("Раздел_мои_пропуска", action);
    }

    public static void sendTicketChatEvent(String action){
        sendEvent("Чат_по_заявке_АДС", action);
    }

    /**
     * The two-argument public form sends an ordinary action/label event under the pay services
     * category.
     */
    public static void sendPayEvent(String action, String label){
        sendEvent("Оплата_услуг", action, label);
    }

    /**
     * With two null arguments Java resolves this call to the private three-argument sendPayEvent,
     * not to the public form above. The action therefore becomes the category itself and the
     * Bundle stays empty. For example, sendPayEvent("Оплата") reports category "Оплата" with
     * {"name":"null", "value":"null"}.
     */
    public static void sendPayEvent(String action){
        sendPayEvent(action, null, null);
    }

    public static void sendCategoryEvent(String value){
        sendPayEvent("УР_Выбор_категории", "Категория", value);
    }

    public static void sendProviderEvent(String value){
        sendPayEvent("УР_Выбор_провайдера", "Провайдер", value);
    }

    public static void sendRegionEvent(String value){
        sendPayEvent("УР_Выбор_региона", "Регион", value);
    }

    public static void sendSelectClient(String value){
        sendPayEvent("АВТ_Выбор_УК", "УК", value);
    }

    /**
     * Unlike its neighbours, this method lets the caller choose the key: action becomes the Bundle
     * key under which value is stored.
     */
    public static void sendSearchClients(String action, String value){
        sendPayEvent("АВТ_Поиск_УК", action, value);
    }

    /**
     * An empty value, not null, is passed, so the Bundle still receives the key with an empty
     * string and the choice shows up in both sinks.
     */
    public static void sendSelectEasyAuth(){
        sendPayEvent("АВТ_Выбор_авторизации_через_ЛС", "лицевой счёт", "");
    }

    public static void sendSelectCodeAuth(){
        sendPayEvent("АВТ_Выбор_авторизации_через_код_доступа", "код доступа", "");
    }

    public static void sendSuccessfulEasyAuth(){
        sendPayEvent("АВТ_Удачная_авторизация", "Авторизация", "успешно");
    }

    public static void sendPayServicesEvent(String action){
        sendEvent("РЕЖИМ_Выбор_оплатить_услуги", action, "");
    }

    /**
     * Uses the name/value shape of the pay events with an empty value, whereas the neighbouring
     * mode-choice events go through sendEvent with an action and an empty label.
     */
    public static void sendAuthorizationEvent(){
        sendPayEvent("РЕЖИМ_Выбор_авторизации", "Авторизация", "");
    }

    public static void sendDemoModeEvent(String action){
        sendEvent("РЕЖИМ_Выбор_демо_режима", action, "");
    }

    public static void sendLSEvent(String action, String value){
        sendEvent("Добавление_лицевого_счёта", action, value);
    }

    public static void sendDemoEvent(String action){
        sendEvent("Оповещение_деморежима", action);
    }

    public static void sendOneTimeCollectionContactInformation(String action, String value){
        sendEvent("Разовый_сбор_КИ", action, value);
    }

    public static void sendChangeContactInfoEvent(String action, String value){
        sendEvent("Изменение_данных_в_КИ", action, value);
    }

    public static void sendPaidServicesEvent(String action, String value){
        sendEvent("Платные_заявки", action, value);
    }

    public static void sendErrorEvent(String action, String value){
        sendEvent("Отлов ошибок", action, value);
    }

    public static void sendAutoPayEvent(String action, String value){
        sendEvent("Автоплатежи", action, value);
    }

    public static void sendInsuranceEvent(String action, String value){
        sendEvent("Страхование", action, value);
    }

    /**
     * Both requisites wrappers share one category. The overload that runs is fixed by the static
     * type of the argument, so transitions carry "from" and actions carry "result".
     */
    public static void sendPayRequisitesEventTransition(PayRequisitesAnalyticsTransition analytics){
        sendPayRequisitesEvent("Оплата по реквизитам", analytics);
    }

    public static void sendPayRequisitesEventAction(PayRequisitesAnalyticsAction analytics){
        sendPayRequisitesEvent("Оплата по реквизитам", analytics);
    }

    /**
     * The bottom pay panel was shown; from names the place it was opened from.
     */
    public static void sendShowBottomPayPanelTransition(String from, PreferencesUtils preferencesUtils){
        // User type and id are read from preferences at the moment of the call, and additional
        // data is left empty.
        sendPayRequisitesEventTransition(new PayRequisitesAnalyticsTransition("Показ нижней панели оплаты",
                from, preferencesUtils.getUserType(), preferencesUtils.getUserId(), ""));
    }

    /**
     * Sign-in events go under "Вход в ЛК" with the user's type and id, in the same fields as the
     * requisites events.
     */
    public static void sendLoginFullLkTransition(String from, String action, PreferencesUtils preferencesUtils, String additionalData){
        // This method takes from before action, while sendLoginStrangeLKTransition takes action
        // first. Both end up in the same fields of the transition, so callers must watch the
        // argument order.
        sendPayRequisitesEvent("Вход в ЛК", new PayRequisitesAnalyticsTransition(action, from,
                preferencesUtils.getUserType(), preferencesUtils.getUserId(), additionalData));
    }

    public static void sendLoginStrangeLKTransition(String action, String from, PreferencesUtils preferencesUtils){
        sendPayRequisitesEvent("Вход в ЛК", new PayRequisitesAnalyticsTransition(action, from,
                preferencesUtils.getUserType(), preferencesUtils.getUserId(), ""));
    }

    /**
     * The outcome of a sign-in, e.g. "Успешный вход", goes in result.
     */
    public static void sendLoginFullLKAction(String category, String result, PreferencesUtils preferencesUtils, String additionalData){
        // category is passed twice, as the event category and as the action, so both fields carry
        // the same text. The caller picks the category freely, unlike the fixed-category helpers.
        sendPayRequisitesEvent(category, new PayRequisitesAnalyticsAction(category,
                preferencesUtils.getUserType(), preferencesUtils.getUserId(), additionalData, result));
    }

    /**
     * Settings, profile and instruction events carry who the user is, as the requisites events do.
     * The transition form names where the user came from, the action form what came of it.
     */
    private static void sendAnalyticsEvent(String category, AnalyticsTransition analytics){
        // The field layout is the same as the transition form of sendPayRequisitesEvent. The
        // separate AnalyticsTransition type distinguishes these events only on the Java side, not
        // in the keys that are sent.
        Bundle bundle = new Bundle();
        bundle.putString("action", analytics.getAction());
        bundle.putString("from", analytics.getFrom());
        bundle.putString("user_type", analytics.getUserType());
        bundle.putString("user_id", analytics.getUserId());
        bundle.putString("additional_data", analytics.getAdditionalData());

        AppMetrica.reportEvent(category, String.format("{\"action\":\"%s\", \"from\":\"%s\", \"user_type\":\"%s\", \"user_id\":\"%s\", \"additional_data\":\"%s\"}",
                analytics.getAction(), analytics.getFrom(), analytics.getUserType(), analytics.getUserId(), analytics.getAdditionalData()));

        App.Companion.analytics().logEvent(category, bundle);
    }

    /**
     * Mirrors the action form of sendPayRequisitesEvent: "result" takes the place of "from", and
     * the keys are the same in both sinks.
     */
    private static void sendAnalyticsEvent(String category, AnalyticsAction analytics){
        Bundle bundle = new Bundle();
        bundle.putString("action", analytics.getAction());
        bundle.putString("user_type", analytics.getUserType());
        bundle.putString("user_id", analytics.getUserId());
        bundle.putString("additional_data", analytics.getAdditionalData());
        bundle.putString("result", analytics.getResult());

        AppMetrica.reportEvent(category, String.format("{\"action\":\"%s\", \"user_type\":\"%s\", \"user_id\":\"%s\", \"additional_data\":\"%s\", \"result\":\"%s\"}",
                analytics.getAction(), analytics.getUserType(), analytics.getUserId(), analytics.getAdditionalData(), analytics.getResult()));

        App.Companion.analytics().logEvent(category, bundle);
    }

    /**
     * Additional data is always empty for transitions built here. Only the action, "from" and the
     * current user's type and id are filled.
     */
    private static void sendTransition(String category, String action, PreferencesUtils preferencesUtils, String from){
        sendAnalyticsEvent(category, new AnalyticsTransition(action, from,
                preferencesUtils.getUserType(), preferencesUtils.getUserId(), ""));
    }

    /**
     * Every action helper below passes empty additional data except sendUserProfileAction and
     * sendInsuranceEventAction, which forward caller text into it.
     */
    private static void sendAction(String category, String action, PreferencesUtils preferencesUtils, String additionalData, String result){
        sendAnalyticsEvent(category, new AnalyticsAction(action,
                preferencesUtils.getUserType(), preferencesUtils.getUserId(), additionalData, result));
    }

    public static void sendUserProfileTransition(PreferencesUtils preferencesUtils, String from){
        sendTransition("Контактная_информация", "Переход к контактной информации", preferencesUtils, from);
    }

    /**
     * The action names what was done with the contact information, the label its details.
     */
    public static void sendUserProfileAction(PreferencesUtils preferencesUtils, String action, String label){
        // The label goes into additional data and result stays empty. This is the reverse of the
        // other action helpers, which fill result.
        sendAction("Контактная_информация", action, preferencesUtils, label, "");
    }

    public static void sendSelectUserAvatarAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Фото_профиля", "Выбор фото профиля", preferencesUtils, "", result);
    }

    public static void sendControlAccountTransition(PreferencesUtils preferencesUtils, String from){
        sendTransition("Управление_лицевыми_счетами", "Переход к управлению лицевыми счетами", preferencesUtils, from);
    }

    public static void sendControlAccountAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Управление_лицевыми_счетами", "Действие с лицевым счётом", preferencesUtils, "", result);
    }

    public static void sendAboutProgramTransition(PreferencesUtils preferencesUtils, String from){
        // Shares its category with sendAboutProgramEvent, which sends the action/label shape.
        // Events under this category therefore arrive with two different field sets.
        sendTransition("Раздел_о_программе", "Переход в раздел о программе", preferencesUtils, from);
    }

    public static void sendPossibilitiesTransition(PreferencesUtils preferencesUtils, String from){
        sendTransition("Возможности_приложения", "Переход к возможностям приложения", preferencesUtils, from);
    }

    public static void sendContactUsTransition(PreferencesUtils preferencesUtils, String from){
        sendTransition("Связаться_с_нами", "Переход в раздел связаться с нами", preferencesUtils, from);
    }

    public static void sendContactUsAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Связаться_с_нами", "Выбор способа связи", preferencesUtils, "", result);
    }

    /**
     * The result is the paper-invoice switch as saved, "Y" or "N".
     */
    public static void sendPrintedDocAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Печатная_квитанция", "Изменение настройки печатной квитанции", preferencesUtils, "", result);
    }

    /**
     * A settings row was tapped while settings was not the current screen, so nothing opened.
     */
    public static void sendNavSettingsAction(PreferencesUtils preferencesUtils){
        // Both the action and the result are fixed, so the event carries no caller data beyond the
        // current user's type and id.
        sendAction("Навигация_в_настройках", "Переход не из настроек", preferencesUtils, "", "Переход не выполнен");
    }

    public static void sendModeBottomInputTableAction(String result, PreferencesUtils preferencesUtils){
        sendAction("Способ_входа_в_ЛК", "Выбор способа входа в ЛК", preferencesUtils, "", result);
    }

    public static void sendAdsInstructionTransition(PreferencesUtils preferencesUtils, String from){
        // The four instruction helpers send the same action text and differ only by category, so
        // the category is what tells the sections apart in reports.
        sendTransition("Инструкция_заявки", "Переход к инструкции", preferencesUtils, from);
    }

    public static void sendAdsInstructionAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Инструкция_заявки", "Действие в инструкции", preferencesUtils, "", result);
    }

    public static void sendAutoPayInstructionTransition(PreferencesUtils preferencesUtils, String from){
        sendTransition("Инструкция_автоплатёж", "Переход к инструкции", preferencesUtils, from);
    }

    public static void sendAutoPayInstructionAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Инструкция_автоплатёж", "Действие в инструкции", preferencesUtils, "", result);
    }

    public static void sendCarpassInstructionTransition(PreferencesUtils preferencesUtils, String from){
        sendTransition("Инструкция_пропуска", "Переход к инструкции", preferencesUtils, from);
    }

    public static void sendCarpassInstructionAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Инструкция_пропуска", "Действие в инструкции", preferencesUtils, "", result);
    }

    public static void sendNewsInstructionTransition(PreferencesUtils preferencesUtils, String from){
        sendTransition("Инструкция_новости", "Переход к инструкции", preferencesUtils, from);
    }

    public static void sendNewsInstructionAction(PreferencesUtils preferencesUtils, String result){
        sendAction("Инструкция_новости", "Действие в инструкции", preferencesUtils, "", result);
    }

    /**
     * Cards and buttons of the main page: the result names what the user did with them.
     */
    public static void sendActionFavourite(PreferencesUtils preferencesUtils, String result){
        sendAction("Избранные_разделы", "Действие с избранным разделом", preferencesUtils, "", result);
    }

    public static void sendActionNews(PreferencesUtils preferencesUtils, String result){
        sendAction("Новости_на_главной", "Действие с новостями", preferencesUtils, "", result);
    }

    public static void sendActionContactUs(PreferencesUtils preferencesUtils, String result){
        sendAction("Контакты_УК", "Действие с контактами УК", preferencesUtils, "", result);
    }

    public static void sendActionFlatCard(PreferencesUtils preferencesUtils, String result){
        sendAction("Карточка_квартиры", "Действие с карточкой квартиры", preferencesUtils, "", result);
    }

    public static void sendActionTemplateCard(PreferencesUtils preferencesUtils, String result){
        sendAction("Карточка_шаблона", "Действие с карточкой шаблона", preferencesUtils, "", result);
    }

    public static void sendActionDisabledCard(PreferencesUtils preferencesUtils, String result){
        sendAction("Неактивная_карточка", "Действие с неактивной карточкой", preferencesUtils, "", result);
    }

    /**
     * Shares its category with sendInsuranceEvent, which sends the action/label shape instead of
     * the user-tagged one.
     */
    public static void sendInsuranceEventTransition(String from, PreferencesUtils preferencesUtils){
        sendTransition("Страхование", "Переход к страхованию", preferencesUtils, from);
    }

    /**
     * The parameters arrive as result then additional data, but are handed to sendAction in the
     * opposite order to match its signature.
     */
    public static void sendInsuranceEventAction(String result, String additionalData, PreferencesUtils preferencesUtils){
        sendAction("Страхование", "Действие с панелью страхования", preferencesUtils, additionalData, result);
    }
}
