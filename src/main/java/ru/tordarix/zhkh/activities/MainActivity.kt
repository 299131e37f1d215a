/*
 * Hosts the side menu, the toolbar bell and one section fragment at a time, and keeps them in step
 * with the current account stored in PreferencesUtils. handleSectionSelect is the only path that
 * swaps fragments: it sends sections behind login, records statistics and update flags, then
 * applies toolbar and refresh state through applySectionViews. Account switches go through
 * changeAccount, which rewrites the preference, runs the account login again and refreshes the
 * drawer. Results from the login, account-control and notification screens, intent extras, the
 * goto preference and pending push events all feed into these two paths.
 */
package ru.tordarix.zhkh.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat

import ru.tordarix.monetapay.activities.NewLoginActivity
import ru.tordarix.payment.activities.SettingsPayActivity
import ru.tordarix.vdgb_baseobjects.Response
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.vdgb_networklib.ServerConnOperation
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.ADS_SECTION
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.BanksInfoRepositoryImpl
import ru.tordarix.zhkh.data.CARPASS_SECTION
import ru.tordarix.zhkh.data.NEWS_SECTION
import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.databinding.ActivityMainBinding
import ru.tordarix.zhkh.databinding.NavHeaderBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.db.FileSaveException
import ru.tordarix.zhkh.domain.usecase.sectionStatistics.SendStatisticsUseCase
import ru.tordarix.zhkh.fragments.control_personal_number.ControlPersonalNumberFragment
import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.logic.ExtraConsts
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.RefreshOperations
import ru.tordarix.zhkh.logic.SectionStatistics
import ru.tordarix.zhkh.logic.UpdateApp
import ru.tordarix.zhkh.logic.fcm.FcmServiceReceiver
import ru.tordarix.zhkh.repository.SectionStatisticsRepositoryImpl
import ru.tordarix.zhkh.sections.data.BaseSection
import ru.tordarix.zhkh.service.Authentication

/**
 * Главный экран: боковое меню разделов, панель с колокольчиком уведомлений и раздел, выбранный в
 * меню, внутри swipe refresh. Текущий лицевой счёт хранится в PreferencesUtils.
 */
class MainActivity : BaseActivity() {

    companion object {
        private const val TAG = "MainActivity"

        /**
         * Two keys select a section: this one from general callers, the next one from ticket
         * screens, and only the second one consults isFromTicketActivity.
         */
        private const val EXTRA_CHANGE_FRAGMENT_ID = "change_fragment_id"
        private const val EXTRA_CHANGE_FRAGMENT_ID_TICKETS = "changeFragmentId"
        /**
         * Set by startStrangePersonalCabinet and read in onCreate.
         */
        private const val EXTRA_STRANGE_PERSONAL_CABINET = "strange_personal_cabinet"
        /**
         * Tells SettingsActivity which page to show; the values come from its ShowSettingsScreen
         * enum.
         */
        private const val EXTRA_SHOW_SCREEN = "showScreen"
        /**
         * Passes the current account id to the notifications screen.
         */
        private const val EXTRA_PUSH_ACCOUNT_ID = "accountId"
        /**
         * Saved section id that lets a recreated activity reuse the restored fragment instead of
         * building the main page again.
         */
        private const val STATE_SECTION_ID = "section_id"

        /**
         * Текущий лицевой счёт не прошёл вход из-за отсутствия лицензии (ошибка 17 сервера).
         */
        @JvmStatic
        var isNotLicence: Boolean = false

        /**
         * Выставляется TicketActivity перед возвратом на главный экран: раздел заявок тогда
         * загружает заявки с сервера.
         */
        private var isFromTicketActivity: Boolean = false

        @JvmStatic
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }

