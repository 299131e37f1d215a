/*
 * Binds a list of ContractorData items into list rows for one account, styling each row as an
 * insurance cell or an invoice cell and sending taps to a ContractorsClickListener. getView reuses
 * or inflates a row and stores its child views in adapter fields through initViews. It then resets
 * them with setDefaultStyleViews, applies the per-type styling, and finally builds the
 * organization text. The view fields, orgTextColor and insurancePaymentId are shared adapter state
 * that each getView call overwrites. Every helper therefore assumes initViews has just run for the
 * same row, and setOrganizationTextLink reads values written earlier in that same call.
 */
package ru.tordarix.payment.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.views.ContractorDialog

/**
 * Used for the pay button text when payment is unavailable; setDefaultStyleViews restores the
 * default size below on the next bind.
 */
private const val ERROR_BUTTON_TEXT_SIZE = 11f
private const val DEFAULT_BUTTON_TEXT_SIZE = 14f

class ContractorsAdapter(private val context: Context, private val accountId: String) : BaseAdapter() {

    /**
     * setContractorData assigns the caller's list by reference, so later changes to that list show
     * up after the next notify.
     */
    private var contractorDataList: List<ContractorData> = ArrayList()
    var contractorsClickListener: ContractorsClickListener? = null
    /**
     * Colour of the clickable organization span: setDefaultStyleViews sets it to black,
     * setDisabledPay sets it to gray, and setOrganizationTextLink reads it.
     */
    private var orgTextColor: Int = 0

    /**
     * These point at the children of whichever row getView is binding right now; they are only
     * meaningful between initViews and the end of that call.
     */
    private lateinit var icon: ImageView
    private lateinit var organization: TextView
    private lateinit var amount: TextView
    private lateinit var description: TextView
    private lateinit var goToPay: TextView
    private lateinit var cardView: ConstraintLayout


    /**
     * Written only by setInsuranceCell from the database; a value of 0 gives the gradient
     * insurance button and a non-clickable organization name.
     */
    private var insurancePaymentId : Int? = 0

    interface ContractorsClickListener {
        fun onContractorSelect(data: ContractorData)
        fun onInsuranceSelect(insuranceData: ContractorData)
    }

    override fun getCount(): Int {
        return contractorDataList.size
    }

    override fun getItem(position: Int): Any {
        return contractorDataList[position]
    }

    /**
     * Every row reports the same id, 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as is; otherwise the item layout is inflated without attaching
        // it to parent.
        val view: View? = convertView ?: LayoutInflater.from(context).inflate(R.layout.view_contractor_item, parent, false)

        initViews(view!!)

        val data = contractorDataList[position]

        setIcon(data)
        // A recycled row may still carry the gray italic text, hidden description and icon, or the
        // smaller button text of a disabled row, so the reset must come before the per-type setup.
        setDefaultStyleViews()

        // The dot is replaced with a comma, so "1234.50" becomes "1234,50"; a null sumToPay passes
        // null into the template.
        val sumAmount = data.sumToPay?.stringValue(2, 2)?.replace(".", ",")

        amount.text = context.getString(R.string.sum_rub_template, sumAmount)

        if (data.insurance) {
            setInsuranceCell(view, data)
        } else {
            setInvoiceCell(view, data)
        }

        // Must run after the cell setup, because it reads orgTextColor and insurancePaymentId set
        // there.
        setOrganizationTextLink(data)

        return view
    }

    fun setContractorData(list: List<ContractorData>) {
        this.contractorDataList = list
        notifyDataSetChanged()
    }

    private fun initViews(view: View) {
        icon = view.findViewById(R.id.icon)
        organization = view.findViewById(R.id.organization)
        amount = view.findViewById(R.id.amount)
        description = view.findViewById(R.id.description)
        goToPay = view.findViewById(R.id.go_to_pay)
        cardView = view.findViewById(R.id.card_view)
    }

    private fun setIcon(data: ContractorData) {
        when {
            // The fixed invoice name is checked before the insurance flag, so an insurance row
            // with that name still gets the house icon; setInvoiceCell may later swap the icon for
            // paid invoices.
            data.invoiceName == "\u041e\u0441\u043d\u043e\u0432\u043d\u0430\u044f \u043a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u044f" -> icon.setImageResource(R.drawable.ic_house)
            data.insurance -> icon.setImageResource(R.drawable.ic_insurance_pay)
            else -> icon.setImageResource(R.drawable.ic_overhaul) // базовая иконка
        }
    }

    private fun setDefaultStyleViews() {
        orgTextColor = ContextCompat.getColor(context, R.color.black)

        organization.setTextColor(ContextCompat.getColor(context, R.color.black))
        organization.typeface = Typeface.DEFAULT

        goToPay.text = context.getString(R.string.go_to_pay_title)
        goToPay.setTextColor(ContextCompat.getColor(context, R.color.green_blue))
        goToPay.typeface = Typeface.DEFAULT
        goToPay.textSize = DEFAULT_BUTTON_TEXT_SIZE

        amount.setTextColor(ContextCompat.getColor(context, R.color.black))
        amount.typeface = Typeface.DEFAULT

        description.visibility = View.VISIBLE

        icon.visibility = View.VISIBLE
    }

    /**
     * Greys out and italicises the row and hides the description and icon; orgTextColor is set to
     * gray so the organization span matches.
     */
    private fun setDisabledPay() {
        goToPay.text = context.getString(R.string.pay_not_available)
        val disablePayColor = ContextCompat.getColor(context, R.color.gray)

        orgTextColor = ContextCompat.getColor(context, R.color.gray)

        organization.setTextColor(disablePayColor)
        organization.setTypeface(goToPay.typeface, Typeface.ITALIC)

        goToPay.setTextColor(disablePayColor)
        goToPay.setTypeface(goToPay.typeface, Typeface.ITALIC)
        goToPay.textSize = ERROR_BUTTON_TEXT_SIZE

        amount.setTextColor(disablePayColor)
        amount.setTypeface(amount.typeface, Typeface.ITALIC)

        description.visibility = View.GONE

        icon.visibility = View.GONE
    }

