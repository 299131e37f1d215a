/*
 * Renders one flat's card on the main page from the Flat given to the constructor, or leaves the
 * inflated layout unfilled when that Flat is null. onCreateView fills the binding and shows either
 * the disabled-account panel (limited licence) or the normal flat panel with its sum, invoice and
 * pay buttons. Each button sends an analytics event and calls goToSection, which switches the host
 * MainActivity to this flat's account before it selects a section. The binding exists only between
 * onCreateView and onDestroyView.
 */
package ru.tordarix.zhkh.sections.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.databinding.FragmentMainPageBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Flat
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.mapSumToString
import ru.tordarix.zhkh.logic.mapToViewVisible

class MainPageFragment(private val flat: Flat? = null) : Fragment() {
    /**
     * Backing field for the view binding; it is non-null only from onCreateView until
     * onDestroyView.
     */
    private var _binding: FragmentMainPageBinding? = null

    /**
     * Throws NullPointerException if read outside the onCreateView–onDestroyView window, for
     * example from a callback that arrives after the view is destroyed.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainPageBinding.inflate(inflater, container, false)


        // Inside this block, bare names such as name, address and accountId read the Flat's
        // properties.
        flat?.apply {
            binding.flatName.text = name
            binding.flatAddress.text = address

            // Limited-licence flats hide the flat panel and show the disabled-account panel in its
            // place. INVISIBLE keeps the flat panel's layout space.
            if (isLimitedLicence) {
                binding.layoutFlat.visibility = View.INVISIBLE
                binding.layoutDisabledAccount.visibility = View.VISIBLE

                // When no organization is found for accountId, the elvis branch writes a fallback
                // title that still carries the personal number.
                DBOperations(activity).getOrganization(accountId)?.apply {
                    binding.disabledTitleText.text = "$name л/с $personalNumber"
                } ?: run {
                    binding.disabledTitleText.text = "УК не определена л/с $personalNumber"
                }

                binding.disabledContactUsButton.setOnClickListener {
                    AnalyticUtils.sendEntranceToSection("Контакты", "из неактивной карточки на главной")
                    goToSection(activity, R.id.section_contacts)
                }
            } else {
                binding.layoutDisabledAccount.visibility = View.GONE
                binding.layoutFlat.visibility = View.VISIBLE

                // The sum field's content has a set precedence. disabledAccess wins first. Hidden
                // calculations come next: the address moves into the sum field with up to 10
                // lines, and the separate address view is hidden. Otherwise the formatted sum is
                // shown.
                if (disabledAccess) {
                    binding.flatSum.text = getString(R.string.disabled_calculation_text)
                } else if (!visibleCalculations) {
                    binding.flatSum.text = address
                    binding.flatSum.maxLines = 10
                    binding.flatAddress.visibility = View.GONE
                } else {
                    binding.flatSum.text = getString(R.string.sum_rub_template).format(
                        sum.mapSumToString()
                    )
                }
                binding.flatImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        binding.flatImage.context,
                        R.drawable.pictogram_flat
                    )
                )
                // The two boolean flags are converted into View visibility values, so each
                // button's visibility follows its flag.
                binding.flatInvoiceButton.setVisibility(mapToViewVisible(visibleInvoice))
                binding.payFlatButton.setVisibility(mapToViewVisible(visiblePay))

                binding.flatInvoiceButton.setOnClickListener {
                    AnalyticUtils.sendEntranceToSection("Квитанции", "из главной")
                    val pr = PreferencesUtils.getInstance(activity)

                    goToSection(activity, R.id.section_invoice)

                    AnalyticUtils.sendActionFlatCard(pr, "Квитанция")
                }
                binding.payFlatButton.setOnClickListener {
                    AnalyticUtils.sendEntranceToSection("Оплата услуг", "из главной")
                    // Stores a previous-section id of 0 before the payment section opens.
                    PreferencesUtils.getInstance(activity).setPrevSectionId(0, false)

                    goToSection(activity, R.id.section_payment)

                    AnalyticUtils.sendActionFlatCard(PreferencesUtils.getInstance(activity), "Оплата")
                }
            }
        }


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree is not retained, since the fragment can
        // outlive its view.
        _binding = null
    }

    /**
     * The host activity must be a MainActivity. apply returns that same activity, so
     * handleSectionSelect runs only after the account has been switched to flat's accountId, which
     * is null when there is no flat.
     */
    private fun goToSection(activity: FragmentActivity?, section: Int) {
        (activity as MainActivity)
            .apply {
                gotoAccountByAccountId(
                    flat?.accountId
                )
            }
            .handleSectionSelect(section)
    }

}
