/*
 * Supplies the pages of a tutorial pager: a first page, a second page and, only when
 * isGoogleService is true, a sign-in page. The second page gets this adapter as its
 * ConsentsTutorial callback. Through it the page reports two consent flags and chosen server and
 * ads URLs. consent is true only while both flags are true. The URL getters read stored
 * preferences until a URL is reported.
 */
package ru.tordarix.zhkh.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.tordarix.zhkh.fragments.tutorial.TutorialFirstFragment
import ru.tordarix.zhkh.fragments.tutorial.TutorialSecondFragment
import ru.tordarix.zhkh.fragments.tutorial.TutorialSignInFragment
import ru.tordarix.zhkh.logic.PreferencesUtils

class TutorialPageAdapter(
    fragmentActivity: FragmentActivity,
    private val isGoogleService: Boolean
) :
    FragmentStateAdapter(fragmentActivity), ConsentsTutorial {

    private var isConsentTutorial = false
    val consent: Boolean
        get() = isConsentTutorial

    private var consentPls = false
    private var consentPolitics = false

    /**
     * Until serverUrl or adsUrl is called, these follow the stored server settings, which default
     * to UrlRepository's defaultServerUrl and defaultAdsUrl.
     */
    private val preferences = PreferencesUtils.getInstance(fragmentActivity.applicationContext)
    private var _serverUrl: String? = null
    private var _adsUrl: String? = null
    /**
     * While no URL was reported, preferences are read on every access, so changes to the stored
     * value show through.
     */
    val serverUrl: String
        get() = _serverUrl ?: preferences.serverURL
    val adsUrl: String
        get() = _adsUrl ?: preferences.ticketURL

    companion object{
        const val FIRST_PAGE = 0
        const val SECOND_PAGE = 1
        const val SIGN_IN_PAGE = 2
    }

    /**
     * With two pages, position 2 is never requested, so the sign-in page appears only in the
     * three-page case.
     */
    override fun getItemCount(): Int = if (isGoogleService) 3 else 2

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = when (position) {
            FIRST_PAGE -> {
                TutorialFirstFragment()
            }

            SECOND_PAGE -> {
                // Passing this lets the page report consents and URLs back to the adapter.
                TutorialSecondFragment(this)
            }

            SIGN_IN_PAGE -> {
                TutorialSignInFragment()
            }

            else -> {
                TutorialFirstFragment()
            }
        }
        return fragment
    }

    override fun consentPls(isConsent: Boolean) {
        consentPls = isConsent
        checkConsents()
    }

    override fun consentPolitics(isConsent: Boolean) {
        consentPolitics = isConsent
        checkConsents()
    }

    /**
     * Recomputed after each report, so a later false for either flag withdraws consent.
     */
    private fun checkConsents() {
        isConsentTutorial = consentPls && consentPolitics
    }

    /**
     * Once set, the override stays for the adapter's lifetime.
     */
    override fun serverUrl(url: String) {
        _serverUrl = url
    }

    override fun adsUrl(url: String) {
        _adsUrl = url
    }
}

private const val COUNT_WITH_GOOGLE = 2
private const val COUNT_WITHOUT_GOOGLE = 3
