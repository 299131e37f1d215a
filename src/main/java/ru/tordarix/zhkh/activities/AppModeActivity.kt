/*
 * Start screen that offers three paths: demo mode, signing into an account, or paying a bill. Demo
 * mode stores the id "demo2" as the current account. If no stored account is found, it calls the
 * inherited startTask. The backgroundTask, onTaskStateChanged and onDone overrides supply the demo
 * registration and login, the spinner and the follow-up navigation. The login screen's result
 * comes back through onActivityResult under request code 100. When no region is saved, regions and
 * categories are fetched into the local database in the background.
 */
package ru.tordarix.zhkh.activities

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.tordarix.monetapay.activities.CategorySelectActivity
import ru.tordarix.monetapay.activities.NewLoginActivity
import ru.tordarix.monetapay.activities.RegionSelectActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityAppModeBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.db.FileSaveException
import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory

class AppModeActivity  : AuxiliaryBaseActivity(){

    // назад 2 раза чтобы выйти
    private var backPressed: Long = 0

    private lateinit var binding: ActivityAppModeBinding

    /** Called when the activity is first created. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = (ActivityAppModeBinding.inflate(layoutInflater))
        val view = binding.root
        setContentView(view)


        //Установка цвета для progressBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // API 29 and above use BlendModeColorFilter; older versions fall back to the
            // PorterDuff form of setColorFilter.
            binding.progressBar.indeterminateDrawable.colorFilter =
                BlendModeColorFilter(ContextCompat.getColor(this, R.color.dark_gray), BlendMode.SRC_IN)
        } else {
            binding.progressBar.indeterminateDrawable
                .setColorFilter(
                    ContextCompat.getColor(this, R.color.dark_gray),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        binding.demoButton.setOnClickListener {
            val c = PreferencesUtils.getInstance(applicationContext)
            c.currentAccountId = "demo2"

            AnalyticUtils.sendDemoModeEvent("из формы запуска")


            val account = c.getCurrentAccount(this)
            // With no stored demo account, startTask runs the demo login first. Otherwise the main
            // screen opens at once and this screen is finished.
            if (account == null) {
                startTask()
            } else {
                c.currentAccountId = "demo2"
                MainActivity.startActivity(this)
                finish()
            }
        }

        binding.addAccountButton.setOnClickListener {
            AnalyticUtils.sendAuthorizationEvent()
            val intent = Intent(this, NewLoginActivity::class.java)
            // The request code 100 must match the check in onActivityResult.
            startActivityForResult(intent, 100)
        }

        binding.payBillButton.setOnClickListener {
            AnalyticUtils.sendPayServicesEvent("из формы запуска")
            payBillButtonHandler()
        }
    }

    private fun payBillButtonHandler(){

        // A saved region goes straight to category selection. With no saved region, the user is
        // sent to pick a region first.
        PreferencesUtils.getInstance(this).getCurrentRegion(this)?.let {
            AnalyticUtils.sendRegionEvent(it.name)
            startActivity(Intent(this, CategorySelectActivity::class.java))
        } ?: run {
            startActivity(Intent(this, RegionSelectActivity::class.java))
        }
    }

    private fun getData(){
        // This standalone scope on the IO dispatcher is not tied to the activity lifecycle, so the
        // fetch keeps running after the activity finishes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Each request has its own try block, so a failed region fetch does not stop the
                // category fetch. An unsuccessful response or a null body saves nothing.
                val response = ApiFactory.monetaApi.getRegions("100").await()
                if (response.isSuccessful){
                    response.body()?.let {
                        DBOperations(applicationContext).saveRegions(it.data)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val response = ApiFactory.monetaApi.getCategories().await()
                if (response.isSuccessful){
                    response.body()?.let {
                        DBOperations(applicationContext).saveCategories(it.data)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Prefetching happens only when no region is stored yet, so the region and category
        // screens can use the saved data.
        if(PreferencesUtils.getInstance(this).getCurrentRegion(this) == null){
            getData()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // A "pay" extra set to true sends the user on to payment instead of the main
                // screen. Any result other than RESULT_OK leaves the user on this screen.
                if (data != null && data.getBooleanExtra("pay", false)){
                    payBillButtonHandler()
                } else {
                    MainActivity.startActivity(this)
                    finish()
                }
            }
        }

    }

    override fun onBackPressed() {
        // Example: a press at 10000 ms followed by one at 11500 ms gives 12000 > 11500, so the app
        // exits. A second press at 12500 ms only shows the toast again. Because backPressed starts
        // at 0, the first press always shows the toast.
        if (backPressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            if (applicationContext != null) {
                Toast.makeText(
                    applicationContext,
                    "Нажмите ещё раз для выхода",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // The timestamp is updated on every press, so each toast starts a new two-second window.
        backPressed = System.currentTimeMillis()

    }

    override fun backgroundTask(): ru.tordarix.vdgb_baseobjects.Response {
        val sOps = ServerOperations.getInstance()
        sOps.setServerURL(applicationContext)
        val serverOperations = ServerOperations.getInstance(applicationContext)
        // Error codes 17 and 6 from addAccount are tolerated and the flow continues to login; any
        // other error is returned as the task result.
        var r = serverOperations.addAccount("demo2")

        if (r.isError && r.error != 17 && r.error != 6) {
            return r
        }

        // At login, only error 17 is tolerated.
        r = serverOperations.loginIntoAccount("demo2", true)
        if (r.isError && r.error != 17) {
            return r
        }

        // The current account id is saved only after registration and login have passed the error
        // checks.
        PreferencesUtils.getInstance(applicationContext)
            .setCurrentAccountId("demo2")

        // A FileSaveException while refreshing the account data is turned into a Response with
        // error code 2.
        return try {
            AccountUtils.getInstance()
                .updateByAccountId(this, "demo2", false)
        } catch (e: FileSaveException) {
            ru.tordarix.vdgb_baseobjects.Response.newInstance(2)
        }

    }

    override fun onTaskStateChanged(isWorking: Boolean) {
        super.onTaskStateChanged(isWorking)
        if (isWorking) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Gives the demo account its localized display name, then opens the main screen. This screen
     * is not finished on this path.
     */
    override fun onDone() {
        super.onDone()

        DBOperations(this)
            .setAccountName("demo2", getString(R.string.label_demo_account))
        MainActivity.startActivity(this)
    }

    override fun getScreenName() = "Выбор режима работы_android"
}