        /**
         * With isNewTask the main screen starts a fresh task, for callers that have just closed
         * their own.
         */
        @JvmStatic
        fun startActivity(context: Context, isNewTask: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            if (isNewTask) {
                // CLEAR_TASK takes effect only together with NEW_TASK; the pair empties the task,
                // so Back cannot return to the caller.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }

        /**
         * Кабинет без лицевого счёта: в меню только разделы SectionItem.sectionsStrangeCabinet.
         */
        @JvmStatic
        fun startStrangePersonalCabinet(context: Context) {
            // Starts with the same task clearing as above, plus the extra that makes onCreate use
            // the limited menu.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_STRANGE_PERSONAL_CABINET, true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var headerBinding: NavHeaderBinding
    private lateinit var preferencesUtils: PreferencesUtils

    /**
     * Menu item id of the section in the container. 0 means no section was chosen yet, and
     * reloadSection then does nothing.
     */
    private var mCurrentSectionId = 0
    private var mCurrentSection: BaseSection? = null
    /**
     * Account id the shown section was built for. handleSectionSelect skips a rebuild only when
     * both this id and the section id are unchanged.
     */
    private var mSectionAccountId: String? = null
    /**
     * True when the cabinet runs without a usable account: the drawer then offers only
     * sectionsStrangeCabinet, and the toolbar shows no account subtitle.
     */
    private var mIsStrange = false

    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // A new account was added and made current: the drawer and the main page are rebuilt
            // for it.
            if (result.resultCode == RESULT_OK) {
                mIsStrange = false
                // false here because the next call rebuilds the main page with isNeedUpdate, so
                // changeAccount must not first reload the old section.
                changeAccount(preferencesUtils.currentAccountId, false)
                handleSectionSelect(R.id.section_main, true)
            }
        }

    /**
     * The result intent says what the account-control screen asked for; a cancelled screen changes
     * nothing.
     */
    private val controlAccountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { handleControlAccountResult(it) }
            }
        }

