/*
 * Lists in a bottom sheet the apps that can open a given uri but are not general web browsers,
 * then passes the chosen package name with the uri to a callback. The uri and callback arrive only
 * through the secondary constructor; the empty one lets the system recreate the fragment, which
 * then closes because both lateinit fields are unset. onCreateView builds the package list, shows
 * an empty-state view when nothing qualifies, and otherwise binds BanksAdapter, whose row click
 * runs the callback and dismisses the dialog.
 */
package ru.tordarix.zhkh.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentBankChooseBinding
import ru.tordarix.zhkh.databinding.ViewBankAppItemBinding

class BankChooseFragment() : BottomSheetDialogFragment() {

    private lateinit var mUri: Uri
    private lateinit var onSelectBankApp: (Uri, String) -> Unit
    constructor(uri: Uri, callback: (Uri, String) -> Unit) : this(){
        mUri = uri
        onSelectBankApp = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentBankChooseBinding.inflate(inflater, container, false)
        // A sheet restored without its uri and callback closes.
        if (!::mUri.isInitialized || !::onSelectBankApp.isInitialized) {
            dismiss()
            return binding.root
        }
        // Without an attached context the layout is returned without the bank list being filled.
        if (context != null) {
            val bankApps = getBankApps()
            if (bankApps.isEmpty()) {
                binding.noBankAppView.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the title's space in the layout.
                binding.title.visibility = View.INVISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = BanksAdapter(context, bankApps){ bank ->
                        onSelectBankApp(mUri, bank)
                        dialog?.dismiss()
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * Метод возвращает список приложений, которые откроют переданный url
     *
     * @return [List] of bank apps
     */
    private fun getBankApps(): List<String> {
        // Finds every activity handling ACTION_VIEW for the uri; setDataAndNormalize lowercases
        // the scheme before matching.
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.setDataAndNormalize(mUri)
        val packageManager = this.requireContext().packageManager
        val pdfApps: List<String> = packageManager
            .queryIntentActivities(browserIntent, 0)
            .map {it.activityInfo.packageName}

        // Packages that handle a bare http uri are treated as browsers and removed, so apps that
        // open any web link are not offered.
        val internetBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val browserApps: List<String> = packageManager
            .queryIntentActivities(internetBrowserIntent, 0)
            .map{it.activityInfo.packageName}
        // Example: if packages A, B and C handle the uri and B also handles http, the result is A
        // and C; distinct drops names repeated by several matching activities of one package.
        return (pdfApps.filter { !browserApps.contains(it) }.distinct())
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    class BanksAdapter(context: Context, private var banks: List<String>,
                       private val onSelectBankApp: (String) -> Unit) : RecyclerView.Adapter<BanksViewHolder>() {
        private val packageManager: PackageManager = context.packageManager
        override fun getItemCount(): Int {
            return banks.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BanksViewHolder {
            return BanksViewHolder(
                ViewBankAppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: BanksViewHolder, position: Int) {
            val item = banks[position]
            holder.binding.apply {
                // Each row's icon and label are looked up by package name at bind time.
                image.setImageDrawable(packageManager.getApplicationIcon(item))
                title.text = packageManager.getApplicationLabel(packageManager.getApplicationInfo(item, 0))
                rootView.setOnClickListener { onSelectBankApp(item) }
            }
        }
    }

    class BanksViewHolder(val binding: ViewBankAppItemBinding): RecyclerView.ViewHolder(binding.root)
}
