/*
 * Shows a payment-template card on the main page, or a greyed placeholder when it is constructed
 * without a template. onCreateView picks fillTemplate or setDisabled once per view creation.
 * fillTemplate binds the template's name, address and sum, and its buttons open the template
 * viewer or payment by the template's bank account. setDisabled greys the card, marks its buttons
 * non-clickable and lets a tap toggle between the placeholder and an information card. That card
 * offers payment by requisites or sign-in through bottom sheets. Every user action is reported
 * through sendDisabledCardAnalytic or sendTemplateCardAnalytic.
 */
package ru.tordarix.zhkh.sections.fragment.main

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ru.tordarix.payment.activities.PaymentTemplateViewActivity
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentTemplatePageBinding
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.input_cabinet.BottomSheetInputCabinetFragment
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.pay_requisites.BottomSheetPayRequisitesFragment
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.mapSumToString
import ru.tordarix.monetapay.activities.LoginActivity

class TemplatePageFragment(private val template: PaymentTemplate? = null) : Fragment() {
    /**
     * Backing field for the view binding; it is non-null only from onCreateView until
     * onDestroyView.
     */
    private var _binding: FragmentTemplatePageBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTemplatePageBinding.inflate(inflater, container, false)
        // A null template selects the placeholder; fillTemplate is reached only with a non-null
        // template.
        if (template == null) {
            setDisabled()
        } else {
            fillTemplate()
        }
        return binding.root
    }

    private fun fillTemplate() {
        binding.name.text = template?.templateName
        binding.address.text = template?.payerAddress
        // Because template is non-null on this path, the let yields the formatted paymentSum,
        // which fills the rubles template.
        binding.sum.text =
            getString(R.string.sum_rub_template).format(template?.let { it.paymentSum.mapSumToString() })

        binding.watchButton.setOnClickListener {
            PaymentTemplateViewActivity.startTemplate(requireContext(), template)
            sendTemplateCardAnalytic("Просмотр")
        }
        binding.payButton.setOnClickListener {
            // Payment opens with the template's bankAcc, and the analytics event is sent after the
            // activity start is requested.
            PayRequisitesActivity.startPayTemplate(requireContext(), template!!.bankAcc)
            sendTemplateCardAnalytic("Оплата")
        }
    }

    private fun setDisabled() {
        val disabledColor = ContextCompat.getColor(requireContext(), R.color.disabled_text_color)

        binding.name.setTextColor(disabledColor)
        binding.name.text = "Название шаблона"
        // Keeps the view's current typeface and adds the italic style to mark placeholder text.
        binding.name.setTypeface(binding.name.typeface, Typeface.ITALIC)

        binding.address.setTextColor(disabledColor)
        binding.address.text = "Ваш адрес"
        binding.address.setTypeface(binding.name.typeface, Typeface.ITALIC)

        binding.sum.setTextColor(disabledColor)
        // The placeholder sum fills the same rubles template with a fixed zero amount.
        binding.sum.text = getString(R.string.sum_rub_template).format("0,00")

        binding.watchButton.setTextColor(disabledColor)
        binding.watchButton.strokeColor = ColorStateList.valueOf(disabledColor)

        binding.payButton.setTextColor(disabledColor)
        binding.payButton.strokeColor = ColorStateList.valueOf(disabledColor)
        // compoundDrawables is ordered left, top, right, bottom, so the first entry is the left
        // drawable, which gets the disabled tint.
        binding.payButton.compoundDrawables.first().setTint(disabledColor)

        // The buttons get no click listeners in this mode, and clickability is also switched off.
        binding.payButton.isClickable = false
        binding.watchButton.isClickable = false

        // Tapping the placeholder swaps it for the information card. The placeholder is made
        // INVISIBLE, so it keeps its layout space.
        binding.cardViewTemplate.setOnClickListener {
            binding.cardViewInformation.visibility = View.VISIBLE
            binding.cardViewTemplate.visibility = View.INVISIBLE

            sendDisabledCardAnalytic("Информационная карточка")

        }

        binding.payTransitionLayout.setOnClickListener {

            // Each callback runs only while the fragment is still attached, because activity is
            // null-checked before the target activity starts.
            val bottomSheetFragment = BottomSheetPayRequisitesFragment.newInstance(
                onQrButtonClick = {
                    activity?.apply {
                        PayRequisitesActivity.startQrScan(this)

                    }
                },
                onEnterDataClick = {
                    activity?.apply {
                        PayRequisitesActivity.start(this)
                    }
                }
            )

            // Shows the sheet on the activity's fragment manager, which requires the fragment to
            // be attached when the tap arrives.
            bottomSheetFragment.show(activity?.supportFragmentManager!!, "bottomSheetPay")

            sendDisabledCardAnalytic("Оплата")

            AnalyticUtils.sendShowBottomPayPanelTransition("Информационное окно на главной",
                PreferencesUtils.getInstance(activity))
        }
        binding.fullCabinetLayout.setOnClickListener {
            // The sheet's callback argument is passed straight to LoginActivity.start together
            // with the activity.
            val bottomSheetFragment = BottomSheetInputCabinetFragment.start {
                activity?.apply {
                    LoginActivity.start(this, it)
                }
            }
            bottomSheetFragment.show(activity?.supportFragmentManager!!, "bottomSheetInput")
            sendDisabledCardAnalytic("Авторизация")
        }
        // Reverses the swap: the information card becomes GONE and the placeholder visible again,
        // and the event is reported as the inactive card.
        binding.cardViewInformation.setOnClickListener {
            binding.cardViewTemplate.visibility = View.VISIBLE
            binding.cardViewInformation.visibility = View.GONE

            sendDisabledCardAnalytic("Не активная карточка")
        }
    }

    /**
     * Shared reporter for placeholder interactions; each call fetches the PreferencesUtils
     * instance for the current activity.
     */
    private fun sendDisabledCardAnalytic(result: String) {
        AnalyticUtils.sendActionDisabledCard(
            PreferencesUtils.getInstance(
                activity
            ), result
        )
    }

    /**
     * Shared reporter for real-template actions, built the same way as the disabled-card helper.
     */
    private fun sendTemplateCardAnalytic(result: String) {
        AnalyticUtils.sendActionTemplateCard(
            PreferencesUtils.getInstance(
                activity
            ), result
        )
    }
}
