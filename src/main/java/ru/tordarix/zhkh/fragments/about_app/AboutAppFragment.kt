/*
 * Shows the about-app screen as a Compose view inside a fragment, setting the activity title
 * first. The screen receives a version label built from the installed package's version name. It
 * also gets a link callback that opens a string-resource URL, and a license callback that opens a
 * dialog listing third-party notices. The composition is disposed along with the view tree's
 * lifecycle, so it does not outlive the fragment's view.
 */
package ru.tordarix.zhkh.fragments.about_app

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import de.psdev.licensesdialog.LicensesDialog
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.UrlRepository
import ru.tordarix.zhkh.fragments.about_app.composable.AboutAppScreen

class AboutAppFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val activity = activity
        // The activity can be null when the fragment is not attached, so the title is set through
        // a safe call instead of requireActivity.
        activity?.title = getString(R.string.title_about_app)

        return ComposeView(requireContext()).apply {
            // Disposal follows the lifecycle of the view tree the ComposeView is attached to,
            // which for a fragment tracks its view rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // urlResId is a string resource id whose text is parsed as a URI and opened with
                // ACTION_VIEW, so that resource must hold a complete URL.
                AboutAppScreen(versionApp = getAppVersion(),
                    onClickLink = { urlResId ->
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(getString(urlResId))
                            )
                        )
                    },
                    onClickLicense = { showLicenseDialog() })
            }
        }
    }

    /**
     * Builds a label from the package's versionName, for example "2.5.13" becomes "2.5 (2.5.13)",
     * so the version name is expected to have at least a major and a minor part.
     */
    private fun getAppVersion(): String {
        val packageManager = requireActivity().packageManager

        var version = ""
        try {
            val packageInfo = packageManager.getPackageInfo(requireActivity().packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The dot is escaped because split takes a regex here; trailing empty pieces are dropped,
        // so "3.1." gives ["3", "1"].
        val versionParts = version
            .split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // "major.minor (full version name)"
        return versionParts[0] + "." + versionParts[1] + " (" + version + ")"
    }

    private fun showLicenseDialog() {
        val urlRepository = UrlRepository()
        val notices = Notices()
        notices.addNotice(
            Notice(
                "Fotoapparat",
                urlRepository.fotoapparatUrl,
                "RedApparat",
                ApacheSoftwareLicense20()
            )
        )
        notices.addNotice(
            Notice(
                "Android PdfViewer",
                urlRepository.androidPdfViewerUrl,
                "pdf-author",
                ApacheSoftwareLicense20()
            )
        )
        notices.addNotice(Notice("Glide", urlRepository.glideUrl, "glide", ApacheSoftwareLicense20()))
        notices.addNotice(
            Notice(
                "ZXing Core",
                urlRepository.zXingCoreUrl,
                "zxing",
                ApacheSoftwareLicense20()
            )
        )
        notices.addNotice(
            Notice(
                "SmoothProgressBar",
                urlRepository.smoothProgressBarUrl,
                "library-circular",
                ApacheSoftwareLicense20()
            )
        )
        notices.addNotice(
            Notice(
                "Material EditText",
                urlRepository.materialEditTextUrl,
                "edittext-author",
                ApacheSoftwareLicense20()
            )
        )
        notices.addNotice(
            Notice(
                "PreLollipopTransition",
                urlRepository.preLollipopTransitionUrl,
                "PreLollipopTransition",
                ApacheSoftwareLicense20()
            )
        )
        notices.addNotice(
            Notice(
                "android-gif-drawable",
                urlRepository.androidGifDrawableUrl,
                "gif-author",
                ApacheSoftwareLicense20()
            )
        )
        notices.addNotice(
            Notice(
                "CircleIndicator",
                urlRepository.circleIndicatorUrl,
                "indicator-author",
                ApacheSoftwareLicense20()
            )
        )

        // setIncludeOwnLicense(true) adds the dialog library's own notice to the list;
        // requireActivity throws if the fragment is detached when the callback runs.
        LicensesDialog.Builder(requireActivity())
            .setNotices(notices)
            .setIncludeOwnLicense(true)
            .build()
            .show()
    }
}
