/*
 * Runs the first-launch onboarding as a ViewPager2 with pages 0, 1 and 2, followed by sign-in
 * through Google, VK, OK, Yandex or Mail.ru. Selecting a page drives a progress bar animated
 * between 33, 66 and 100, fades two rocket images, and switches between the Next button and the
 * Skip button plus the auth buttons. Leaving page 1 requires the adapter's consent flag and two
 * URLs that start with "http". Without an enabled Play Store package the sign-in page is skipped
 * and the device registers anonymously. The chosen provider is stored in authorizationChoice so
 * that onActivityResult can route the result, while VK and Yandex return through their own result
 * launchers.
 */
package ru.tordarix.zhkh.activities

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.common.AccountPicker
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.authsdk.YandexAuthToken
import java.util.UUID
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.ok.android.sdk.Odnoklassniki
import ru.ok.android.sdk.util.OkAuthType
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.TutorialPageAdapter
import ru.tordarix.zhkh.databinding.ActivityNewTutorialBinding
import ru.tordarix.zhkh.logic.FirstLoadTask
import ru.tordarix.zhkh.logic.GooglePlayServicesAvailability
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.getPackageInfoCompat
import ru.tordarix.zhkh.logic.authorization.AuthorizationHelperImpl

private const val APP_OK_KEY = "YOUR_OK_APP_KEY" // OK Auth
private const val APP_OK_ID = "YOUR_OK_APP_ID" // OK Auth
private const val REDIRECT_OK_URI = "okauth://okYOUR_OK_APP_ID"
private const val DURATION_TIME = 600L
private const val GOOGLE_AUTHORIZATION = 1
/**
 * SIGN_IN_ROCKET_NUMBER and SECOND_ROCKET_NUMBER match the numberRocket values that animateRocket
 * distinguishes.
 */
private const val SIGN_IN_ROCKET_NUMBER = 1
private const val VK_AUTHORIZATION = 2
private const val OK_AUTHORIZATION = 3
private const val YANDEX_AUTHORIZATION = 4
private const val MAIL_RU_AUTHORIZATION = 5
private const val SECOND_ROCKET_NUMBER = 0
private const val REQUEST_GOOGLE_PLAY_SERVICES = 9000
private const val GOOGLE_SERVICES_ERROR = "This app requires Google Play Services. Please install Google Play Services on your device and relaunch this app."

class NewTutorialActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_ACCOUNT_AUTOCOMPLETE = 101
        private const val REQUEST_GOOGLE_PLAY_SERVICES = 9000
    }

    private lateinit var binding: ActivityNewTutorialBinding
    private var isGoogleService = false

    /**
     * Index of the page whose selection handler last succeeded. secondPageSelected reads it
     * through isSignInPage before overwriting it, so at that point it still names the page the
     * user came from.
     */
    private var part = 1

    private lateinit var launcher: ActivityResultLauncher<YandexAuthLoginOptions>
    // 1 - Google, 2 - VK, 3 - OK, 4 - Yandex, 5 - Mail.ru
    private var authorizationChoice = 1
    private lateinit var ok: Odnoklassniki
    /**
     * Progress values for pages 0, 1 and 2. Each of the four animators moves between two adjacent
     * values.
     */
    private val firstPartProgress = 33
    private val secondPartProgress = 66
    private val thirdPartProgress = 100

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the helper must only be first touched from one
     * thread. Here that happens in auth callbacks on the main thread.
     */
    private val authorizationHelper by lazy(LazyThreadSafetyMode.NONE) { AuthorizationHelperImpl(this) }

    /**
     * Created as a property initializer, so the launcher exists before the activity starts, as
     * activity-result launchers must. On success the token goes to the helper together with the
     * current isDestroyed flag; on failure the exception message is shown.
     */
    private val authLauncher = VK.login(this) { result: VKAuthenticationResult ->
        when (result) {
            is VKAuthenticationResult.Success -> {
                authorizationHelper.viaVK(isDestroyed, result.token)
            }
            is VKAuthenticationResult.Failed -> {
                Toast.makeText(this, result.exception.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private lateinit var progressToFirstPart: ObjectAnimator
    private lateinit var progressToSecondFromFirstPart: ObjectAnimator
    private lateinit var progressToSecondFromThirdPart: ObjectAnimator
    private lateinit var progressToThirdPart: ObjectAnimator

    /**
     * The order matters. initAuthServices sets isGoogleService, ok and launcher, which the
     * listeners read. animationInit must run before any page selection, because onPageSelected
     * starts the animators.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initAuthServices()

        animationInit()

        initListeners()
    }

    private fun initAuthServices() {
        MailRuAuthSdk.initialize(this)
        ok = Odnoklassniki.createInstance(this, "OK_APP_ID", "OK_APP_KEY")
        // Registers the Yandex login contract during onCreate; its results arrive in handleResult
        // rather than onActivityResult.
        launcher = YandexAuthSdk.create(YandexAuthOptions(this)).contract.let {
            registerForActivityResult(it,::handleResult)
        }
        // Decides whether the sign-in page is reachable through Next; the value is also handed to
        // TutorialPageAdapter.
        isGoogleService = checkMarketplaceStore()
    }

    private fun animationInit() {
        // ObjectAnimator sets the ProgressBar's "progress" property from a fixed start value to a
        // fixed end value. Each animator therefore assumes the bar currently sits at its start
        // value, for example 33 to 66 when leaving page 0.
        progressToSecondFromFirstPart = ObjectAnimator.ofInt(binding.progress, "progress", firstPartProgress, secondPartProgress)
        progressToSecondFromFirstPart.setDuration(600)

        progressToSecondFromThirdPart = ObjectAnimator.ofInt(binding.progress, "progress", thirdPartProgress, secondPartProgress)
        progressToSecondFromThirdPart.setDuration(600)

        progressToFirstPart = ObjectAnimator.ofInt(binding.progress, "progress", secondPartProgress, firstPartProgress)
        progressToFirstPart.setDuration(600)

        progressToThirdPart = ObjectAnimator.ofInt(binding.progress, "progress", secondPartProgress, thirdPartProgress)
        progressToThirdPart.setDuration(600)
    }

    /**
     * numberRocket 1 selects the sign-in page rocket and any other value selects the second-page
     * rocket. Alpha 1 fades the rocket in and 0 fades it out. The view is made VISIBLE when the
     * animation starts, even for a fade-out. For example, animateRocket(0f, 0) fades out
     * rocketSecondPage.
     */
    private fun animateRocket(alpha: Float, numberRocket: Int) {
        val rocket = if (numberRocket == 1) {
            binding.rocketSignInPage
        } else {
            binding.rocketSecondPage
        }
        ViewCompat.animate(rocket)
            .withStartAction { rocket.visibility = View.VISIBLE }
            .alpha(alpha)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(600)
            .start()
    }

    private fun initListeners() {
        val pageAdapter = TutorialPageAdapter(this, isGoogleService)
        binding.viewPager2.adapter = pageAdapter

        // Page 0 simply advances. On page 1 the checks run in order: consent, then both URLs, then
        // Play Store presence, which chooses between moving to the sign-in page and registering
        // anonymously right away. Page 2 needs no branch because Next is hidden there.
        binding.nextButton.setOnClickListener {
            when (binding.viewPager2.currentItem) {
                0 -> {
                    binding.viewPager2.currentItem = 1
                }
                1 -> {
                    when {
                        !pageAdapter.consent -> noConsentPermission()
                        !(isValidURL(pageAdapter.serverUrl) && isValidURL(pageAdapter.adsUrl)) -> urlNotWritten()
                        // The URLs are not saved here; signInPageSelected saves them once the move
                        // to page 2 passes its own checks.
                        isGoogleService -> binding.viewPager2.currentItem = 2
                        else -> {
                            setUrls(pageAdapter.serverUrl, pageAdapter.adsUrl)
                            signWithoutEmail()
                        }
                    }
                }
            }
        }

        // Skip is visible only on the sign-in page, and by then signInPageSelected has already
        // stored the URLs.
        binding.skipButton.setOnClickListener {
            signWithoutEmail()
        }

        // The transformer runs for each attached page while scrolling. Each call posts a
        // re-measure that sets the pager's height to that page's measured height.
        binding.viewPager2.setPageTransformer { page, position ->
            updatePagerHeight(page, binding.viewPager2)
        }

        // Page 2 repeats the page-1 checks so that it is validated however it was reached. On
        // failure it sends the pager back to page 1.
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        firstPageSelected()
                    }
                    1 -> {
                        secondPageSelected()
                    }
                    2 -> {
                        signInPageSelected(pageAdapter)
                    }
                }
            }
        })

        // Every provider button records its number in authorizationChoice before starting, because
        // onActivityResult routes by that number.
        binding.googleButton.authLayout.setOnClickListener {
            authorizationChoice = 1
            choiceGoogleAccount()
        }

        binding.yandexButton.authLayout.setOnClickListener {
            // Yandex returns through launcher to handleResult, so onActivityResult does not handle
            // choice 4.
            authorizationChoice = 4
            val options = YandexAuthLoginOptions()
            launcher.launch(options)
        }

        binding.mailButton.authLayout.setOnClickListener {
            authorizationChoice = 5
            // The Mail.ru result comes back through onActivityResult and is handled when
            // authorizationChoice is 5.
            MailRuAuthSdk.getInstance().startLogin(this)
        }

        binding.vkButton.authLayout.setOnClickListener {
            authorizationChoice = 2
            // The VK SDK is initialized on tap, right before login requests the wall and photos
            // scopes.
            VK.initialize(this)
            authLauncher.launch(arrayListOf(VKScope.WALL, VKScope.PHOTOS))
        }

        binding.okButton.authLayout.setOnClickListener {
            authorizationChoice = 3
            // The OK result comes back through onActivityResult and is handled when
            // authorizationChoice is 3.
            ok.requestAuthorization(this, "okauth://okOK_APP_ID", OkAuthType.WEBVIEW_OAUTH, "VALUABLE_ACCESS")
        }
    }

    /**
     * Scrolls to the top, animates the progress from 66 back to 33 and fades out the second-page
     * rocket.
     */
    private fun firstPageSelected() {
        binding.blueEllipse.setBackgroundResource(R.drawable.first_yellow_elipse)
        binding.yellowEllipse.setBackgroundResource(R.drawable.first_blue_ellipse)
        binding.scrollView.scrollTo(0,0)
        progressToFirstPart.start()
        animateRocket(0f, 0)
        part = 0
    }

    /**
     * Restores Next and hides Skip and the auth buttons. Coming back from page 2 animates the
     * progress from 100 to 66; coming from page 0 animates it from 33 to 66. part is updated last
     * so that the check sees the previous page.
     */
    private fun secondPageSelected() {
        binding.blueEllipse.setBackgroundResource(R.drawable.second_yellow_ellipse)
        binding.yellowEllipse.setBackgroundResource(R.drawable.second_blue_ellipse)
        binding.scrollView.scrollTo(0,0)
        binding.nextButton.visibility = View.VISIBLE
        binding.skipButton.visibility = View.GONE
        binding.authorizationGroup.visibility = View.GONE
        if (isSignInPage()) {
            progressToSecondFromThirdPart.start()
        } else {
            progressToSecondFromFirstPart.start()
        }
        animateRocket(1f, 0)
        animateRocket(0f, 1)
        part = 1
    }

    /**
     * When a check fails, the pager is sent back to page 1 and part stays unchanged. Only a valid
     * entry saves the URLs, shows the providers and moves part to 2.
     */
    private fun signInPageSelected(pageAdapter: TutorialPageAdapter) {
        when {
            !pageAdapter.consent -> noConsentPermission()
            !(isValidURL(pageAdapter.serverUrl) && isValidURL(pageAdapter.adsUrl)) -> urlNotWritten()
            else -> {
                binding.scrollView.scrollTo(0, 0)
                binding.skipButton.visibility = View.VISIBLE
                binding.nextButton.visibility = View.GONE
                binding.authorizationGroup.visibility = View.VISIBLE
                initAuthButtons()
                setUrls(pageAdapter.serverUrl, pageAdapter.adsUrl)
                animateRocket(0f, 0)
                animateRocket(1f, 1)
                // Always starts from 66, the value page 1 leaves the bar at.
                progressToThirdPart.start()
                part = 2
            }
        }
    }

    /**
     * Posted so the page has been laid out and has a width. The page is measured at that exact
     * width with unbounded height, and assigning layoutParams again triggers a new layout pass
     * with the new height.
     */
    private fun updatePagerHeight(view: View, pager: ViewPager2) {
        view.post {
            val wMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)
            pager.layoutParams = (pager.layoutParams)
                .also { lp ->
                    lp.height = view.measuredHeight
                }
            pager.invalidate()
        }
    }

    /**
     * Preferences are written first, then ServerOperations.setServerURL is called with the
     * application context once the preferences hold the new values.
     */
    private fun setUrls(serverUrl: String, adsUrl: String) {
        with(PreferencesUtils.getInstance(this)) {
            setServerURL(serverUrl)
            setTicketURL(adsUrl)
        }
        ServerOperations.getInstance().setServerURL(applicationContext)
    }

    private fun initAuthButtons() {
        binding.googleButton.authText.text = getString(R.string.auth_google)
        binding.googleButton.authImage.setImageResource(R.drawable.icon_google)

        binding.yandexButton.authText.text = getString(R.string.auth_yandex)
        binding.yandexButton.authImage.setImageResource(R.drawable.icon_yandex)

        binding.mailButton.authText.text = getString(R.string.auth_mail)
        binding.mailButton.authImage.setImageResource(R.drawable.icon_mail_ru)

        binding.vkButton.authText.text = getString(R.string.auth_vk)
        binding.vkButton.authImage.setImageResource(R.drawable.icon_vk)

        binding.okButton.authText.text = getString(R.string.auth_ok)
        binding.okButton.authImage.setImageResource(R.drawable.icon_odnoklassniki)
    }

    private fun isValidURL(url: String) = (url.length >= 4 && url.substring(0, 4) == "http")

    private fun isSignInPage() = (part == 2)

    /**
     * Returns true only when the com.android.vending package exists and is enabled. A missing
     * package throws NameNotFoundException, which leaves the result false.
     */
    private fun checkMarketplaceStore(): Boolean {
        var result = false
        try {
            val pm = packageManager
            result = pm.getPackageInfoCompat("com.android.vending", 0).applicationInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return result
    }

    /**
     * Anonymous registration: stores a fresh random UUID as the device id on every call, clears
     * the Google email and flag, refreshes the token time and starts FirstLoadTask.
     */
    private fun signWithoutEmail() {
        val deviceID = UUID.randomUUID().toString()
        with(PreferencesUtils.getInstance(applicationContext)) {
            setDeviceId(deviceID)
            googleEmail = ""
            setLoginViaGoogle(false)
        }
        ServerOperations.getInstance().refreshTokenTime()
        FirstLoadTask.start(this)
    }

    /**
     * When Play Services are unavailable, asks for them with request code 9000. onActivityResult
     * then opens the account picker if the result is RESULT_OK.
     */
    private fun choiceGoogleAccount() {
        val apiAvailability = GooglePlayServicesAvailability(this)
        if (!apiAvailability.isGooglePlayServicesAvailable()) {
            apiAvailability.acquireGooglePlayServices(REQUEST_GOOGLE_PLAY_SERVICES)
        } else {
            showChooseAccountDialog()
        }
    }

    private fun noConsentPermission() {
        binding.viewPager2.currentItem = 1
        Toast.makeText(this, R.string.tutorial_error_need_accept, Toast.LENGTH_LONG).show()
    }

    private fun urlNotWritten() {
        binding.viewPager2.currentItem = 1
        Toast.makeText(this, R.string.tutorial_error_invalid_url, Toast.LENGTH_LONG).show()
    }

    /**
     * Offers only "com.google" accounts. If no activity can handle the chooser intent, it falls
     * back to the Play Services request flow.
     */
    private fun showChooseAccountDialog() {
        try {
            val accountAutocompleteIntent = AccountPicker.newChooseAccountIntent(
                null,
                null,
                arrayOf("com.google"),
                false,
                null,
                null,
                null,
                null
            )
            startActivityForResult(accountAutocompleteIntent, REQUEST_ACCOUNT_AUTOCOMPLETE)
        } catch (e: ActivityNotFoundException) {
            GooglePlayServicesAvailability(this).acquireGooglePlayServices(REQUEST_GOOGLE_PLAY_SERVICES)
        }
    }

    /**
     * Result callback of the Yandex launcher: a token goes to the helper, and a failure shows the
     * exception message if there is one.
     */
    private fun handleResult(result: Result<YandexAuthToken>){
        if (result.isSuccess){
            val token = result.getOrThrow()
            authorizationHelper.viaYandex(token, isDestroyed)
        } else {
            result.exceptionOrNull()?.let { Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Routes by authorizationChoice first. For Google it tells the account picker (101) apart from
     * the Play Services request (9000). For OK and Mail.ru the raw request code, result code and
     * data go to the helper.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(authorizationChoice) {
            1 -> {
                when (requestCode) {
                    REQUEST_ACCOUNT_AUTOCOMPLETE -> {
                        authorizationHelper.viaGoogle(isDestroyed, data, resultCode)
                    }
                    REQUEST_GOOGLE_PLAY_SERVICES -> {
                        if (resultCode != Activity.RESULT_OK) {
                            Toast.makeText(
                                this,
                                "This app requires Google Play Services. Please install " +
                                        "Google Play Services on your device and relaunch this app.",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            showChooseAccountDialog()
                        }
                    }
                }
            }
            3 -> authorizationHelper.viaOK(requestCode, data, resultCode, ok, isDestroyed)
            5 -> authorizationHelper.viaMailRu(isDestroyed, requestCode, resultCode, data)
        }

    }

}
