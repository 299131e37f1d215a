/*
 * Holds one ticket form's fields in a single process-wide object shared by all callers until
 * clearTicketInfo resets them to empty or false.
 */
package ru.tordarix.zhkh.logic

object TicketInfo {
    var text = ""
    var fullName = "" // ФИО
    var phone = ""
    var email = ""
    var date = ""
    var startTime = ""
    var endTime = ""
    var checkBox = false

    fun clearTicketInfo() {
        text = ""
        fullName = "" // ФИО
        phone = ""
        email = ""
        date = ""
        startTime = ""
        endTime = ""
        checkBox = false
    }
}
