/*
 * Shows a user's service tickets for one account: the list is read from the local database,
 * filtered by a status chooser, and refreshed from the server in the background. backgroundTask
 * loads the ticket settings, may refresh them from the server, and registers a participant when
 * none is stored. onCreateMainView builds the screen from those settings and then starts the
 * server loads for tickets and for the paid-services catalogue. Each load runs its network call on
 * the IO dispatcher, switches to Main to save results and update views, and returns at once while
 * no participant is known. Paid status per ticket is derived from amounts due and paid and passed
 * to the adapter.
 */
package ru.tordarix.zhkh.sections.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.PaidServicesActivity
import ru.tordarix.zhkh.activities.TicketViewActivity
import ru.tordarix.zhkh.adapters.TicketsAdapter
import ru.tordarix.zhkh.data.TicketData
import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.data.TicketStatus
import ru.tordarix.zhkh.data.WorksItem
import ru.tordarix.zhkh.databinding.FragmentTicketBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.Cart
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.TicketsContract
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory

/**
 * Android recreates fragments through the no-argument primary constructor, so that constructor has
 * to remain even though screens are normally opened through the secondary one.
 */
class TicketsFragment() : BaseFragment() {
    private var _binding: FragmentTicketBinding? = null
    private val binding
        get() = _binding!!

    var ticketsAdapter : TicketsAdapter? = null
    /**
     * Later replaced from the database by backgroundTask, getSettingsWorklist and updateWorks.
     * While participant is null, updateTickets, getSettingsWorklist and updateWorks all return
     * without doing anything.
     */
    var mTicketSettings = TicketSettings(false, null, false)
    lateinit var mTicketsList: List<TicketData>
    /**
     * Maps a ticket id to its paid status. It is rebuilt by getPaidStatusMap after every change to
     * orders or payments and then pushed to the adapter.
     */
    lateinit var mTicketsPaidStatusMap: HashMap<String, PaidStatuses>
    /**
     * Every assignment stores an ArrayList: the initial value, the list returned by
     * getActiveWorks, and the list returned from the paid-services screen. This is what makes the
     * ArrayList casts in the click handlers hold.
     */
    var mWorkList: List<WorksItem> = ArrayList()
    /**
     * Positions 0, 1 and 2 select the branches in handleStatusSelection (all, active only,
     * completed), so the order of these labels must not change.
     */
    private val mSelectionList: List<String> = listOf("Все заявки", "Только активные", "Завершенные")
    private lateinit var mStatusList: ArrayList<TicketStatus>
    /**
     * Created once per view and passed to TicketsAdapter. handleStatusSelection clears and refills
     * it in place instead of assigning a new list.
     */
    private lateinit var mSearchResults : MutableList<TicketData>
    private var actionPaidServices: ActivityResultLauncher<Intent>? = null
    private var actionViewTicket : ActivityResultLauncher<Intent>? = null
    private var actionAddTicket : ActivityResultLauncher<Map<String, String>>? = null

    /**
     * Usage: TicketsFragment("42") stores account 42 through the base class, with the flag set to
     * true.
     */
    constructor(accountId: String) : this() {
        putAccountIdAndHasBackWork(accountId, true)
    }

    /**
     * The three launchers are registered here because AndroidX requires registerForActivityResult
     * to be called while the fragment is being set up, before it is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On RESULT_OK, the works list returned by the catalogue screen replaces mWorkList, so the
        // next launch opens with that list. Any other result leaves mWorkList unchanged.
        actionPaidServices = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK
                && it.data != null
            ) {
                it.data?.getParcelableArrayListExtra<WorksItem>("paid_services")?.let { list ->
                    mWorkList = list
                }
            }
        }
        actionViewTicket = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The ticket screen can ask to jump to the contacts section. Every other
                // successful return reloads the tickets, because the ticket may have changed while
                // it was open.
                if (it.data?.getBooleanExtra("openContactsSection", false) == true) {
                    (activity as MainActivity).handleSectionSelect(R.id.section_contacts)
                } else {
                    context?.let { it1 ->
                        updateTickets(it1)
                    }
                }
            }
        }
        // TicketsContract returns true when a ticket was created. Because the new ticket makes the
        // list non-empty, the empty and disabled views are hidden before the reload.
        actionAddTicket = registerForActivityResult(TicketsContract()) {
            if (it) {
                if (binding.ticketsGroup.visibility != View.VISIBLE) {
                    binding.ticketsGroup.visibility = View.VISIBLE
                    binding.ticketsDisabled.visibility = View.GONE
                    binding.ticketsEmpty.visibility = View.GONE
                }
                context?.let { it1 ->
                    updateTickets(it1)
                }
            }
        }
    }

    /**
     * The cart is cleared each time the fragment resumes.
     */
    override fun onResume() {
        Cart.clearCart()
        super.onResume()
    }

