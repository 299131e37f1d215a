/*
 * Collects an account number and passes it to the hosting login activity to sign in. onCreateView
 * chooses a title: the default string, or the one in the arguments when they are set. It pushes
 * that title and changeInfoGroup(true) to whichever of the two login activities hosts it, wires
 * both buttons, and then sets up the input field. The field shows a clear icon only while it holds
 * text, and a touch listener turns a tap on that icon into clearing the text.
 */
package ru.tordarix.monetapay.fragments

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlin.properties.Delegates
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.activities.NewLoginActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.NotifyOrgActivity
import ru.tordarix.zhkh.databinding.FragmentCodeAuthorizationBinding

/**
 * Screen for signing in by account number. The host is NewLoginActivity or LoginActivity; both
 * take the title, the info group and the login.
 */
class CodeAuthorizationFragment : Fragment() {
    private var _binding: FragmentCodeAuthorizationBinding? = null
    /**
     * Valid only between onCreateView and the destruction of the view; reading it while _binding
     * is null throws.
     */
    private val binding get() = _binding!!

    /**
     * The notNull delegate throws if the value is read before it is assigned; onCreateView assigns
     * it before any use.
     */
    private var title by Delegates.notNull<Int>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCodeAuthorizationBinding.inflate(inflater, container, false)

        title = R.string.title_codeAuthorization
        if (arguments != null) {
            // When arguments are present, the title_add_new_account value replaces the default
            // title.
            title = requireArguments().getInt("title_add_new_account")
        }

        // Any other host gets neither the title nor the info group change.
        when (val host = activity) {
            is NewLoginActivity -> {
                host.setTitleAuth(title)
                host.changeInfoGroup(true)
            }
            is LoginActivity -> {
                host.setTitleAuth(title)
                host.changeInfoGroup(true)
            }
        }

        with (binding) {
            // The bitwise or adds the underline bit and keeps the other paint flags.
            notifyOrgButton.paintFlags = notifyOrgButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            notifyOrgButton.setOnClickListener { startActivity(Intent(activity, NotifyOrgActivity::class.java)) }
            loginButton.setOnClickListener {
                // Trims characters up to and including space at both ends, so input made only of
                // whitespace counts as empty; for example " 123 " becomes "123".
                val accountNumber = accountId.text.toString().trim { it <= ' ' }
                if (accountNumber.isEmpty()) {
                    Toast.makeText(
                        activity,
                        R.string.error_enter_id,
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    // Both hosts receive the login button itself; LoginActivity also takes a fixed
                    // label string.
                    when (val activityMutable = activity) {
                        is NewLoginActivity -> activityMutable.handleLogin(accountNumber, loginButton)
                        is LoginActivity -> activityMutable.handleLogin(accountNumber, loginButton, "Авторизация по коду")
                    }
                }
            }
        }
        // Must run after inflation, because it reads binding.
        setSearchEditText()
        return binding.root
    }

    private fun setSearchEditText() {

        onRightDrawableClicked(binding.accountId) { it.text.clear() }

        binding.accountId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val len = s.length
                // The clear icon follows the text: it appears with the first character and goes
                // away when the field is empty.
                if (len > 0) {
                    binding.accountId.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_del, 0)
                } else {
                    binding.accountId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                // Italic while the field is empty, normal once it holds text.
                if (binding.accountId.text?.isNotEmpty() == true) {
                    binding.accountId.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                } else {
                    binding.accountId.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
                }
            }

            override fun afterTextChanged(searchQuery: Editable) {}
        })
    }

    // Calls onClicked when a touch on the right compound drawable is released
    private fun onRightDrawableClicked(editText: EditText, onClicked: (EditText) -> Unit) {
        editText.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                // totalPaddingRight includes the right drawable and its padding, so this matches
                // touches in the strip at the right edge. Every event there is consumed,
                // ACTION_DOWN included, so the EditText's own touch handling is skipped. Only
                // ACTION_UP fires onClicked.
                if (event.x >= v.width - v.totalPaddingRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(editText)
                    }
                    hasConsumed = true
                }
            }
            hasConsumed
        }
    }
}
