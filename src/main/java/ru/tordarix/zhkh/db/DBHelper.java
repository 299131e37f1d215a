/*
 * Defines the app's SQLite schema and manages its lifecycle through SQLiteOpenHelper. The
 * constants name every table and column. onCreate builds all tables for a fresh install, and
 * onUpgrade moves an older database forward one numbered step at a time to DATABASE_VERSION. Both
 * paths call the same private create methods, so each create method describes the current shape of
 * its table, whether the table is new or is being added by an upgrade step. Some upgrade steps
 * also call updateAllAccount, which starts a BackgroundTask around AccountUtils.updateAll and
 * toggles a printed-document flag in preferences. Other steps pass the stored context to
 * preference and personal-information helpers.
 */
package ru.tordarix.zhkh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.tordarix.vdgb_async_activity.BackgroundTask;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.logic.AccountUtils;
import ru.tordarix.zhkh.logic.PersonalInformUtils;
import ru.tordarix.zhkh.logic.PreferencesUtils;

/**
 * The constants carry no access modifier, so they are package-private and other classes in this
 * package can build queries with the same names. Each value is the name actually stored in the
 * database file, so changing a value detaches code from columns that existing installs already
 * have.
 */
public class DBHelper extends SQLiteOpenHelper {
	
	private static final String TAG = "DBHelper";

	//ACCOUNT TABLE
	static final String ACCOUNT_TABLE_NAME = "account";
	/**
	 * account_id is reused as the linking column in many tables: calculations, counters,
	 * organization, contractors, update_info and most per-account settings tables. Rows are tied
	 * to an account through this shared name; only the printed-doc and insurance account settings
	 * tables declare a foreign key to the account table.
	 */
	static final String ACCOUNT_ID = "account_id";
	static final String ACCOUNT_NUMBER = "number";
	static final String ACCOUNT_NAME = "name";
	static final String ACCOUNT_ADDRESS = "address";
	static final String ACCOUNT_AREA = "area";
	static final String ACCOUNT_HOUSE_ID = "house_id";
	/**
	 * Added to the account table by upgrade step 34 as an INTEGER column, and part of
	 * createAccountTable for new installs.
	 */
	static final String ACCOUNT_PERSONAL_INFO_ID = "personal_info_id";
	static final String ACCOUNT_LIMITATION_APP = "limitation_app";
	/**
	 * Added to the account table by upgrade step 44.
	 */
	static final String ACCOUNT_FULL_ADDRESS = "full_address";
	
	//CALCULATIONS TABLE
	static final String CALCULATIONS_TABLE_NAME = "calculations";
	static final String CALCULATION_ID = "calculation_id";
	static final String CALCULATION_TYPE = "type";
	static final String CALCULATION_NAME = "name";
	
	//CALCULATION_ITEM_TABLE
	static final String CALCULATION_ITEM_TABLE_NAME = "calculation_items";
	/**
	 * Each calculation item row is linked to its calculation by calculation_id and to an invoice
	 * by INVOICE_ID, which is stored in this table under the invoice table's key name.
	 */
	static final String CALCULATIONS_ITEM_DATE = "date";
	static final String CALCULATIONS_ITEM_START_AMOUNT = "start_amount";
	static final String CALCULATIONS_ITEM_CALCULATED = "calculated";
	static final String CALCULATIONS_ITEM_PAYED = "payed";
	static final String CALCULATIONS_ITEM_PENAILTIES = "penalties";
	static final String CALCULATIONS_ITEM_CORRECTION = "correction";
	static final String CALCULATIONS_ITEM_END_AMOUNT = "end_amount";
	/**
	 * Added by upgrade step 6; the create method declares it NOT NULL, so inserts into a freshly
	 * created table must supply it.
	 */
	static final String CALCULATIONS_ITEM_LAST_PAYMENT_DATE = "last_payment_date";
	
	//COUNTER TABLE
	static final String COUNTER_TABLE_NAME = "counters";
	static final String COUNTER_ID = "counter_id";
	static final String COUNTER_NAME = "name";
	static final String COUNTER_SERVICE = "service";
	static final String COUNTER_UNIT = "unit";
	static final String COUNTER_SEND_TIME = "send_time";
	static final String COUNTER_SEND_STATUS = "send_status";
	/**
	 * Upgrade step 22 adds this column with DEFAULT 'N'. createCountersTable declares it with no
	 * default, so on new installs a row inserted without it gets null instead of 'N'.
	 */
	static final String COUNTER_IS_CONSUMPTION = "is_consumption";
    /**
     * Upgrade step 35 adds this column and the three max_charge columns as nullable INTEGER.
     * createCountersTable declares check_date NOT NULL.
     */
    static final String COUNTER_CHECK_DATE = "check_date";
    static final String COUNTER_MAX_CHARGE1 = "max_charge1";
    static final String COUNTER_MAX_CHARGE2 = "max_charge2";
    static final String COUNTER_MAX_CHARGE3 = "max_charge3";
    static final String COUNTER_DONT_RECEIVE_VALUES_FROM_USER = "dont_receive_values_from_user";

    //TARIFF TABLE
	static final String TARIFF_TABLE_NAME = "tariffs";
	static final String TARIFF_ID = "tariff_id";
	static final String TARIFF_NAME = "name";
	static final String TARIFF_PRICE = "price";
	static final String TARIFF_COUNT = "total_count";
	static final String TARIFF_ENTERED_COUNT = "entered_count";
	
	//ORGANIZATION TABLE
	static final String ORGANIZATION_TABLE_NAME = "organization";
	static final String ORGANIZATION_NAME = "name";
	static final String ORGANIZATION_INN = "inn";
	static final String ORGANIZATION_KPP = "kpp";
	static final String ORGANIZATION_ADDRESS = "address";
	static final String ORGANIZATION_PHONE = "phone";
	static final String ORGANIZATION_REQUISITES = "requisites";
	static final String ORGANIZATION_LATITUDE = "latitude";
	static final String ORGANIZATION_LONGITUDE = "longitude";
	static final String ORGANIZATION_WORK_HOURS = "work_hours";//Режим работы организации
	static final String ORGANIZATION_SITE = "site";
	static final String ORGANIZATION_EMAIL = "email";
	static final String ORGANIZATION_ADC_EMAIL = "adc_email";
	
	//INVOICE TABLE
	static final String INVOICE_TABLE_NAME = "invoice";
	/**
	 * invoice_id is the primary key of the invoice table and the linking column in calculation
	 * items, penalties, service, payment_receiver and contractors_calc.
	 */
	static final String INVOICE_ID = "invoice_id";
	static final String INVOICE_TYPE = "type";
	static final String INVOICE_NAME = "name";
	static final String INVOICE_CODE = "code";
	static final String INVOICE_CODE_TYPE = "code_type";
	static final String INVOICE_DATE = "date";
	static final String INVOICE_START_AMOUNT = "start_amount";
	static final String INVOICE_END_AMOUNT = "end_amount";
	static final String INVOICE_PAYED = "payed";
	static final String INVOICE_TOTAL = "total";
	static final String INVOICE_OVERALL_TOTAL = "overall_total";
	
	//PENALTIES TABLE
	static final String PENALTIES_TABLE_NAME = "penalties";
	static final String PENALTIES_TYPE = "type";
	static final String PENALTIES_CODE = "code";
	static final String PENALTIES_CODE_TYPE = "code_type";
	static final String PENALTIES_SUM = "sum";
	
	//SERVICE TABLE
	static final String SERVICE_TABLE_NAME = "service";
	/**
	 * service_id is the service table's primary key and links each service_tariff row back to its
	 * service.
	 */
	static final String SERVICE_ID = "service_id";
	static final String SERVICE_NAME = "name";
	static final String SERVICE_UNIT = "unit";
	static final String SERVICE_DEBT_BEG = "debt_beg";
	static final String SERVICE_CALCULATED = "calculated";
	static final String SERVICE_CORRECTIONS = "corrections";
	static final String SERVICE_COMPENSATIONS = "compensations";
	static final String SERVICE_PENALTIES = "penalties";
	static final String SERVICE_PAYED = "payed";
	static final String SERVICE_TOTAL = "total";

	//SERVICE_TARIFF TABLE
	static final String SERVICE_TARIFF_TABLE_NAME = "service_tariff";
	static final String SERVICE_TARIFF_NAME = "name";
	static final String SERVICE_TARIFF_PRICE = "price";
	static final String SERVICE_TARIFF_COUNTS = "counts";
	static final String SERVICE_TARIFF_CALCULATED = "calculated";
	
	//CONTRACTOR TABLE
	static final String CONTRACTOR_TABLE_NAME = "contractors";
	static final String CONTRACTOR_ID = "contractor_id";
	static final String CONTRACTOR_NAME = "name";
	static final String CONTRACTOR_INN = "inn";
	static final String CONTRACTOR_KPP = "kpp";
	static final String CONTRACTOR_ADDRESS = "address";
	static final String CONTRACTOR_PHONE = "phone";
	static final String CONTRACTOR_REQUISITES = "requisites";
	static final String CONTRACTOR_EXECUTOR = "executor";
	
	//CONTRACTORS_CALC TABLE
	static final String CONTRACTORS_CALC_TABLE = "contractors_calc";
	static final String CONTRACTORS_SUM = "sum";
	static final String CONTRACTORS_START_AMOUNT = "start_amount";
	static final String CONTRACTORS_SUM_PAYED = "summ_payed";
	static final String CONTRACTORS_PENALTIES = "penalties";
	static final String CONTRACTORS_SUM_CHARGED = "summ_charged";
	static final String CONTRACTORS_SUM_TO_PAY = "sum_to_pay";
	static final String CONTRACTORS_SERVICES = "services";
	
	//UPDATE_INFO TABLE
	static final String UPDATE_INFO_TABLE_NAME = "update_info";
	static final String UPDATE_INFO_DATE = "date";

    //MAIL_MESSAGE_HISTORY_TABLE
    static final String MAIL_MESSAGE_HISTORY_TABLE_NAME = "mail_message_history";
    static final String MAIL_MSG_ID = "mail_msg_id";
    static final String MAIL_SUBJECT = "mail_subject";
    static final String MAIL_MESSAGE = "mail_message";
    static final String MAIL_DATE = "mail_date";
    static final String MAIL_STATUS = "mail_status";
    static final String MAIL_ATTACHED_FILES = "mail_attached_files";

    //MAIL_CLAIM_TOPICS_TABLE Темы обращений
    static final String MAIL_CLAIM_TOPICS_TABLE_NAME = "mail_claim_topics";
    static final String MAIL_TOPICS = "mail_topics";
    static final String MAIL_FREE_TOPIC = "mail_free_topic";
    static final String MAIL_ACTIVE = "mail_active";

    //COUNTERS_TRANSFER_PERIOD_TABLE
    static final String COUNTER_TRANSFER_PERIOD_TABLE_NAME = "counters_transfer_period";
    static final String START_PERIOD = "start_period";
    static final String FINISH_PERIOD = "finish_period";
    /**
     * Added by upgrade step 15 to tables that were created at versions 10 to 14;
     * createCountersTransferPeriod declares it NOT NULL.
     */
    static final String COUNTER_TRANSFER_PERIOD_MESSAGE = "message";

    //NEWS_SETTING_TABLE
    static final String NEWS_SETTING_TABLE_NAME = "news_setting_table";
    static final String MODE = "mode";
    /**
     * Added by upgrade step 37 to settings tables created before it existed.
     */
    static final String SITE_URL = "site_url";

    //COUNTER_HISTORY_TABLE_NAME
    static final String COUNTER_HISTORY_TABLE_NAME = "counter_history_table";
    static final String COUNTER_HISTORY_SEND_VALUE = "value";
    static final String COUNTER_HISTORY_SEND_TIME = "time";
    static final String COUNTER_HISTORY_TARIFF = "tariff_name";

    //PAYMENT_RECEIVER_TABLE
    static final String PAYMENT_RECEIVER_TABLE_NAME = "payment_receiver";

    //REGION_TABLE
    static final String REGION_TABLE_NAME = "region_table";
    static final String REGION_ID = "region_id";
    static final String REGION_CODE = "region_code";
    static final String REGION_NAME = "region_name";

    //CATEGORIES_TABLE
    static final String CATEGORIES_TABLE_NAME = "categories_table";
    static final String CATEGORIES_ID = "categories_id";
    static final String CATEGORIES_IMG = "categories_image";
    static final String CATEGORIES_NAME = "categories_name";

