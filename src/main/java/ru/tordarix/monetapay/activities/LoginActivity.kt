/*
 * Runs the login screen: it places a login fragment in the login_group container and acts as the
 * LoginNavigation that fragments call to swap screens, set the title and show or hide the toolbar
 * and bottom panel. The START_FROM_LK extra picks one of two modes. In that mode results go back
 * to the caller through setResult and the activity finishes; otherwise the task is cleared and
 * MainActivity opens. handleLogin runs the add-account use case in a main-thread coroutine, and
 * its failure path goes through checkUserType, which may open a code dialog or the strange-LK
 * cabinet instead of a toast.
 */
package ru.tordarix.monetapay.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import java.net.ConnectException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.monetapay.fragments.login.LoginGroupFragment
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.databinding.ActivityLoginBinding
import ru.tordarix.zhkh.di.Di
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.pay_requisites.BottomSheetPayRequisitesFragment
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.views.ZhkhDialog

class LoginActivity : PayCompatActivity(), LoginNavigation {

	companion object {

		const val CALLBACK_ACTION_PAY = "actionPay"
		const val CALLBACK_ACTION_LOGIN = "actionLogin"
		const val LOGIN_RESULT_ACTION = "loginResult"
		const val START_FROM_LK = "startFromLK"
		const val MODE_ACTION = "actionAuth"

		/**
		 * The extra is put only for a non-empty modeAction, so onCreate's isNullOrEmpty check
		 * treats a missing extra and an empty one the same way.
		 */
		fun start(context: Context, modeAction: String = "") {
			val intent = Intent(context, LoginActivity::class.java)
			if (modeAction.isNotEmpty()) {
				intent.putExtra(MODE_ACTION, modeAction)
			}
			context.startActivity(intent)
		}

		/**
		 * START_FROM_LK switches back handling, showFragment and the handleLogin success path into
		 * result-returning mode, and the caller's launcher receives LOGIN_RESULT_ACTION.
		 */
		fun startFromLK(context: Context, action: String, resultLauncher: ActivityResultLauncher<Intent>) {
			val intent = Intent(context, LoginActivity::class.java)
			intent.putExtra(START_FROM_LK, true)
			intent.putExtra(MODE_ACTION, action)
			resultLauncher.launch(intent)
		}
	}

	lateinit var binding: ActivityLoginBinding

