/*
 * Draws the app's home screen: the user header, a pager of account cards with matching tabs, a pie
 * chart, a news preview, favourite shortcuts and an insurance panel. The fragment keeps no screen
 * data of its own. It forwards taps and tab changes to MainFragmentViewModel and redraws from the
 * LiveData that class exposes. onCreateView inflates the views and wires listeners, observers and
 * the pager before calling viewModel.init(). Each onResume then asks for fresh user data and
 * items. Most taps navigate through goToSection, which switches MainActivity to the stored current
 * account before selecting a section.
 */
package ru.tordarix.zhkh.sections.fragment.main

import androidx.constraintlayout.widget.ConstraintLayout
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.NewsActivity
import ru.tordarix.zhkh.adapters.MainSectionsPagerAdapter
import ru.tordarix.zhkh.databinding.FragmentMainBinding
import ru.tordarix.zhkh.domain.models.FavouriteElementsSections
import ru.tordarix.zhkh.domain.models.PieChartData
import ru.tordarix.zhkh.domain.models.UserMainPageProfile
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.mapSumToString
import ru.tordarix.zhkh.logic.replaceDotOnComma
import ru.tordarix.zhkh.sections.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val DEFAULT_CARD_TRANSITION = 300f
private const val CARD_ANIMATION_DELAY = 300L

/**
 * Starts the layout shifted by transition pixels and fully transparent, then animates it back to
 * its place and to full opacity over CARD_ANIMATION_DELAY milliseconds. A positive value makes it
 * slide in from the right and a negative one from the left.
 */
fun ConstraintLayout.showAnimation(transition: Float = DEFAULT_CARD_TRANSITION){
    translationX = transition
    alpha = 0f
    animate().translationX(0f).alpha(1f).setDuration(CARD_ANIMATION_DELAY).start()
}

class MainFragment(): BaseFragment(), OnChartValueSelectedListener {

    private val viewModel: MainFragmentViewModel by viewModel()

    private var _binding: FragmentMainBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span, for example
     * from a late callback, throws because _binding is null.
     */
    private val binding: FragmentMainBinding
        get() = _binding!!

    private var pageAdapter: MainSectionsPagerAdapter? = null

    /**
     * Index of the last selected tab; getAnimationTransition compares it with the newly selected
     * tab to choose the slide direction.
     */
    private var tabPosition = 0

    /**
     * Created in setChartData; onValueSelected reads it, so a slice can only be handled after the
     * chart has been filled at least once.
     */
    private lateinit var percentFormatter: PercentFormatter

