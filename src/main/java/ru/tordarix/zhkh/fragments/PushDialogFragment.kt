/*
 * Shows one push notification as a modal dialog built from the PushData parcel in the fragment
 * arguments, which callers pass through getNewInstance together with an optional account_id and
 * idsPush list. An invoice push gets an open-invoice button that routes to the invoice section,
 * plus a later button. Any other push hides the later button and shows the push time. Its OK
 * button marks the push as watched in the database and asks the host screen to refresh its list.
 */
package ru.tordarix.zhkh.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.TimeZone
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.PushNotificationActivity
import ru.tordarix.zhkh.data.PushData
import ru.tordarix.zhkh.databinding.DialogPushNotificationBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils

class PushDialogFragment : DialogFragment() {
    private lateinit var binding: DialogPushNotificationBinding
    private var pushData: PushData? = null

    companion object {
        fun getNewInstance(args: Bundle?): PushDialogFragment {
            val fragment = PushDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPushNotificationBinding.inflate(inflater, container, false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        pushData = this.arguments?.getParcelable("pushData")
        binding.titleMsgDialogPush.text = pushData?.titleMessagePush
        binding.messageDialogPush.text = pushData?.messagePush
        // A missing pushData, or any infoType other than invoice_data, takes the arbitrary path.
        if (pushData?.infoType != "invoice_data")
            arbitraryPushInit()
        else
            invoicePushInit()
        return binding.root
    }

    private fun invoicePushInit() {
        val accountId: String? = this.arguments?.getString("account_id")
        binding.okDialogPushButton.text = resources.getText(R.string.open_invoice)
        binding.okDialogPushButton.setOnClickListener {
            val preferencesUtils =
                PreferencesUtils.getInstance(requireActivity().applicationContext)
            preferencesUtils.setCurrentInvoiceId(null)
            // Inside MainActivity the dialog switches account, when an id came with the push, and
            // then switches section directly. From any other host it leaves the account id and
            // target section in preferences and finishes that activity.
            if (activity is MainActivity) {
                if (!StringExts.isNullOrEmpty(accountId)) {
                    (activity as MainActivity).gotoAccountByAccountId(accountId)
                }
                (activity as MainActivity).startTask()
                (activity as MainActivity)
                    .handleSectionSelect(R.id.section_invoice, true)
            } else {
                preferencesUtils.setCurrentAccountId(accountId)
                preferencesUtils.setGotoSectionId(R.id.section_invoice)
                activity?.finish()
            }
            // Marks as watched the first notification that DBOperations returns for this account
            // id.
            watchedNotification(DBOperations(context).getPushNotifications(accountId)[0].idPush)
            dismiss()
        }
        binding.laterDialogButton.setOnClickListener {
            dismiss()
        }
    }

    private fun arbitraryPushInit() {
        binding.laterDialogButton.visibility = View.GONE
        // datePush is read as Unix seconds. A null or non-numeric value leaves the date empty
        // instead of reaching convertDate.
        binding.dateDialogPush.text = pushData?.datePush?.toLongOrNull()?.let { convertDate(it.toString()) } ?: ""
        binding.okDialogPushButton.setOnClickListener {
            watchedUpdate()
            dismiss()
        }
    }

    private fun watchedNotification(idPush: String) {
        DBOperations(context).updateWatchedPushNotification(idPush)
    }

    private fun watchedUpdate() {
        val watchedPush: Boolean? = pushData?.watchedPush
        val idsPushArrayList: ArrayList<Int>? = this.arguments?.getIntegerArrayList("idsPush")
        val idPush: String? = pushData?.idPush
        // Only an unwatched push with an id is updated. When idsPush holds entries, each of those
        // ids is marked and pushData's own id is not; an empty or absent list falls back to that
        // single id.
        if (watchedPush == false && idPush != null) {
            if (idsPushArrayList != null && idsPushArrayList.isNotEmpty()) {
                for (idPushItem in idsPushArrayList) {
                    watchedNotification(idPushItem.toString())
                }
            } else watchedNotification(idPush.toString())
            // The host is recognised by its class name relative to the package, so only these two
            // screens are refreshed.
            if (activity?.localClassName == "activities.PushNotificationActivity")
                (activity as PushNotificationActivity?)?.updateRecyclerView()
            if (activity?.localClassName == "activities.MainActivity")
                (activity as MainActivity?)?.showNotificationItems()
        }
    }

    private fun convertDate(date: String): String {
        // Seconds become milliseconds for Date, and the result is printed as day:month:year
        // hour:minute in the device time zone.
        val updatedDate = java.util.Date(date.toLong() * 1000)
        val formatter = SimpleDateFormat("dd:MM:yyyy HH:mm")
        formatter.timeZone = TimeZone.getDefault()
        return formatter.format(updatedDate)
    }
}
