/*
 * Builds the account home screen: a pie chart of charges from the main invoice, a total with its
 * billing month, and shortcut tiles to invoices, payment, counters, tickets and news. onCreateView
 * reads invoices, ticket settings and section settings through DBOperations and passes the
 * positive service charges to setData. It then calls checkVisibleSection, which hides the tiles
 * that settings switch off. Without an account it shows only the diagram view and a help link, and
 * it returns early. Tile clicks go through goToSection, which switches MainActivity to this
 * account before it opens the section, and chart taps fill the legend row through onValueSelected
 * and onNothingSelected.
 */
package ru.tordarix.zhkh.sections.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.databinding.FragmentMainPageBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Invoice
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class MainPageFragment() : Fragment(), OnChartValueSelectedListener {
    private var _binding: FragmentMainPageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var mAccount : Account? = null
    private val methodsForWorkWithDate = MethodsForWorkWithDate()
    private lateinit var percentFormatter: PercentFormatter

    /**
     * Only this constructor sets the account; a fragment created through the no-argument
     * constructor has none and shows the empty state.
     */
    constructor(currentAccount: Account) : this() {
        this.mAccount = currentAccount
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainPageBinding.inflate(inflater, container, false)
        val view = binding.root
        // With no account there is nothing to load, so every content group is hidden and the
        // method returns before it touches the database.
        if (mAccount==null){
            binding.diagram.visibility = View.VISIBLE
            binding.viewGroup.visibility = View.INVISIBLE
            binding.counterGroup.visibility = View.INVISIBLE
            binding.adcGroup.visibility = View.INVISIBLE
            binding.newsGroup.visibility = View.INVISIBLE
            setupHowToUseAppLink()
            return view
        } else {
            binding.diagram.visibility = View.GONE
        }
        val db = DBOperations(context)
        val invoices = db.getLastInvoices(mAccount?.id)
        val ticketSettings = db.getTicketsSetting(mAccount?.id)
        val sectionSettingsArray = db.getSectionSettings(mAccount?.id)

        binding.newsText.text = context?.getString(R.string.section_news)
        //diagram
        binding.pieChart.description.isEnabled = false
        //PIE CHART
        binding.pieChart.setDrawEntryLabels(false)
        binding.pieChart.isRotationEnabled = false

        binding.pieChart.setUsePercentValues(true)
        binding.pieChart.setEntryLabelTextSize(12f)

        //LISTENERS
        binding.pieChart.setOnChartValueSelectedListener(this)
        binding.pieChart.animateY(1400, Easing.EaseOutQuart)

        binding.pieChart.legend.isEnabled = false
        binding.pieChart.setNoDataText("")

        val yEntrys = ArrayList<PieEntry>()
        var otherSum = 0.0f
        // The total is computed before the loop because the threshold below depends on it; the
        // call throws if no invoice list was returned.
        val invoiceCalc = getCalcInvoice(invoices!!)
        var invoiceDate: Date
        // services below 5% of the total are merged into a single "other" slice
        val invoicePercent = invoiceCalc * 0.05
        for (invoiceItem in invoices) {
            if (invoiceItem.type == "main") {
                if (invoiceItem.services != null) {
                    for (service in invoiceItem.services!!) {
                        // Zero and negative charges are left out of the chart, although
                        // getCalcInvoice still counts them in the total.
                        if (service!!.calculated!!.doubleValue() <= 0)
                            continue
                        if (service.calculated!!.doubleValue() <= invoicePercent)
                            otherSum += service.calculated!!.doubleValue().toFloat()
                        else {
                            yEntrys.add(PieEntry(service.calculated!!.doubleValue().toFloat(), service.name))
                        }
                    }
                    // The merged slice is added only when at least one small charge was found.
                    if (otherSum > 0) {
                        yEntrys.add(PieEntry(otherSum, "Прочее"))
                    }
                    binding.calculated.text =
                        String.format(
                            getString(R.string.sum_rub_template),
                            Sum(invoiceCalc).stringValue(2, 2)
                        )
                    // If several main invoices are present, the month shown comes from the last
                    // one in the list.
                    invoiceDate = invoiceItem.date!!
                    binding.calculationMonth.text = String.format(
                        getString(R.string.title_calculated_for),
                        methodsForWorkWithDate.getCorrectMonthCalculation(invoiceDate)
                    )
                }
            }
        }
        // A total of zero or less leaves the chart empty and shows the diagram view instead of
        // calling setData.
        if (invoiceCalc <= 0){
            binding.diagram.visibility = View.VISIBLE
        } else {
            binding.diagram.visibility = View.GONE
            setData(yEntrys)
        }
        binding.invoiceButton.setOnClickListener {
            AnalyticUtils.sendEntranceToSection("Квитанции", "из главной")
            val prefs = PreferencesUtils.getInstance(activity)
            // Resets the stored invoice flags before navigating, so no earlier invoice id carries
            // over into the section.
            prefs.setInvoiceOpenFromMenu(false)
            prefs.setCurrentInvoiceId(null)
            goToSection(activity, R.id.section_invoice)
        }
        binding.payButton.setOnClickListener {
            AnalyticUtils.sendEntranceToSection("Оплата услуг", "из главной")
            PreferencesUtils.getInstance(activity).setPrevSectionId(0, false)
            goToSection(activity, R.id.section_payment)
        }
        checkVisibleSection(ticketSettings!!, sectionSettingsArray!!)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupHowToUseAppLink() {
        binding.howToUseApp.visibility=View.VISIBLE
        binding.howToUseApp.text = ResourceUtils.getLinkedString(
            getString(R.string.how_to_use_app),
            ResourceUtils.getColor(context, R.attr.colorAccent)
        )
        binding.howToUseApp.setBackgroundResource(R.drawable.transparent_bg)
        binding.howToUseApp.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_how_to_use_app))
                )
            )
        }
    }

    /**
     * Sums every service charge of the invoices typed main, including zero and negative charges;
     * for charges of 300, 40 and -10 it returns 330. It throws if a service or its charge is null.
     */
    private fun getCalcInvoice(invoices: List<Invoice>): Double {
        var calcInvoice = 0.0
        for (invoiceItem in invoices){
            if (invoiceItem.type == "main") {
                if (invoiceItem.services != null) {
                    for (service in invoiceItem.services!!) {
                        calcInvoice+= service!!.calculated!!.doubleValue()
                    }
                }
            }
        }
        return calcInvoice
    }

    /**
     * Switches the activity to this fragment's account first and then selects the section, so the
     * section opens for that account. Throws if the host is not a MainActivity.
     */
    private fun goToSection(activity: FragmentActivity?, sectionId: Int) {
        (activity as MainActivity).gotoAccountByAccountId((mAccount?.id))
        activity.handleSectionSelect(sectionId)
    }

    private fun setData(pieEntries : ArrayList<PieEntry>) {
        val dataSet = PieDataSet(pieEntries, "")
        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 5f
        val colors = ArrayList<Int>()
        // Joins several library palettes so that the slices get distinct colours; onValueSelected
        // reads this same list to colour the legend.
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)
        for (c in ColorTemplate.JOYFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.COLORFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.LIBERTY_COLORS) colors.add(c)
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)
        dataSet.colors = colors
        val data = PieData(dataSet)
        // Kept in a field so that onValueSelected formats the legend percentage the same way as
        // the slice values.
        percentFormatter = PercentFormatter(binding.pieChart)
        data.setValueFormatter(percentFormatter)
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.BLACK)
        binding.pieChart.setData(data)
        // Clears any earlier highlight so the legend does not refer to an old slice.
        binding.pieChart.highlightValues(null)
        binding.pieChart.invalidate()
    }

    /**
     * A section is hidden when its settings entry is marked invisible, and a limited account also
     * loses tickets and news whatever the settings say. Click handlers are attached only to the
     * tiles that stay visible.
     */
    private fun checkVisibleSection(ticketSettings: TicketSettings, sectionItemArray: List<SectionItem>) {
        val db = DBOperations(context)
        var limitationApp = db.getAccount(mAccount?.id).limitationApp
        // A missing limitation value is replaced with a default before the comparison below.
        if (limitationApp == null) limitationApp = "N"
        var countersIsGone = false
        var ticketsIsGone = false
        var newsIsGone = false
        for(section in sectionItemArray){
            if (!section.visibility && section.section == "counters")
                countersIsGone = true
            if (!section.visibility && section.section == "tickets")
                ticketsIsGone = true
            if (!section.visibility && section.section == "news")
                newsIsGone = true
        }
        if (limitationApp == ResourceUtils.LIMITED) {
            ticketsIsGone = true
            newsIsGone = true
        }
        //counters
        if (countersIsGone){
            binding.counterGroup.visibility = View.GONE
        } else {
            binding.counterView.setOnClickListener{
                AnalyticUtils.sendEntranceToSection("Счётчики", "из главной")
                goToSection(activity, R.id.section_counters)
            }
        }
        //adc
        if (!(ticketSettings.isActive) || ticketsIsGone) {
            binding.adcGroup.visibility = View.GONE
        } else {
            binding.adcView.setOnClickListener{
                AnalyticUtils.sendEntranceToSection("Заявки АДС", "из главной")
                goToSection(activity, R.id.section_tickets)
            }
        }
        //news
        if (newsIsGone) {
            binding.newsGroup.visibility = View.GONE
        } else {
            binding.newsView.setOnClickListener {
                // Resets the saved news page so that NewsMainFragment opens on its first page.
                PreferencesUtils.getInstance(context).currentNewsPage = 0
                AnalyticUtils.sendEntranceToSection("Новости ЖКХ", "из главной")
                goToSection(activity, R.id.section_news)
            }
        }
        //bottom_line
        if (countersIsGone && ticketsIsGone && newsIsGone)
            // The divider is removed only when all three tiles are gone.
            binding.bottomDividerGroup.visibility = View.GONE
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e == null) return
        val yValueSum = binding.pieChart.data.yValueSum
        // Entries hold raw sums, so the percentage is worked out from the chart total; a slice of
        // 300 out of a total of 1000 gives 30.
        val percent = e.y / yValueSum * 100
        val formattedPercent = percentFormatter.getFormattedValue(percent)
        binding.legendValue.text = context?.getString(R.string.pie_chart_legend, formattedPercent, (e as? PieEntry)?.label, e.getY())
        // The entry's index in the data set picks the same colour that the chart used for that
        // slice.
        binding.legendColor.setBackgroundColor(binding.pieChart.data.dataSet.colors[binding.pieChart.data.dataSet.getEntryIndex(e as? PieEntry)])
    }

    override fun onNothingSelected() {
        // Clears both parts of the legend when the highlight is removed.
        binding.legendValue.text = ""
        binding.legendColor.setBackgroundColor(0)
    }
}