    /**
     * Registered as a property initialiser so the launcher exists before the fragment reaches the
     * created state, as the Activity Result API requires. Any result other than RESULT_OK is
     * ignored.
     */
    private val paymentByQrLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    (this.activity as MainActivity).apply {
                        // An absent extra becomes an empty id; the activity then switches to that
                        // account and opens the payment section.
                        val accountId = data?.getStringExtra("account_id") ?: ""
                        gotoAccountByAccountId(accountId)
                        handleSectionSelect(R.id.section_payment)
                    }
                }
            }

    constructor(accountId: String) : this() {
        // Hands the account id and a false flag to the BaseFragment helper, so the screen can be
        // opened for a given account.
        putAccountIdAndHasBackWork(accountId, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers use the fragment as lifecycle owner, because the view lifecycle does not
        // exist yet in onCreate; they go with this fragment.
        viewModel.startFirstInsurance.observe(this) {
            // Both insurance signals reopen the main section through goToSection, which also
            // reselects the current account first.
            goToSection(requireActivity(), R.id.section_main)
        }
        viewModel.startInsurance.observe(this) {
            goToSection(requireActivity(), R.id.section_main)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        // Data-driven sections start hidden; the observers set up below reveal them once the
        // ViewModel posts content for them.
        binding.contactUkButton.visibility = View.GONE
        binding.chartsSection.visibility = View.GONE
        binding.horizontalScrollView.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        initListeners()
        initObservers()
        initPageAdapter()
        // Called last, so listeners, observers and the pager adapter already exist when the
        // ViewModel starts producing data.
        viewModel.init()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (this.activity as MainActivity).apply {
            changeToolbarTransparent(true)
            title = ""
        }
        viewModel.setUserData()
        viewModel.updateItems()
    }

    override fun onDetach() {
        (this.activity as MainActivity).changeToolbarTransparent(false)
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference because the fragment can outlive its view; the binding getter must
        // not be used after this point.
        _binding = null
    }

    private fun initListeners() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // First hides the chart and contacts button until the ViewModel posts data for the new
            // account. Then it animates the content in, stores the position and loads that
            // account. getAnimationTransition must run before tabPosition is updated, because it
            // compares the old tab with the new one.
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.chartsSection.visibility = View.GONE
                binding.contactUkButton.visibility = View.GONE
                binding.layoutContent.showAnimation(getAnimationTransition(tab.position))
                tabPosition = tab.position
                viewModel.setAccountData(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Passes true only when the pager is idle and false while it is being dragged or is
            // settling.
            override fun onPageScrollStateChanged(state: Int) {
                (context as MainActivity).toggleRefreshing(
                        state == ViewPager2.SCROLL_STATE_IDLE
                )
            }
        })

        binding.userLayout.setOnClickListener {
            (this.activity as MainActivity).startUserSettingsAccount()
            AnalyticUtils.sendUserProfileTransition(PreferencesUtils.getInstance(this.activity), "Из главной")
        }

        binding.layoutAddPersonalNumber.setOnClickListener { (this.activity as MainActivity).launchLoginActivity() }

        binding.layoutControlPersonalNumbers.setOnClickListener {
            (this.activity as MainActivity).startControlSettingsAccount()
            AnalyticUtils.sendControlAccountTransition(PreferencesUtils.getInstance(this.activity), "Из главной")
        }

        binding.startScanQrButton.setOnClickListener {
            // The scan result comes back through paymentByQrLauncher.
            PayRequisitesActivity.startQrScan(requireActivity(), paymentByQrLauncher)
            AnalyticUtils.sendActionFavourite(PreferencesUtils.getInstance(this.activity), "Сканирования QR для оплаты")
            AnalyticUtils.sendShowBottomPayPanelTransition("Кнопка на главной",  PreferencesUtils.getInstance(this.activity))
        }

        binding.lastNewsCardView.setOnClickListener {
            viewModel.showNewsContent()
        }

        binding.allNewsLayout.setOnClickListener {
            AnalyticUtils.sendEntranceToSection("Новости", "из главной")
            AnalyticUtils.sendActionNews(PreferencesUtils.getInstance(this.activity), "Отображение всех новостей")
            goToSection(activity, R.id.section_news)
        }

        binding.favouriteCounter.root.setOnClickListener {
            AnalyticUtils.sendEntranceToSection("Счётчики", "из главной")
            AnalyticUtils.sendActionFavourite(PreferencesUtils.getInstance(this.activity), "Просмотр счетчиков")
            goToSection(activity, R.id.section_counters)
        }

        binding.favouriteTickets.root.setOnClickListener {
            AnalyticUtils.sendEntranceToSection("Заявки АДС", "из главной")
            AnalyticUtils.sendActionFavourite(PreferencesUtils.getInstance(this.activity), "Просмотр АДС")
            goToSection(activity, R.id.section_tickets)
        }

        binding.favouriteCarPass.root.setOnClickListener {
            AnalyticUtils.sendEntranceToSection("Пропуска", "из главной")
            AnalyticUtils.sendActionFavourite(PreferencesUtils.getInstance(this.activity), "Просмотр пропусков")
            goToSection(activity, R.id.section_carpass)
        }

        binding.contactUkButton.setOnClickListener {
            AnalyticUtils.sendEntranceToSection("Контакты", "из главной")
            AnalyticUtils.sendActionContactUs(PreferencesUtils.getInstance(this.activity), "Отображение контактов УК")
            goToSection(activity, R.id.section_contacts)
        }

        binding.insurance.layout.setOnClickListener {
            // The insurance-pay flag is stored before switching to the payment section.
            PreferencesUtils.getInstance(this.activity).setInsurancePay(true)
            goToSection(activity, R.id.section_payment)
            AnalyticUtils.sendInsuranceEventTransition("Главная", PreferencesUtils.getInstance(this.activity))
        }

        binding.insurance.closeInsuranceBannerButton.setOnClickListener {
            viewModel.closeInsurancePanel()
            AnalyticUtils.sendInsuranceEventAction("Закрытие панели страхования", "", PreferencesUtils.getInstance(this.activity))
        }
    }

    private fun initObservers() {
        viewModel.showNewsSection.observe(viewLifecycleOwner) {
            // Fills the last-news card with the date, title and image; hideNewsSection hides the
            // whole news block instead.
            binding.newsDate.text = it.date.getFullDate(true, ".", false)
            binding.newsText.text = it.title
            Glide.with(binding.newsLayout.context)
                    .load(it.imageUrl)
                    .into(binding.image)
        }
        viewModel.hideNewsSection.observe(viewLifecycleOwner) {
            binding.newsSectionLayout.visibility = View.GONE
        }
        viewModel.showNewsContent.observe(viewLifecycleOwner) {
            NewsActivity.showContentNews(this.activity, it)
        }

        viewModel.userData.observe(viewLifecycleOwner) {
            setUserData(it)
        }

        viewModel.mainItemsList.observe(viewLifecycleOwner) {
            // Items go to the pager adapter; the tabs follow through the TabLayoutMediator
            // attached in initPageAdapter.
            pageAdapter?.setItems(it)
        }

        viewModel.currentItemPage.observe(viewLifecycleOwner) {
            // false jumps straight to the page without a smooth-scroll animation.
            binding.viewPager.setCurrentItem(it, false)
        }

        // Shows the chart section and hides the empty placeholder; emptyChartData below does the
        // opposite and also hides chartLayout, which setChart makes visible again.
        viewModel.chartData.observe(viewLifecycleOwner) {
            setChart(it)
            binding.chartsSection.visibility = View.VISIBLE
            binding.emptyChartImage.visibility = View.GONE
        }

        viewModel.changeAccount.observe(viewLifecycleOwner) {
            (context as MainActivity).gotoAccountWithoutUpdateFragment(it)
        }

        // visibleList and the per-card fields are View visibility constants, assigned directly to
        // the views.
        viewModel.elementsFavourite.observe(viewLifecycleOwner) {
            setFavouriteItems(it)
            binding.favouriteListIcon.visibility = it.visibleList
            binding.horizontalScrollView.visibility = it.visibleList
        }

        viewModel.showInsurance.observe(viewLifecycleOwner) {
            binding.insurance.layout.visibility = it
        }

        viewModel.fillInsuranceState.observe(viewLifecycleOwner) {
            processInsuranceStatus(it)
        }

        viewModel.hideContactsButton.observe(viewLifecycleOwner) {
            binding.contactUkButton.visibility = it
        }

        // Hides favourites and insurance and switches to the arrow title; setFavouriteItems
        // restores the full title when favourite data arrives.
        viewModel.template.observe(viewLifecycleOwner) {
            binding.horizontalScrollView.visibility = View.GONE
            binding.favouriteListIcon.visibility = View.GONE
            binding.insurance.layout.visibility = View.GONE
            binding.favouriteSectionTitle.text = getString(R.string.favourite_section_arrow_title)
        }

        viewModel.emptyChartData.observe(viewLifecycleOwner) {
            binding.emptyChartImage.visibility = View.VISIBLE
            binding.chartLayout.visibility = View.GONE
            binding.chartsSection.visibility = View.VISIBLE
        }
    }

    private fun initPageAdapter() {
        pageAdapter = MainSectionsPagerAdapter(this)
        binding.viewPager.apply {
            // Keeps one page on each side laid out, so the neighbouring card that peeks in at the
            // edge is actually drawn.
            offscreenPageLimit = 1
            val screenOffsetBase = resources.getDimension(
                    R.dimen.viewpager_next_item_visible
            ) + resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
            // Each page is pulled toward the centre by screenOffsetBase times its position. If the
            // two dimensions were 24 px and 16 px, the next page (position 1) would move 40 px
            // left and the previous page (position -1) 40 px right, leaving the peek width
            // visible.
            setPageTransformer { page, position -> page.translationX = -screenOffsetBase * position }
            val margin = resources.getDimensionPixelOffset(R.dimen.viewpager_current_item_horizontal_margin)
            addItemDecoration(OffsetItemDecoration(margin))
            adapter = pageAdapter
        }
        // Creates one tab per adapter page and keeps the tab selection in step with the pager; the
        // callback sets no tab text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            print(position)
        }.attach()
    }

    private fun setUserData(userData: UserMainPageProfile) {
        binding.userName.text = userData.name

        binding.userStatus.text = userData.status

        // Crops the avatar to a circle with a cross-fade; if the image fails to load, the default
        // user pictogram is shown.
        Glide.with(binding.userImage.context)
                .load(userData.image)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.pictogram_default_user_image)
                .into(binding.userImage)
    }

    /**
     * Card visibility comes straight from the sections model, while the icons and texts are set
     * again on every call.
     */
    private fun setFavouriteItems(sections: FavouriteElementsSections) {
        binding.favouriteSectionTitle.text = getString(R.string.favourite_section_full_title)
        binding.favouriteCounter.root.visibility = sections.visibleCounters
        binding.favouriteCounter.icon.setImageDrawable(
                AppCompatResources.getDrawable(binding.favouriteCounter.icon.context, R.drawable.pictogram_counter)
        )
        binding.favouriteCounter.textCard.text = getString(R.string.favourite_counter_text)

        binding.favouriteTickets.root.visibility = sections.visibleTickets
        binding.favouriteTickets.icon.setImageDrawable(
                AppCompatResources.getDrawable(binding.favouriteTickets.icon.context, R.drawable.pictogram_ticket)
        )
        binding.favouriteTickets.textCard.text = getString(R.string.favourite_ticket_text)

        binding.favouriteCarPass.root.visibility = sections.visibleCarPass
        binding.favouriteCarPass.icon.setImageDrawable(
                AppCompatResources.getDrawable(binding.favouriteCarPass.icon.context, R.drawable.pictogram_car_pass)
        )
        binding.favouriteCarPass.textCard.text = getString(R.string.favourite_car_pass_text)

        binding.startScanQrButton.visibility = sections.visibleScanQr
    }

    private fun processInsuranceStatus(insuranceState: InsuranceState) {
        // Resets to the action layout first, so a banner left by an earlier NotConnected state
        // goes away; only NotConnected switches back to the banner.
        binding.insurance.layoutBanner.visibility = View.GONE
        binding.insurance.layoutAction.visibility = View.VISIBLE
        when (insuranceState) {
            is InsuranceState.Connected -> {
                // Text, colours, progress and button visibility all come from the data model;
                // statusColor and indicatorColorId are colour resource ids resolved against the
                // current context.
                with(insuranceState.insuranceData) {
                    binding.insurance.status.text = status
                    binding.insurance.status.setTextColor(
                            ContextCompat.getColor(requireContext(), statusColor)
                    )
                    binding.insurance.linearProgressIndicator.setIndicatorColor(
                            ContextCompat.getColor(requireContext(), indicatorColorId)
                    )
                    binding.insurance.linearProgressIndicator.progress = trackProgress
                    binding.insurance.descriptionAction.text = description
                    binding.insurance.insuranceActionButton.visibility = visibleInsuranceButton
                    binding.insurance.insuranceActionButton.text = insuranceButtonText
                }
            }

            is InsuranceState.Ended -> {
                // A progress of 100 with the ended track colour draws a full bar. The description
                // names the finished period and the button offers the next one.
                binding.insurance.status.text = getString(R.string.insurance_status_off)
                binding.insurance.status.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.insurance_off_status_color)
                )
                binding.insurance.linearProgressIndicator.setTrackColor(
                        ContextCompat.getColor(requireContext(), R.color.insurance_ended_track_color)
                )
                binding.insurance.linearProgressIndicator.progress = 100
                binding.insurance.descriptionAction.text = getString(R.string.insurance_ended, insuranceState.currentPeriod)
                binding.insurance.insuranceActionButton.visibility = View.VISIBLE
                binding.insurance.insuranceActionButton.text = getString(R.string.insurance_action_button, insuranceState.nextPeriod)
            }

            is InsuranceState.NotConnected -> {
                binding.insurance.layoutBanner.visibility = View.VISIBLE
                binding.insurance.layoutAction.visibility = View.GONE
            }

            is InsuranceState.Reminder -> {
                // Uses the same texts, colours and full bar as Ended; days and trackValue are not
                // read here.
                binding.insurance.status.text = getString(R.string.insurance_status_off)
                binding.insurance.status.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.insurance_off_status_color)
                )
                binding.insurance.linearProgressIndicator.setTrackColor(
                        ContextCompat.getColor(requireContext(), R.color.insurance_ended_track_color)
                )
                binding.insurance.linearProgressIndicator.progress = 100
                binding.insurance.descriptionAction.text = getString(R.string.insurance_ended, insuranceState.currentPeriod)
                binding.insurance.insuranceActionButton.visibility = View.VISIBLE
                binding.insurance.insuranceActionButton.text = getString(R.string.insurance_action_button, insuranceState.nextPeriod)
            }

            is InsuranceState.Disabled -> {
                // Hides the whole panel; only a later showInsurance value makes it visible again.
                binding.insurance.layout.visibility = View.GONE
            }
        }
    }

    private fun setChart(pieChartData: PieChartData) {
        // Shows chartLayout again after an earlier emptyChartData may have hidden it.
        binding.chartLayout.visibility = View.VISIBLE
        binding.pieChart.apply {
            description.isEnabled = false
            setDrawEntryLabels(false)
            isRotationEnabled = false
            // Slice values are shown as shares of the total rather than raw sums; the total itself
            // goes into the centre text.
            setUsePercentValues(true)
            setEntryLabelTextSize(12f)
            setOnChartValueSelectedListener(this@MainFragment)
            animateY(1400, Easing.EaseOutQuart)
            legend.isEnabled = false
            setNoDataText("")
            // The total_calculated_text resource is used as a format string with calculatedSum as
            // its argument.
            centerText = String.format(getString(R.string.total_calculated_text), pieChartData.calculatedSum)
            setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.title_text_color))
            setCenterTextSize(12f)
        }
        binding.legendValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_text_color))
        setChartData(pieChartData.entries)
    }

    private fun setChartData(entries: List<PieEntry>) {
        // Builds a fresh data set on each call, with the dashboard palette as its colours.
        PieDataSet(entries, "").also { dataSet ->
            dataSet.sliceSpace = 1f
            dataSet.selectionShift = 5f
            dataSet.colors = getDashboardColors()
        }.also { dataSet ->
            PieData(dataSet).also { data ->
                percentFormatter = PercentFormatter(binding.pieChart)
                data.setValueFormatter(percentFormatter)
                data.setValueTextSize(11f)
                data.setValueTextColor(Color.BLACK)
                binding.pieChart.apply {
                    setData(data)
                    // Clears any selection left over from earlier data before invalidate redraws
                    // the chart.
                    highlightValues(null)
                    invalidate()
                }
            }
        }
    }

    private fun goToSection(activity: FragmentActivity?, section: Int) {
        (activity as MainActivity).let {
            // Switches to the stored current account only when it is non-empty, then selects the
            // section.
            if(PreferencesUtils.getInstance(this.context).currentAccountId!!.isNotEmpty()){
                it.gotoAccountByAccountId(PreferencesUtils.getInstance(this.context).currentAccountId)
            }
            it.handleSectionSelect(section)
        }
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e == null) return
        // The share of the tapped slice in the chart total; for example 250 out of 1000 gives 25.
        // It is formatted like the slice labels, with a comma as the decimal separator, then shown
        // with the label and the amount.
        val percent = ((e.y / binding.pieChart.data.yValueSum) * 100)
        val formattedPercent = percentFormatter.getFormattedValue(percent)
        binding.legendValue.text = context?.getString(
                R.string.pie_chart_legend,
                formattedPercent.replaceDotOnComma(),
                (e as? PieEntry)?.label,
                e.y.toDouble().mapSumToString()
        )
        val dataSet = binding.pieChart.data.getDataSet()
        // The legend swatch takes the colour at the entry's index in the data set, so it matches
        // the slice's colour in the palette.
        val index = dataSet.getEntryIndex(e as? PieEntry)
        binding.legendColor.setBackgroundColor(dataSet.colors[index])
    }

    override fun onNothingSelected() {
        binding.legendValue.text = ""
        // Colour 0 is fully transparent, which hides the swatch.
        binding.legendColor.setBackgroundColor(0)
    }

    /**
     * Returns -300 when the new tab is to the left of the previous one, so the content enters from
     * the left, and 300 otherwise. For example, going from tab 2 to tab 0 gives -300, and going
     * from tab 0 to tab 1 gives 300.
     */
    private fun getAnimationTransition(currentTabPosition: Int): Float =
            if (tabPosition > currentTabPosition) -300f
            else 300f

    /**
     * Resolves the twenty palette colours again on each call, from the context of the current
     * view.
     */
    private fun getDashboardColors(): ArrayList<Int> {
        return arrayListOf(
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_1),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_2),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_3),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_4),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_5),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_6),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_7),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_8),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_9),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_10),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_11),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_12),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_13),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_14),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_15),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_16),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_17),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_18),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_19),
                ContextCompat.getColor(binding.root.context, R.color.color_dashboard_20)
        )
    }

    override fun getScreenName(): String = "Основной раздел_android"

}
