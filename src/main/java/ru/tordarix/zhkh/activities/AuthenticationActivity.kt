/*
 * Gates app start behind a biometric prompt that opens as soon as the screen is created. The
 * content layout stays hidden while the prompt is up. handleResult then either opens the next
 * screen and finishes this one, or reveals the layout so the user can retry with the enter button.
 * The next screen depends on the current account id in preferences: demo accounts go to
 * AppModeActivity and all others go to MainActivity.
 */
package ru.tordarix.zhkh.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.databinding.ActivityAuthenticationBinding
import ru.tordarix.zhkh.logic.BiometricUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.views.onClick

class AuthenticationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuthenticationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stays hidden until authentication fails or errors, so the retry button does not show
        // behind the first prompt.
        binding.rootLayout.visibility = View.GONE

        BiometricUtils.authenticate(
            this,
            "Запуск приложения",
            false,
            ::handleResult
        )

        // Repeats the same prompt with the same callback; it is reachable only once a failure or
        // error has made the layout visible.
        binding.enterBtn.onClick {
            BiometricUtils.authenticate(
                this,
                "Запуск приложения",
                false,
                ::handleResult
            )
        }
    }

    private fun handleResult(result: BiometricUtils.AuthenticationResult) {
        // A DeviceNotSecured result changes nothing, so the layout stays hidden in that case.
        when (result) {
            BiometricUtils.AuthenticationResult.Success -> {
                if (
                    Account.isAnyDemo(
                        PreferencesUtils.getInstance(applicationContext)
                            .currentAccountId
                    )
                ) {
                    startActivity(Intent(this, AppModeActivity::class.java))
                } else startActivity(Intent(this, MainActivity::class.java))

                // finish takes this screen off the back stack, so pressing back on the next screen
                // does not return to the prompt.
                finish()
            }
            BiometricUtils.AuthenticationResult.Failure -> {
                binding.rootLayout.visibility = View.VISIBLE

                Toast.makeText(
                    applicationContext,
                    "Ошибка",
                    Toast.LENGTH_SHORT
                ).show()
            }
            is BiometricUtils.AuthenticationResult.Error -> {
                binding.rootLayout.visibility = View.VISIBLE

                Toast.makeText(
                    applicationContext,
                    result.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
            is BiometricUtils.AuthenticationResult.DeviceNotSecured -> {
            }
        }
    }
}
