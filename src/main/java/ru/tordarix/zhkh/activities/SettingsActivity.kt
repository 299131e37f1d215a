/*
 * Shows the settings screen and stores the user's choices through PreferencesUtils and
 * SettingsUtils. The passcode switch starts an authentication, and handleResult either saves the
 * switch state or puts it back to the stored value. The email picker lists installed apps that
 * handle multi-file sending, keeps only mail-like ones and stores the chosen package, or null for
 * the ask-every-time entry. The invoice-printing switch asks for confirmation: yes saves its new
 * state, no flips it back. A hidden button wipes local data and restarts the app at the tutorial.
 */
package ru.tordarix.zhkh.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivitySettingsBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.BiometricUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.SettingsUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.views.ZhkhDialog

class SettingsActivity : AuxiliaryBaseActivity() {

    /**
     * Built once by initWarningDialog; each show() makes a new dialog from the same builder.
     */
    private lateinit var warningDialog: AlertDialog.Builder
    private val isDebug: Boolean = false
    private var printedDocSettings: SettingsUtils? = null
    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        warningDialog = AlertDialog.Builder(this)

        val settings = PreferencesUtils.getInstance(applicationContext)
        val account = DBOperations(this).getAccount(settings.currentAccountId)
        // A null limitation counts as unlimited; only the LIMITED value hides the personal
        // information entry.
        var to = account.limitationApp ?: "N"
        if (to == ResourceUtils.LIMITED)
            binding.mPersonalInformation.visibility = View.GONE

        var application: String? = settings.defaultEmailApp
        // Must be set before setPrintInvoiceCheckBox runs, which reads from it.
        printedDocSettings = SettingsUtils(applicationContext)
        initWarningDialog()

        binding.mEmailApp.text = getEmailApp(application)
        // Set before the listener is attached, so loading the stored state starts no
        // authentication.
        binding.mSwitch.isChecked = settings.appProtectionEnabled()
        binding.mSwitch.setOnCheckedChangeListener { _, isChecked ->
            // A reset back to the stored state is not a user request and starts no authentication.
            if (isChecked == settings.appProtectionEnabled()) return@setOnCheckedChangeListener
            AnalyticUtils.sendPasscodeLoginEvent(if (isChecked) "включение код-пароля" else "выключение код-пароля")
            val message = if (isChecked) "Включение код-пароля" else "Отключение код-пароля"
            // The switch already shows the requested state while authentication runs; handleResult
            // saves it or reverts it.
            BiometricUtils.authenticate(this, message, true) { result ->
                handleResult(result)
            }
        }

        binding.mEmailAppLayout.setOnClickListener {
            val packages = ArrayList<String?>()
            val appnames = ArrayList<String>()

            // Apps that accept ACTION_SEND_MULTIPLE of any type are the candidates; the name
            // checks below narrow them to mail clients.
            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            emailIntent.type = "*/*"

            val resInfo = packageManager.queryIntentActivities(emailIntent, 0)
            if (resInfo.isNotEmpty()) {
                for (resolveInfo in resInfo) {

                    // отсееваем неимейловые приложения
                    if (!resolveInfo.activityInfo.packageName.contains("mail") &&
                        !resolveInfo.activityInfo.name.lowercase(Locale.getDefault()).contains("mail") &&
                        !resolveInfo.activityInfo.name.lowercase(Locale.getDefault()).contains("outlook")
                    ) continue

                    val name = resolveInfo.activityInfo.packageName
                    val label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(name, PackageManager.GET_META_DATA))

                    // фильтруем дубли
                    var duplicate = false
                    // One package can have several matching activities, so only its first activity
                    // adds an entry; packages and appnames stay index-aligned.
                    for (p in packages) {
                        if (p == name) duplicate = true
                    }
                    if (duplicate) continue

                    packages.add(name)
                    appnames.add(label.toString())
                }
            }

