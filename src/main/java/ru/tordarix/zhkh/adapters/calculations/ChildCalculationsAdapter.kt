/*
 * Lists the charge lines of one period for an account, each line with its sums, expandable details
 * and up to three buttons. Binding fills ruble-formatted amounts, then decides button visibility
 * from whether the invoice is stored in the database. It also checks whether the line's date
 * equals lastCalculationsPeriod passed in by the parent. Expansion state is kept on each
 * CalculationList, so a tap on the header flips it and reapplies setExpandableList. Each button
 * writes navigation state to PreferencesUtils, sends analytics and calls handleSectionSelect on
 * the item's context, which must therefore be a MainActivity.
 */
package ru.tordarix.zhkh.adapters.calculations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.databinding.ViewCalculationsChildBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.CalculationList
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class ChildCalculationsAdapter(
  calculationData: List<CalculationList>,
  private var accountId: String,
  private val lastCalculationsPeriod: Long
) : RecyclerView.Adapter<ChildCalculationsAdapter.ChildCalculationViewHolder>() {

  /**
   * Fixed for the adapter's lifetime; the parent replaces the whole adapter instead of updating
   * it.
   */
  private val calculationList: List<CalculationList> = calculationData

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildCalculationViewHolder {
    val itemBinding = ViewCalculationsChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ChildCalculationViewHolder(itemBinding)
  }

  override fun onBindViewHolder(holder: ChildCalculationViewHolder, position: Int) {
    val calculationList = calculationList[position]
    val preferencesUtils = PreferencesUtils.getInstance(holder.itemView.context)

    setCalculationFields(holder, calculationList)
    setCalculationButtons(holder, calculationList)

    // isExpanded must be non-null here or the !! throws. Storing it on the model keeps the state
    // across view recycling.
    holder.binding.layoutInvoiceType.setOnClickListener {
      calculationList.isExpanded = !calculationList.isExpanded!!
      setExpandableList(holder, calculationList)
    }

    // Кнопка «Счет на оплату»: переход к квитанции
    holder.binding.buttonWatchInvoice.setOnClickListener {
      // These preferences are written before handleSectionSelect switches sections.
      preferencesUtils.setPrevSectionId(R.id.section_calculations, false)
      preferencesUtils.currentInvoiceId = calculationList.invoiceId
      preferencesUtils.invoiceOpenFromMenu = false
      AnalyticUtils.sendCalculationEvent("Переход на квитанцию", "")
      AnalyticUtils.sendEntranceToSection("Квитанции", "из нач.")
      (holder.itemView.context as MainActivity).handleSectionSelect(R.id.section_invoice)
    }

    // Кнопка «Оплатить»: переход к оплате
    holder.binding.buttonPay.setOnClickListener {
      // An invoice type containing "main" selects payment page 0; any other type selects page 1.
      preferencesUtils.payCurrentPage = if (calculationList.typeInvoice.contains("main")) 0 else 1
      preferencesUtils.setPrevSectionId(R.id.section_calculations, false)
      (holder.itemView.context as MainActivity).handleSectionSelect(R.id.section_payment)
      AnalyticUtils.sendEntranceToSection("Оплата услуг", "из раздела начислений, accountId: $accountId")
    }

    // Кнопка «Об оплате»: открывает раздел Платежи
    holder.binding.buttonAboutPayed.setOnClickListener {
      preferencesUtils.setPrevSectionId(R.id.section_calculations, false)
      preferencesUtils.showPaymentHistory = true
      (holder.itemView.context as MainActivity).handleSectionSelect(R.id.section_payment)
      AnalyticUtils.sendEntranceToSection("Просмотр истории оплат", "из раздела начислений, accountId: $accountId")
    }
  }

  override fun getItemCount(): Int {
    return calculationList.size
  }

  /**
   * Every amount goes through stringValue(2, 2) and then the sum_rub_template string.
   */
  private fun setCalculationFields(holder: ChildCalculationViewHolder, calculationList: CalculationList) {
    val context = holder.itemView.context
    val valCalculate = calculationList.calculated.stringValue(2, 2)
    val valCorrection = calculationList.correction.stringValue(2, 2)
    val valPenalties = calculationList.penalties.stringValue(2, 2)
    val valPayed = calculationList.payed.stringValue(2, 2)
    val incomingSum = calculationList.startAmount.stringValue(2, 2)
    val paySum = calculationList.endAmount.stringValue(2, 2)

    holder.binding.textViewInvoiceType.text = calculationList.nameInvoice
    holder.binding.textViewCalculateSum.text = setSumWithRubTemplate(valCalculate, context)
    holder.binding.textViewCorrectionSum.text = setSumWithRubTemplate(valCorrection, context)
    holder.binding.textViewPenaltiesSum.text = setSumWithRubTemplate(valPenalties, context)
    holder.binding.textViewPayedSum.text = setSumWithRubTemplate(valPayed, context)

    // Расчет: предоплата, переплата без предоплаты
    if (calculationList.startAmount.doubleValue() < 0) {
      holder.binding.textViewIncomingBalance.text = context.getString(R.string.calculations_label_overpayment)
      holder.binding.textViewIncomingSum.text = setSumWithRubTemplate(incomingSum.replace("-",""), context)
    } else if (calculationList.startAmount.doubleValue() > 0) {
      holder.binding.textViewIncomingBalance.text = context.getString(R.string.calculations_label_incoming_balance)
      holder.binding.textViewIncomingSum.text = setSumWithRubTemplate(incomingSum, context)
    }
    // A negative closing balance is shown as "0,00" to pay, not as a negative sum.
    if (calculationList.endAmount.doubleValue() < 0) {
      holder.binding.textViewPaySum.text = setSumWithRubTemplate("0,00", context)
    } else {
      holder.binding.textViewPaySum.text = setSumWithRubTemplate(paySum, context)
    }
    // Called here so each bind shows details matching the item's stored isExpanded.
    setExpandableList(holder, calculationList)
  }

  private fun setCalculationButtons(holder: ChildCalculationViewHolder, calculationList: CalculationList) {
    val dbOperations = DBOperations(holder.itemView.context)
    // The database is queried on every bind of every line.
    val invoiceExist = dbOperations.isInvoiceExist(accountId, calculationList.invoiceId)

    // Не показывать кнопку «Счет на оплату», в случае если счет не пришёл
    if (!invoiceExist) {
      holder.binding.buttonWatchInvoice.visibility = View.GONE
    }

    // Pay appears only when the line's date matches the account's latest invoice date exactly in
    // milliseconds and that invoice is stored. With the 0L fallback period, only a line dated at
    // epoch zero can match.
    if (calculationList.date.timeInMillis == lastCalculationsPeriod && invoiceExist) {
      holder.binding.buttonPay.visibility = View.VISIBLE
    } else {
      holder.binding.buttonPay.visibility = View.GONE
      // The payment-info button is considered only for lines without Pay. It needs isPayed true
      // (non-null, or the !! throws) and a non-zero paid amount.
      if (calculationList.isPayed!! && calculationList.payed.doubleValue() != 0.0) {
        holder.binding.buttonAboutPayed.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Expanded shows the incoming balance when non-zero, correction and penalties when non-zero,
   * plus the paid row and the divider, with the "total to pay" label. Collapsed hides all of these
   * and uses the short "to pay" label.
   */
  private fun setExpandableList(holder: ChildCalculationViewHolder, calculationList: CalculationList) {
    val context = holder.itemView.context

    if (calculationList.isExpanded!!) {
      holder.binding.imageExpandable.setImageDrawable(context.getDrawable(R.drawable.ic_expand_more))
      // Расчет: предоплата, переплата без предоплаты
      // Если начальная сумма равна нулю, то скрываем layoutIncomingBalance, иначе показываем его.
      if (calculationList.startAmount.doubleValue() == 0.0) {
        holder.binding.layoutIncomingBalance.visibility = View.GONE
      } else {
        holder.binding.layoutIncomingBalance.visibility = View.VISIBLE
      }

      if (calculationList.correction.doubleValue() != 0.0) {
        holder.binding.layoutCorrection.visibility = View.VISIBLE
      }

      if (calculationList.penalties.doubleValue() != 0.0) {
        holder.binding.layoutPenalties.visibility = View.VISIBLE
      }

      // A last payment date of 0 ms counts as no payment date, and the paid label's text is left
      // untouched.
      if (calculationList.lastPaymentDate.timeInMillis != 0L) {
        val formattedDate = calculationList.lastPaymentDate.getFullDate(true)
        holder.binding.textViewPayed.text = String.format(context.getString(R.string.calculations_label_payed_with_date, formattedDate))
      }

      holder.binding.layoutPayed.visibility = View.VISIBLE
      holder.binding.layoutLine.visibility = View.VISIBLE
      holder.binding.textViewPay.text = context.getString(R.string.calculations_label_total_to_pay)

    } else {
      holder.binding.imageExpandable.setImageDrawable(context.getDrawable(R.drawable.ic_expand_right))
      holder.binding.layoutIncomingBalance.visibility = View.GONE
      holder.binding.layoutCorrection.visibility = View.GONE
      holder.binding.layoutPenalties.visibility = View.GONE
      holder.binding.layoutPayed.visibility = View.GONE
      holder.binding.layoutLine.visibility = View.GONE
      holder.binding.textViewPay.text = context.getString(R.string.calculations_label_to_pay)
    }
  }

  /**
   * The formatted amount is the template's only argument, for example "150,00" inserted into the
   * ruble pattern.
   */
  private fun setSumWithRubTemplate(valueSum: String, context: Context): String =
    String.format(context.getString(R.string.sum_rub_template), valueSum)

  class ChildCalculationViewHolder(val binding: ViewCalculationsChildBinding) : RecyclerView.ViewHolder(binding.root)
}