    override fun onCreateMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTicketBinding.inflate(inflater, parent, false)
        // Without a context the view is returned empty, and no listeners or loads are set up.
        val context: Context = context ?: return binding.root

        // When the ticket module is inactive, only the disabled view with its contacts button is
        // shown. The method returns before the adapter, the listeners or any server load are
        // created.
        if (!mTicketSettings.isActive) {
            binding.ticketsGroup.visibility = View.GONE
            binding.ticketsDisabled.visibility = View.VISIBLE
            binding.contactsButton.setOnClickListener {
                (activity as MainActivity).handleSectionSelect(R.id.section_contacts)
            }
            return binding.root
        }
        if (!mTicketSettings.worklistIsActive) {
            binding.paidServicesButton.visibility = View.GONE
            binding.paidServicesEmptyList.visibility = View.GONE
        }
        val selectionAdapter: ArrayAdapter<String> = ArrayAdapter<String>(context, R.layout.spinner, mSelectionList)
        binding.statusSelection.setAdapter(selectionAdapter)
        // The chooser starts on "Только активные" (index 1). Because handleStatusSelection(null)
        // reads the index back from this text, the first filter applied is active tickets only.
        binding.statusSelection.setText(mSelectionList[1], false)
        binding.statusSelection.onItemClickListener = selectionListener()

        // The status list, the ticket list and the search list must be set before TicketsAdapter
        // is built and before handleStatusSelection runs, since both read them.
        mStatusList = getStatusList()
        mTicketsList = DBOperations(context).getTickets(accountId)
        mTicketsPaidStatusMap = getPaidStatusMap()
        if (mTicketsList.isEmpty()) {
            binding.ticketsGroup.visibility = View.GONE
            binding.ticketsEmpty.visibility = View.VISIBLE
        }