            // The ask-every-time entry is always last and pairs with a null package, so two mail
            // apps give three entries with null at index 2.
            appnames.add("Всегда спрашивать")
            packages.add(null)

            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle(getString(R.string.title_select_email_app))
            builder.setPositiveButton(getString(R.string.cancel_button)) { dialog, _ ->
                dialog.dismiss()
            }
            // indexOf finds the null entry when no default is stored, and returns -1 (nothing
            // preselected) when the stored package is not in the list.
            builder.setSingleChoiceItems(appnames.toTypedArray<CharSequence>(), packages.indexOf(application)) { dialog: DialogInterface, item: Int ->
                binding.mEmailApp.text = appnames[item]
                // The local variable is updated too, so reopening the picker preselects the new
                // choice without reloading preferences.
                application = packages[item]
                settings.setDefaultEmailApp(application)
                dialog.dismiss()
            }
            builder.show()
        }
        binding.mPersonalInformation.setOnClickListener {
            val personalInformation = Intent(this, PersonalInformationActivity::class.java)
            startActivity(personalInformation)
        }

        setPrintInvoiceCheckBox()
        // A click listener, not a checked-change listener, so changing isChecked in code (as
        // setSwitchPrintedInvoice does) does not open the dialog again.
        binding.switchPrintInvoice.setOnClickListener {
            if (binding.switchPrintInvoice.isChecked) {
                val message = getString(R.string.print_doc_dialog_confirm_message)
                showDialogMessage(message)
            } else {
                val message = getString(R.string.print_doc_dialog_refusal_message)
                showDialogMessage(message)
            }
        }

        if (!isDebug) binding.choiceButton.visibility = View.GONE
        binding.choiceButton.setOnClickListener { warningDialog.show() }
    }

    private fun showDialogMessage(message: String) {
        // An empty message shows no dialog, which leaves the switch in its new state without
        // saving it.
        if (message.isNotEmpty()) {
            ZhkhDialog.Builder(this).setMessage(Html.fromHtml(message))
                    .setPositiveButton(R.string.dialog_button_yes) { _ -> savePrintedInvoice() }
                    .setNegativeButton(R.string.dialog_button_no) { _ -> setSwitchPrintedInvoice() }.setCancelable(false)
                    .show()
        }
    }

    /**
     * Undoes the user's click after they answer no; the stored setting is unchanged.
     */
    private fun setSwitchPrintedInvoice() {
        binding.switchPrintInvoice.isChecked = !binding.switchPrintInvoice.isChecked
    }

    /**
     * Saves whatever state the switch shows when yes is pressed, which is the state the user just
     * clicked to.
     */
    private fun savePrintedInvoice() {
        val printInvoice = binding.switchPrintInvoice.isChecked
        printedDocSettings?.savePrintedDocSettings(printInvoice)
    }

    fun handleResult(result: BiometricUtils.AuthenticationResult) {
        if (result == BiometricUtils.AuthenticationResult.Success) {
            // The switch already holds the requested state, so saving it applies the change.
            PreferencesUtils.getInstance(applicationContext).setAppProtection(binding.mSwitch.isChecked)
            val message = getString(if (binding.mSwitch.isChecked) R.string.passcode_set else R.string.passcode_disabled)
            val builder = AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
            builder.show()
        } else if (result == BiometricUtils.AuthenticationResult.Failure) {
            // Reverting to the stored value fires the change listener, which returns early because
            // the two now match.
            binding.mSwitch.isChecked = PreferencesUtils.getInstance(applicationContext).appProtectionEnabled()
            Toast.makeText(applicationContext, "Ошибка", Toast.LENGTH_SHORT).show()
        } else if (result is BiometricUtils.AuthenticationResult.Error) {
            binding.mSwitch.isChecked = PreferencesUtils.getInstance(applicationContext).appProtectionEnabled()
            // After the revert a checked switch means the user tried to turn protection off, so
            // that case gets its own message instead of the error text.
            if (binding.mSwitch.isChecked) Toast.makeText(applicationContext, "Код-пароль не выключен", Toast.LENGTH_SHORT).show() else Toast.makeText(applicationContext, result.message, Toast.LENGTH_SHORT).show()
        } else if (result is BiometricUtils.AuthenticationResult.DeviceNotSecured) {
            // Only an attempt to turn protection on is undone, and the stored flag is forced to
            // false as well.
            if (binding.mSwitch.isChecked) {
                binding.mSwitch.isChecked = false
                PreferencesUtils.getInstance(applicationContext).setAppProtection(false)
            }
            Toast.makeText(applicationContext, result.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getScreenName(): String {
        return "Настройки_android"
    }

    private fun setPrintInvoiceCheckBox() {
        var printInvoice = printedDocSettings?.getPrintInvoice()
        // Needs printedDocSettings to be non-null, which onCreate guarantees by assigning it
        // first.
        binding.switchPrintInvoice.isChecked = printInvoice!!
    }

    private fun initWarningDialog() {
        warningDialog.setTitle(R.string.warning_dialog_title)
        warningDialog.setMessage(R.string.warning_dialog_text)
        warningDialog.setPositiveButton(R.string.dialog_button_yes) { _, _ -> choiceServer() }
        warningDialog.setNegativeButton(R.string.dialog_button_no) { dialogInterface, _ -> dialogInterface.cancel() }
    }

    private fun choiceServer() {
        // Clears local data, the push id and stored URLs before restarting, so nothing from the
        // current server carries over.
        DBOperations(applicationContext).deleteAll()
        val settings = PreferencesUtils.getInstance(this)
        settings.setGcmId(null)
        settings.removeUrls()
        ServerOperations.getInstance().refreshTokenTime()
        val intent = Intent(applicationContext, NewTutorialActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // Finishes this activity and the ones below it in the task with the same affinity, leaving
        // the tutorial as the only screen.
        finishAffinity()
    }

    private fun getEmailApp(packageName: String?): String {
        var result = "Всегда спрашивать"
        if (packageName != null) {
            // If the package cannot be found, for example because it was uninstalled, the
            // exception is swallowed and the ask-every-time label is shown.
            try {
                val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                result = packageManager.getApplicationLabel(applicationInfo).toString()
            } catch (e: Exception) {
            }
        }
        return result
    }
}