    //PROVIDERS_TABLE
    static final String PROVIDERS_TABLE_NAME = "providers_table";
    static final String PROVIDERS_ID = "providers_id";
    static final String PROVIDERS_IMAGE = "providers_image";
    static final String PROVIDERS_ACCRUALS = "providers_accruals";
    static final String PROVIDERS_CATEGORYID = "providers_categoryId";
    static final String PROVIDERS_COMMISSION = "providers_commission";
    static final String PROVIDERS_COMMISSIONPERCENT = "providers_commissionPercent";
    static final String PROVIDERS_EXTERNALCOMMISSION = "providers_externalCommission";
    static final String PROVIDERS_EXTERNALCOMMISSIONMAX = "providers_externalCommissionMax";
    static final String PROVIDERS_EXTERNALCOMMISSIONMIN = "providers_externalCommissionMin";
    static final String PROVIDERS_EXTERNALCOMMISSIONPERCENT = "providers_externalCommissionPercent";
    static final String PROVIDERS_FEE = "providers_fee";
    static final String PROVIDERS_FEEPERCENT = "providers_feePercent";
    static final String PROVIDERS_INN = "providers_inn";
    static final String PROVIDERS_LEGALNAME = "providers_legalName";
    static final String PROVIDERS_MAXAMOUNT = "providers_maxAmount";
    static final String PROVIDERS_MINAMOUNT = "providers_minAmount";
    static final String PROVIDERS_NAME = "providers_name";
    static final String PROVIDERS_OKVED = "providers_okved";
    static final String PROVIDERS_PROVIDERID = "providers_providerId";
    static final String PROVIDERS_REGIONID = "providers_regionId";
    static final String PROVIDERS_REQUESTINVOICE = "providers_requestInvoice";
    static final String PROVIDERS_STATUS = "providers_status";
    static final String PROVIDERS_VALIDATION = "providers_validation";

    //PAYMENT_HISTORY_TABLE
    static final String PAYMENT_HISTORY_TABLE_NAME = "payment_history";
    static final String PAYMENT_TRANSACTION_ID = "payment_id";
    static final String PAYMENT_TRANSACTION_STATUS = "status";
    static final String PAYMENT_ORDER_ID = "order_id";
    static final String PAYMENT_MNT_ID = "mnt_id";
    static final String PAYMENT_CATEGORY_ID = "category_id";
    static final String PAYMENT_PROVIDER_ID = "provider_id";
    static final String PAYMENT_AMOUNT = "amount";
    static final String PAYMENT_DESCRIPTION = "description";
    static final String PAYMENT_TRANSACTION_DATE = "date";

    //Carpass table
    static final String CARPASS_TABLE_NAME = "carpass_table";
    static final String CARPASS_URL = "carpass_url";
    static final String CARPASS_ACTIVE = "carpass_active";
    static final String CARPASS_NUMBER_PASS = "carpass_number_pass";
    static final String CARPASS_DATE_CREATE = "carpass_date_create";
    static final String CARPASS_VISITOR_TYPE = "carpass_visitor_type";
    static final String CARPASS_VISITOR_SPECIAL_TYPE = "carpass_visitor_special_type";
    static final String CARPASS_VISITOR_NAME = "visitor_name";
    static final String CARPASS_APPLICANT_NAME = "applicant_name";
    static final String CARPASS_CAR_NUMBER = "carpass_car_number";
    static final String CARPASS_CAR_REGION = "carpass_car_region";
    static final String CARPASS_STATUS = "carpass_status";
    static final String CARPASS_PHONE = "carpass_phone";
    static final String CARPASS_COMMENT = "carpass_comment";
    static final String CARPASS_CAR_INFO = "carpass_car_info";
    static final String CARPASS_DATE_EXPECTED = "carpass_date_expected";
    static final String CARPASS_DATE_IN = "carpass_date_in";
    static final String CARPASS_TIME = "carpass_time";
    static final String CARPASS_DATE_CANCEL = "carpass_date_cancel";
    static final String CARPASS_COMMENT_CANCEL = "carpass_comment_cancel";

    //Carpass_service_car
    static final String CARPASS_SERVICE_CAR_TABLE_NAME = "carpass_service_car";
    static final String CARPASS_SERVICE_CAR_ID = "car_id";
    static final String CARPASS_SERVICE_CAR_NAME = "car_name";

    //Carpass_status_table
    static final String CARPASS_STATUS_TABLE_NAME = "carpass_status_table";
    static final String CARPASS_STATUS_ID = "status_id";
    static final String CARPASS_STATUS_NAME = "status";

    //Carpass_setting_table
    static final String CARPASS_SETTING_TABLE_NAME = "carpass_settings_table";

    //Видимость разделов - "секции"
    static final String SECTION_SETTINGS_TABLE_NAME = "section_settings_table";
    static final String SECTION_SETTINGS_SECTION = "section";
    static final String SECTION_SETTINGS_VISIBILITY = "visibility";

    //CCTV_table
    static final String CCTV_TABLE_NAME = "cctv_table";
    static final String CCTV_ID = "id";
    static final String CCTV_NAME = "name";
    static final String CCTV_CUSTOM_NAME = "custom_name";
    static final String CCTV_URL = "url";

    //CCTV_setting_table
    static final String CCTV_SETTING_TABLE_NAME = "cctv_settings_table";
    static final String CCTV_ACTIVE = "cctv_active";

    //PERSONAL_INFORMATION_TABLE
    static final String PERSONAL_INFO_TABLE_NAME = "personal_info_table";
    /**
     * AUTOINCREMENT key; upgrade step 34 rebuilds the table so existing rows receive these ids.
     */
    static final String PERSONAL_INFO_ID = "id";
    static final String PERSONAL_INFO_NAME = "name";
    static final String PERSONAL_INFO_PHONE = "phone";
    static final String PERSONAL_INFO_EMAIL = "email";
    static final String PERSONAL_INFO_CONSENT = "concent";
    static final String PERSONAL_INFO_CONSENT_DATE = "consent_date";
    static final String PERSONAL_INFO_CONTACTS_INFORMATION_ID = "contacts_information_id";

    //PUSH_TABLE
    static final String PUSH_TABLE_NAME = "push_table";
    static final String PUSH_ID = "id";
    static final String PUSH_DATE = "date_push";
    static final String PUSH_TITLE = "title_push";
    static final String PUSH_TITLE_MESSAGE = "title_message";
    static final String PUSH_MESSAGE = "message";
    static final String PUSH_WATCHED = "watched_push";
    static final String PUSH_INFO_TYPE = "info_type";

    //TICKETS_TABLE
    static final String TICKETS_TABLE_NAME = "tickets_table";
    static final String CREATED_AT = "created_at";
    static final String TICKETS_NUMBER = "number";
    static final String TICKETS_INNER_NUMBER = "inner_number";
    static final String TICKETS_PRIORITY = "priority";
    static final String TICKETS_STATUS = "status";
    static final String TICKETS_TITLE = "title";
    static final String TICKETS_TEXT = "text";
    static final String TICKETS_FULLNAME = "fullname";
    static final String TICKETS_WORKADDR = "workaddr";
    static final String TICKETS_PHONE = "phone";
    static final String TICKETS_EMAIL = "email";
    static final String TICKETS_WORKSTART = "workstart";
    static final String TICKETS_WORKEND = "workend";
    static final String TICKETS_DISPATCHER = "dispatcher";
    static final String TICKETS_COMPLETED_AT = "completed_at";
    static final String TICKETS_CLOSED_AT = "closed_at";
    static final String TICKETS_RESPONSIBLE = "responsible";
    static final String TICKETS_FILE_NAMES = "file_names";
    static final String TICKETS_FILE_CHANGED = "file_changed";
    static final String TICKETS_FILES = "files";
    static final String TICKETS_IS_PAID_ORDER = "isPaidOrder";

    //TICKETS_MESSAGES_TABLE
    static final String TICKETS_MESSAGES_TABLE_NAME = "tickets_messages";
    static final String TICKETS_MESSAGES_TICKET_ID = "ticket_id";
    static final String TICKETS_MESSAGES_TEXT = "text";
    static final String TICKETS_MESSAGES_EXTERNAL_ID = "external_id";
    static final String TICKETS_MESSAGES_DATE = "date";
    static final String TICKETS_MESSAGES_AUTHOR = "author";
    static final String TICKETS_MESSAGES_DIRECTION = "direction";

    //TICKETS_SETTINGS
    static final String TICKETS_SETTINGS_TABLE_NAME = "tickets_settings_table";
    static final String TICKETS_PARTICIPANT = "participant";
    static final String TICKETS_ACTIVE = "active";
    static final String TICKETS_WORKLIST_ACTIVE = "worklist_active";

    //PRINTED_DOC_SETTINGS
    static final String PRINTED_DOC_SETTINGS_TABLE = "printed_doc_settings_table";
    static final String PRINTED_DOC_SETTINGS_ID = "id";
    static final String PRINTED_DOC_SETTINGS_PRINT_INVOICE = "print_invoice";
    static final String PRINTED_DOC_SETTINGS_ACCOUNT_SETTINGS_ID = "account_settings_id";

    //ACCOUNT_WORKS_TABLE
    static final String ACCOUNT_WORKS_TABLE_NAME = "account_works";
    static final String ACCOUNT_WORKS_ID = "id";
    static final String ACCOUNT_WORKS_ACCOUNT_ID = "account_id";
    static final String ACCOUNT_WORKS_WORK_ID = "work_id";

    //ORDERS_TABLE
    static final String ORDERS_TABLE_NAME = "orders";
    static final String ORDERS_ID = "id";
    static final String ORDERS_TICKET_ID = "ticket_id";
    static final String ORDERS_ORDER_SUM = "order_sum";
    static final String ORDERS_WORKS_AMOUNT = "works_amount";
    static final String ORDERS_PAYED = "payed";
    static final String ORDERS_BALANCE = "balance";

    //WORKS_IN_ORDER_TABLE
    static final String WORKS_IN_ORDER_TABLE_NAME = "works_in_order";
    static final String WORKS_IN_ORDER_ID = "id";
    static final String WORKS_IN_ORDER_WORK_ID = "work_id";
    static final String WORKS_IN_ORDER_ORDER_ID = "order_id";
    static final String WORKS_IN_ORDER_AMOUNT = "amount";
    static final String WORKS_IN_ORDER_PRICE = "price";

    //WORKS_TABLE
    static final String WORKS_TABLE_NAME = "works";
    static final String WORKS_ID = "id";
    static final String WORKS_WORK_ID = "work_id";
    static final String WORKS_NAME = "name";
    static final String WORKS_PRICE = "price";
    static final String WORKS_PARENT = "parent";
    static final String WORKS_IS_FOLDER = "isFolder";
    static final String WORKS_IS_ACTIVE = "isActive";

    //contractors_payment_accounts_table
    static final String CONTRACTORS_PAYMENT_ACCOUNTS_TABLE_NAME = "contractors_payment_accounts";
    /**
     * Shared by four tables: the contractors_payment_accounts table, service, contractors_calc and
     * pay_history_table. Upgrade step 40 adds it to contractors_calc.
     */
    static final String CONTRACTORS_PAYMENT_ACCOUNT_ID = "payment_account_id";
    static final String CONTRACTORS_PAYMENT_ID = "id";
    static final String CONTRACTORS_PAYMENT_BANK = "bank";
    static final String CONTRACTORS_PAYMENT_BIK = "bik";
    static final String CONTRACTORS_PAYMENT_BANK_ACC = "bank_acc";
    static final String CONTRACTORS_PAYMENT_CORR_ACC = "corr_acc";

    //Pay_history_table
    static final String PAY_HISTORY_TABLE_NAME = "pay_history_table";
    static final String PAY_HISTORY_TRANSACTION_ID = "transaction_id";
    static final String PAY_HISTORY_OPERATION_ID = "operation_id";
    static final String PAY_HISTORY_AMOUNT = "amount";
    static final String PAY_HISTORY_STATUS = "status";
    static final String PAY_HISTORY_START_DATE = "start_date";
    static final String PAY_HISTORY_FINISH_DATE = "finish_date";
    static final String PAY_HISTORY_PAYMENT_PURPOSE = "payment_purpose";
    static final String PAY_HISTORY_DESCRIPTION = "description";
    static final String PAY_HISTORY_PAYMENT_SYSTEM = "payment_system";
    static final String PAY_HISTORY_URL = "url";

