/*
 * Shows a Compose contact screen inside a fragment and turns each tap into an outgoing intent.
 * Each tap can open a social or site link, the phone dialer or a mail app, and then logs an
 * analytics event. The screen only receives callbacks, and the fragment resolves string resources
 * and starts activities. Every intent launch catches its own failure and shows a toast, so the
 * analytics call that follows always runs.
 */
package ru.tordarix.zhkh.fragments.contact_us

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.fragments.contact_us.composable.ContactUsScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class ContactUsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.title = getString(R.string.contact_us_fragment)

        val view = ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle rather than the fragment, so a
            // recreated view gets a fresh composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ContactUsScreen(
                    socialNetworkOnClick = { link ->
                        openLink(getString(link))
                        AnalyticUtils.sendContactUsAction(PreferencesUtils.getInstance(activity),
                            getString(link))
                    },
                    callUsOnClick = {
                        openCall()
                        AnalyticUtils.sendContactUsAction(PreferencesUtils.getInstance(activity),
                            "Звонок")
                    },
                    writeUsOnClick = {
                        openMail()
                        AnalyticUtils.sendContactUsAction(PreferencesUtils.getInstance(activity),
                            "Сообщение")
                    },
                    siteOnClick = {
                        openLink(getString(R.string.link_site))
                        AnalyticUtils.sendContactUsAction(PreferencesUtils.getInstance(activity),
                            "Посещение сайта",)
                    }
                )
            }
        }

        return view
    }

    fun openCall() {
        try {
            // ACTION_DIAL only pre-fills the dialer and places no call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(getString(R.string.link_phone))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                getString(R.string.contact_us_error_call), Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun openMail() {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "vnd.android.cursor.item/email"
            // EXTRA_EMAIL takes a String array, so the single address is wrapped.
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.link_email)))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                getString(R.string.contact_us_error_mail), Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun openLink(link: String) {
        try {
            // A malformed link or a missing handler both end in the site error toast.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                getString(R.string.contact_us_error_site), Toast.LENGTH_SHORT
            ).show()
        }
    }
}