        mSearchResults = mutableListOf()
        ticketsAdapter = TicketsAdapter(
            accountId,
            this,
            mStatusList,
            mSearchResults,
            mTicketSettings.participant ?: "",
            actionViewTicket,
            mTicketsPaidStatusMap)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = ticketsAdapter
        }
        // With no stored tickets the empty view stays visible and no filter is run. updateTickets
        // below refills the list once the server answers.
        if (mTicketsList.isNotEmpty()) {
            handleStatusSelection(null)
        }

        binding.addTicketButton.setOnClickListener {
            addTicket(context)
        }
        binding.addTicket.setOnClickListener {
            addTicket(context)
        }
        // Both paid-services buttons send the same analytics event and open the catalogue at its
        // root, passing the current works list as extras.
        binding.paidServicesEmptyList.setOnClickListener {
            AnalyticUtils.sendPaidServicesEvent("Просмотр каталога платных услуг", "по кнопке в разделе заявок АДС")
            val intent = Intent(context, PaidServicesActivity::class.java)
            intent.putExtra("service_name", "Платные услуги")
            intent.putExtra("service_parent", "null")
            intent.putParcelableArrayListExtra("paid_services", mWorkList as ArrayList<WorksItem>)
            actionPaidServices?.launch(intent)
        }
        binding.paidServicesButton.setOnClickListener {
            AnalyticUtils.sendPaidServicesEvent("Просмотр каталога платных услуг", "по кнопке в разделе заявок АДС")
            val intent = Intent(context, PaidServicesActivity::class.java)
            intent.putExtra("service_name", "Платные услуги")
            intent.putExtra("service_parent", "null")
            intent.putParcelableArrayListExtra("paid_services", mWorkList as ArrayList<WorksItem>)
            actionPaidServices?.launch(intent)
        }

        // Both loads run in parallel on the IO dispatcher. Each one returns at once if no
        // participant is stored yet.
        getSettingsWorklist(context)
        updateTickets(context)
        return binding.root
    }

    /**
     * The binding is released here because the view can be destroyed while the fragment lives on.
     * Any later access through binding then throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The map passed to TicketsContract carries the account id and the participant, with an empty
     * string when the participant is null. The context parameter is not used.
     */
    private fun addTicket(c: Context) {
        val map = mapOf(
            Pair("account_id", accountId),
            Pair("participant", mTicketSettings.participant ?: "")
        )
        actionAddTicket?.launch(map)
    }

    private fun selectionListener(): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            handleStatusSelection(position)
        }
    }

    /**
     * A null position means the index is taken from the chooser's text. If that text is not one of
     * mSelectionList, indexOf gives -1, no branch matches, and the "not found" view is shown.
     */
    fun handleStatusSelection(position: Int?) {
        val index = position ?: mSelectionList.indexOf(binding.statusSelection.text.toString())
        mSearchResults.clear()
        when(index) {
            0 -> {
                AnalyticUtils.sendTicketsEvent("Просмотр всех заявок", "")
                mSearchResults.addAll(mTicketsList)
            }
            1 -> {
                AnalyticUtils.sendTicketsEvent("Просмотр активных заявок", "")
                // Only the first character of the status code is checked. For example, a status
                // "6…" or "7…" (closed or cancelled in getStatusList) counts as finished. A null
                // status is kept in the active list and left out of the completed list.
                mTicketsList.forEach { ticket ->
                    val status = ticket.status?.take(1)
                    if (status != "6" && status != "7") {
                        mSearchResults.add(ticket)
                    }
                }
            }
            2 -> {
                AnalyticUtils.sendTicketsEvent("Просмотр завершенных заявок", "")
                mTicketsList.forEach { ticket ->
                    val status = ticket.status?.take(1)
                    if (status == "6" || status == "7") {
                        mSearchResults.add(ticket)
                    }
                }
            }
        }
        // An empty result hides only the recycler and shows the "not found" view. The group stays
        // visible so the chooser can still be used.
        if (mSearchResults.size != 0) {
            if (binding.ticketsGroup.visibility != View.VISIBLE) {
                binding.ticketsGroup.visibility = View.VISIBLE
            }
            if (binding.ticketsEmpty.visibility == View.VISIBLE) {
                binding.ticketsEmpty.visibility = View.GONE
            }
            binding.recyclerView.visibility = View.VISIBLE
            binding.ticketsNotFoundView.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.ticketsNotFoundView.visibility = View.VISIBLE
        }
        // Newest tickets first
        mSearchResults.sortWith{ o1: TicketData, o2: TicketData ->
            o2.createdAt?.timeInMillis!!.compareTo(o1.createdAt?.timeInMillis!!)
        }
        // notifyDataSetChanged is called after the sort so the adapter shows the refilled list in
        // its final order.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun getScreenName(): String {
        return "Модуль АДС_android"
    }

    /**
     * Returns the server's error only when the data check fails. A failed login skips the refresh
     * and the method still returns Ok with the stored settings.
     */
    override fun backgroundTask(): ru.tordarix.vdgb_baseobjects.Response {
        mTicketSettings = DBOperations(context).getTicketsSetting(accountId)

        // The settings are replaced only when the server response contains
        // settings.tickets_settings. Otherwise the settings loaded from the database above are
        // kept.
        if (PreferencesUtils.getInstance(context).needUpdateTickets()) {
            ServerOperations.getInstance(context).let {
                val op = DBOperations(context)
                var ticketSettings: JSONObject?

                val isLoggedIn = !it.loginIntoAccount(accountId).isError
                if (isLoggedIn) {
                    val lastUpdate = op.getUpdateInfo(accountId)
                    val dataCheckResult = it.getUserDataCheck(accountId, lastUpdate)
                    if (dataCheckResult.isError) {
                        return dataCheckResult
                    }
                    ticketSettings =
                        dataCheckResult.optObject("settings")?.optJSONObject("tickets_settings")
                    if (ticketSettings != null) {
                        op.saveTicketsSetting(accountId, ticketSettings)
                        mTicketSettings = op.getTicketsSetting(accountId)
                    }
                }
            }
        }

        // A participant is registered only for an active module that has none. If registration
        // throws, isActive is set to false, and onCreateMainView then shows the disabled view.
        if (mTicketSettings.participant == null && mTicketSettings.isActive) {
            val accessToken: String? = ServerOperations.getInstance(context).accessKey
            try {
                val call = context?.let { ApiFactory.ticketsApi(it).registerParticipant(accessToken!!, "2") }

                val mApiResponse = call?.execute()?.body()
                if (mApiResponse?.success == true) {
                    mApiResponse.data?.let {
                        DBOperations(context).saveTicketParticipant(accountId, it.participant)
                        mTicketSettings = DBOperations(context).getTicketsSetting(accountId)
                    }
                }
            } catch (e: Exception) {
                mTicketSettings.isActive = false
                e.printStackTrace()
            }
        }
        return ru.tordarix.vdgb_baseobjects.Response.newOk()
    }

    /**
     * Runs after the view is built and after returning from the add or view screens. When no
     * tickets are stored locally it asks the server with getAllTickets, and otherwise with
     * getTickets.
     */
    private fun updateTickets(context: Context) {
        if (mTicketSettings.participant == null) return

        val op = DBOperations(context)
        mTicketsList = op.getTickets(accountId)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val mResponse = if (mTicketsList.size == 0) {
                    ApiFactory.ticketsApi(context).getAllTickets(
                        ServerOperations.getInstance(context).accessKey,
                        mTicketSettings.participant!!
                    )
                } else {
                    ApiFactory.ticketsApi(context).getTickets(
                        ServerOperations.getInstance(context).accessKey,
                        mTicketSettings.participant!!
                    )
                }
                // Saving the results and updating views both happen on Main. Each failure, whether
                // an HTTP error or success == false with an error, is shown as a long Toast.
                withContext(Dispatchers.Main) {
                    try {
                        if (mResponse.isSuccessful) {
                            if (mResponse.body()?.success == true) {
                                mResponse.body()?.data?.let { data ->
                                    op.saveTickets(accountId, data.tickets)
                                    mTicketsList = op.getTickets(accountId)
                                    // The filter is re-run on the reloaded list before openTicket,
                                    // so any ticket requested through preferences can be found in
                                    // mTicketsList.
                                    handleStatusSelection(null)

                                    openTicket()
                                }
                                op.saveOrdersList(mResponse.body()?.additionalData?.orders)
                                // The result lists ticket ids whose order refers to works not
                                // found locally. They get a second save once the works are loaded. Tickets
                                // still unmatched after that are turned into free tickets.
                                val ticketsIdWithNotFoundWorks = op.saveWorksInOrderList(mResponse.body()?.additionalData?.orders)
                                if (!ticketsIdWithNotFoundWorks.isNullOrEmpty()) {
                                    // Without the works list the orders can't be checked, and the
                                    // tickets stay as they are.
                                    updateWorks(context) {
                                        val ticketIdWithNotFoundWorks = op.saveWorksInOrderList(mResponse.body()?.additionalData?.orders)
                                        if (!ticketIdWithNotFoundWorks.isNullOrEmpty()) {
                                            AnalyticUtils.sendPaidServicesEvent(
                                                "Не найдены работы для ранее оформленной платной заявки",
                                                "",
                                            )
                                            makeOrderFree(context, ticketIdWithNotFoundWorks)
                                        }
                                    }
                                }
                                // The paid statuses are recomputed after the orders are saved. The
                                // map update from makeOrderFree arrives later, in its own
                                // callback.
                                mTicketsPaidStatusMap = getPaidStatusMap()
                                ticketsAdapter?.setPaidStatusesMap(mTicketsPaidStatusMap)
                            } else {
                                mResponse.body()?.let {
                                    if (it.error != null)
                                        Toast.makeText(
                                            context,
                                            it.error?.message,
                                            Toast.LENGTH_LONG
                                        ).show()
                                }
                            }
                        } else {
                            Toast.makeText(context, mResponse.message(), Toast.LENGTH_LONG).show()
                        }

                        // The empty view is shown after any response when no tickets are stored,
                        // including after an error.
                        if (mTicketsList.isEmpty()) {
                            binding.ticketsGroup.visibility = View.GONE
                            binding.ticketsDisabled.visibility = View.GONE
                            binding.ticketsEmpty.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads whether paid works are enabled for this participant and stores that flag. When
     * enabled, it shows the paid-services button and loads the works catalogue.
     */
    private fun getSettingsWorklist(context: Context) {
        if (mTicketSettings.participant == null) return
        val op = DBOperations(context)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val mResponse = ApiFactory.settingsApi(context).getSettings(
                    ServerOperations.getInstance(context).accessKey,
                    mTicketSettings.participant!!
                )
                withContext(Dispatchers.Main) {
                    try {
                        if (mResponse.isSuccessful) {
                            if (mResponse.body()?.success == true) {
                                mResponse.body()?.data?.let { data ->
                                    op.saveWorklistSettings(accountId, data.settingsWorklist.isActive)
                                    mTicketSettings = op.getTicketsSetting(accountId)
                                    if (mTicketSettings.worklistIsActive) {
                                        binding.paidServicesButton.visibility = View.VISIBLE
                                        updateWorks(context)
                                    } else {
                                        binding.paidServicesButton.visibility = View.GONE
                                    }
                                }
                            } else {
                                mResponse.body()?.let {
                                    if (it.error != null)
                                        Toast.makeText(
                                            context,
                                            it.error?.message,
                                            Toast.LENGTH_LONG
                                        ).show()
                                }
                            }
                        } else {
                            Toast.makeText(context, mResponse.message(), Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** onLoaded runs on the main thread once the works from the server are stored. */
    fun updateWorks(context: Context, onLoaded: () -> Unit = {}) {
        // First fills mWorkList from the database so the catalogue buttons have data before the
        // network answers. Once the server's works are saved, the list is rebuilt from the
        // database and onLoaded is called. onLoaded is not called when the request fails.
        if (mTicketSettings.participant == null) return

        mTicketSettings = DBOperations(context).getTicketsSetting(mAccountId)
        mWorkList = getActiveWorks(DBOperations(context).getWorks(accountId))

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val mResponse = ApiFactory.worksApi(context).getAllWorks(
                    ServerOperations.getInstance(context).accessKey,
                    mTicketSettings.participant!!
                )
                withContext(Dispatchers.Main) {
                    try {
                        if (mResponse.isSuccessful) {
                            if (mResponse.body()?.success == true) {
                                mResponse.body()?.data?.let { data ->
                                    DBOperations(context).savePaidServices(data, accountId)
                                    mWorkList = getActiveWorks(DBOperations(context).getWorks(accountId))
                                    onLoaded()
                                }
                            } else {
                                mResponse.body()?.let {
                                    if (it.error != null)
                                        Toast.makeText(
                                            context,
                                            it.error?.message,
                                            Toast.LENGTH_LONG
                                        ).show()
                                }
                            }
                        } else {
                            Toast.makeText(context, mResponse.message(), Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps only the items whose isActive is set, and builds each kept item anew from its seven
     * fields. For example, of three items with isActive true, false and true, two are returned.
     */
    fun getActiveWorks(works: List<WorksItem>): ArrayList<WorksItem> {
        val result = ArrayList<WorksItem>()
        for (work: WorksItem in works) {
            if (work.isActive) {
                result.add(
                    WorksItem(
                        work.id,
                        work.workId,
                        work.name,
                        work.price,
                        work.parent,
                        work.isFolder,
                        work.isActive
                    )
                )
            }
        }

        return result
    }

    /**
     * Marks the tickets free, then removes their order works and the orders themselves. Afterwards
     * both the paid-status map and the adapter's ticket list are rebuilt from the database.
     */
    fun makeOrderFree(context: Context, ticketIdWithNotFoundWorks: List<String>) {
        val db = DBOperations(context)
        db.makeTicketsFree(ticketIdWithNotFoundWorks)
        db.deleteWorksInOrder(ticketIdWithNotFoundWorks)
        db.deleteTicketOrder(ticketIdWithNotFoundWorks)

        mTicketsPaidStatusMap = getPaidStatusMap()
        ticketsAdapter?.setPaidStatusesMap(mTicketsPaidStatusMap)

        mTicketsList = db.getTickets(accountId)
        ticketsAdapter?.setTicketList(mTicketsList)
    }

    /**
     * Looks up the ticket whose number is stored in preferences and opens it through
     * actionViewTicket. The number is cleared even when no ticket matches, so it is used up after
     * one attempt.
     */
    fun openTicket() {
        val preferencesUtils = PreferencesUtils.getInstance(context)
        preferencesUtils.getTicketNumber()?.let { number ->
            var ticket: TicketData? = mTicketsList.find { it.number == number }
            ticket?.let {
                val intent = Intent(context, TicketViewActivity::class.java)
                intent.putExtra("account_id", accountId)
                intent.putExtra("ticket_data", it)
                intent.putExtra("participant", mTicketSettings.participant ?: "")
                intent.putExtra("statuses", mStatusList)
                intent.putExtra("paid_statuses", mTicketsPaidStatusMap)
                actionViewTicket?.launch(intent)
            }
            preferencesUtils.clearTicketNumber()
        }
    }

    /**
     * The codes "6" and "7" are the finished statuses for handleStatusSelection, and both share
     * the closed icon.
     */
    private fun getStatusList(): ArrayList<TicketStatus> {
        return arrayListOf(
            TicketStatus("1", "Новая заявка", R.drawable.ic_ticket_new),
            TicketStatus("2", "Зарегистрирована", R.drawable.ic_ticket_registered),
            TicketStatus("3", "Передана в работу", R.drawable.ic_ticket_transferred),
            TicketStatus("4", "Принята в работу", R.drawable.ic_ticket_accepted),
            TicketStatus("5", "Выполнена", R.drawable.ic_ticket_completed),
            TicketStatus("6", "Завершена", R.drawable.ic_ticket_closed),
            TicketStatus("7", "Отменена", R.drawable.ic_ticket_closed),
        )
    }

    /**
     * Example: due 100 and paid 40 gives PARTIALLY_PAID. Due 100 and paid 0 gives NOT_PAID. Due
     * 100 and paid 120 gives PAID_IN_FULL. Due 0 and paid 0 first gives NOT_PAID, but is then
     * overridden to PAID_IN_FULL by the paid ≥ due check.
     */
    fun getPaidStatusMap(): HashMap<String, PaidStatuses> {
        var map = DBOperations(context).getTicketPayedValue()
        val resultMap = HashMap<String, PaidStatuses>()
        var status: PaidStatuses = PaidStatuses.NOT_PAID
        // first is the amount due, second is the amount paid
        map.forEach { entry ->
            val id = entry.key
            val pair = entry.value
            if (pair.second == 0.0) {
                status = PaidStatuses.NOT_PAID
            }
            if (pair.second > 0.0) {
                if (pair.second < pair.first) {
                    status = PaidStatuses.PARTIALLY_PAID
                }
            }
            // This check runs last, so it overrides the earlier results whenever the paid amount
            // reaches the amount due.
            if (pair.second >= pair.first) {
                status = PaidStatuses.PAID_IN_FULL
            }
            resultMap[id] = status
        }

        return resultMap
    }
}
