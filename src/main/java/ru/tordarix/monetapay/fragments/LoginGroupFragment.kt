/*
 * Shows the choice between the account-code sign-in and the personal-account flow. On creation it
 * sets the authorization title and calls changeInfoGroup(false) on the host. Each button then logs
 * its analytics event and replaces login_group with CodeAuthorizationFragment or
 * FindClientFragment, adding the transaction to the back stack so that back returns to this
 * choice.
 */
package ru.tordarix.monetapay.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.tordarix.monetapay.activities.NewLoginActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentLoginGroupBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class LoginGroupFragment : Fragment() {
    private var _binding: FragmentLoginGroupBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginGroupBinding.inflate(inflater, container, false)

        if (activity != null) {
            // The cast requires the host to be a NewLoginActivity; the code screen, by contrast,
            // also accepts LoginActivity.
            val newLoginActivity = activity as NewLoginActivity
            newLoginActivity.setTitleAuth(R.string.title_authorization)
            newLoginActivity.changeInfoGroup(false)
        }
        with(binding) {
            codeButton.setOnClickListener {
                AnalyticUtils.sendSelectCodeAuth()
                activity?.supportFragmentManager?.beginTransaction()?.addToBackStack(null)
                    ?.replace(R.id.login_group, CodeAuthorizationFragment())?.commit()
            }
            personalAccButton.setOnClickListener {
                AnalyticUtils.sendSelectEasyAuth()
                activity?.supportFragmentManager?.beginTransaction()?.addToBackStack(null)
                    ?.replace(R.id.login_group, FindClientFragment())?.commit()
            }
        }
        return binding.root
    }
}
