/*
 * Second tutorial page with two consent checkboxes and two server-address pickers, whose changes
 * are reported to the ConsentsTutorial adapter that runs the tutorial pager. Each address has a
 * spinner offering the default, staging or a custom value. Choosing custom swaps the spinner for a
 * text field whose edits are forwarded as typed, and the field's end icon swaps back. Tapping a
 * policy text opens its link in an external viewer. All wiring that reaches the adapter happens
 * only once consentsTutorial is set, either through the constructor or from the pager found in the
 * activity.
 */
package ru.tordarix.zhkh.fragments.tutorial

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.ConsentsTutorial
import ru.tordarix.zhkh.data.UrlRepository
import ru.tordarix.zhkh.databinding.FragmentSecondTutorialBinding

class TutorialSecondFragment() : Fragment() {
    /**
     * The no-argument constructor, which the system uses to restore the page, leaves
     * consentsTutorial to onViewCreated, which takes the tutorial pager's adapter.
     */
    constructor(consentsTutorial: ConsentsTutorial) : this() {
        this.consentsTutorial = consentsTutorial
    }

    /**
     * Spinner labels; their positions 0, 1 and 2 are what the item listeners below switch on.
     */
    private val urlFieldList = listOf("Боевой(дефолт)", "Тестовый(staging)", "Другое")
    private var _binding: FragmentSecondTutorialBinding? = null

    private val binding get() = _binding!!
    /**
     * Starts false and nothing in this class changes it, so showDebugSettings takes its hiding
     * branch.
     */
    private var isDebug: Boolean = false
    private lateinit var consentsTutorial: ConsentsTutorial

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSecondTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createLink(binding.politicsText, getString(R.string.link_politics))
        createLink(binding.plsText, getString(R.string.link_pls))
        // A page that the system restores reports to the adapter of the rebuilt tutorial; its URL
        // fields keep no text, so they start from the stored settings, as that adapter does.
        if (!::consentsTutorial.isInitialized) {
            (activity?.findViewById<ViewPager2>(R.id.viewPager2)?.adapter as? ConsentsTutorial)?.let { consentsTutorial = it }
        }
        // Without an adapter the checkboxes and URL fields stay unwired, since setServerUrl and
        // setAdsUrl would throw on the unset lateinit field.
        if (::consentsTutorial.isInitialized) {
            binding.plsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                consentsTutorial.consentPls(isChecked)
            }
            binding.politicsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                consentsTutorial.consentPolitics(isChecked)
            }
            initUrlFields()
        }
        showDebugSettings()
    }

    /**
     * Hides both spinner rows and both text-input rows at once. It is public, so other classes can
     * call it.
     */
    fun hideUrlField() {
        binding.serverUrlSpinnerLayout.visibility = View.GONE
        binding.adsUrlSpinnerLayout.visibility = View.GONE
        binding.serverUrlInputLayout.visibility = View.GONE
        binding.adsUrlInputLayout.visibility = View.GONE
    }

    private fun createLink(textView: TextView, link: String) {
        textView.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    private fun initUrlFields() {
        // Null when the fragment has no context, in which case both spinners get no adapter.
        val urlFieldAdapter =
            context?.let {
                ArrayAdapter(
                    it,
                    R.layout.spinner,
                    urlFieldList
                )
            }

        binding.adsUrlSpinner.setAdapter(urlFieldAdapter)
        // The false flag keeps the preset label from filtering the dropdown, so all three options
        // stay listed.
        binding.adsUrlSpinner.setText(urlFieldList[0], false)
        binding.serverUrlSpinner.setAdapter(urlFieldAdapter)
        binding.serverUrlSpinner.setText(urlFieldList[0], false)
        binding.adsUrlSpinner.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                when (position) {
                    0 -> {
                        binding.adsUrl.visibility = View.GONE
                        setAdsUrl(UrlRepository().defaultAdsUrl)
                    }
                    2 -> {
                        binding.adsUrl.visibility = View.VISIBLE
                        binding.adsUrlSpinnerLayout.visibility = View.GONE
                        setAdsUrl("")
                    }
                    else -> {
                        binding.adsUrl.visibility = View.GONE
                        setAdsUrl(UrlRepository().defaultTestAdsUrl)
                    }
                }
            }
        binding.serverUrlSpinner.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                when (position) {
                    0 -> {
                        binding.serverUrl.visibility = View.GONE
                        setServerUrl(UrlRepository().defaultServerUrl)
                    }
                    2 -> {
                        binding.serverUrl.visibility = View.VISIBLE
                        binding.serverUrlSpinnerLayout.visibility = View.GONE
                        setServerUrl("")
                    }
                    else -> {
                        binding.serverUrl.visibility = View.GONE
                        setServerUrl(UrlRepository().defaultTestServerUrl)
                    }
                }
            }
        // Setting the text to null fires the text watcher, so an empty server URL reaches the
        // adapter before the spinner row returns.
        binding.serverUrlInputLayout.setEndIconOnClickListener {
            binding.serverUrl.text = null
            binding.serverUrlSpinnerLayout.visibility = View.VISIBLE
            binding.serverUrl.visibility = View.GONE
        }
        binding.adsUrlInputLayout.setEndIconOnClickListener {
            binding.adsUrl.text = null
            binding.adsUrlSpinnerLayout.visibility = View.VISIBLE
            binding.adsUrl.visibility = View.GONE
        }
        initTextInputListeners()
    }

    /**
     * Every edit is passed on, not only a finished one, so the adapter always holds the field's
     * latest text.
     */
    private fun initTextInputListeners() {
        binding.serverUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                setServerUrl(binding.serverUrl.text.toString())
            }
        })
        binding.adsUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                setAdsUrl(binding.adsUrl.text.toString())
            }
        })
    }

    private fun showDebugSettings() {
        if (isDebug) {
            // In debug the text-input layouts are shown; otherwise only the spinner rows inside
            // them are hidden.
            binding.serverUrlInputLayout.visibility = View.VISIBLE
            binding.adsUrlInputLayout.visibility = View.VISIBLE
        } else {
            binding.serverUrlSpinnerLayout.visibility = View.GONE
            binding.adsUrlSpinnerLayout.visibility = View.GONE
        }
    }

    /**
     * Must run only after consentsTutorial is set; the listeners that call these two setters exist
     * only in that case.
     */
    private fun setServerUrl(url: String) {
        consentsTutorial.serverUrl(url)
    }

    private fun setAdsUrl(url: String) {
        consentsTutorial.adsUrl(url)
    }
}
