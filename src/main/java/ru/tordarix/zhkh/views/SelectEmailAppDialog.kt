/*
 * Shows a modal list of installed apps that look like mail clients and passes the chosen package
 * name to a callback. The caller must use the two-argument constructor, which supplies the
 * activity and the callback. onCreateView fills the list through getEmailApps and wires up the
 * buttons. onResume sets the window size. The select button first stores the choice through
 * PreferencesUtils if the remember box is checked, then calls the callback, then closes the
 * dialog.
 */
package ru.tordarix.zhkh.views

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import java.util.ArrayList
import java.util.Locale

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.EmailAppAdapter
import ru.tordarix.zhkh.data.EmailAppItem
import ru.tordarix.zhkh.databinding.SelectEmailAppDialogBinding
import ru.tordarix.zhkh.logic.PreferencesUtils

class SelectEmailAppDialog : DialogFragment {
    private var mEmailAppList: ListView? = null
    private lateinit var mActivity: Activity
    private lateinit var onSelectEmailApp: (String) -> Unit
    private lateinit var mEmailApps: List<EmailAppItem>
    /**
     * An index into mEmailApps. It starts at 0 to match the row that is checked on open, and
     * changes only when the user taps a row.
     */
    private var mSelectedItem = 0
    /**
     * Set by the remember checkbox. When it is true, the select button also saves the app as the
     * default.
     */
    private var mNeedRememberChoice = false

    /**
     * The fragment system needs this; only the two-argument constructor sets mActivity and the
     * callback, so a dialog the fragment system rebuilds closes.
     */
    constructor() {}
    constructor(activity: FragmentActivity, callback: (String) -> Unit) : this() {
        this.mActivity = activity
        this.onSelectEmailApp = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
        // Back presses and taps outside the dialog do not close it. Only the cancel and select
        // buttons do.
        this.isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A dialog the system restores has no activity or callback set, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return null
        }
        // sets the title of the dialog
        dialog?.setTitle("Отправить с помощью...")
        val binding = ru.tordarix.zhkh.databinding.SelectEmailAppDialogBinding.inflate(inflater, container, false)

        mEmailAppList = binding.emailAppList
        mEmailAppList?.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Must be filled before the select button can run, because the button indexes into this
        // list.
        mEmailApps = getEmailApps()
        mEmailAppList?.adapter = EmailAppAdapter(mActivity, R.layout.single_choice_item_layout, android.R.id.text1, mEmailApps)
        // Checks the first row so the highlighted row matches the starting mSelectedItem of 0.
        mEmailAppList?.setItemChecked(0, true)
        // A tap only records the position. Nothing is passed to the callback until select is
        // pressed.
        mEmailAppList?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> mSelectedItem = position }

        binding.rememberChoice.setOnCheckedChangeListener { compoundButton, b ->
            mNeedRememberChoice = b
            // The extra information is shown only while the remember box is checked.
            binding.additionalInfo.visibility = if (b) View.VISIBLE else View.GONE
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.selectButton.setOnClickListener {
            // With no mail apps, index 0 would be out of range, so a toast is shown instead and
            // the callback is not called.
            if (mEmailApps.size > 0) {
                if (mNeedRememberChoice)
                    PreferencesUtils.getInstance(mActivity).setDefaultEmailApp(mEmailApps[mSelectedItem].appId)
                onSelectEmailApp.invoke(mEmailApps[mSelectedItem].appId)
            } else {
                Toast.makeText(activity, mActivity.getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
            }
            // The dialog closes on both branches.
            dismiss()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val size = Point()
        window!!.windowManager.defaultDisplay.getSize(size)
        // The width is 90% of the display width. For example, a display 1080 px wide gives a
        // dialog 972 px wide, truncated to an Int. The height wraps the content.
        window.setLayout((size.x * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    /**
     * Queries activities that accept ACTION_SEND_MULTIPLE with any MIME type. It keeps each one
     * whose package name contains mail, or whose lowercased activity class name contains mail or
     * outlook. Matches are keyed by package name, so the result has one entry per app, in the
     * order the package manager lists them.
     */
    private fun getEmailApps(): List<EmailAppItem> {
        val emailApps: MutableList<EmailAppItem> = ArrayList()
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "*/*"
        val activityList = mActivity.packageManager.queryIntentActivities(intent, 0)
        for (i in activityList.indices) {
            val packageName = activityList[i].activityInfo.packageName
            // The package name is tested as it is, case-sensitively, while the activity name is
            // lowercased before the test.
            if (packageName.contains("mail") ||
                activityList[i].activityInfo.name.lowercase(Locale.getDefault()).contains("mail")||
                activityList[i].activityInfo.name.lowercase(Locale.getDefault()).contains("outlook")) {
                val name: String
                name = packageName
                var ai: ApplicationInfo? = null
                ai = mActivity.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val appName = mActivity.packageManager.getApplicationLabel(ai) as String
                var bAdd = true
                // Skips a package that is already in the list, because one app can expose several
                // matching activities.
                for (it in emailApps) {
                    if (it.appId == name) {
                        bAdd = false
                        break
                    }
                }
                if (bAdd)
                    emailApps.add(EmailAppItem(name, appName))
            }
        }
        return emailApps.distinct()
    }
}
