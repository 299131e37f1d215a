/*
 * Lets the user notify an organization by email. The send button checks the typed address and
 * hands a mailto intent, with subject and body taken from string resources, to an email app. The
 * description gets a bold, underlined span. An inline error appears on invalid input and is
 * cleared once the field is non-empty again. Coming back from the email app with request code 0
 * closes the screen.
 */
package ru.tordarix.zhkh.activities

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityNotifyOrgBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class NotifyOrgActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotifyOrgBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotifyOrgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""

        val spannableString = SpannableString(getString(R.string.notify_org_description))
        val style = StyleSpan(Typeface.BOLD)
        // Styles characters 96 through 114 of the description. The indices are fixed, so the
        // resource text must be at least 115 characters long, or setSpan throws.
        spannableString.setSpan(style, 96, 115, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), 96, 115, 0)
        binding.description.text = spannableString

        binding.email.addTextChangedListener(emailChangedListener)

        binding.sendButton.setOnClickListener {
            val mailTo = binding.email.text.toString()
            if (isValidEmail(mailTo)) {
                val i = Intent(Intent.ACTION_SENDTO)
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo))
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.notify_org_email_subject))
                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.notify_org_email_body))
                // ACTION_SENDTO with mailto: data resolves only to email apps; the recipient
                // travels in EXTRA_EMAIL.
                i.data = Uri.parse("mailto:")
                // If no app can take the intent, a toast is shown and nothing is started.
                if (i.resolveActivity(packageManager) != null) {
                    startActivityForResult(i, 0)
                } else {
                    Toast.makeText(this, getString(R.string.notify_org_email_error), Toast.LENGTH_SHORT).show()
                }
            } else {
                binding.emailLayout.error = "Некорректный email"
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with request code 0 closes the screen, whatever its result code.
        if (requestCode == 0) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticUtils.sendScreenEvent(this, "Отправка уведомления УК", this.javaClass.simpleName)
    }

    private val emailChangedListener: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Any non-empty text clears the error, even an invalid address; the full check runs
            // again on send.
            if (!StringExts.isNullOrEmpty(s.toString()))
                binding.emailLayout.error = null
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private fun isValidEmail(str: String): Boolean {
        // Empty input fails at once; otherwise the whole string must match Android's EMAIL_ADDRESS
        // pattern.
        return str.isNotEmpty() && (Patterns.EMAIL_ADDRESS.matcher(str).matches())
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