	/**
	 * Registered in a property initializer so it exists before the activity starts. Only RESULT_OK
	 * is handled: the returned data is tagged CALLBACK_ACTION_PAY and forwarded. If that data is
	 * null, a null intent is passed to setResult. Any other result code leaves the login screen
	 * open.
	 */
	val paymentByQrLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult())
		{ result ->
			if (result.resultCode == RESULT_OK) {
				val intentBack = result.data
				intentBack?.putExtra(LOGIN_RESULT_ACTION, CALLBACK_ACTION_PAY)
				setResult(RESULT_OK, intentBack)
				finish()
			}
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityLoginBinding.inflate(layoutInflater)
		setContentView(binding.root)

		findViewById<Toolbar?>(R.id.toolbar)?.also {
			setSupportActionBar(it)
		}
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowHomeEnabled(true)
		}

		title = getString(R.string.title_authorization)

		// Neither branch adds to the back stack, so a back press on the first screen reaches the
		// root-screen logic below.
		intent.extras?.getString(MODE_ACTION).also { modeAction ->
			if (modeAction.isNullOrEmpty()) {
				startFragmentWithoutAddStack(LoginGroupFragment())
			} else {
				startFragmentWithoutAddStack(LoginGroupFragment.startFromLK(modeAction))
			}
		}

		// Stays hidden until a fragment calls showToolBar(true).
		binding.toolbarView.toolbar.visibility = View.GONE

		binding.payBillButton.setOnClickListener {
			BottomSheetPayRequisitesFragment.newInstance(
				onQrButtonClick = {
					PayRequisitesActivity.startQrScan(this, paymentByQrLauncher)
				},
				onEnterDataClick = {
					PayRequisitesActivity.start(this, paymentByQrLauncher)
				}
			).show(supportFragmentManager, "bottomSheetInput")
			AnalyticUtils.sendShowBottomPayPanelTransition(
				"Из оплаты по плашке",
				PreferencesUtils.getInstance(this)
			)
		}


		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {

				// Fragments shown in this mode are never added to the back stack, so back normally
				// finishes without setting a result, and the caller gets the default canceled
				// result.
				val isFromLK = intent.extras?.getBoolean(START_FROM_LK) ?: false
				if (isFromLK) {
					if (supportFragmentManager.backStackEntryCount == 0) finish()
					else supportFragmentManager.popBackStack()
					return
				}


				// On the root screen a second back press within 2 seconds closes the app
				if (supportFragmentManager.backStackEntryCount == 0) {
					// Example: a first press at t=10000 shows the toast and stores 10000. A press
					// at 11500 passes because 12000 > 11500, so finishAffinity runs. Since
					// backPressed starts at 0, the first press only shows the toast.
					if (backPressed + 2000 > System.currentTimeMillis())
						finishAffinity()
					else if (applicationContext != null)
						Toast.makeText(applicationContext, "Нажмите ещё раз для выхода", Toast.LENGTH_SHORT).show()

					backPressed = System.currentTimeMillis()
				} else {
					supportFragmentManager.popBackStack()
				}
			}
		})
	}


	fun setTitleAuth(value: Int) {
		title = getString(value)
	}

	/**
	 * The default Button lets callers without a real button still call this. The progress bar and
	 * the disabled button stay until a callback or catch restores them. The account id is
	 * lower-cased and every space is removed, so "AB 12 3" becomes "ab123".
	 */
	fun handleLogin(mAccountId: String, loginButton: Button = Button(this), from: String) {
		binding.progressBar.visibility = View.VISIBLE
		loginButton.isEnabled = false

		CoroutineScope(Dispatchers.Main).launch {
			try {
				// On failure, the message is shown only when checkUserType returns true, meaning
				// an AUTH_USER. For other user types checkUserType navigates on its own and no
				// toast appears.
				Di.getAddAccountUseCase(this@LoginActivity).execute(
					accountId = mAccountId.lowercase().replace(" ", ""),
					onSuccess = {
						binding.progressBar.visibility = View.GONE
						loginButton.isEnabled = true
						val isFromLK = intent.extras?.getBoolean(START_FROM_LK) ?: false
						if (isFromLK) {
							val intentBack = Intent()
							intentBack.putExtra(LOGIN_RESULT_ACTION, CALLBACK_ACTION_LOGIN)
							setResult(RESULT_OK, intentBack)
							finish()
						} else {
							// finishAffinity closes the task's activities before MainActivity is
							// started, so back from MainActivity will not return here.
							finishAffinity()
							MainActivity.startActivity(this@LoginActivity, true)
						}
					},
					onFailure = {
						binding.progressBar.visibility = View.GONE
						loginButton.isEnabled = true
						if (checkUserType(from)) Toast.makeText(
							this@LoginActivity,
							it,
							Toast.LENGTH_SHORT
						).show()
					}
				)
			} catch (_: ConnectException) {
				// ConnectException and every other Exception are handled the same way: an error
				// toast, the progress bar hidden, the button re-enabled and a failed-login
				// analytics event.
				withContext(Dispatchers.Main) {
					Toast.makeText(
						this@LoginActivity,
						getString(R.string.error_message),
						Toast.LENGTH_LONG
					).show()
					binding.progressBar.visibility = View.GONE
					loginButton.isEnabled = true
					AnalyticUtils.sendLoginFullLKAction(
						"Вход в ЛК",
						"Неуспешный вход",
						PreferencesUtils.getInstance(this@LoginActivity),
						""
					)
				}
			} catch (_: Exception) {
				withContext(Dispatchers.Main) {
					Toast.makeText(
						this@LoginActivity,
						getString(R.string.error_message),
						Toast.LENGTH_LONG
					).show()
					binding.progressBar.visibility = View.GONE
					loginButton.isEnabled = true
					AnalyticUtils.sendLoginFullLKAction(
						"Вход в ЛК",
						"Неуспешный вход",
						PreferencesUtils.getInstance(this@LoginActivity),
						""
					)
				}
			}
		}
	}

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

	fun showBottomPanel(visible: Boolean) {
		val pu = PreferencesUtils.getInstance(this)
		// Shown only when the preferences report active payment requisites and visible is true; if
		// either is false, the panel is hidden.
		binding.infoGroup.visibility = if (pu.getPaymentRequisitesActive() && visible) View.VISIBLE else View.GONE
	}

	fun showToolBar(visible: Boolean) {
		binding.toolbarView.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
	}

	fun showStrangeLK(from: String = "") {
		AnalyticUtils.sendLoginStrangeLKTransition(
			"Вход в ЛК для чужих",
			from,
			PreferencesUtils.getInstance(this)
		)
		// Clears the task after starting the cabinet, so the login screen cannot be reached with
		// back.
		MainActivity.startStrangePersonalCabinet(this)
		finishAffinity()
	}

	/**
	 * Replaces whatever is in login_group and does not record the transaction, so back cannot
	 * restore the previous fragment.
	 */
	private fun startFragmentWithoutAddStack(fragment: Fragment) {
		supportFragmentManager
			.beginTransaction()
			.replace(
				R.id.login_group,
				fragment,
			)
			.commit()
	}


	override fun getScreenName(): String? = "Логин_android"

	/**
	 * Time in milliseconds of the last root-screen back press; it is 0 until the first one.
	 */
	private var backPressed: Long = 0

	/**
	 * In LK mode a replaced screen cannot be popped, so back finishes the activity. Otherwise the
	 * transaction goes on the back stack, so back pops to the previous fragment.
	 */
	override fun showFragment(fragment: Fragment) {
		val isFromLK = intent.extras?.getBoolean(START_FROM_LK) ?: false
		if (isFromLK) {
			startFragmentWithoutAddStack(fragment)
		} else supportFragmentManager.beginTransaction()
			.addToBackStack(null)
			.replace(R.id.login_group, fragment)
			.commit()
	}

	override fun startFirstFragment(fragment: Fragment) {
		startFragmentWithoutAddStack(fragment)
	}

	/**
	 * Returns true only for AUTH_USER. Any other type returns false after a side effect: the code
	 * dialog when from is the code-auth label, otherwise showStrangeLK(from).
	 */
	internal fun checkUserType(from: String): Boolean {
		val userType = PreferencesUtils.getInstance(this).getUserType()

		val result = when (userType) {
			PreferencesUtils.AUTH_USER -> true
			else -> {
				if (from == "Авторизация по коду") {
					showCodeDialog()

				} else {
					showStrangeLK(from)
				}
				false
			}
		}

		return result
	}

	/**
	 * The positive button only dismisses, so the user can re-enter the code. The negative button
	 * skips ahead through showStrangeLK with the code-auth label.
	 */
	private fun showCodeDialog() {
		ZhkhDialog.Builder(this)
			.setTitle("Авторизация через код")
			.setMessage("Неверно введен код доступа. \nПопробуйте ввести снова или пропустите этот шаг.")
			.setPositiveButton("Повторить") {}
			.setNegativeButton("Пропустить") {
				showStrangeLK("Авторизация по коду")
			}
			.showHorizontal()

	}

}
