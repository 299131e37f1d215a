/*
 * Shows the utility invoice screen for one account by observing view-model LiveData and rendering
 * it into the view binding: the account header, the invoice type and period drop-downs, the
 * invoice totals, and a series of states that switch individual views on or off. onCreate builds
 * the view model, onCreateView inflates the layout and wires the two payment buttons, and
 * onViewCreated registers every observer before asking the view model to load the print settings,
 * the account and the invoice. Picking a type or a period sends a filter map with "type" and
 * "periodPosition" back to the view model. The invoice adapter exists only after an InvoiceSucceed
 * state, so InvoiceChanged must arrive after it.
 */
package ru.tordarix.zhkh.sections.fragment.invoice

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.adapters.invoice.InvoiceAdapter
import ru.tordarix.zhkh.databinding.FragmentInvoiceBinding
import ru.tordarix.zhkh.fragments.PrintInvoiceDialogFragment
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.sections.fragment.BaseFragment
import java.util.Locale

class InvoiceFragment : BaseFragment() {

    companion object {
        /**
         * Hands the account id and a false flag to the base-class helper; the accountId read later
         * in onViewCreated comes from the base class.
         */
        fun newInstance(accountId: String): InvoiceFragment {
            val fragment = InvoiceFragment()
            fragment.putAccountIdAndHasBackWork(accountId, false)
            return fragment
        }
    }

