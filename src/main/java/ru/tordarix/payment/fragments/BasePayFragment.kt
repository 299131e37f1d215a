/*
 * Base fragment that inflates its view binding through the constructor lambda and offers shared
 * helpers for loading and error states. The binding exists only between onCreateView and
 * onDestroyView. handleLoadState, showErrorScreen and hideErrorScreen look up the progress bar,
 * content view and error container by ID on each call and toggle their visibility. Subclass
 * layouts therefore need those IDs; missing views are skipped through safe calls, except in
 * hideErrorScreen.
 */
package ru.tordarix.payment.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.tordarix.payment.models.LoadState
import ru.tordarix.payment.models.LoadedState
import ru.tordarix.payment.models.LoadingState
import ru.tordarix.zhkh.R

open class BasePayFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : Fragment() {
    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    protected var content: View? = null
    protected var errorView: View? = null
    protected var progressBar: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = bindingInflater.invoke(inflater)
        if (_binding == null) {
            throw IllegalArgumentException("Binding cannot be null")
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    protected open fun handleLoadState(loadState: LoadState) {

        progressBar = binding.root.findViewById(R.id.progressbar)
        content = binding.root.findViewById(org.koin.android.R.id.content)
        errorView = binding.root.findViewById(R.id.error_ll_container)

        when (loadState) {
            is LoadingState -> {
                progressBar?.visibility = View.VISIBLE
                // INVISIBLE keeps the content's space in the layout while the progress bar shows.
                content?.visibility = View.INVISIBLE
            }

            is LoadedState -> {
                progressBar?.visibility = View.GONE
                // Content reappears only while the error container is GONE, so a shown error
                // screen stays up. If the layout has no error container, the null visibility fails
                // this check and the content stays hidden.
                if (errorView?.visibility == View.GONE) {
                    content?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The button reads OK unless buttonText is given, and it is hidden when onButtonClick is null.
     */
    protected open fun showErrorScreen(message: String, buttonText: String? = null, onButtonClick: (() -> Unit)? = null) {
        val errorView = binding.root.findViewById<View>(R.id.error_ll_container)
        val errorMessage = errorView?.findViewById<TextView>(R.id.error_tv_message)
        val tryAgainButton = errorView?.findViewById<Button>(R.id.error_btn_try_again)

        tryAgainButton?.text = buttonText ?: "OK"

        content = binding.root.findViewById(org.koin.android.R.id.content)
        content?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE

        errorMessage?.text = message

        if (onButtonClick == null) tryAgainButton?.visibility = View.GONE
        else {
            tryAgainButton?.visibility = View.VISIBLE
            tryAgainButton?.setOnClickListener { onButtonClick() }
        }
    }

    protected fun hideErrorScreen() {
        val errorView = binding.root.findViewById<View>(R.id.error_ll_container)
        content = binding.root.findViewById(org.koin.android.R.id.content)
        content?.visibility = View.VISIBLE
        // Expects the layout to hold the error container, since its lookup result is used without
        // a null check.
        errorView.visibility = View.GONE
    }
}