    //PAYMENT_TEMPLATES_TABLE: templates of payments by requisites, one per bank account
    static final String PAYMENT_TEMPLATES_TABLE_NAME = "payment_templates";
    static final String PAYMENT_TEMPLATES_BANK_ACC = "bank_acc";
    static final String PAYMENT_TEMPLATES_TEMPLATE_NAME = "template_name";
    static final String PAYMENT_TEMPLATES_INN = "inn";
    static final String PAYMENT_TEMPLATES_KPP = "kpp";
    static final String PAYMENT_TEMPLATES_BIK = "bik";
    static final String PAYMENT_TEMPLATES_CORR_ACC = "corr_acc";
    static final String PAYMENT_TEMPLATES_BANK_NAME = "bank_name";
    static final String PAYMENT_TEMPLATES_PAYER_NAME = "payer_name";
    static final String PAYMENT_TEMPLATES_PERSONAL_NUMBER = "personal_number";
    static final String PAYMENT_TEMPLATES_PAYER_ADDRESS = "payer_address";
    static final String PAYMENT_TEMPLATES_PAYMENT_SUM = "payment_sum";
    static final String PAYMENT_TEMPLATES_ORGANIZATION_NAME = "organization_name";

    //Insurance_account_settings_table
    static final String INSURANCE_ACCOUNT_SETTINGS_TABLE_NAME = "insurance_account_settings";
    static final String INSURANCE_ACCOUNT_SETTINGS_ID = "id";
    static final String INSURANCE_ACCOUNT_SETTINGS_ACTIVE = "insurance_active";
    static final String INSURANCE_ACCOUNT_SETTINGS_PAYMENT_DATA_ID = "insurance_payment_data_id";

    //Insurance_conditions_settings_table
    static final String INSURANCE_CONDITIONS_SETTINGS_TABLE_NAME = "insurance_conditions_settings";
    static final String INSURANCE_CONDITIONS_SETTINGS_ID = "id";
    static final String INSURANCE_CONDITIONS_SETTINGS_ACCOUNT_SETTINGS_ID = "insurance_account_settings_id";
    static final String INSURANCE_CONDITIONS_SETTINGS_CONDITIONS_ID = "insurance_conditions_id";

    //Insurance_company_table
    static final String INSURANCE_COMPANY_TABLE_NAME = "insurance_company";
    static final String INSURANCE_COMPANY_ID = "id";
    /**
     * Both this constant and CONDITIONS_EXTERNAL_ID hold "external_id", but they name columns in
     * different tables, the company table and the conditions table.
     */
    static final String COMPANY_EXTERNAL_ID = "external_id";
    /**
     * Column of the conditions table that stores the company's external id, kept beside the
     * numeric insurance_company_id foreign key.
     */
    static final String INSURANCE_COMPANY_EXTERNAL_ID = "insurance_company_external_id";
    static final String INSURANCE_COMPANY_NAME = "name";
    static final String INSURANCE_COMPANY_INN = "inn";
    static final String INSURANCE_COMPANY_KPP = "kpp";
    static final String INSURANCE_COMPANY_BANK = "bank";
    static final String INSURANCE_COMPANY_BANK_ACC = "bank_acc";
    static final String INSURANCE_COMPANY_BIK = "bik";
    static final String INSURANCE_COMPANY_CORR_ACC = "corr_acc";
    static final String INSURANCE_COMPANY_ACTIVITY = "activity";
    static final String INSURANCE_COMPANY_ADDRESS = "address";
    static final String INSURANCE_COMPANY_PHONE = "phone";
    static final String INSURANCE_COMPANY_EMAIL = "email";
    static final String INSURANCE_COMPANY_WEBSITE = "website";

    //Insurance_conditions_table
    static final String INSURANCE_CONDITIONS_TABLE_NAME = "insurance_conditions";
    static final String INSURANCE_CONDITIONS_ID = "id";
    static final String INSURANCE_CONDITIONS_COMPANY_ID = "insurance_company_id";
    static final String INSURANCE_CONDITIONS_PAYMENT_SUM = "insurance_payment_sum";
    static final String INSURANCE_CONDITIONS_PAYOUT_SUM = "insurance_payout_sum";
    static final String INSURANCE_CONDITIONS_CONSTRUCTION_SUM = "construction_sum";
    static final String INSURANCE_CONDITIONS_PERSONAL_ESTATE_SUM = "personal_estate_sum";
    static final String INSURANCE_CONDITIONS_RESPONSIBILITY_SUM = "responsibility_sum";
    static final String INSURANCE_CONDITIONS_URL = "insurance_conditions_url";//Ссылка на страницу условий страховой компании
    static final String CONDITIONS_EXTERNAL_ID = "external_id";
    static final String INSURANCE_CONDITIONS_OFERTA_URL = "oferta_url";
    static final String INSURANCE_CONDITIONS_INFO_DOC_URL = "info_doc_url";

    //Insurance_payment_data_table
    static final String INSURANCE_PAYMENT_DATA_TABLE_NAME = "insurance_payment_data";
    static final String INSURANCE_PAYMENT_DATA_ID = "id";
    static final String INSURANCE_PAYMENT_DATA_FIRST_NAME = "first_name";
    static final String INSURANCE_PAYMENT_DATA_MIDDLE_NAME = "middle_name";
    static final String INSURANCE_PAYMENT_DATA_LAST_NAME = "last_name";
    static final String INSURANCE_PAYMENT_DATA_EMAIL = "email";
    static final String INSURANCE_PAYMENT_DATA_ADDRESS = "address";

    /**
     * Kept for calls that need a Context during upgrade steps: updateAllAccount, PreferencesUtils
     * and PersonalInformUtils.
     */
    private Context mContext;

