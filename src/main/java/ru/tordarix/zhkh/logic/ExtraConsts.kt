/*
 * String keys used to put data into, and read it from, Intent extras and Bundles passed between
 * screens, grouped here so both sides use the same names.
 */
package ru.tordarix.zhkh.logic

object ExtraConsts {
    const val EXTRA_CARPASS_URL = "carpass_url"
    const val EXTRA_CARPASS_DATA = "carpass_data"
    const val EXTRA_CARPASS_ACTION = "carpass_action"

    const val EXTRA_TICKET_DATA = "ticket_data"

    const val EXTRA_SERVICE_PARENT = "service_parent"
    const val EXTRA_SERVICE_NAME = "service_name"
    const val EXTRA_PARTICIPANT = "participant"
    const val EXTRA_STATUSES = "statuses"
    const val EXTRA_PAID_SERVICES = "paid_services"
    const val EXTRA_PAID_STATUSES_MAP = "paid_statuses"
    const val EXTRA_ACCOUNT_ID = "account_id"
    const val EXTRA_WORKLIST = "workList"
    const val EXTRA_NEED_UPDATE = "needUpdate"
    const val EXTRA_OPEN_FROM_MAIN_ACTIVITY = "fromMainActivity"
    const val EXTRA_OPEN_CONTACTS_SECTION = "openContactsSection"
}