    private var _binding: FragmentInvoiceBinding? = null
    /**
     * Non-null view of _binding, which throws NullPointerException if it is read before
     * onCreateView has assigned it.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in initRecyclerView, which runs on InvoiceSucceed; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var invoiceAdapter: InvoiceAdapter
    private lateinit var vm: InvoiceViewModel
    /**
     * Last period list received, used to turn the chosen period text back into a position; empty
     * until the first emission.
     */
    private var periodsList: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = InvoiceViewModelFactory(requireActivity())
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // and keeps its current type and period positions.
        vm = ViewModelProvider(this, factory)[InvoiceViewModel::class.java]
    }

    /**
     * Sets the title and makes the toolbar transparent on every resume; onDetach turns
     * transparency off again. Both casts throw ClassCastException if the host is not MainActivity.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            it.title = getString(R.string.invoice_title)
            (it as MainActivity).changeToolbarTransparent(true)
        }
    }

    override fun onDetach() {
        super.onDetach()
        activity?.let {
            (it as MainActivity).changeToolbarTransparent(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInvoiceBinding.inflate(inflater, container, false)
        // Uses the framework action bar, so the safe call makes this do nothing when the activity
        // has none.
        requireActivity().actionBar?.setBackgroundDrawable(ColorDrawable(Color.YELLOW))
        binding.buttonPayInvoice.setOnClickListener {
            getActivitySafe()?.let {
                // The pay button passes 0 and the history button passes 1 before switching to the
                // payment section; the history button sends its analytics after the switch rather
                // than before.
                vm.setInvoiceUtils(0)
                AnalyticUtils.sendEntranceToSection("Оплата услуг", "из раздела квитанции")
                (it as MainActivity).handleSectionSelect(R.id.section_payment)
            }
        }
        binding.buttonAboutPayed.setOnClickListener {
            getActivitySafe()?.let {
                vm.setInvoiceUtils(1)
                (it as MainActivity).handleSectionSelect(R.id.section_payment)
                AnalyticUtils.sendEntranceToSection("Просмотр истории оплат", "из раздела квитанции")
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set up first and the three loads are requested afterwards.
        initPrintedDoc()
        initInvoiceState()
        initAccount()
        initInvoiceTypeSelector()
        initInvoicePeriodSelector()
        vm.getPrintedDocSettings(accountId)
        vm.getAccount(accountId)
        vm.getInvoice(accountId)
    }

    private fun initPrintedDoc() {
        vm.printedDoc.observe(viewLifecycleOwner) {
            // Compares with false explicitly, so null and true show nothing. LiveData hands its
            // latest value to a new observer, so a stored false shows the dialog again each time
            // the view is recreated.
            if (it == false) {
                val printInvoiceDialogFragment = PrintInvoiceDialogFragment()
                printInvoiceDialogFragment.show(
                    childFragmentManager,
                    "PrintInvoiceFragment"
                )
            }
        }
    }

    private fun initInvoiceState() {
        // Each state touches only some views, so what the screen shows depends on the whole
        // sequence of states received, not just the last one.
        vm.invoiceState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is InvoiceState.EmptyIncomingBalance -> {
                    binding.layoutIncomingBalance.visibility = View.GONE
                }
                is InvoiceState.EmptyPenalties -> {
                    binding.layoutInformBottom.visibility = View.GONE
                }
                is InvoiceState.InvoiceChanged -> {
                    // Needs invoiceAdapter, which InvoiceSucceed must already have created.
                    invoiceAdapter.setInvoiceService(state.invoice.services)
                    binding.sumToPay.text =
                        getString(R.string.label_sum_to_pay).format(state.invoice.getCalculatedWithPenalties().stringValue(2, 2))
                    binding.payed.text = getString(R.string.label_payed).format(state.invoice.payed?.stringValue(2, 2))
                    binding.calculateSum.text =
                        getString(R.string.sum_rub_template).format(state.invoice.calculation?.stringValue(2, 2))
                    AnalyticUtils.sendInvoiceEvent(
                        getString(R.string.analytic_invoice_change_of_receipts),
                        state.invoice.type
                    )
                }
                is InvoiceState.InvoiceEmpty -> {
                    // Differs from InvoiceEmptyOnChange: here the filters are hidden as well,
                    // while after a filter change they stay visible so another type or period can
                    // be picked.
                    binding.invoiceEmptyFilters.visibility = View.GONE
                    binding.groupInvoiceEmpty.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                is InvoiceState.InvoiceEmptyOnChange -> {
                    binding.groupInvoiceEmpty.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                    binding.layoutInformBottom.visibility = View.GONE
                }
                is InvoiceState.InvoiceSucceed -> initRecyclerView()
                is InvoiceState.SetAboutPayButton -> {
                    binding.buttonAboutPayed.visibility = View.VISIBLE
                    binding.buttonPayInvoice.visibility = View.GONE
                }
                // Matched by equality without is, so SetPayButton is a single object rather than a
                // class with data.
                InvoiceState.SetPayButton -> {
                    binding.buttonPayInvoice.visibility = View.VISIBLE
                    binding.buttonAboutPayed.visibility = View.GONE
                }
                is InvoiceState.SetIncomingBalance -> {
                    binding.layoutIncomingBalance.visibility = View.VISIBLE
                    binding.incomingBalance.text = getString(R.string.invoice_upcoming_balance)
                    binding.incomingSum.text = getString(R.string.sum_rub_template).format(state.sum)
                }
                is InvoiceState.SetPenalties -> {
                    binding.layoutInformBottom.visibility = View.VISIBLE
                    binding.textViewPenaltiesSum.text = getString(R.string.sum_rub_template, state.sum)
                }
                is InvoiceState.SetOverPaymentBalance -> {
                    binding.layoutIncomingBalance.visibility = View.VISIBLE
                    binding.incomingBalance.text =
                        getString(R.string.invoice_overpayment)
                    binding.incomingSum.text = getString(R.string.sum_rub_template).format(state.sum)
                }
                is InvoiceState.DefaultState -> {
                    binding.buttonPayInvoice.visibility = View.GONE
                    binding.buttonAboutPayed.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.GONE
                    binding.groupInvoiceEmpty.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initInvoiceTypeSelector() {
        vm.invoiceTypeSelector.observe(viewLifecycleOwner, Observer { invoiceTypeSelector ->
            when (invoiceTypeSelector) {
                is InvoiceTypeSelectorState.InvoiceIsTypesSelector -> {
                    // setText(..., false) below keeps the drop-down from filtering its list by the
                    // shown text. For example, with types ["A", "B"] and current position 1, the
                    // field shows "B" and setDefaultFilter requests the invoice for "B". An
                    // out-of-range position throws IndexOutOfBoundsException.
                    val types = invoiceTypeSelector.types
                    val adapter = context?.let {
                        ArrayAdapter(
                            it,
                            R.layout.spinner,
                            types
                        )
                    }
                    val positionCurrent = vm.getCurrentTypePosition()
                    binding.textInputEditTextType.setAdapter(adapter)
                    binding.textInputEditTextType.setText(types[positionCurrent], false)
                    setDefaultFilter(types[positionCurrent])
                    binding.textInputEditTextType.onItemClickListener = selectionListener()
                }
                is InvoiceTypeSelectorState.InvoiceOneSelector -> {
                    // With only one type there is nothing to choose, so the drop-down icon is
                    // removed and no item listener is attached.
                    with(binding.textInputLayoutInvoiceType) {
                        endIconMode = TextInputLayout.END_ICON_NONE
                        endIconDrawable = null
                    }
                    binding.textInputEditTextType.setText(invoiceTypeSelector.type)
                    setDefaultFilter(invoiceTypeSelector.type)
                }
            }
        })
    }

    private fun initInvoicePeriodSelector() {
        vm.invoicePeriodSelector.observe(viewLifecycleOwner, { periods ->
            val periodsLocal = periods
            val adapter = context?.let {
                ArrayAdapter(
                    it,
                    R.layout.spinner,
                    periodsLocal
                )
            }
            binding.textInputEditTextPeriod.setAdapter(adapter)
            // Stored so setInvoiceFilters can map the selected text back to an index.
            periodsList = periodsLocal
            val positionCurrentPeriod = vm.getCurrentPeriodPosition()
            binding.textInputEditTextPeriod.setText(
                periodsLocal[positionCurrentPeriod],
                false
            )
            // The end icon opens the list and highlights the view model's current period; tapping
            // the field only moves the highlight.
            binding.textInputLayoutInvoicePeriod.setEndIconOnClickListener {
                binding.textInputEditTextPeriod.showDropDown()
                binding.textInputEditTextPeriod.setListSelection(vm.getCurrentPeriodPosition())
            }
            binding.textInputEditTextPeriod.setOnClickListener {
                binding.textInputEditTextPeriod.setListSelection(vm.getCurrentPeriodPosition())
            }
            // Uses the same listener as the type field, so a change in either field re-reads both
            // fields.
            binding.textInputEditTextPeriod.onItemClickListener = selectionListener()
        })
    }

    private fun initAccount() {
        vm.accountState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is AccountState.AccountIsEmpty -> {
                    binding.invoiceNumber.text = getString(R.string.invoice_empty_number)
                    binding.address.text = getString(R.string.invoice_empty_address)
                }
                is AccountState.AccountIsSucceed -> {
                    // Strip the account prefix, leaving only the number itself
                    binding.invoiceNumber.text =
                        getString(R.string.label_invoice_number).format(state.account.number.lowercase(Locale.ROOT).replace("л/с №", ""))
                    binding.address.text = state.account.address
                }
            }
        })
        // Enables or disables the whole period field as the view model decides.
        vm.enabledMonthPeriod.observe(viewLifecycleOwner, Observer { b ->
            binding.textInputLayoutInvoicePeriod.isEnabled = b
        })
    }

    private fun initRecyclerView() {
        // A new adapter is created on every InvoiceSucceed and replaces the previous one, dropping
        // the services it held.
        binding.recyclerViewInvoice.layoutManager =
            LinearLayoutManager(activity as Context?, RecyclerView.VERTICAL, false)
        invoiceAdapter = InvoiceAdapter()
        binding.recyclerViewInvoice.adapter = invoiceAdapter
    }

    /**
     * Takes the type from the argument and the period from the view model, unlike
     * setInvoiceFilters, which reads both from the fields.
     */
    private fun setDefaultFilter(type: String) {
        val map = mutableMapOf<String, Any>()
        map["type"] = type
        map["periodPosition"] = vm.getCurrentPeriodPosition()
        vm.getInvoiceWithFilter(map)
    }

    private fun selectionListener(): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { _, _, _, _ ->
            setInvoiceFilters()
        }
    }

    private fun setInvoiceFilters() {
        val map = mutableMapOf<String, Any>()
        map["type"] = binding.textInputEditTextType.text.toString()
        // indexOf returns -1 when the shown text is not in periodsList, for example before any
        // periods have arrived, and that -1 is passed on unchanged.
        map["periodPosition"] = periodsList.indexOf(binding.textInputEditTextPeriod.text.toString())
        vm.getInvoiceWithFilter(map)
    }

    override fun getScreenName(): String {
        // Fixed screen name supplied to BaseFragment.
        return "Квитанции android";
    }
}