    /**
     * Passes null as the cursor factory, so default cursors are used. SQLiteOpenHelper opens the
     * file lazily, on the first getWritableDatabase or getReadableDatabase call, so onCreate and
     * onUpgrade run after this constructor has stored the context.
     */
    DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // mContext is always null when this check runs inside the constructor, so the given
        // context is always stored.
        if (null == mContext) {
            mContext = context;
        }
	}

    /**
     * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in this file and calls
     * onUpgrade when the stored one is lower. A schema change therefore needs this number raised,
     * a matching "oldVersion < N" step at the end of onUpgrade, and the new create call in
     * onCreate. Lowering the number leads to onDowngrade, which this class does not override.
     */
    private static final String DATABASE_NAME = "database.db";
    private static final int DATABASE_VERSION = 48;

	/**
	 * Runs only for a file with no stored version, inside the helper's transaction. A failing
	 * CREATE therefore leaves no version stored, and onCreate runs again on the next open. No
	 * upgrade step follows onCreate, so every table must be created here in its current shape.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each create call below uses a plain CREATE TABLE, except createOrganizationTable, which
		// first checks whether the table exists.
		VdgbLogger.d(TAG, "onCreate");
		createAccountTable(db);
		createCalculationsTable(db);
		createCalculationItemsTable(db);
		createCountersTable(db);
		createTariffsTable(db);	
		createOrganizationTable(db);
		createInvoiceTable(db);
		createPenaltiesTable(db);
		createServiceTable(db);
		createServiceTariffTable(db);
		createContractorTable(db);
		createContractorsCalc(db);
		createUpdateInfo(db);
		createMailMessageHistory(db);
		createMailClaimTopics(db);
		createCountersTransferPeriod(db);
		createNewsSetting(db);
		createCounterHistoryTable(db);
		createPaymentReceiverTable(db);
		createRegionTable(db);
		createCategoriesTable(db);
		createProvidersTable(db);
		createPaymentHistory(db);
		createCarpassTable(db);
		createCarpassSettingTable(db);
		createCarpassServiceCarTable(db);
		createCarpassStatusTable(db);
		createSectionSettingsTable(db);
		createCctvSettingTable(db);
		createCctvTable(db);
		createPersonalInformationTable(db);
		createPushTable(db);
		createTicketsTable(db);
		createTicketsSettingsTable(db);
		createPrintedDocSettingsTable(db);
		createWorksTable(db);
		createAccountWorksTable(db);
		createOrdersTable(db);
		createWorksInOrderTable(db);
        createContractorsPaymentAccountsTable(db);
        createPayHistoryTable(db);
        // The insurance account settings table references insurance_payment_data, which is created
        // four lines later. SQLite accepts a foreign key to a table that does not exist yet
        // because it resolves references only when it enforces them.
        createInsuranceAccountSettings(db);
        createInsuranceConditionsSettings(db);
        createInsuranceConditions(db);
        createInsuranceCompanyTable(db);
        createInsurancePaymentData(db);
        createTicketsMessagesTable(db);
        createPaymentTemplatesTable(db);
	}

	/**
	 * Runs the upgrade steps in ascending version order, and each step is guarded by "oldVersion <
	 * N", so every step newer than oldVersion runs in the same call. For example, upgrading from 2
	 * runs steps 3 through 48. SQLiteOpenHelper runs this method inside its own transaction and
	 * stores the new version only if the method returns normally. An exception that escapes here
	 * rolls back every step and leaves the stored version unchanged, so the whole upgrade is tried
	 * again on the next open. Each create method builds its table in the current schema. A table
	 * created by an early step in this same run therefore already has the columns that later ALTER
	 * steps add, and those ALTERs throw "duplicate column". That is why most steps catch and log
	 * the exception.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logs both versions so a failed step can be matched with the range that ran. For example,
		// "oldVersion = 40; newVersion = 48" means steps 41 through 48 were attempted.
		VdgbLogger.d(TAG, "onUpgrade oldVersion = " + oldVersion + "; newVersion = " + newVersion);
		
		// Версия 2
		if (oldVersion < 2) {
			// The dropped name, organisation, differs from ORGANIZATION_TABLE_NAME, so this never
			// drops the organization table. createOrganizationTable then creates organization only
			// when it is absent.
			try {
				db.execSQL("DROP TABLE IF EXISTS organisation");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
			try {
			  createOrganizationTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		//Версия 3
		if (oldVersion < 3) {
			try {
				// Dropping counters discards every stored counter row. The rebuilt table already
				// has the columns that steps 22, 35 and 38 add. For example, in an upgrade from 2,
				// step 22's ALTER throws "duplicate column" and is only logged.
				db.execSQL("DROP TABLE IF EXISTS counters");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
			try {
				createCountersTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		//Версия 4
		// Таблица контрагентов пересоздаётся целиком, т.к. в ней появилось поле account_id
		if (oldVersion < 4) {
			try {
				db.execSQL("DROP TABLE IF EXISTS contractors");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
			try {
				createContractorTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
			
			// createContractorsCalc issues a plain CREATE TABLE, which throws when the table
			// exists, so the existence check guards it. Neither this call nor the following
			// updateAllAccount is inside a try.
			if (!isTableExist(db, CONTRACTORS_CALC_TABLE)) {
				createContractorsCalc(db);
			}
			//перевыбираем все данные у всех контрагентов
			updateAllAccount();
		}
		
		// Версия 5
		if (oldVersion < 5) {
			// A SELECT * that returns no rows still reports the table's column names, so
			// getColumnIndex tells whether latitude exists. It is already there when step 2
			// created the table in this same run (oldVersion 1), and then all five ALTERs are
			// skipped.
			Cursor cursor = db.rawQuery("SELECT * FROM " + ORGANIZATION_TABLE_NAME, null);
			if (cursor.getColumnIndex(ORGANIZATION_LATITUDE) < 0) {
				// Only latitude is checked. Once it is missing, the five ALTERs run in order, and
				// the first one that throws skips those after it.
				try {
					db.execSQL("ALTER TABLE " + ORGANIZATION_TABLE_NAME
							+ " ADD COLUMN " + ORGANIZATION_LATITUDE + " REAL;");
					db.execSQL("ALTER TABLE " + ORGANIZATION_TABLE_NAME
							+ " ADD COLUMN " + ORGANIZATION_LONGITUDE + " REAL;");
					db.execSQL("ALTER TABLE " + ORGANIZATION_TABLE_NAME
							+ " ADD COLUMN " + ORGANIZATION_WORK_HOURS + " TEXT;");
					db.execSQL("ALTER TABLE " + ORGANIZATION_TABLE_NAME
							+ " ADD COLUMN " + ORGANIZATION_SITE + " TEXT;");
					db.execSQL("ALTER TABLE " + ORGANIZATION_TABLE_NAME
							+ " ADD COLUMN " + ORGANIZATION_EMAIL + " TEXT;");
				} catch (Exception e) {
					VdgbLogger.w(TAG, "error: " + e, e);
				}
			}
			// Closed after the column check so the cursor's window is released before the next
			// steps run.
			cursor.close();
		}
		
		//Версия 6
		if(oldVersion < 6) {
			// Unlike most steps, neither statement here is wrapped in a try. DROP TABLE IF EXISTS
			// does not fail when city is absent.
			db.execSQL("ALTER TABLE " + CALCULATION_ITEM_TABLE_NAME
					+ " ADD COLUMN " + CALCULATIONS_ITEM_LAST_PAYMENT_DATE + " INTEGER;");
			db.execSQL("DROP TABLE IF EXISTS city");
		}
		
		//Версия 7
		if(oldVersion < 7) {
			// createUpdateInfo is a plain CREATE TABLE. When oldVersion is below 7, step 9 below
			// drops and rebuilds this same table in the same run.
			createUpdateInfo(db);
			db.execSQL("DROP TABLE IF EXISTS company");
		}
		
		//Версия 8
		if (oldVersion < 8) {
			createMailMessageHistory(db);
		}
		
		//Версия 9
		if (oldVersion < 9) {
			// Dropping update_info discards every stored per-account update date. For example, a
			// database at version 8 loses all of its rows here, and the table is rebuilt empty.
			try {
				db.execSQL("DROP TABLE IF EXISTS update_info");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
			
			try {
				createUpdateInfo(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		//Версия 10
		if(oldVersion < 10) {
			// Creates the table with the message column already included, which is why step 15
			// below skips databases older than 10.
			createCountersTransferPeriod(db);
		}
		
		// Версия 12
		if(oldVersion < 12) {
			try {
				db.execSQL("ALTER TABLE " + ORGANIZATION_TABLE_NAME
						+ " ADD COLUMN " + ORGANIZATION_ADC_EMAIL + " TEXT;");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		//Версия 13
		if(oldVersion < 13) {
			// The three ALTERs share one try, so if adding invoice_id throws, the penalties and
			// correction columns are not attempted.
			try {
				db.execSQL("ALTER TABLE " + CALCULATION_ITEM_TABLE_NAME
						+ " ADD COLUMN " + INVOICE_ID + " TEXT;");
				db.execSQL("ALTER TABLE " + CALCULATION_ITEM_TABLE_NAME
						+ " ADD COLUMN " + CALCULATIONS_ITEM_PENAILTIES + " INTEGER;");
				db.execSQL("ALTER TABLE " + CALCULATION_ITEM_TABLE_NAME
						+ " ADD COLUMN " + CALCULATIONS_ITEM_CORRECTION + " INTEGER;");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		//Версия 14
		if (oldVersion < 14) {
			// The topics table is dropped and rebuilt outside any try, which discards every stored
			// topic row.
			db.execSQL("DROP TABLE IF EXISTS " + MAIL_CLAIM_TOPICS_TABLE_NAME);
			createMailClaimTopics(db);
		}
		
		// Версии 10-14: таблица периода передачи показаний создавалась без поля сообщения
		if(oldVersion > 9 && oldVersion < 15) {
			// The lower bound matters. For oldVersion 9 or less, step 10 created the table with
			// the message column in this run, so this ALTER could only fail. For oldVersion 12,
			// step 10 is skipped and this adds the column to the table made earlier.
			try {
				db.execSQL("ALTER TABLE " + COUNTER_TRANSFER_PERIOD_TABLE_NAME
						+ " ADD COLUMN "+ COUNTER_TRANSFER_PERIOD_MESSAGE + " TEXT;");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		//Версия 16
		if(oldVersion < 16) {
			// The news settings table created here already has site_url, so step 37's ALTER throws
			// in the same run when oldVersion is below 16.
			createNewsSetting(db);
		}
		
		//Версия 21 отсутствуют версии 17 18 19 20
		if (oldVersion < 21) {
			createCounterHistoryTable(db);
		}
		
		//Версия 22
		if (oldVersion < 22) {
			try {
			// ADD COLUMN with a DEFAULT gives every existing counter row the value 'N'.
			db.execSQL("ALTER TABLE " + COUNTER_TABLE_NAME
					+ " ADD COLUMN " + COUNTER_IS_CONSUMPTION + " TEXT DEFAULT 'N';");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		//Версия 24 - Отсутствует версия 23
		if (oldVersion < 24) {
			// Step 26 below creates this table again only if it is still missing.
			createPaymentReceiverTable(db);
		}

        // Версия 25
        if (oldVersion < 25) {
            try {
                // The four creates share one try, so if createRegionTable throws because the table
                // exists, categories, providers and payment_history are not created by this step.
                createRegionTable(db);
                createCategoriesTable(db);
                createProvidersTable(db);
                createPaymentHistory(db);
            } catch (Exception e)  {
                VdgbLogger.w(TAG, "error: " + e, e);
            }
        }

		// Версия 26
		try {
			// When oldVersion is below 24, step 24 has already created this table. The check
			// therefore matters for databases at version 24 or 25: if the table is absent, it is
			// created here, and if it is present, nothing happens.
			if (oldVersion < 26) {
				if (!isTableExist(db, PAYMENT_RECEIVER_TABLE_NAME)) {
					createPaymentReceiverTable(db);
				}
			}
		} catch (Exception e) {
			VdgbLogger.w(TAG, "error: " + e, e);
		}
		
		// Версия 27
		if (oldVersion < 27) {
			try {
				// The account table is never rebuilt during an upgrade, so house_id is missing
				// whenever this step runs. The organization ALTER runs second.
				db.execSQL("ALTER TABLE " + ACCOUNT_TABLE_NAME + " ADD COLUMN " + ACCOUNT_HOUSE_ID
						+ " TEXT;");
				
				db.execSQL("ALTER TABLE " + ORGANIZATION_TABLE_NAME + " ADD COLUMN " + ORGANIZATION_KPP
						+ " TEXT;");
				
				//Для обновления списка тем
				PreferencesUtils.getInstance(mContext).setNeedUpdateTopics(true);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 28
		if (oldVersion < 28) {
			try {
				// The carpass table built here already includes visitor_name and applicant_name.
				// When this step runs in the same upgrade, the ALTERs in steps 36 and 38 throw and
				// are logged.
				createCarpassTable(db);
				createCarpassSettingTable(db);
				createCarpassServiceCarTable(db);
				createCarpassStatusTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 29
		if (oldVersion < 29) {
			try {
				createSectionSettingsTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 30
		if (oldVersion < 30) {
			try {
				createCctvSettingTable(db);
				createCctvTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 31
		if (oldVersion < 31) {
			try {
				createPersonalInformationTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 32
		if (oldVersion < 32) {
			try {
				createPushTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 33
		if (oldVersion < 33) {
			try {
				createTicketsTable(db);
				createTicketsSettingsTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 34: пересоздание таблицы контактных данных пользователя,
		// в таблицу аккаунтов добавлен столбец personal_info_id
		if (oldVersion < 34) {
            try {
                // This transaction is nested inside the one SQLiteOpenHelper opened for onUpgrade.
                // The rebuild below is wrapped so that it is marked successful only after every
                // statement and the personal-information processing have finished.
                db.beginTransaction();
                // Adds the link from each account to a personal-information row; existing accounts
                // get null.
                String sql = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                        ACCOUNT_TABLE_NAME, ACCOUNT_PERSONAL_INFO_ID);
                db.execSQL(sql);

                String searchNameColumn = PERSONAL_INFO_NAME;
                String searchPhoneColumn = PERSONAL_INFO_PHONE;
                String searchEmailColumn = PERSONAL_INFO_EMAIL;
                String concentColum = PERSONAL_INFO_CONSENT;
                String exchangeTableName = PERSONAL_INFO_TABLE_NAME;

                // The copy's column list must match createPersonalInformationTable, because after
                // the rename it becomes the live table. Both use an AUTOINCREMENT id plus six data
                // columns.
                sql = String.format("CREATE TABLE personal_table_copy (" +
                                "%s INTEGER NOT NULL UNIQUE PRIMARY KEY AUTOINCREMENT, %s TEXT, " +
                                        "%s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s INTEGER);",
                        PERSONAL_INFO_ID, PERSONAL_INFO_NAME, PERSONAL_INFO_PHONE, PERSONAL_INFO_EMAIL,
                        PERSONAL_INFO_CONSENT, PERSONAL_INFO_CONSENT_DATE,
                        PERSONAL_INFO_CONTACTS_INFORMATION_ID);
                db.execSQL(sql);

                // Only name, phone, email and consent are carried over. Each copied row gets a
                // fresh id from AUTOINCREMENT, and consent_date and contacts_information_id are
                // left null. For example, three old rows become ids 1, 2 and 3 in the order the
                // SELECT returns them.
                sql = String.format("INSERT INTO personal_table_copy (%s, %s, %s, %s) " +
                                "SELECT %s, %s, %s, %s FROM %s;",
                        searchNameColumn, searchPhoneColumn, searchEmailColumn, concentColum,
                        searchNameColumn, searchPhoneColumn, searchEmailColumn, concentColum,
                        exchangeTableName);
                db.execSQL(sql);

                // The old table must be dropped before the rename, because RENAME TO fails while a
                // table with the target name still exists.
                sql = String.format("DROP TABLE IF EXISTS %s;", exchangeTableName);
                db.execSQL(sql);

                sql = String.format("ALTER TABLE personal_table_copy RENAME TO %s;", exchangeTableName);
                db.execSQL(sql);

                // Runs inside the nested transaction and before it is marked successful, so an
                // exception here reaches the catch and the transaction ends without being marked
                // successful.
                new PersonalInformUtils().processingPersonalInformation(mContext);

                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception e) {
				// Logged at error level, unlike most steps. The begun transaction is then ended
				// without being marked successful.
				VdgbLogger.e(TAG, "error: " + e, e);
				try {
					// Any RuntimeException from ending the transaction is logged as well, so
					// onUpgrade carries on with step 35.
					db.endTransaction();
				} catch (RuntimeException e1) {
					VdgbLogger.e(TAG, "error: " + e1, e1);
				}
			}
		}
		
		// Версия 35
		if (oldVersion < 35) {
			try {
				// Four ALTERs followed by updateAllAccount share one try. For example, in an
				// upgrade from 2, step 3 rebuilt counters with check_date, so the first ALTER
				// throws and this step's updateAllAccount call is skipped.
				db.execSQL("ALTER TABLE " + COUNTER_TABLE_NAME + " ADD COLUMN " + COUNTER_CHECK_DATE
						+ " INTEGER;");
				
				db.execSQL("ALTER TABLE " + COUNTER_TABLE_NAME + " ADD COLUMN " + COUNTER_MAX_CHARGE1
						+ " INTEGER;");
				
				db.execSQL("ALTER TABLE " + COUNTER_TABLE_NAME + " ADD COLUMN " + COUNTER_MAX_CHARGE2
						+ " INTEGER;");
				
				db.execSQL("ALTER TABLE " + COUNTER_TABLE_NAME + " ADD COLUMN " + COUNTER_MAX_CHARGE3
						+ " INTEGER;");
				
				updateAllAccount();
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 36
		if (oldVersion < 36) {
			try {
				// The drop comes first, so the law table is removed even when the carpass ALTER
				// below throws.
				db.execSQL("DROP TABLE IF EXISTS law");
				
				db.execSQL("ALTER TABLE " + CARPASS_TABLE_NAME
						+ " ADD COLUMN " + CARPASS_VISITOR_NAME + " TEXT;");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
		
		// Версия 37
		if (oldVersion < 37) {
			try {
				// The column is added with no declared type, so under SQLite's rules it has BLOB
				// affinity, unlike the TEXT site_url that createNewsSetting declares. The two
				// drops that follow run only if this ALTER succeeds.
				db.execSQL("ALTER TABLE " + NEWS_SETTING_TABLE_NAME
						+ " ADD COLUMN " + SITE_URL);
				
				db.execSQL("DROP TABLE IF EXISTS news");
				db.execSQL("DROP TABLE IF EXISTS company_news");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		// Версия 38
		if (oldVersion < 38) {
			try {
				// If the printed-doc settings table already exists, this CREATE throws, and the
				// two ALTERs below are not attempted.
				createPrintedDocSettingsTable(db);

				db.execSQL("ALTER TABLE " + COUNTER_TABLE_NAME
						+ " ADD COLUMN " + COUNTER_DONT_RECEIVE_VALUES_FROM_USER
						+ " TEXT;");

				db.execSQL("ALTER TABLE " + CARPASS_TABLE_NAME
						+ " ADD COLUMN " + CARPASS_APPLICANT_NAME + " TEXT;");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		// Версия 39
		if (oldVersion < 39) {
			try {
				// The drop has its own try, so contractors is removed even if the rebuild or the
				// tickets ALTER below fails.
				db.execSQL("DROP TABLE IF EXISTS contractors");
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}

			try {
				// Rebuilding contractors discards its rows. updateAllAccount runs last, only if
				// the tickets ALTER succeeded.
				createContractorTable(db);

				db.execSQL("ALTER TABLE " + TICKETS_TABLE_NAME
						+ " ADD COLUMN " + TICKETS_INNER_NUMBER
						+ " TEXT;");

				updateAllAccount();
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		//Версия 40
		if (oldVersion < 40) {
			try {
				// The first statement in a long try: if the payment accounts table already exists,
				// none of the table rebuilds below happen.
				createContractorsPaymentAccountsTable(db);

				// invoice, service and contractors are each dropped and rebuilt, discarding their
				// rows. The rebuilt service table requires a payment account id on every row.
				db.execSQL("DROP TABLE IF EXISTS invoice");
				createInvoiceTable(db);

				db.execSQL("DROP TABLE IF EXISTS service");
				createServiceTable(db);

				db.execSQL("DROP TABLE IF EXISTS contractors");
				createContractorTable(db);

				// Added without NOT NULL, unlike createContractorsCalc, so existing
				// contractors_calc rows get null here.
				db.execSQL("ALTER TABLE " + CONTRACTORS_CALC_TABLE
						+ " ADD COLUMN " + CONTRACTORS_PAYMENT_ACCOUNT_ID
						+ " TEXT;");

				db.execSQL("DROP TABLE IF EXISTS moneta_contractors");

			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		//Версия 41
		if (oldVersion < 41) {
			try {
				createPayHistoryTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		//Версия 42
		if (oldVersion < 42) {
			try {
				// works and orders are created before works_in_order, which declares foreign keys
				// to both; this is the same order onCreate uses.
				createWorksTable(db);
				createAccountWorksTable(db);
				createOrdersTable(db);
				createWorksInOrderTable(db);

				db.execSQL("ALTER TABLE " + TICKETS_TABLE_NAME
						+ " ADD COLUMN " + TICKETS_IS_PAID_ORDER
						+ " INTEGER;");

				db.execSQL("ALTER TABLE " + TICKETS_SETTINGS_TABLE_NAME
						+ " ADD COLUMN " + TICKETS_WORKLIST_ACTIVE
						+ " INTEGER;");

				updateAllAccount();
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e.toString(), e);
			}
			// This call sits outside the try, so it runs even when a statement above has thrown,
			// and nothing in onUpgrade catches its exceptions.
			new PersonalInformUtils().sendOnceTimeCollectionOfContactInformation(mContext);
		}

		//Версия 43
		if (oldVersion < 43) {
			try {
				// account is never rebuilt during an upgrade, so this ALTER finds the column
				// missing. The push ALTER can still throw when step 32 created the push table in
				// this run.
				db.execSQL("ALTER TABLE " + ACCOUNT_TABLE_NAME
						+ " ADD COLUMN " + ACCOUNT_LIMITATION_APP
						+ " TEXT;");

				db.execSQL("ALTER TABLE " + PUSH_TABLE_NAME
						+ " ADD COLUMN " + PUSH_INFO_TYPE
						+ " TEXT;");

				updateAllAccount();
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		//Версия 44
		if (oldVersion < 44) {
			try {
				// Creation order inside the try matters only for which tables get skipped: the
				// first create that throws leaves the later tables and the full_address column
				// missing.
				createInsuranceAccountSettings(db);
				createInsuranceConditionsSettings(db);
				createInsuranceConditions(db);
				createInsuranceCompanyTable(db);
				createInsurancePaymentData(db);

				db.execSQL("ALTER TABLE " + ACCOUNT_TABLE_NAME
						+ " ADD COLUMN " + ACCOUNT_FULL_ADDRESS
						+ " TEXT;");

				updateAllAccount();
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		//Версия 45
		if (oldVersion < 45) {
			try {
				// Nested inside the helper's upgrade transaction, like step 34. The drop discards
				// every stored payment account before the table is recreated.
				db.beginTransaction();
				db.execSQL("DROP TABLE IF EXISTS " + CONTRACTORS_PAYMENT_ACCOUNTS_TABLE_NAME);
				createContractorsPaymentAccountsTable(db);

				// updateAllAccount starts its task before this transaction is marked successful
				// and ended.
				updateAllAccount();
				db.setTransactionSuccessful();
				db.endTransaction();
			} catch (Exception e) {
				// Logged at error level, and the nested transaction is ended without being marked
				// successful, as in step 34.
				VdgbLogger.e(TAG, "error: " + e, e);
				try {
					db.endTransaction();
				} catch (RuntimeException e1) {
					VdgbLogger.e(TAG, "error: " + e1, e1);
				}
			}
		}

		//Версия 46
		if (oldVersion < 46) {
			try {
				// Both ALTERs share one try. When step 44 created the conditions table in this
				// run, it already has both URL columns, the first ALTER throws, and
				// updateAllAccount is skipped here.
				db.execSQL("ALTER TABLE " + INSURANCE_CONDITIONS_TABLE_NAME
						+ " ADD COLUMN " + INSURANCE_CONDITIONS_OFERTA_URL
						+ " TEXT;");

				db.execSQL("ALTER TABLE " + INSURANCE_CONDITIONS_TABLE_NAME
						+ " ADD COLUMN " + INSURANCE_CONDITIONS_INFO_DOC_URL
						+ " TEXT;");

				updateAllAccount();
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		//Версия 47: сообщения чата по заявкам
		if (oldVersion < 47) {
			try {
				// The messages table is keyed by external_id; createTicketsMessagesTable is a
				// plain CREATE TABLE, so a leftover table with this name would make it throw,
				// which is logged.
				createTicketsMessagesTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}

		//Версия 48: шаблоны оплаты по реквизитам
		if (oldVersion < 48) {
			try {
				// Last step, matching DATABASE_VERSION 48; the next schema change continues the
				// chain with "oldVersion < 49".
				createPaymentTemplatesTable(db);
			} catch (Exception e) {
				VdgbLogger.w(TAG, "error: " + e, e);
			}
		}
	}
	
	/**
	 * Each call starts a separate BackgroundTask. An upgrade from version 3 reaches this method
	 * from steps 4, 35, 39, 42, 43, 44, 45 and 46, so up to eight tasks are started, fewer when a
	 * step's try stops before the call.
	 */
	private void updateAllAccount() {
		BackgroundTask bt = BackgroundTask.newInstance(new BackgroundTask.TaskCallbacks() {
			
			@Override
			public void onPostExecute(int error) {
				// Sets the printed-doc flag back to true after every run, whatever error code
				// doInBackground returned.
				PreferencesUtils.getInstance(mContext).setTagNeedUpdatePrintedDocSettings(true);
			}
			
			@Override
			public int doInBackground(BackgroundTask.AsyncProgress progress) {
				try {
					// Cleared before the update starts, so the flag reads false while the update
					// is in progress.
					PreferencesUtils.getInstance(mContext).setTagNeedUpdatePrintedDocSettings(false);
					return AccountUtils.getInstance().updateAll(mContext, false).getError();
				} catch (FileSaveException e) {
					VdgbLogger.w(TAG, "error: " + e, e);
					// Restored to true when saving fails. onPostExecute also sets it true, so both
					// paths end with the flag set.
					PreferencesUtils.getInstance(mContext).setTagNeedUpdatePrintedDocSettings(true);
					return 1;
				}
			}
		});
		// Only the task is started here; this method returns without waiting for the update to
		// finish.
		bt.startTask();
	}
	
	/**
	 * Проверка, существует ли таблица в базе
	 * @param db База данных
	 * @param tableName Имя таблицы
	 * @return Ложь, если таблицы не существует в базе 
	 * или параметры для проверки неправильные.
	 */
	private boolean isTableExist(final SQLiteDatabase db, final String tableName) {
		// The closed-database check avoids a rawQuery on a closed handle. The null checks let
		// callers pass values they have not validated.
		if (tableName == null
				|| db == null
				|| !db.isOpen()) {
			return false;
		}
		// Bound parameters carry the type and name, so the table name is matched as an exact
		// string value in sqlite_master.
		final String selectSQL = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? "
				+ "AND name = ?";
		Cursor cursor = db.rawQuery(selectSQL, new String[] {"table", tableName});
		// COUNT(*) yields exactly one row, so this branch is a fallback for a cursor that cannot
		// be positioned; it still closes the cursor.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return false;
		}
		// The count is 0 or 1 for a given table name, and the cursor is closed before returning.
		int count = cursor.getInt(0);
		cursor.close();
		// Если таблица существует, то count > 0
		return count > 0;
	}
	
	private void createAccountTable (SQLiteDatabase db) {
		// The template has one placeholder for the table name and nine for the columns. Adding a
		// column needs both a new %s here and a new argument below. String.format throws when an
		// argument is missing and silently ignores extra arguments.
		final String createSQL = "CREATE TABLE %s (%s, %s, %s, %s, %s, %s, %s, %s, %s);";
		// account_id is the primary key, so each account appears once; inserting a second row with
		// the same id fails unless the caller uses a conflict strategy.
		final String accountInfo = "%s TEXT NOT NULL UNIQUE PRIMARY KEY";
		final String numColumn = "%s TEXT";
		final String nameColumn = "%s TEXT";
		final String addrColumn = "%s TEXT";
		final String areaColumn = "%s INTEGER";
		final String houseIdFiled = "%s TEXT";
		final String isContactFilled = "%s INTEGER";
        final String limitationApp = "%s TEXT";
        final String fullAddress = "%s TEXT";

		String createAccountInfo = String.format(accountInfo, ACCOUNT_ID);
		String account = String.format(numColumn, ACCOUNT_NUMBER);
		String name = String.format(nameColumn, ACCOUNT_NAME);
		String address = String.format(addrColumn, ACCOUNT_ADDRESS);
		String area = String.format(areaColumn, ACCOUNT_AREA);
		String houseId = String.format(houseIdFiled, ACCOUNT_HOUSE_ID);
		String contactId = String.format(isContactFilled, ACCOUNT_PERSONAL_INFO_ID);
        String limitation = String.format(limitationApp, ACCOUNT_LIMITATION_APP);
        String fullAddrValue = String.format(fullAddress, ACCOUNT_FULL_ADDRESS);

		String finalCommand = String.format(createSQL, ACCOUNT_TABLE_NAME, createAccountInfo, account,
				name, address, area, houseId, contactId, limitation, fullAddrValue);
		db.execSQL(finalCommand);
	}
	
	private void createCalculationsTable (SQLiteDatabase db) {
		// No primary key is declared, so the same account and calculation pair can be stored any
		// number of times.
		db.execSQL("CREATE TABLE " + CALCULATIONS_TABLE_NAME + " (" +
				ACCOUNT_ID + " TEXT NOT NULL, " +
				CALCULATION_ID + " TEXT NOT NULL, " +
				CALCULATION_TYPE + " TEXT NOT NULL, " +
				CALCULATION_NAME + " TEXT NOT NULL" +
				");");
	}
	
	private void createCalculationItemsTable (SQLiteDatabase db) {
		// Every column is NOT NULL, so an insert must supply all ten values, including invoice_id,
		// penalties, correction and last_payment_date.
		db.execSQL("CREATE TABLE " + CALCULATION_ITEM_TABLE_NAME + " (" +
				CALCULATION_ID + " TEXT NOT NULL, " +
				INVOICE_ID + " TEXT NOT NULL, " +
				CALCULATIONS_ITEM_DATE + " INTEGER NOT NULL, " +
				CALCULATIONS_ITEM_START_AMOUNT + " INTEGER NOT NULL, " +
				CALCULATIONS_ITEM_CALCULATED + " INTEGER NOT NULL, " +
				CALCULATIONS_ITEM_PAYED + " INTEGER NOT NULL, " +
				CALCULATIONS_ITEM_PENAILTIES + " INTEGER NOT NULL, " +
				CALCULATIONS_ITEM_CORRECTION + " INTEGER NOT NULL, " +
				CALCULATIONS_ITEM_END_AMOUNT + " INTEGER NOT NULL, " +
				CALCULATIONS_ITEM_LAST_PAYMENT_DATE + " INTEGER NOT NULL" +
				");");
	}
	
	private void createCountersTable (SQLiteDatabase db) {
		// counter_id is the primary key; check_date is the only NOT NULL column among those the
		// upgrade steps add to this table.
		db.execSQL("CREATE TABLE " + COUNTER_TABLE_NAME + " (" +
				ACCOUNT_ID + " TEXT NOT NULL, " +
				COUNTER_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
				COUNTER_NAME + " TEXT NOT NULL, " +
				COUNTER_SERVICE + " TEXT NOT NULL, " +
				COUNTER_UNIT + " TEXT NOT NULL, " +
				COUNTER_SEND_TIME + " INTEGER, " +
				COUNTER_SEND_STATUS + " INTEGER, " +
				COUNTER_IS_CONSUMPTION + " TEXT, " +
				COUNTER_CHECK_DATE + " INTEGER NOT NULL, " +
				COUNTER_MAX_CHARGE1 + " INTEGER, " +
				COUNTER_MAX_CHARGE2 + " INTEGER, " +
				COUNTER_MAX_CHARGE3 + " INTEGER, " +
				COUNTER_DONT_RECEIVE_VALUES_FROM_USER + " TEXT" +
				");");
	}
	
	private void createTariffsTable (SQLiteDatabase db) {
		// Each tariff is keyed by its own tariff_id and linked to its counter through counter_id,
		// so one counter can have several tariff rows.
		db.execSQL("CREATE TABLE " + TARIFF_TABLE_NAME + " (" +
				COUNTER_ID + " TEXT NOT NULL, " +
				TARIFF_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
				TARIFF_NAME + " TEXT, " +
				TARIFF_PRICE + " INTEGER, " +
				TARIFF_COUNT + " INTEGER, " +
				TARIFF_ENTERED_COUNT + " INTEGER" +
				");");
	}

	private void createOrganizationTable (SQLiteDatabase db) {
		// The only create method with an existence check, so calling it on a database that already
		// has the table does nothing instead of throwing.
		if (!isTableExist(db, ORGANIZATION_TABLE_NAME)) {
			// No primary key: organization rows are linked to an account by account_id but are not
			// unique per account.
			db.execSQL("CREATE TABLE " + ORGANIZATION_TABLE_NAME + " (" +
					ACCOUNT_ID + " TEXT NOT NULL, " +
					ORGANIZATION_NAME + " TEXT NOT NULL, " +
					ORGANIZATION_INN + " TEXT NOT NULL, " +
					ORGANIZATION_KPP + " TEXT, " +
					ORGANIZATION_ADDRESS + " TEXT, " +
					ORGANIZATION_PHONE + " TEXT, " +
					ORGANIZATION_REQUISITES + " TEXT, " +
					ORGANIZATION_LONGITUDE + " REAL, " +
					ORGANIZATION_LATITUDE + " REAL, " +
					ORGANIZATION_WORK_HOURS + " TEXT, " +
					ORGANIZATION_SITE + " TEXT, " +
					ORGANIZATION_EMAIL + " TEXT, " +
					ORGANIZATION_ADC_EMAIL + " TEXT" +
					");");
		}
	}
	
	private void createInvoiceTable(SQLiteDatabase db) {
		// invoice_id is unique across all accounts. Amounts and the date are stored as INTEGER and
		// are NOT NULL, while code_type may be null.
		db.execSQL("CREATE TABLE " + INVOICE_TABLE_NAME + " (" +
				ACCOUNT_ID + " TEXT NOT NULL, " +
				INVOICE_ID + " TEXT NOT NULL PRIMARY KEY UNIQUE, " +
				INVOICE_TYPE + " TEXT NOT NULL, " +
				INVOICE_NAME + " TEXT NOT NULL, " +
				INVOICE_CODE + " TEXT NOT NULL, " +
				INVOICE_CODE_TYPE + " TEXT, " +
				INVOICE_DATE + " INTEGER NOT NULL, " +
				INVOICE_START_AMOUNT + " INTEGER NOT NULL, " +
				INVOICE_END_AMOUNT + " INTEGER NOT NULL, " +
				INVOICE_PAYED + " INTEGER NOT NULL, " +
				INVOICE_TOTAL + " INTEGER NOT NULL, " +
				INVOICE_OVERALL_TOTAL + " INTEGER NOT NULL" +
				");");
	}
	
	private void createPenaltiesTable(SQLiteDatabase db) {
		// No key, so an invoice can have any number of penalty rows, and identical rows are
		// allowed.
		db.execSQL("CREATE TABLE " + PENALTIES_TABLE_NAME + " (" +
				INVOICE_ID + " TEXT NOT NULL, " +
				PENALTIES_TYPE + " TEXT NOT NULL, " +
				PENALTIES_CODE + " TEXT NOT NULL, " +
				PENALTIES_CODE_TYPE + " TEXT NOT NULL, " +
				PENALTIES_SUM + " INTEGER NOT NULL" +
				");");
	}
	
	private void createServiceTable(SQLiteDatabase db) {
		// service_id is unique across all invoices, and each service row must name a payment
		// account id.
		db.execSQL("CREATE TABLE " + SERVICE_TABLE_NAME + " (" +
				INVOICE_ID + " TEXT NOT NULL, " +
				SERVICE_ID + " TEXT NOT NULL PRIMARY KEY UNIQUE, " +
				SERVICE_NAME + " TEXT NOT NULL, " +
				SERVICE_UNIT + " TEXT NOT NULL, " +
				SERVICE_DEBT_BEG + " INTEGER NOT NULL, " +
				SERVICE_CALCULATED + " INTEGER NOT NULL, " +
				SERVICE_CORRECTIONS + " INTEGER NOT NULL, " +
				SERVICE_COMPENSATIONS + " INTEGER NOT NULL, " +
				SERVICE_PENALTIES + " INTEGER NOT NULL, " +
				SERVICE_PAYED + " INTEGER NOT NULL, " +
				SERVICE_TOTAL + " INTEGER NOT NULL, " +
				CONTRACTORS_PAYMENT_ACCOUNT_ID + " TEXT NOT NULL" +
				");");
	}
	
	private void createServiceTariffTable(SQLiteDatabase db) {
		// Price is stored as TEXT, unlike the INTEGER counts and calculated values.
		db.execSQL("CREATE TABLE " + SERVICE_TARIFF_TABLE_NAME + " (" +
				SERVICE_ID + " TEXT NOT NULL, " +
				SERVICE_TARIFF_NAME + " TEXT NOT NULL, " +
				SERVICE_TARIFF_PRICE + " TEXT NOT NULL, " +
				SERVICE_TARIFF_COUNTS + " INTEGER NOT NULL, " +
				SERVICE_TARIFF_CALCULATED + " INTEGER NOT NULL" +
				");");
	}
	
	private void createContractorTable (SQLiteDatabase db) {
		// No primary key, so the same contractor_id can appear once per account, or more than
		// once.
		db.execSQL("CREATE TABLE " + CONTRACTOR_TABLE_NAME + " (" +
				CONTRACTOR_ID + " TEXT NOT NULL, " +
				ACCOUNT_ID + " TEXT NOT NULL, " +
				CONTRACTOR_NAME + " TEXT NOT NULL, " +
				CONTRACTOR_INN + " TEXT, " +
				CONTRACTOR_KPP + " TEXT, " +
				CONTRACTOR_ADDRESS + " TEXT, " +
				CONTRACTOR_PHONE + " TEXT, " +
				CONTRACTOR_REQUISITES + " TEXT, " +
				CONTRACTOR_EXECUTOR + " TEXT" +
				");");
	}
	
	private void createContractorsCalc (SQLiteDatabase db) {
		// services is the only nullable column; every sum must be supplied.
		db.execSQL("CREATE TABLE " + CONTRACTORS_CALC_TABLE + " (" +
				CONTRACTOR_ID + " TEXT NOT NULL, " +
				INVOICE_ID + " TEXT NOT NULL, " +
				CONTRACTORS_SUM + " INTEGER NOT NULL, " +
				CONTRACTORS_START_AMOUNT + " INTEGER NOT NULL, " +
				CONTRACTORS_SUM_PAYED + " INTEGER NOT NULL, " +
				CONTRACTORS_PENALTIES + " INTEGER NOT NULL, " +
				CONTRACTORS_SUM_CHARGED + " INTEGER NOT NULL, " +
				CONTRACTORS_SUM_TO_PAY + " INTEGER NOT NULL, " +
				CONTRACTORS_SERVICES + " TEXT, " +
				CONTRACTORS_PAYMENT_ACCOUNT_ID + " TEXT NOT NULL" +
				");");
	}
	
	private void createUpdateInfo(SQLiteDatabase db) {
		// account_id is the primary key, so the table holds at most one update date per account.
		db.execSQL("CREATE TABLE " + UPDATE_INFO_TABLE_NAME + " (" +
				ACCOUNT_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
				UPDATE_INFO_DATE + " INTEGER NOT NULL" +
				"); ");
	}
	
	private void createMailMessageHistory(SQLiteDatabase db) {
		// mail_msg_id is generated by AUTOINCREMENT, so ids are never reused, even after rows are
		// deleted.
		db.execSQL("CREATE TABLE " + MAIL_MESSAGE_HISTORY_TABLE_NAME + " (" +
			MAIL_MSG_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			ACCOUNT_ID + " TEXT NOT NULL, " +
			MAIL_SUBJECT + " TEXT NOT NULL, " +
			MAIL_MESSAGE + " TEXT NOT NULL, " +
			MAIL_DATE + " INTEGER NOT NULL, " +
			MAIL_STATUS + " INTEGER NOT NULL, " +
			MAIL_ATTACHED_FILES + " TEXT NOT NULL" +
			");");
	}
	
	private void createMailClaimTopics(SQLiteDatabase db) {
		// One row per account. INT gives these columns INTEGER affinity, the same as INTEGER.
		db.execSQL("CREATE TABLE " + MAIL_CLAIM_TOPICS_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			MAIL_TOPICS + " TEXT NOT NULL, " +
			MAIL_FREE_TOPIC + " INT NOT NULL, " +
			MAIL_ACTIVE + " INT NOT NULL" +
			");");
	}
	
	private void createCountersTransferPeriod(SQLiteDatabase db) {
		// One row per account. The message column is NOT NULL here, while step 15 adds it to older
		// tables as nullable.
		db.execSQL("CREATE TABLE " + COUNTER_TRANSFER_PERIOD_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			START_PERIOD + " INTEGER NOT NULL, " +
			FINISH_PERIOD + " INTEGER NOT NULL, " +
			COUNTER_TRANSFER_PERIOD_MESSAGE + " TEXT NOT NULL" +
			");");
	}
	
	private void createNewsSetting(SQLiteDatabase db) {
		// One settings row per account; site_url is the only nullable column.
		db.execSQL("CREATE TABLE " + NEWS_SETTING_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			MODE + " INTEGER NOT NULL, " +
			SITE_URL + " TEXT" +
			");");
	}
	
	private void createCounterHistoryTable(SQLiteDatabase db) {
		// No key, so every reading sent for a counter and tariff is kept as its own row.
		db.execSQL("CREATE TABLE " + COUNTER_HISTORY_TABLE_NAME + " (" +
			TARIFF_ID + " TEXT NOT NULL, " +
			COUNTER_ID + " TEXT NOT NULL, " +
			COUNTER_HISTORY_TARIFF + " TEXT, " +
			COUNTER_HISTORY_SEND_VALUE + " INTEGER, " +
			COUNTER_HISTORY_SEND_TIME + " INTEGER NOT NULL" +
			");");
	}
	
	private void createPaymentReceiverTable(SQLiteDatabase db) {
        // No key, and invoice_id is not unique, so one invoice can have several receivers. The
        // column names are borrowed from the contractor constants.
        db.execSQL("CREATE TABLE " + PAYMENT_RECEIVER_TABLE_NAME + " (" +
			INVOICE_ID + " TEXT NOT NULL, " +
			CONTRACTOR_NAME + " TEXT, " +
			CONTRACTOR_INN + " TEXT, " +
			CONTRACTOR_PHONE + " TEXT, " +
			CONTRACTOR_ADDRESS + " TEXT, " +
			CONTRACTOR_REQUISITES + " TEXT" +
			");");
	}

	private void createRegionTable(SQLiteDatabase db) {
        // Keyed by region_id; code and name are optional.
        db.execSQL("CREATE TABLE " + REGION_TABLE_NAME + " (" +
			REGION_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			REGION_CODE + " TEXT, " +
			REGION_NAME + " TEXT" +
			");");
	}

	private void createCategoriesTable(SQLiteDatabase db) {
        // Keyed by categories_id; the image is stored as an INT value.
        db.execSQL("CREATE TABLE " + CATEGORIES_TABLE_NAME + " (" +
			CATEGORIES_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			CATEGORIES_IMG + " INT, " +
			CATEGORIES_NAME + " TEXT" +
			");");
	}

	private void createProvidersTable(SQLiteDatabase db) {
        // Keyed by providers_id. Amount and commission limits are stored as TEXT, while status,
        // validation and accruals are INT.
        db.execSQL("CREATE TABLE " + PROVIDERS_TABLE_NAME + " (" +
			PROVIDERS_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			PROVIDERS_IMAGE + " INT, " +
                PROVIDERS_PROVIDERID + " TEXT, " +
			PROVIDERS_STATUS + " INT, " +
			PROVIDERS_NAME + " TEXT, " +
			PROVIDERS_LEGALNAME + " TEXT, " +
                PROVIDERS_CATEGORYID + " TEXT, " +
                PROVIDERS_REGIONID + " TEXT, " +
			PROVIDERS_INN + " TEXT, " +
			PROVIDERS_OKVED + " TEXT, " +
			PROVIDERS_VALIDATION + " INT, " +
			PROVIDERS_ACCRUALS + " INT, " +
			PROVIDERS_MINAMOUNT + " TEXT, " +
			PROVIDERS_MAXAMOUNT + " TEXT, " +
			PROVIDERS_REQUESTINVOICE + " TEXT, " +
			PROVIDERS_COMMISSION + " TEXT, " +
			PROVIDERS_COMMISSIONPERCENT + " TEXT, " +
			PROVIDERS_EXTERNALCOMMISSIONMIN + " TEXT, " +
			PROVIDERS_EXTERNALCOMMISSIONMAX + " TEXT, " +
			PROVIDERS_FEE + " TEXT, " +
			PROVIDERS_FEEPERCENT + " TEXT, " +
			PROVIDERS_EXTERNALCOMMISSION + " TEXT, " +
			PROVIDERS_EXTERNALCOMMISSIONPERCENT + " TEXT" +
			");");
	}
	private void createPaymentHistory(SQLiteDatabase db) {
        // Keyed by the transaction id; the amount is TEXT and the date INTEGER.
        db.execSQL("CREATE TABLE " + PAYMENT_HISTORY_TABLE_NAME + " (" +
			PAYMENT_TRANSACTION_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			PAYMENT_TRANSACTION_STATUS + " INT, " +
                PAYMENT_ORDER_ID + " TEXT, " +
			PAYMENT_MNT_ID + " TEXT, " +
			PAYMENT_CATEGORY_ID + " TEXT, " +
			PAYMENT_PROVIDER_ID + " TEXT, " +
			PAYMENT_AMOUNT + " TEXT, " +
			PAYMENT_DESCRIPTION + " TEXT, " +
			PAYMENT_TRANSACTION_DATE + " INTEGER" +
			");");
	}

	private void createCarpassTable(SQLiteDatabase db) {
        // Keyed by the pass number. account_id is nullable here, unlike most per-account tables.
        db.execSQL("CREATE TABLE " + CARPASS_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT, " +
			CARPASS_NUMBER_PASS + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			CARPASS_DATE_CREATE + " INTEGER, " +
			CARPASS_VISITOR_TYPE + " INT, " +
			CARPASS_VISITOR_SPECIAL_TYPE + " TEXT, " +
			CARPASS_VISITOR_NAME + " TEXT, " +
			CARPASS_APPLICANT_NAME + " TEXT, " +
			CARPASS_CAR_NUMBER + " TEXT, " +
			CARPASS_CAR_REGION + " TEXT, " +
			CARPASS_STATUS + " TEXT, " +
			CARPASS_PHONE + " TEXT, " +
			CARPASS_COMMENT + " TEXT, " +
			CARPASS_CAR_INFO + " TEXT, " +
			CARPASS_DATE_EXPECTED + " INTEGER, " +
			CARPASS_DATE_IN + " INTEGER, " +
			CARPASS_TIME + " TEXT, " +
			CARPASS_DATE_CANCEL + " INTEGER, " +
			CARPASS_COMMENT_CANCEL + " TEXT" +
			");");
	}
	
	private void createCarpassSettingTable(SQLiteDatabase db) {
        // One settings row per account.
        db.execSQL("CREATE TABLE " + CARPASS_SETTING_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			CARPASS_ACTIVE + " TEXT, " +
			CARPASS_URL + " TEXT" +
			");");
	}
	
	private void createCarpassServiceCarTable(SQLiteDatabase db) {
        // No key, so the same car id can be listed more than once for an account.
        db.execSQL("CREATE TABLE " + CARPASS_SERVICE_CAR_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT, " +
			CARPASS_SERVICE_CAR_ID + " TEXT, " +
			CARPASS_SERVICE_CAR_NAME + " TEXT" +
			");");
	}
	
	private void createCarpassStatusTable(SQLiteDatabase db) {
        // No key; status rows are only grouped by account_id.
        db.execSQL("CREATE TABLE " + CARPASS_STATUS_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT, " +
			CARPASS_STATUS_ID + " TEXT, " +
			CARPASS_STATUS_NAME + " TEXT" +
			");");
	}
	
	private void createSectionSettingsTable(SQLiteDatabase db) {
        // No key, so visibility for the same section can be stored more than once per account.
        db.execSQL("CREATE TABLE " + SECTION_SETTINGS_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT, " +
			SECTION_SETTINGS_SECTION + " TEXT, " +
			SECTION_SETTINGS_VISIBILITY + " TEXT" +
			");");
	}
	
	private void createCctvSettingTable(SQLiteDatabase db) {
        // One row per account holding its active value.
        db.execSQL("CREATE TABLE " + CCTV_SETTING_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			CCTV_ACTIVE + " TEXT" +
			");");
	}
	
	private void createCctvTable(SQLiteDatabase db) {
        // The camera id is the primary key across all accounts, and name is required.
        db.execSQL("CREATE TABLE " + CCTV_TABLE_NAME + " (" +
			CCTV_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			ACCOUNT_ID + " TEXT NOT NULL, " +
			CCTV_NAME + " TEXT NOT NULL, " +
			CCTV_CUSTOM_NAME + " TEXT, " +
			CCTV_URL + " TEXT" +
			");");
	}
	
	private void createPersonalInformationTable(SQLiteDatabase db) {
		// One placeholder for the table name and seven for the columns. This layout must stay
		// equal to the copy table that upgrade step 34 builds, because that copy replaces this
		// table.
		final String createPersonalInfo = "CREATE TABLE %s (%s, %s, %s, %s, %s, %s, %s);";
		final String autoIncrementId = "%s INTEGER NOT NULL UNIQUE PRIMARY KEY AUTOINCREMENT";
		final String nameColumn = "%s TEXT";
		final String phoneColumn = "%s TEXT";
		final String emailColumn = "%s TEXT";
		final String switchColumn = "%s INTEGER";
		final String dataColumn = "%s INTEGER";
		final String accountId = "%s INTEGER";

		String id = String.format(autoIncrementId, PERSONAL_INFO_ID);
		String name = String.format(nameColumn, PERSONAL_INFO_NAME);
		String phone = String.format(phoneColumn, PERSONAL_INFO_PHONE);
		String email = String.format(emailColumn, PERSONAL_INFO_EMAIL);
		String concent = String.format(switchColumn, PERSONAL_INFO_CONSENT);
		String consentDate = String.format(dataColumn, PERSONAL_INFO_CONSENT_DATE);
		String contacts = String.format(accountId, PERSONAL_INFO_CONTACTS_INFORMATION_ID);

		String finalCommand = String.format(createPersonalInfo, PERSONAL_INFO_TABLE_NAME,
				id, name, phone, email, concent, consentDate, contacts);

		db.execSQL(finalCommand);
	}
	
	private void createPushTable(SQLiteDatabase db) {
        // The id is generated by AUTOINCREMENT. BOOLEAN is not a native SQLite type; under the
        // affinity rules it gets NUMERIC affinity, so stored values are usually 0 or 1.
        db.execSQL("CREATE TABLE " + PUSH_TABLE_NAME + " (" +
			PUSH_ID + "  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			ACCOUNT_ID + " TEXT NOT NULL, " +
			PUSH_DATE + " TEXT, " +
			PUSH_TITLE + " TEXT, " +
			PUSH_TITLE_MESSAGE + " TEXT, " +
			PUSH_MESSAGE + " TEXT, " +
			PUSH_WATCHED + " BOOLEAN, " +
			PUSH_INFO_TYPE + " TEXT" +
			");");
	}
	
	private void createTicketsSettingsTable(SQLiteDatabase db) {
        // One row per account. worklist_active is INTEGER while participant and active are TEXT.
        db.execSQL("CREATE TABLE " + TICKETS_SETTINGS_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			TICKETS_PARTICIPANT + " TEXT, " +
			TICKETS_ACTIVE + " TEXT, " +
			TICKETS_WORKLIST_ACTIVE + " INTEGER" +
			");");
	}
	
	private void createTicketsTable(SQLiteDatabase db) {
        // The ticket number is the primary key across all accounts, so a ticket with the same
        // number replaces or conflicts with the stored one.
        db.execSQL("CREATE TABLE " + TICKETS_TABLE_NAME + " (" +
			ACCOUNT_ID + " TEXT, " +
			CREATED_AT + " INTEGER, " +
			TICKETS_NUMBER + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			TICKETS_INNER_NUMBER + " TEXT, " +
			TICKETS_PRIORITY + " TEXT, " +
			TICKETS_STATUS + " TEXT, " +
			TICKETS_TITLE + " TEXT, " +
			TICKETS_TEXT + " TEXT, " +
			TICKETS_FULLNAME + " TEXT, " +
			TICKETS_WORKADDR + " TEXT, " +
			TICKETS_PHONE + " TEXT, " +
			TICKETS_EMAIL + " TEXT, " +
			TICKETS_WORKSTART + " INTEGER, " +
			TICKETS_WORKEND + " INTEGER, " +
			TICKETS_DISPATCHER + " TEXT, " +
			TICKETS_COMPLETED_AT + " INTEGER, " +
			TICKETS_CLOSED_AT + " INTEGER, " +
			TICKETS_RESPONSIBLE + " TEXT, " +
			TICKETS_FILE_NAMES + " TEXT, " +
			TICKETS_FILE_CHANGED + " INTEGER, " +
			TICKETS_IS_PAID_ORDER + " INTEGER, " +
			TICKETS_FILES + " TEXT" +
			");");
	}

	private void createPaymentTemplatesTable(SQLiteDatabase db) {
		// The bank account is the template's id, so saving a template for the same account
		// replaces it.
		db.execSQL("CREATE TABLE " + PAYMENT_TEMPLATES_TABLE_NAME + " (" +
			PAYMENT_TEMPLATES_BANK_ACC + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			PAYMENT_TEMPLATES_TEMPLATE_NAME + " TEXT, " +
			PAYMENT_TEMPLATES_INN + " TEXT, " +
			PAYMENT_TEMPLATES_KPP + " TEXT, " +
			PAYMENT_TEMPLATES_BIK + " TEXT, " +
			PAYMENT_TEMPLATES_CORR_ACC + " TEXT, " +
			PAYMENT_TEMPLATES_BANK_NAME + " TEXT, " +
			PAYMENT_TEMPLATES_PAYER_NAME + " TEXT, " +
			PAYMENT_TEMPLATES_PERSONAL_NUMBER + " TEXT, " +
			PAYMENT_TEMPLATES_PAYER_ADDRESS + " TEXT, " +
			PAYMENT_TEMPLATES_PAYMENT_SUM + " REAL, " +
			PAYMENT_TEMPLATES_ORGANIZATION_NAME + " TEXT" +
			");");
	}

	private void createTicketsMessagesTable(SQLiteDatabase db) {
		// A message is kept once per external id, so pages fetched again replace their rows.
		db.execSQL("CREATE TABLE " + TICKETS_MESSAGES_TABLE_NAME + " (" +
			TICKETS_MESSAGES_EXTERNAL_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
			TICKETS_MESSAGES_TICKET_ID + " TEXT, " +
			TICKETS_MESSAGES_TEXT + " TEXT, " +
			TICKETS_MESSAGES_DATE + " INTEGER, " +
			TICKETS_MESSAGES_AUTHOR + " TEXT, " +
			TICKETS_MESSAGES_DIRECTION + " TEXT" +
			");");
	}

	private void createContractorsPaymentAccountsTable(SQLiteDatabase db) {
        // The composite UNIQUE allows the same payment account id once per account. For example,
        // "A1" for account 1 and "A1" for account 2 are both accepted, but a second "A1" for
        // account 1 fails.
        db.execSQL("CREATE TABLE " + CONTRACTORS_PAYMENT_ACCOUNTS_TABLE_NAME + " (" +
			CONTRACTORS_PAYMENT_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			CONTRACTORS_PAYMENT_ACCOUNT_ID + " TEXT NOT NULL, " +
			ACCOUNT_ID + " TEXT, " +
			CONTRACTOR_ID + " TEXT, " +
			CONTRACTORS_PAYMENT_BANK + " TEXT, " +
			CONTRACTORS_PAYMENT_BIK + " TEXT, " +
			CONTRACTORS_PAYMENT_BANK_ACC + " TEXT, " +
			CONTRACTORS_PAYMENT_CORR_ACC + " TEXT, " +
			"UNIQUE (" + CONTRACTORS_PAYMENT_ACCOUNT_ID + ", " + ACCOUNT_ID + "));");
	}

	private void createPrintedDocSettingsTable(SQLiteDatabase db) {
        // account_settings_id is unique and references account(account_id) with ON DELETE CASCADE.
        // SQLite applies that cascade only on connections where foreign key enforcement is
        // enabled, and nothing in this class enables it.
        db.execSQL("CREATE TABLE " + PRINTED_DOC_SETTINGS_TABLE + " (" +
			PRINTED_DOC_SETTINGS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			PRINTED_DOC_SETTINGS_PRINT_INVOICE + " TEXT, " +
			PRINTED_DOC_SETTINGS_ACCOUNT_SETTINGS_ID + " TEXT UNIQUE, " +
			"FOREIGN KEY (" + PRINTED_DOC_SETTINGS_ACCOUNT_SETTINGS_ID + ") " +
			"REFERENCES " + ACCOUNT_TABLE_NAME + " (" + ACCOUNT_ID + ") ON DELETE CASCADE" +
			");");
	}
	
	private void createAccountWorksTable(SQLiteDatabase db) {
		// No uniqueness on the account and work pair, so the same work can be linked to an account
		// more than once.
		db.execSQL("CREATE TABLE " + ACCOUNT_WORKS_TABLE_NAME + " (" +
			ACCOUNT_WORKS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			ACCOUNT_WORKS_ACCOUNT_ID + " TEXT NOT NULL, " +
			ACCOUNT_WORKS_WORK_ID + " INTEGER NOT NULL" +
			");");
	}
	
	private void createOrdersTable(SQLiteDatabase db) {
		// NUMBER is not a SQLite type name; under the affinity rules it gets NUMERIC affinity, so
		// sums written as decimal text are stored as numbers.
		db.execSQL("CREATE TABLE " + ORDERS_TABLE_NAME + " (" +
			ORDERS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			ORDERS_TICKET_ID + " TEXT NOT NULL, " +
			ORDERS_ORDER_SUM + " NUMBER, " +
			ORDERS_WORKS_AMOUNT + " INTEGER, " +
			ORDERS_PAYED + " NUMBER, " +
			ORDERS_BALANCE + " NUMBER" +
			");");
	}
	
	private void createWorksInOrderTable(SQLiteDatabase db) {
		// Both foreign keys use ON DELETE CASCADE, so, where enforcement is on, deleting a work or
		// an order deletes its rows here.
		db.execSQL("CREATE TABLE " + WORKS_IN_ORDER_TABLE_NAME + " (" +
			WORKS_IN_ORDER_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			WORKS_IN_ORDER_WORK_ID + " INTEGER, " +
			WORKS_IN_ORDER_ORDER_ID + " INTEGER, " + 
			WORKS_IN_ORDER_AMOUNT + " INTEGER, " +
			WORKS_IN_ORDER_PRICE + " NUMBER, " +
			"FOREIGN KEY (" + WORKS_IN_ORDER_WORK_ID + ") REFERENCES " +
			WORKS_TABLE_NAME + " (" + WORKS_ID + ") ON DELETE CASCADE, " +
			"FOREIGN KEY (" + WORKS_IN_ORDER_ORDER_ID + ") REFERENCES " +
			ORDERS_TABLE_NAME + " (" + ORDERS_ID + ") ON DELETE CASCADE" +
			");");
	}
	
	private void createWorksTable(SQLiteDatabase db) {
		// id is the local key, while work_id holds the external identifier as text. isFolder
		// defaults to the string 'false', not 0.
		db.execSQL("CREATE TABLE " + WORKS_TABLE_NAME + " (" +
			WORKS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			WORKS_WORK_ID + " TEXT NOT NULL, " +
			WORKS_NAME + " TEXT NOT NULL, " +
			WORKS_PRICE + " NUMBER, " +
			WORKS_PARENT + " TEXT, " +
			WORKS_IS_FOLDER + " TEXT NOT NULL DEFAULT 'false', " +
			WORKS_IS_ACTIVE + " INTEGER" +
			");");
	}

	private void createPayHistoryTable(SQLiteDatabase db) {
		// Keyed by transaction id. The amount is TEXT, and the dates and payment system are
		// INTEGER.
		db.execSQL("CREATE TABLE " + PAY_HISTORY_TABLE_NAME + " (" +
				PAY_HISTORY_TRANSACTION_ID + " TEXT NOT NULL UNIQUE PRIMARY KEY, " +
				ACCOUNT_ID + " TEXT, " +
				PAY_HISTORY_OPERATION_ID + " TEXT, " +
				PAY_HISTORY_AMOUNT + " TEXT, " +
				PAY_HISTORY_STATUS + " INTEGER, " +
				PAY_HISTORY_START_DATE + " INTEGER, " +
				PAY_HISTORY_FINISH_DATE + " INTEGER, " +
				CONTRACTORS_PAYMENT_ACCOUNT_ID + " TEXT, " +
				PAY_HISTORY_PAYMENT_PURPOSE + " TEXT, " +
				PAY_HISTORY_DESCRIPTION + " TEXT, " +
				PAY_HISTORY_PAYMENT_SYSTEM + " INTEGER, " +
				PAY_HISTORY_URL + " TEXT" +
				");");
	}

	private void createInsuranceAccountSettings(SQLiteDatabase db) {
		// account_id is UNIQUE, so each account has at most one insurance settings row. It
		// references both the account table and the payment data table with cascading deletes.
		db.execSQL("CREATE TABLE " + INSURANCE_ACCOUNT_SETTINGS_TABLE_NAME + " (" +
				INSURANCE_ACCOUNT_SETTINGS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				ACCOUNT_ID + " TEXT UNIQUE, " +
				INSURANCE_ACCOUNT_SETTINGS_ACTIVE + " TEXT, " +
				INSURANCE_ACCOUNT_SETTINGS_PAYMENT_DATA_ID + " INTEGER, " +
				"FOREIGN KEY (" + ACCOUNT_ID + ") " +
				"REFERENCES " + ACCOUNT_TABLE_NAME + " (" + ACCOUNT_ID + ") ON DELETE CASCADE, " +
				"FOREIGN KEY (" + INSURANCE_ACCOUNT_SETTINGS_PAYMENT_DATA_ID + ") " +
					"REFERENCES " + INSURANCE_PAYMENT_DATA_TABLE_NAME +
					" (" + INSURANCE_PAYMENT_DATA_ID + ") ON DELETE CASCADE" +
				");");
	}

	private void createInsuranceConditionsSettings(SQLiteDatabase db) {
		// A link table between account settings and conditions, with one row per pair; nothing
		// prevents the same pair from being stored twice.
		db.execSQL("CREATE TABLE " + INSURANCE_CONDITIONS_SETTINGS_TABLE_NAME + " (" +
				INSURANCE_CONDITIONS_SETTINGS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				INSURANCE_CONDITIONS_SETTINGS_ACCOUNT_SETTINGS_ID + " INTEGER, " +
				INSURANCE_CONDITIONS_SETTINGS_CONDITIONS_ID + " INTEGER, " +
				"FOREIGN KEY (" + INSURANCE_CONDITIONS_SETTINGS_ACCOUNT_SETTINGS_ID + ") " +
					"REFERENCES " + INSURANCE_ACCOUNT_SETTINGS_TABLE_NAME +
					" (" + INSURANCE_ACCOUNT_SETTINGS_ID + ") ON DELETE CASCADE, " +
				"FOREIGN KEY (" + INSURANCE_CONDITIONS_SETTINGS_CONDITIONS_ID + ") " +
					"REFERENCES " + INSURANCE_CONDITIONS_TABLE_NAME +
					" (" + INSURANCE_CONDITIONS_ID + ") ON DELETE CASCADE" +
				");");
	}

	private void createInsuranceCompanyTable(SQLiteDatabase db) {
		// The numeric id is the local key, and external_id is UNIQUE, so a company received twice
		// under the same external id conflicts with the stored row.
		db.execSQL("CREATE TABLE " + INSURANCE_COMPANY_TABLE_NAME + " (" +
				INSURANCE_COMPANY_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, " +
				INSURANCE_COMPANY_NAME + " TEXT, " +
				COMPANY_EXTERNAL_ID + " TEXT UNIQUE, " +
				INSURANCE_COMPANY_INN + " TEXT, " +
				INSURANCE_COMPANY_KPP + " TEXT, " +
				INSURANCE_COMPANY_BANK_ACC + " TEXT, " +
				INSURANCE_COMPANY_BANK + " TEXT, " +
				INSURANCE_COMPANY_CORR_ACC + " TEXT, " +
				INSURANCE_COMPANY_BIK + " TEXT, " +
				INSURANCE_COMPANY_ACTIVITY + " TEXT, " +
				INSURANCE_COMPANY_ADDRESS + " TEXT, " +
				INSURANCE_COMPANY_PHONE + " TEXT, " +
				INSURANCE_COMPANY_EMAIL + " TEXT, " +
				INSURANCE_COMPANY_WEBSITE + " TEXT" +
				");");
	}

	private void createInsuranceConditions(SQLiteDatabase db) {
		// Sums are REAL. external_id is UNIQUE, and insurance_company_id references the company
		// table, so deleting a company cascades to its conditions where enforcement is on.
		db.execSQL("CREATE TABLE " + INSURANCE_CONDITIONS_TABLE_NAME + " (" +
				INSURANCE_CONDITIONS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				CONDITIONS_EXTERNAL_ID + " TEXT UNIQUE, " +
				INSURANCE_CONDITIONS_COMPANY_ID + " INTEGER, " +
				INSURANCE_CONDITIONS_PAYMENT_SUM + " REAL, " +
				INSURANCE_CONDITIONS_PAYOUT_SUM + " REAL, " +
				INSURANCE_CONDITIONS_CONSTRUCTION_SUM + " REAL, " +
				INSURANCE_CONDITIONS_PERSONAL_ESTATE_SUM + " REAL, " +
				INSURANCE_CONDITIONS_RESPONSIBILITY_SUM + " REAL, " +
				INSURANCE_CONDITIONS_URL + " TEXT, " +
				INSURANCE_COMPANY_EXTERNAL_ID + " TEXT, " +
				INSURANCE_CONDITIONS_OFERTA_URL + " TEXT, " +
				INSURANCE_CONDITIONS_INFO_DOC_URL + " TEXT, " +
				"FOREIGN KEY (" + INSURANCE_CONDITIONS_COMPANY_ID + ") " +
					"REFERENCES " + INSURANCE_COMPANY_TABLE_NAME +
					" (" + INSURANCE_COMPANY_ID + ") ON DELETE CASCADE" +
				");");
	}

	private void createInsurancePaymentData(SQLiteDatabase db) {
		// The column list has no space after the id definition's comma; SQLite does not need one
		// there.
		db.execSQL("CREATE TABLE " + INSURANCE_PAYMENT_DATA_TABLE_NAME + " (" +
				INSURANCE_PAYMENT_DATA_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
				INSURANCE_PAYMENT_DATA_FIRST_NAME + " TEXT, " +
				INSURANCE_PAYMENT_DATA_MIDDLE_NAME + " TEXT, " +
				INSURANCE_PAYMENT_DATA_LAST_NAME + " TEXT, " +
				INSURANCE_PAYMENT_DATA_EMAIL + " TEXT, " +
				INSURANCE_PAYMENT_DATA_ADDRESS + " TEXT" +
				");");
	}
}
