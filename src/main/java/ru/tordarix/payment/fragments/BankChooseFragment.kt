/*
 * Shows a bottom sheet of installed apps whose package names are in the repository's bank list,
 * and passes the chosen package with the stored Uri to the callback. Only the two-argument
 * constructor sets that Uri and callback; when the sheet is built without them, onCreateView
 * dismisses the dialog. getBankApps supplies the list. No match shows the empty view, and one
 * match is passed on without asking. Several matches fill BanksAdapter, whose click callback
 * forwards the package and dismisses the sheet.
 */
package ru.tordarix.payment.fragments

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.LazyThreadSafetyMode
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.BanksInfoRepositoryImpl
import ru.tordarix.zhkh.databinding.FragmentBankChooseBinding
import ru.tordarix.zhkh.databinding.ViewBankAppItemBinding
import ru.tordarix.zhkh.logic.BanksInfoRepository

class BankChooseFragment : BottomSheetDialogFragment {

    /**
     * Built on first use in getBankApps; LazyThreadSafetyMode.NONE skips locking, so the first
     * access must come from one thread only.
     */
    private val banksInfoRepository: BanksInfoRepository by lazy(LazyThreadSafetyMode.NONE) { BanksInfoRepositoryImpl() }

    /**
     * Set only by the two-argument constructor, together with onSelectBankApp; the isInitialized
     * check in onCreateView guards both fields.
     */
    private lateinit var mUri: Uri

    private lateinit var onSelectBankApp: (Uri, String) -> Unit

    /**
     * Leaves mUri and onSelectBankApp unset, so a sheet made this way closes itself in
     * onCreateView.
     */
    constructor() : super()

    constructor(uri: Uri, callback: (Uri, String) -> Unit) {
        mUri = uri
        onSelectBankApp = callback
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = FragmentBankChooseBinding.inflate(inflater, container, false)
        // Without an attached context, the empty layout is returned and no bank lookup runs.
        context ?: return binding.root
        if (!::mUri.isInitialized || !::onSelectBankApp.isInitialized) {
            dialog?.dismiss()
            return binding.root
        }

        val apps = getBankApps()

        if (apps.isEmpty()) {
            binding.noBankAppView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else if (apps.size == 1) {
            // With exactly one bank app, the callback fires at once and the sheet closes without
            // showing the list.
            onSelectBankApp(mUri, apps[0])
            dialog?.dismiss()
        } else {
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = BanksAdapter(context, apps) { selectedBankPackage ->
                    onSelectBankApp(mUri, selectedBankPackage)
                    dialog?.dismiss()
                }
            }
        }

        return binding.root
    }

    /**
     * Reads bank packages from the repository. When that first read is empty, it refreshes them
     * once through saveBanksInfoFromSBP, and shows a toast if they are still empty. The result
     * keeps the installed packages found in that list, in installed-list order: repository [a, b,
     * c] and installed [c, x, a] give [c, a].
     */
    private fun getBankApps(): List<String> {
        var sbpBankApps = banksInfoRepository.getBanksPackages()
        if (sbpBankApps.isEmpty()) {
            banksInfoRepository.saveBanksInfoFromSBP()
            sbpBankApps = banksInfoRepository.getBanksPackages()
            if (sbpBankApps.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    """Оплата через приложение банка временно недоступна. Попробуйте позже""",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }

        val installedApps = requireContext().packageManager.getInstalledApplications(
            PackageManager.GET_META_DATA
        ).map { it.packageName }
        val bankApps = installedApps.filter { sbpBankApps.contains(it) }

        return bankApps
    }

    /**
     * Lists bank package names; each row shows the app icon and label from PackageManager and
     * reports its package on click.
     */
    class BanksAdapter(context: Context, private var banks: List<String>, private val onSelectBankApp: (String) -> Unit) :
        RecyclerView.Adapter<BanksViewHolder>() {

        private val packageManager: PackageManager = context.packageManager

        override fun getItemCount(): Int {
            return banks.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BanksViewHolder {
            val binding = ViewBankAppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return BanksViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BanksViewHolder, position: Int) {
            val bankPackage = banks[position]

            // Icon and label are read from PackageManager on every bind rather than cached.
            holder.binding.image.setImageDrawable(packageManager.getApplicationIcon(bankPackage))
            holder.binding.title.text = packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    bankPackage,
                    0
                )
            )
            holder.binding.rootView.setOnClickListener {
                onSelectBankApp(bankPackage)
            }
        }
    }

    /**
     * Holds the row binding so onBindViewHolder can reach its image, title and root views.
     */
    class BanksViewHolder(val binding: ViewBankAppItemBinding) : RecyclerView.ViewHolder(binding.root)
}
