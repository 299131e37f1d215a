/*
 * Drives the sign-in screen: it hosts a LoginGroupFragment, offers a demo-account shortcut and a
 * pay-bill shortcut, and runs the network login for an account id. Both login paths register the
 * account with the server via addAccount, then call loginIntoAccount on a background coroutine,
 * tolerating some server error codes. On success they store the account as current, refresh it
 * through AccountUtils and hop back to the main thread to update the UI and finish. The
 * openFromMainActivity extra decides both the fragment's title argument and what the pay button
 * does.
 */
package ru.tordarix.monetapay.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.util.Locale
import kotlin.properties.Delegates
import ru.tordarix.monetapay.fragments.LoginGroupFragment
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.databinding.ActivityLoginNewBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.fcm.FcmUtils

class NewLoginActivity : PayCompatActivity() {

    /**
     * Delegates.notNull throws if read before assignment, so onCreate must set it before anything
     * reads it, including showLoginGroupFragment.
     */
    var openFromMainActivity by Delegates.notNull<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before showLoginGroupFragment below, which reads this flag to pick the
        // fragment's title.
        openFromMainActivity = intent.getBooleanExtra("fromMainActivity", false)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The layout may not contain a toolbar, so the support action bar is only replaced when
        // one is found; the safe calls below cover the case where no action bar exists.
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        title = getString(R.string.title_authorization)

        showLoginGroupFragment()