    /**
     * Opens DBOperations and reads the account's insurance settings on every bind of an insurance
     * row, on the thread that calls getView.
     */
    private fun setInsuranceCell(view: View, data: ContractorData) {

        val dataBase = DBOperations(context)

        // узнаем поле AutoPay для вибранного лицевого счета
        val insuranceAccountData = dataBase.getInsuranceAccountSettings(accountId)

        insurancePaymentId = insuranceAccountData.insurancePaymentDataId

        description.text = view.context.getString(R.string.insurance_voluntary_service)

        if (insurancePaymentId == 0) {

            cardView.background = context.getDrawable(R.drawable.insurance_background_gradient)
            goToPay.text = view.context.getString(R.string.insurance_button)

        } else {
            cardView.background = context.getDrawable(R.drawable.abc_item_background_holo_dark)
        }


        // This listener replaces any left on a recycled row; when paySystems is null, a tap does
        // nothing.
        view.setOnClickListener {
            if (data.payReceiver?.paySystems != null) {
                contractorsClickListener?.onInsuranceSelect(data)
            }
        }
    }

    private fun setInvoiceCell(view: View, data: ContractorData) {
        description.text = view.context.getString(R.string.pay_description_info, data.invoiceName, data.paymentBankAcc)
        goToPay.text = view.context.getString(R.string.go_to_pay_title)
        cardView.background = context.getDrawable(R.drawable.abc_item_background_holo_dark)

        // With no pay systems the row is disabled, and the listener and clickable flag are cleared
        // so a recycled row stops reacting to taps.
        if(data.payReceiver?.paySystems == null) {
            setDisabledPay()
            view.setOnClickListener(null)
            view.isClickable = false
        } else {
            // проверка состояния платежа и отображение в плиточке "оплачено"
            if (data.payDate != null) {
                // A non-null payDate marks the invoice as paid: success icon, repeat-pay button
                // text, and the amount replaced by the paid title in green.
                icon.setImageResource(R.drawable.ic_pay_item_success)
                goToPay.text = context.getString(R.string.repeat_pay_title)
                amount.text = context.getString(R.string.title_payed)
                amount.setTextColor(ContextCompat.getColor(context, R.color.payed_green_color))
            }

            view.setOnClickListener {
                contractorsClickListener?.onContractorSelect(data)
            }
        }
    }

    /**
     * Insurance rows show services instead of the contractor name.
     */
    private fun setOrganizationTextLink(data: ContractorData) {
        val contractorName = data.contractor?.name

        var organizationText = contractorName

        if (data.insurance) {
            organizationText = data.services
        }

        // Insurance rows with no payment id get plain text and no dialog.
        if (data.insurance && insurancePaymentId == 0) {
            organization.text = organizationText
            return
        }

        // The whole text becomes one clickable span in orgTextColor that opens ContractorDialog;
        // null text gives an empty string with range 0 to 0.
        organization.text = ResourceUtils.getClickableString(organizationText ?: "", orgTextColor, 0,  organizationText?.length ?: 0) {
            ContractorDialog(context, data).showDialog()
        }
        organization.movementMethod = LinkMovementMethod.getInstance()
    }
}