    /**
     * Runs on every result, cancel included, because notifications may have been viewed there and
     * the bell count has to be read again.
     */
    private val notificationsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            showNotificationItems()
        }

    override fun getScreenName(): String = "Главный экран_android"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preferences must be ready before anything below reads the current account.
        preferencesUtils = PreferencesUtils.getInstance(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The drawer header is the first header view of the navigation view and has its own
        // binding.
        headerBinding = NavHeaderBinding.bind(binding.navView.getHeaderView(0))

        // Limited mode starts when the caller asked for it or when no account is stored; null and
        // empty both count as no account.
        mIsStrange = intent.getBooleanExtra(EXTRA_STRANGE_PERSONAL_CABINET, false)
                || StringExts.isNullOrEmpty(preferencesUtils.currentAccountId)
        // Screens of the main page read the current account id as a non-null string.
        if (preferencesUtils.currentAccountId == null) {
            preferencesUtils.currentAccountId = ""
        }

        // The toggle links the toolbar menu icon to the drawer; syncState draws the icon for the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener { item ->
            // A choice from the side menu starts a new back trail.
            preferencesUtils.setPrevSectionId(0, true)
            handleSectionSelect(item.itemId)
            true
        }
        // The header area and its button both open account control, and the bell icon and its
        // counter both open notifications.
        headerBinding.clickHandler.setOnClickListener { startControlSettingsAccount() }
        headerBinding.lsButton.setOnClickListener { startControlSettingsAccount() }

        binding.bell.notificationButton.setOnClickListener { startNotificationsActivity() }
        binding.bell.bellCounter.setOnClickListener { startNotificationsActivity() }

        // Pull-to-refresh starts the base class task. applySectionViews and toggleRefreshing
        // decide whether the gesture is enabled at all.
        binding.swipeRefreshLayout.setOnRefreshListener { startTask() }

        // The callback is registered with this activity as owner, so it is removed together with
        // the activity; it replaces plain finishing with onBackPressedMain.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedMain()
            }
        })

        // Menu visibility is set before a section is chosen, so the first section is checked in an
        // already filtered drawer.
        updateAccountViews()

        val sectionId = savedInstanceState?.getInt(STATE_SECTION_ID, 0) ?: 0
        // Restoration counts only when a section id was saved and the fragment manager has
        // re-created a fragment in the container; otherwise the main page is built fresh.
        if (sectionId != 0 && supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
            // The section fragment is restored by the fragment manager.
            mCurrentSectionId = sectionId
            mCurrentSection = BaseSection.getSectionByMenuItemId(sectionId)
            mSectionAccountId = preferencesUtils.currentAccountId
            applySectionViews()
        } else {
            // The main page goes in first, and an intent extra can then replace it with another
            // section.
            handleSectionSelect(R.id.section_main)
            handleIntentSection(intent)
        }

        // Ошибки входа, накопленные при первой загрузке, показываются на главном экране.
        AccountUtils.showErrorServerResponseByFirstLoaded(this)
        // Only on the first creation, so a rotation or a process restore does not repeat the
        // update prompt or the bank list request.
        if (savedInstanceState == null) {
            // Предложение обновить приложение, если сервер его требует (app_settings).
            UpdateApp(this).updateApp()
            // Список банков СБП нужен до страницы оплаты: выбор приложения банка читает его из BanksInfoStorage.
            BanksInfoRepositoryImpl().saveBanksInfoFromSBP()
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs every time the screen stops being visible, so counters gathered while it was shown
        // are sent at that point.
        sendSectionStatistics()
    }

    /**
     * Счётчики открытых разделов уходят на сервер статистики (UpdateStatsWorker) и начинаются заново.
     */
    private fun sendSectionStatistics() {
        val stats = SectionStatistics.getStatisticsData()
        // Nothing is sent when no section was opened since the last send.
        if (stats.isEmpty()) return
        // Counters are cleared before the token arrives, so sections opened meanwhile start a new
        // batch; if the token request fails, the failure callback only writes a log line.
        SectionStatistics.clearStatisticsData()
        Authentication.getToken({ token ->
            SendStatisticsUseCase(SectionStatisticsRepositoryImpl(applicationContext)).execute(token, null, null, stats)
        }, { VdgbLogger.d(TAG, "statistics not sent: ${it.message}") })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new extras; handleIntentSection then
        // removes the extras it used.
        setIntent(intent)
        handleIntentSection(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the section id is saved; the account comes back from preferences.
        outState.putInt(STATE_SECTION_ID, mCurrentSectionId)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen re-reads the bell count, then applies a section request left
        // in preferences, then any pending push event, in that order.
        showNotificationItems()
        handleGotoSection()
        handleFcmEvent()
    }

    //------------------------------------    Sections     --------------------------------------

    fun handleSectionSelect(sectionId: Int) {
        handleSectionSelect(sectionId, false)
    }

    /**
     * Opens the section of the menu item. With isNeedUpdate the section is rebuilt even when it is
     * already shown, and car passes and tickets are loaded from the server again.
     */
    fun handleSectionSelect(sectionId: Int, isNeedUpdate: Boolean) {
        // The drawer closes even when the selection turns out to do nothing.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        val accountId = preferencesUtils.currentAccountId
        // A rebuild is skipped only when all four hold: not forced, same section, same account,
        // and a fragment actually present in the container.
        if (!isNeedUpdate && sectionId == mCurrentSectionId && accountId == mSectionAccountId
            && supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null
        ) {
            return
        }

        val section = BaseSection.getSectionByMenuItemId(sectionId)
        // Без лицевого счёта разделы, которым он нужен, ведут ко входу; главная показывается всегда.
        // Фрагменты разделов, и публичных тоже, получают идентификатор текущего счёта; демо-счёт
        // тоже сохранённый счёт.
        if (sectionId != R.id.section_main
            && (StringExts.isNullOrEmpty(accountId)
                    || (!section.isPublic && DBOperations(this).getAccount(accountId) == null))
        ) {
            launchLoginActivity()
            return
        }

        if (isNeedUpdate) {
            when (sectionId) {
                R.id.section_carpass -> preferencesUtils.setNeedUpdateCarpasses()
                R.id.section_tickets -> preferencesUtils.setNeedUpdateTickets()
            }
        }
        // Counted on every real opening, forced rebuilds included, but not on the skipped repeat
        // above.
        when (sectionId) {
            R.id.section_news -> SectionStatistics.incrementSectionCounter(NEWS_SECTION)
            R.id.section_tickets -> SectionStatistics.incrementSectionCounter(ADS_SECTION)
            R.id.section_carpass -> SectionStatistics.incrementSectionCounter(CARPASS_SECTION)
        }

        // State is set before the transaction, so applySectionViews and later calls already see
        // the new section before the fragment attaches.
        mCurrentSectionId = sectionId
        mCurrentSection = section
        mSectionAccountId = accountId
        applySectionViews()

        // commitAllowingStateLoss lets the swap run from result callbacks or after
        // onSaveInstanceState without throwing; a swap made after state was saved can be lost if
        // the activity is recreated.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, section.getFragment(this))
            .commitAllowingStateLoss()
    }

    /**
     * Used both for a fresh selection and for restoration: it checks the menu item, copies its
     * title to the screen, sets the account subtitle and enables or disables pull-to-refresh for
     * the section.
     */
    private fun applySectionViews() {
        val section = mCurrentSection ?: return
        // An id with no menu item leaves the checked item and the title unchanged.
        binding.navView.menu.findItem(mCurrentSectionId)?.let {
            it.isChecked = true
            title = it.title
        }
        binding.toolbar.subtitle =
            if (section.isAccountPanel && !mIsStrange) currentAccountTitle() else null
        binding.swipeRefreshLayout.isEnabled = section.isRefresh
    }

    private fun reloadSection() {
        // Rebuilds the shown section with a forced update; while the id is still 0 nothing
        // happens.
        if (mCurrentSectionId != 0) {
            handleSectionSelect(mCurrentSectionId, true)
        }
    }

    private fun handleIntentSection(intent: Intent?) {
        intent ?: return
        // Each extra is removed once used, so the same intent seen again does not reopen the
        // section.
        val fragmentId = intent.getIntExtra(EXTRA_CHANGE_FRAGMENT_ID, 0)
        if (fragmentId != 0) {
            intent.removeExtra(EXTRA_CHANGE_FRAGMENT_ID)
            handleSectionSelect(fragmentId)
        }
        val ticketsFragmentId = intent.getIntExtra(EXTRA_CHANGE_FRAGMENT_ID_TICKETS, 0)
        if (ticketsFragmentId != 0) {
            intent.removeExtra(EXTRA_CHANGE_FRAGMENT_ID_TICKETS)
            // The ticket flag is used once: only the first arrival after setIsFromTicketActivity
            // forces tickets to reload.
            val isNeedUpdate = isFromTicketActivity
            isFromTicketActivity = false
            handleSectionSelect(ticketsFragmentId, isNeedUpdate)
        }
    }

    /**
     * Section and account left in preferences by a dialog or screen opened over this one.
     */
    private fun handleGotoSection() {
        val gotoSectionId = preferencesUtils.gotoSectionId
        // 0 means no request. The value is reset before acting, so a later onResume does not
        // repeat it.
        if (gotoSectionId == 0) return
        preferencesUtils.setGotoSectionId(0)

        val inn = preferencesUtils.currentInn
        // A stored INN takes priority over the stored account id: gotoAccountByInn picks that
        // organization's account, and the INN is cleared.
        if (!StringExts.isNullOrEmpty(inn)) {
            preferencesUtils.setCurrentInn(null)
            gotoAccountByInn(inn)
        } else {
            // false here because the section is rebuilt right below with isNeedUpdate, so
            // changeAccount should not reload it first.
            changeAccount(preferencesUtils.currentAccountId, false)
        }
        handleSectionSelect(gotoSectionId, true)
    }

    /**
     * Событие push-уведомления, по которому было открыто приложение, обрабатывается как
     * пришедшее во время работы.
     */
    private fun handleFcmEvent() {
        // clear runs before handling, so the same push is not handled again on the next resume.
        if (!FcmServiceReceiver.isNewEventReceived()) return
        val fcmData = FcmServiceReceiver.sFcmData
        FcmServiceReceiver.clear()
        // Only these update kinds are mapped; any other value gives 0, and the push is dropped.
        val event = when (fcmData.updateType) {
            FcmServiceReceiver.UPDATE_INFO -> RefreshOperations.EVENT_UPDATE_INFO
            FcmServiceReceiver.UPDATE_APP -> RefreshOperations.EVENT_UPDATE_APP
            FcmServiceReceiver.UPDATE_LICENSE -> RefreshOperations.EVENT_UPDATE_LICENSE
            FcmServiceReceiver.UPDATE_CARPASS -> RefreshOperations.EVENT_UPDATE_CARPASS
            FcmServiceReceiver.UPDATE_TICKET -> RefreshOperations.EVENT_UPDATE_TICKET
            FcmServiceReceiver.UPDATE_AUTO_PAYMENT -> RefreshOperations.EVENT_UPDATE_AUTO_PAYMENT
            else -> 0
        }
        if (event != 0) {
            // The push data object goes along as the event data.
            onEventHandle(event, fcmData)
        }
    }

    private fun onBackPressedMain() {
        // Back order: an open drawer closes first, then a section other than the main page steps
        // back, and only on the main page does the activity finish.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        if (mCurrentSectionId != R.id.section_main) {
            // Back goes along the trail of sections left by setPrevSectionId, then to the main page.
            val prevSectionId = preferencesUtils.prevSectionId
            // A stored previous id equal to the current one would loop, so that case falls through
            // to the main page. Example: previous 0 while tickets are shown leads to the main page
            // and resets the trail.
            if (prevSectionId != 0 && prevSectionId != mCurrentSectionId) {
                preferencesUtils.setPrevSectionId(0, false)
                handleSectionSelect(prevSectionId)
            } else {
                preferencesUtils.setPrevSectionId(0, true)
                handleSectionSelect(R.id.section_main)
            }
            return
        }
        finish()
    }

    //------------------------------------    Accounts     --------------------------------------

    fun gotoAccountByAccountId(accountId: String?) {
        // Switches accounts and rebuilds the shown section, but only if the account really
        // changed.
        changeAccount(accountId, true)
    }

    fun gotoAccountWithoutUpdateFragment(accountId: String) {
        // Switches accounts without rebuilding; the fragment already shown is marked as belonging
        // to this account.
        changeAccount(accountId, false)
    }

    /**
     * Keeps the current account when it belongs to the organization with this INN, else takes the
     * organization's first account.
     */
    fun gotoAccountByInn(inn: String) {
        val accountIds = DBOperations(this).getAccountIdByOrgInn(inn)
        // Example: an INN with accounts [A, B] and current B changes nothing; with current C it
        // switches to A. An INN with no accounts changes nothing.
        if (accountIds.isEmpty() || accountIds.contains(preferencesUtils.currentAccountId)) return
        gotoAccountByAccountId(accountIds[0])
    }

    private fun changeAccount(accountId: String?, isUpdateFragment: Boolean) {
        // Null or empty ids are ignored, so this method can never clear the current account;
        // clearing is done by writing the preference directly.
        if (StringExts.isNullOrEmpty(accountId)) return
        val isChanged = accountId != preferencesUtils.currentAccountId
        if (isChanged) {
            preferencesUtils.currentAccountId = accountId
            mIsStrange = false
            // Сервер ведёт запросы от имени выбранного счёта: вход выполняется заново.
            RefreshOperations(this).refreshAsyncAccountChange { response ->
                runOnUiThread { handleLicenceResponse(response) }
            }
        }
        // Drawer and bell are refreshed even when the id did not change.
        updateAccountViews()
        // Three outcomes: a changed account with update rebuilds the section, an unchanged account
        // with update does nothing more, and no update keeps the fragment and marks it as built
        // for this account.
        if (isChanged && isUpdateFragment) {
            reloadSection()
        } else if (!isUpdateFragment) {
            // The section shown already belongs to this account.
            mSectionAccountId = accountId
            applySectionViews()
        }
    }

    private fun handleLicenceResponse(response: Response) {
        // The flag is recomputed on every response, so any response without the licence error
        // clears it.
        isNotLicence = response.isError && response.error == ServerConnOperation.ERROR_LICENSE
    }

    private fun currentAccountTitle(): String? {
        // Null when the account is not in the database, and the subtitle is then left empty.
        val account = DBOperations(this).getAccount(preferencesUtils.currentAccountId)
        return account?.nameOrId
    }

    /**
     * Drawer header, section items allowed for the current account and the bell counter.
     */
    private fun updateAccountViews() {
        val accountId = preferencesUtils.currentAccountId
        val dbOperations = DBOperations(this)
        val account: Account? = if (StringExts.isNullOrEmpty(accountId)) null else dbOperations.getAccount(accountId)
        // Without an account, the header shows the main section's title.
        headerBinding.accountName.text = account?.nameOrId ?: getString(R.string.section_main)

        val menu = binding.navView.menu
        val sectionIds = listOf(
            R.id.section_calculations, R.id.section_invoice, R.id.section_counters,
            R.id.section_payment, R.id.section_tickets, R.id.section_carpass, R.id.section_cctv,
            R.id.section_news, R.id.section_contacts
        )
        // Every managed item is made visible first, so the hiding below starts from a clean state
        // and items hidden for a previous account come back.
        sectionIds.forEach { menu.findItem(it)?.isVisible = true }

        // Limited mode or an unknown account uses the fixed limited list. A stored account uses
        // its saved section settings, and when there are none, this step hides nothing.
        val sectionItems: List<SectionItem> =
            if (mIsStrange || account == null) SectionItem.sectionsStrangeCabinet
            else dbOperations.getSectionSettings(accountId) ?: listOf()
        sectionItems.filter { !it.visibility }.forEach { menu.findItem(it.sectionId)?.isVisible = false }

        if (!mIsStrange && account != null) {
            // A missing setting counts as inactive, because null is not true.
            if (dbOperations.getTicketsSetting(accountId)?.isActive != true)
                menu.findItem(R.id.section_tickets)?.isVisible = false
            if (dbOperations.getCarpassSetting(accountId)?.isActive != true)
                menu.findItem(R.id.section_carpass)?.isVisible = false
            if (!dbOperations.cctvIsActive(accountId))
                menu.findItem(R.id.section_cctv)?.isVisible = false
            // Обращения, пропуска и новости скрываются при ограниченном доступе к приложению.
            if (Account.isLimitedAccount(accountId)) {
                menu.findItem(R.id.section_tickets)?.isVisible = false
                menu.findItem(R.id.section_carpass)?.isVisible = false
                menu.findItem(R.id.section_news)?.isVisible = false
            }
        }
        // The bell count is refreshed as part of every account view update.
        showNotificationItems()
    }

    private fun handleControlAccountResult(data: Intent) {
        val accountId = data.getStringExtra(ControlPersonalNumberFragment.ACCOUNT_ID)
        when (data.getStringExtra(ControlPersonalNumberFragment.ACTION)) {
            // Switches the account first, then opens the requested section for it; a SECTION_ID of
            // 0 leaves whatever section the switch produced.
            ControlPersonalNumberFragment.ControlAccountActions.OpenSection.value -> {
                gotoAccountByAccountId(accountId)
                val sectionId = data.getIntExtra(ControlPersonalNumberFragment.SECTION_ID, 0)
                if (sectionId != 0) handleSectionSelect(sectionId)
            }

            ControlPersonalNumberFragment.ControlAccountActions.DeleteAccount.value -> {
                // Deleting some other account only refreshes the views; deleting the current one
                // moves to the first remaining account.
                if (accountId == preferencesUtils.currentAccountId) {
                    val nextAccountId = DBOperations(this).allAccounts
                        .firstOrNull { it.id != accountId }?.id ?: ""
                    // The empty id is written directly because changeAccount ignores empty ids.
                    // With no account left, the cabinet becomes limited.
                    if (nextAccountId.isEmpty()) preferencesUtils.currentAccountId = nextAccountId
                    mIsStrange = nextAccountId.isEmpty()
                    if (nextAccountId.isNotEmpty()) changeAccount(nextAccountId, false)
                }
                updateAccountViews()
                // In both cases the main page is rebuilt, so nothing from the removed account
                // stays on screen.
                handleSectionSelect(R.id.section_main, true)
            }
        }
    }

    //------------------------------------    Toolbar     --------------------------------------

    /**
     * Раздел рисует своё содержимое под прозрачной панелью; false возвращает обычные цвета.
     */
    fun changeToolbarTransparent(isTransparent: Boolean) {
        if (isTransparent) {
            binding.appBarLayout.setBackgroundColor(Color.TRANSPARENT)
            binding.toolbar.setBackgroundColor(Color.TRANSPARENT)
            // Elevation is zeroed too, otherwise its shadow would still outline the clear bar.
            binding.appBarLayout.elevation = 0f
        } else {
            binding.appBarLayout.setBackgroundColor(mNormalAppBarLayoutColor)
            binding.toolbar.setBackgroundColor(mNormalToolbarColor)
            binding.appBarLayout.elevation = mNormalElevation
        }
    }

    /**
     * Allows the pull-to-refresh gesture only where the current section refreshes.
     */
    fun toggleRefreshing(isEnabled: Boolean) {
        // true still leaves the gesture off for a section that is not refreshable, and a null
        // section counts as not refreshable.
        binding.swipeRefreshLayout.isEnabled = isEnabled && (mCurrentSection?.isRefresh ?: false)
    }

    /**
     * Количество непросмотренных уведомлений текущего счёта на колокольчике.
     */
    fun showNotificationItems() {
        val accountId = preferencesUtils.currentAccountId
        // No account gives 0, which hides the counter, and a null count from the database also
        // counts as 0.
        val count = if (StringExts.isNullOrEmpty(accountId)) 0
        else DBOperations(this).getCountUnwatchedNotification(accountId) ?: 0
        if (count > 0) {
            // Example: 7 shows "7", and 100 shows "99+".
            binding.bell.notificationNumber.text = if (count > 99) "99+" else count.toString()
            binding.bell.notificationNumberContainer.visibility = View.VISIBLE
        } else {
            binding.bell.notificationNumberContainer.visibility = View.GONE
        }
    }

    //------------------------------------    Screens     --------------------------------------

    fun launchLoginActivity() {
        val intent = Intent(this, NewLoginActivity::class.java)
        // The extra tells the login screen it was opened from here; its result comes back to
        // loginLauncher.
        intent.putExtra(ExtraConsts.EXTRA_OPEN_FROM_MAIN_ACTIVITY, true)
        loginLauncher.launch(intent)
    }

    fun startUserSettingsAccount() {
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra(EXTRA_SHOW_SCREEN, SettingsActivity.Companion.ShowSettingsScreen.UserInfo.value)
        // Started without waiting for a result, unlike account control.
        startActivity(intent)
    }

    fun startControlSettingsAccount() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra(EXTRA_SHOW_SCREEN, SettingsActivity.Companion.ShowSettingsScreen.ControlPersonalNumber.value)
        controlAccountLauncher.launch(intent)
    }

    private fun startNotificationsActivity() {
        val intent = Intent(this, PushNotificationActivity::class.java)
        intent.putExtra(EXTRA_PUSH_ACCOUNT_ID, preferencesUtils.currentAccountId)
        notificationsLauncher.launch(intent)
    }

    fun openAutoPay(autoPaymentId: Int, accountId: String) {
        SettingsPayActivity.showAutoPayment(this, accountId, autoPaymentId)
    }

    fun openPayHistory() {
        // Set before the forced rebuild, so the flag is already stored when the payment fragment
        // is created.
        preferencesUtils.showPaymentHistory = true
        handleSectionSelect(R.id.section_payment, true)
    }

    fun setIsFromTicketActivity() {
        // Read and reset by handleIntentSection when the ticket extra arrives.
        isFromTicketActivity = true
    }

    //------------------------------------    Refresh     --------------------------------------

    /**
     * Фоновое обновление данных текущего лицевого счёта с сервера.
     */
    override fun backgroundTask(): Response {
        // The account comes from AccountUtils rather than from the preferences field; an empty id
        // returns an empty task response without contacting the server.
        val accountId = AccountUtils.getInstance().getCurrentAccountId(this)
        if (StringExts.isNullOrEmpty(accountId)) return Response.newTaskEmpty()
        return try {
            AccountUtils.getInstance().updateByAccountId(this, accountId, true)
        } catch (e: FileSaveException) {
            // A file save failure becomes an ERROR_FILE_READ response instead of an exception.
            VdgbLogger.w(TAG, "error: $e", e)
            Response.newInstance(RefreshOperations.ERROR_FILE_READ)
        }
    }

    override fun onTaskStateChanged(isWorking: Boolean) {
        // The spinner follows the task state, so a refresh started from code shows it as well.
        binding.swipeRefreshLayout.isRefreshing = isWorking
    }

    override fun onDone(response: Response) {
        // The licence state is read first, so the drawer and the rebuilt section see its new
        // value.
        handleLicenceResponse(response)
        updateAccountViews()
        reloadSection()
    }

    override fun onError(response: Response) {
        handleLicenceResponse(response)
        // A licence error rebuilds the section instead of showing a toast; any other error leaves
        // the screen as it is and shows a toast.
        if (isNotLicence) {
            reloadSection()
        } else {
            App.toastError(this, response)
        }
    }
}