        // Marks the demo account as current first; a null current account then means no local
        // record exists yet, so the server-side setup in switchToDemoMode is needed, otherwise
        // MainActivity is opened directly.
        binding.demoButton.setOnClickListener {
            val preferences = PreferencesUtils.getInstance(applicationContext)
            val demoAccountId = "demo2"
            preferences.setCurrentAccountId(demoAccountId)
            AnalyticUtils.sendDemoModeEvent("из формы авторизации")

            if(preferences.getCurrentAccount(this@NewLoginActivity) == null) {
                switchToDemoMode()
            } else {
                preferences.setCurrentAccountId(demoAccountId)
                MainActivity.startActivity(this@NewLoginActivity)  // Open account
                finish()
            }
        }
        // When launched from MainActivity the region/category flow is started here; otherwise the
        // caller is told through the "pay" result extra and handles it itself. Either way this
        // screen closes.
        binding.payBillButton.setOnClickListener {
            if(openFromMainActivity) {
                payBillButtonHandler()
            }else{
                AnalyticUtils.sendPayServicesEvent("из_формы_авторизации")
                val intent = Intent().apply { putExtra("pay",true) }
                setResult(RESULT_OK,intent)
            }
            finish()
        }
    }

    /**
     * Skips region selection when a region is already stored in preferences; RegionSelectActivity
     * is shown otherwise.
     */
    private fun payBillButtonHandler() {
        val currentRegion = PreferencesUtils.getInstance(this).getCurrentRegion(this)
        if (currentRegion != null) {
            // Клиент имеет пределенный регион, открываем сразу экран с категориями
            AnalyticUtils.sendRegionEvent(currentRegion.name)
            var intent = Intent(this, CategorySelectActivity::class.java)
            startActivity(intent)

        } else {
            // Клиент пока не определил себе регион, предлагаем ему его выбрать
            var intent = Intent(this, RegionSelectActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before any listener or coroutine can touch it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginNewBinding

    /**
     * Name this screen reports through the PayCompatActivity screen-name hook.
     */
    override fun getScreenName(): String {
        return "Логин_android"
    }

    /**
     * Expects a string resource id, not literal text.
     */
    fun setTitleAuth(value: Int) {
        title = getString(value)
    }

    /**
     * The title resource is passed as a fragment argument only when adding an account from
     * MainActivity; otherwise the fragment gets no arguments.
     */
    private fun showLoginGroupFragment() {
        val loginGroupFragment = LoginGroupFragment()
        if (openFromMainActivity) {
            loginGroupFragment.arguments = bundleOf(
                Pair("title_add_new_account", R.string.title_add_new_account)
            )
        }

        // replace rather than add, so re-running this leaves one fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_group, loginGroupFragment)
            .commit()
    }

    /**
     * Same add-then-login sequence as handleLogin, but for the fixed demo id and with a generic
     * demo error message instead of the server's text.
     */
    private fun switchToDemoMode() {
        binding.progressBar.visibility = View.VISIBLE
        val mAccountId = "demo2"
        // Create account if not already exists
        CoroutineScope(Dispatchers.IO).launch {
            try {

                val client = ServerOperations.getInstance(applicationContext)

                val accountAddResponse = client.addAccount(mAccountId)
                // Error codes 17 and 6 from addAccount are treated as non-fatal and login
                // proceeds; any other error aborts with a toast.
                if (accountAddResponse.isError && accountAddResponse.error != 17 && accountAddResponse.error != 6) {

                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE

                        Toast.makeText(
                            this@NewLoginActivity,
                            getString(R.string.error_demo_mode),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // Here only code 17 is tolerated; code 6 from login still fails.
                    val accountResponse = client.loginIntoAccount(mAccountId, true)
                    if (accountResponse.isError &&
                        accountResponse.error != 17) {
                        withContext(Dispatchers.Main) {
                            binding.progressBar.visibility = View.GONE
                            Toast.makeText(
                                this@NewLoginActivity,
                                getString(R.string.error_demo_mode),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {

                        // The current account is saved before AccountUtils refreshes it; the
                        // result of updateByAccountId is not checked on this path.
                        PreferencesUtils.getInstance(applicationContext).setCurrentAccountId(mAccountId)
                        AccountUtils.getInstance().updateByAccountId(this@NewLoginActivity, mAccountId, false)

                        withContext(Dispatchers.Main) {
                            DBOperations(this@NewLoginActivity).setAccountName(
                                mAccountId,
                                getString(R.string.label_demo_account)
                            )
                            binding.progressBar.visibility = View.GONE
                            DBOperations(this@NewLoginActivity).setAccountName(
                                mAccountId,
                                getString(R.string.label_demo_account)
                            )
                            // RESULT_OK tells the launching activity that an account is now
                            // active.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }
            catch (ex: Exception) {
                // Any failure, network or parsing, ends in the same toast and hides the spinner so
                // the screen stays usable.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@NewLoginActivity,
                        getString(R.string.error_demo_mode),
                        Toast.LENGTH_LONG
                    ).show()
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The caller passes the button that triggered login; it is disabled while the request runs and
     * re-enabled on every failure path so the user can retry.
     */
    fun handleLogin(mAccountId: String, loginButton: Button) {
        binding.progressBar.visibility = View.VISIBLE
        loginButton.isEnabled = false
        // Normalises the id: for "AB 12" this yields "ab12". Locale.ROOT keeps lowercasing
        // independent of the device language.
        val lCaseAccountId = mAccountId.lowercase(Locale.ROOT)
        val mLoginAccountId = lCaseAccountId.replace(" ", "")
        // Create new account
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The server URL is set before the client instance is fetched, so the requests
                // below go to the configured server.
                ServerOperations.getInstance().setServerURL(applicationContext)

                val client = ServerOperations.getInstance(applicationContext)

                val accountAddResponse = client.addAccount(mLoginAccountId)
                // As in demo mode, codes 17 and 6 mean login may continue; other errors show the
                // server's own message.
                if (accountAddResponse.isError &&
                    accountAddResponse.error != 17 &&
                    accountAddResponse.error != 6
                ) {
                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE
                        loginButton.isEnabled = true
                        Toast.makeText(
                            this@NewLoginActivity,
                            accountAddResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    val accountResponse = client.loginIntoAccount(mLoginAccountId, true)
                    if (accountResponse.isError) {
                        // Code 17 is not fatal here: the response is recorded via
                        // AccountUtils.addErrorServerResponse and the flow continues to store the
                        // account.
                        if (accountResponse.error == 17) {
                            AccountUtils.addErrorServerResponse(mLoginAccountId, accountResponse)
                        } else {
                            withContext(Dispatchers.Main) {
                                binding.progressBar.visibility = View.GONE
                                loginButton.isEnabled = true
                                Toast.makeText(
                                    this@NewLoginActivity,
                                    accountResponse.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            // Leaves the coroutine so the account is not saved after a failed
                            // login.
                            return@launch
                        }
                    }

                    PreferencesUtils.getInstance(applicationContext).setCurrentAccountId(mLoginAccountId)

                    // Push subscription happens only when the account refresh succeeds, using the
                    // normalised id as the topic.
                    if (!AccountUtils.getInstance().updateByAccountId(this@NewLoginActivity, mLoginAccountId, false).isError) {
                        FcmUtils.subscribeToTopic(this@NewLoginActivity, mLoginAccountId)
                        withContext(Dispatchers.Main) {
                            binding.progressBar.visibility = View.GONE

                            loginButton.isEnabled = true
                            AnalyticUtils.sendSuccessfulEasyAuth()
                            setResult(Activity.RESULT_OK)

                            // Open the main screen when this is the only account
                            val allAccounts = DBOperations(applicationContext).allAccounts
                            if(allAccounts.size==1) {
                                startActivity(Intent(this@NewLoginActivity, MainActivity::class.java))
                            }
                            finish()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            binding.progressBar.visibility = View.GONE
                            loginButton.isEnabled = true
                            Toast.makeText(this@NewLoginActivity, getString(R.string.error_message), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } catch (ex: ConnectException) {
                // ConnectException gets the same handling as the general catch below; it is listed
                // separately but nothing differs.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@NewLoginActivity, getString(R.string.error_message), Toast.LENGTH_LONG).show()
                    binding.progressBar.visibility = View.GONE
                    loginButton.isEnabled = true
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@NewLoginActivity, getString(R.string.error_message), Toast.LENGTH_LONG).show()
                    binding.progressBar.visibility = View.GONE
                    loginButton.isEnabled = true
                }
            }
        }
    }

    /**
     * true switches the info block to its alternate wording and hides the demo button; false
     * restores the default wording and shows it.
     */
    fun changeInfoGroup(change: Boolean) {
        if (change) {
            binding.youCanAlsoView.text = getString(R.string.you_can_also_title_change)
            binding.payBillButton.text = "Оплатить"
            binding.demoButton.visibility = View.GONE
        } else {
            binding.youCanAlsoView.text = getString(R.string.you_can_also_title)
            binding.payBillButton.text = "Оплатить услуги"
            binding.demoButton.visibility = View.VISIBLE
        }
    }
}
