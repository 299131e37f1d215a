/*
 * Hands a composed message with attachments to an external mail app and records it in the local
 * history database. sendMail takes the app package from saved preferences, or asks the user
 * through a dialog when none is saved. Both paths end in send. send launches the app, stores the
 * history item only if the launch did not throw, then closes the calling activity with RESULT_OK.
 */
package ru.tordarix.mail.model

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import ru.tordarix.mail.data.MailMessageHistoryItem
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.views.SelectEmailAppDialog

object MailSender {
    fun sendMail(
        activity: FragmentActivity,
        subject: String,
        messageCreator: MessageCreator,
        recipient: String,
        files: ArrayList<Uri>,
        mailMessageHistoryItem: MailMessageHistoryItem
    ) {
        val emailApp = PreferencesUtils.getInstance(activity).getDefaultEmailApp()
        if (emailApp != null) {
            send(activity, subject, messageCreator, recipient, files, emailApp, mailMessageHistoryItem)
        } else {
            // With no saved app, nothing is sent until the user picks a package in the dialog; its
            // callback then calls send.
            val dialog = SelectEmailAppDialog(activity) { emailAppPackage: String ->
                send(
                    activity,
                    subject,
                    messageCreator,
                    recipient,
                    files,
                    emailAppPackage,
                    mailMessageHistoryItem
                )
            }
            dialog.show(activity.supportFragmentManager, "seap")
        }
    }

    private fun send(
        activity: Activity,
        subject: String,
        messageCreator: MessageCreator,
        recipient: String,
        files: ArrayList<Uri>,
        emailAppPackage: String,
        mailMessageHistoryItem: MailMessageHistoryItem
    ) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // The wildcard type lets the intent carry attachments of any kind.
        intent.setType("*/*")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, messageCreator.get())
        // Grants the receiving app read access to the attached content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Intent.EXTRA_STREAM, files)
        // Limiting the intent to one package narrows the chooser to that app's send targets.
        intent.setPackage(emailAppPackage)
        try {
            activity.startActivity(Intent.createChooser(intent, "Выберите почтовый клиент..."))
            // Saving after startActivity means a launch that throws leaves no history record.
            val db = DBOperations(activity)
            db.saveMailMessageHistoryItem(mailMessageHistoryItem)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, activity.getString(R.string.send_email_error), Toast.LENGTH_SHORT).show()
        }
        // Runs after both success and failure, so the caller always gets RESULT_OK and the screen
        // closes.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
