/*
 * Shows one row per billing period for an account. Each row gets a "Month Year" title, a
 * background colour chosen by month name, and a nested vertical list built with
 * ChildCalculationsAdapter. The account's latest invoice date is read from the database on first
 * bind and cached in lastPeriod. That cached date is then passed to every child adapter, which
 * compares its own items' dates against it.
 */
package ru.tordarix.zhkh.adapters.calculations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ViewCalculationsBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Calculations
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate

/**
 * Used when the account has no invoices or the first invoice has no date.
 */
private const val EMPTY_LAST_INVOICE_PERIOD = 0L

class CalculationsAdapter(
  calculationData: List<Calculations>,
  private val accountId: String
) : RecyclerView.Adapter<CalculationsAdapter.CalculationsViewHolder>() {

  /**
   * Cache for getLastPeriod; null means the database has not yet yielded a date.
   */
  private var lastPeriod: Long? = null
  private var calculationList: List<Calculations> = calculationData
  private val methodsForWorkWithDate = MethodsForWorkWithDate()
  /**
   * Keys are lowercase month names, matched against the capitalised month label after it is
   * lowercased again. A label outside this set gives a white background.
   */
  private val monthColors = mapOf(
    "январь" to R.color.color_january,
    "февраль" to R.color.color_february,
    "март" to R.color.color_march,
    "апрель" to R.color.color_april,
    "май" to R.color.color_may,
    "июнь" to R.color.color_june,
    "июль" to R.color.color_july,
    "август" to R.color.color_august,
    "сентябрь" to R.color.color_september,
    "октябрь" to R.color.color_october,
    "ноябрь" to R.color.color_november,
    "декабрь" to R.color.color_december
  )

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalculationsViewHolder {
    val itemBinding = ViewCalculationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CalculationsViewHolder(itemBinding)
  }

  override fun onBindViewHolder(holder: CalculationsViewHolder, position: Int) {
    val calculation = calculationList[position]
    val monthCalculation =
      methodsForWorkWithDate.getCorrectMonthCalculation(calculation.period).replaceFirstChar { it.uppercase() }

    holder.binding.textViewPeriod.text =
      String.format(
        "%s %s",
        monthCalculation,
        methodsForWorkWithDate.getCorrectYearCalculation(calculation.period)
      )
    // Lowercasing with Locale.ROOT undoes the replaceFirstChar uppercase so the key matches.
    holder.itemView.setBackgroundColor(
      ContextCompat.getColor(
        holder.itemView.context,
        monthColors[monthCalculation.lowercase(Locale.ROOT)] ?: R.color.white
      )
    )

    // Every bind builds a fresh child adapter and layout manager, so child state lives only in the
    // CalculationList models.
    val adapter = ChildCalculationsAdapter(calculation.calculationListItems, accountId, getLastPeriod(holder.itemView.context))
    holder.binding.recyclerViewChildCalculation.layoutManager =
      LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
    holder.binding.recyclerViewChildCalculation.adapter = adapter
  }

  override fun getItemCount(): Int {
    return calculationList.size
  }

  /**
   * Every row rebinds, but lastPeriod is not cleared, so the cached invoice date survives the
   * update.
   */
  fun updateCalculationList(list: List<Calculations>) {
    calculationList = list
    notifyDataSetChanged()
  }

  /** Извлекает последний период по счёту */
  private fun getLastPeriod(context: Context): Long {
    // The query takes the first element of getLastInvoices. If that invoice's date is null,
    // lastPeriod stays null and the query repeats on the next bind, returning 0 each time.
    if (lastPeriod == null) {
      val dbOperations = DBOperations(context)
      lastPeriod = dbOperations.getLastInvoices(accountId).let {
        if (it.isEmpty()) {
          EMPTY_LAST_INVOICE_PERIOD
        } else {
          it.first().date?.timeInMillis
        }
      }
    }
    return lastPeriod ?: EMPTY_LAST_INVOICE_PERIOD
  }

  class CalculationsViewHolder(val binding: ViewCalculationsBinding) :
    RecyclerView.ViewHolder(binding.root)
}
