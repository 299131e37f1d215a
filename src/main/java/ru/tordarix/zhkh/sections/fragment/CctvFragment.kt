/*
 * Shows the video cameras of one account as a searchable single-column list, with a rename action
 * and playback on tap. backgroundTask decides whether cameras are enabled: it either refreshes the
 * settings and camera list from the server into the local database or reads the stored flag, and
 * leaves the result in mCctvIsActive. onCreateMainView reads that flag to show a disabled notice,
 * an empty notice or the list. The adapter holds the same mutable list as mDisplayCctvs, so
 * searching and renaming refill that list in place and then notify the adapter.
 */
package ru.tordarix.zhkh.sections.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.vdgb_baseobjects.Response
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.VideoPlayerActivity
import ru.tordarix.zhkh.data.Cctv
import ru.tordarix.zhkh.databinding.FragmentCctvBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.views.onClick

class CctvFragment: BaseFragment() {
    private var _binding: FragmentCctvBinding? = null
    /**
     * Throws if read before inflation or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private lateinit var mAllCctvs: List<Cctv>
    /**
     * Stays false until backgroundTask sets it; while false, onCreateMainView shows only the
     * disabled notice.
     */
    private var mCctvIsActive = false

    /**
     * This exact list object is handed to CctvListAdapter, so it must be changed with clear and
     * addAll, never reassigned, or the adapter would keep showing the old list.
     */
    private lateinit var mDisplayCctvs: MutableList<Cctv>

    private lateinit var mCameraList: RecyclerView
    private lateinit var mAnimationController: LayoutAnimationController

    companion object {
        fun newInstance(accountId: String): CctvFragment {
            val fyTagsFragment = CctvFragment()
            fyTagsFragment.putAccountIdAndHasBackWork(accountId, true)
            return fyTagsFragment
        }
    }


    override fun onCreateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FragmentCctvBinding.inflate(inflater, container, false)

        // Returning here leaves mAllCctvs, mCameraList and mAnimationController uninitialized;
        // this is harmless because the search listener that uses them is never attached.
        if (!mCctvIsActive) {
            binding.cctvDisabled.visibility = View.VISIBLE
            binding.cctvGroup.visibility = View.GONE
            return binding.root
        }

        mAllCctvs = DBOperations(context).getCctvs(accountId)
        mDisplayCctvs = mAllCctvs.toMutableList()
        // With no cameras only the empty notice is visible, but the adapter and search listener
        // are still set up below.
        if (mDisplayCctvs.isEmpty()) {
            binding.cctvEmpty.visibility = View.VISIBLE
            binding.cctvGroup.visibility = View.GONE
        }


        mCameraList = binding.cctvList
        // A span count of 1 gives one camera per row.
        mCameraList.layoutManager = GridLayoutManager(context, 1)
        mCameraList.adapter = CctvListAdapter(mDisplayCctvs, onRenameCctv)

        // Submitting and typing both refilter; returning false leaves the SearchView's own
        // handling in place.
        binding.cctvSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                onCctvSearch(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                onCctvSearch(newText)
                return false
            }

        })

        mAnimationController =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fade_in)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getScreenName() = getString(R.string.section_cctv)

    private fun onCctvSearch(query: String) {
        // An empty query restores every camera. Otherwise matching is case-insensitive through
        // uppercase and checks customName when it is non-null, else name. For example, query "cam"
        // does not match a camera named "Cam1" whose customName is "Gate".
        var displayList = if (StringExts.isNullOrEmpty(query)) {
             mAllCctvs
        } else {
            mAllCctvs.filter { cctv ->
                if (cctv.customName != null) {
                    cctv.customName!!.uppercase().contains(query.uppercase())
                } else {
                    cctv.name.uppercase().contains(query.uppercase())
                }
            }
        }

        // Compares as sets, ignoring order, so a keystroke that leaves the same cameras matched,
        // such as going from "ga" to "gat" when only "Gate" matches, does not replay the fade
        // animation.
        if (displayList.containsAll(mDisplayCctvs) && mDisplayCctvs.containsAll(displayList)) {
            return // списоки одинаковые, ничего менять не нужно
        }

        mDisplayCctvs.clear()
        mDisplayCctvs.addAll(displayList)

        // The animation is assigned before notifyDataSetChanged and scheduled after it, so the
        // fade plays on the refreshed rows.
        mCameraList.layoutAnimation = mAnimationController
        mCameraList.adapter?.notifyDataSetChanged()
        mCameraList.scheduleLayoutAnimation()
    }

    override fun backgroundTask(): Response {
        // There are three paths. With a pending update and a successful login, data is fetched and
        // saved. If the login fails, or no update is due, the flag is read from the database. Both
        // of those paths still return OK.
        if (PreferencesUtils.getInstance(context).needUpdateCctvSettings()) {
            val serverOperations = ServerOperations.getInstance(context)

            // If login fails, nothing is fetched and mCctvIsActive is read from the stored
            // settings, and the result is still OK.
            if (!serverOperations.loginIntoAccount(accountId).isError) {
                val dBOperations = DBOperations(context)
                val updateInfo = dBOperations.getUpdateInfo(accountId)

                val userDataCheck = serverOperations.getUserDataCheck(accountId, updateInfo)
                // A failed check is returned as is, and mCctvIsActive keeps whatever value it
                // already had.
                if (userDataCheck.isError) {
                    return userDataCheck
                }

                val settings = userDataCheck.optObject("settings")
                val cctvSettings = settings?.optJSONObject("video_cameras_settings")
                // Without camera settings in the response, nothing is saved and mCctvIsActive is
                // not updated.
                if (cctvSettings != null) {
                    dBOperations.saveCctvSettings(accountId, cctvSettings)

                    mCctvIsActive = dBOperations.cctvIsActive(accountId)
                    if (mCctvIsActive) {
                        // The camera list is requested and stored only when the saved settings
                        // mark cameras as active.
                        val cctvs = serverOperations.cctvs.getJSONArray("cameras")
                        dBOperations.saveCctv(accountId, cctvs)
                    }
                }
            } else {
                mCctvIsActive = DBOperations(context).cctvIsActive(accountId)
            }
        } else {
            val dBOperations = DBOperations(context)
            mCctvIsActive = dBOperations.cctvIsActive(accountId)
        }

        return Response.newOk()
    }

    /**
     * Passed to the adapter and called from a row's popup menu with the camera id and the label
     * currently shown for it.
     */
    private val onRenameCctv: (id: String, currentName: String) -> Unit =
        { id, currentName ->
            val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_cctv_rename_camera, null)
            val dialogText = dialogView.findViewById<EditText>(R.id.rename_cctv_name)
            dialogText.setText(currentName)

            AlertDialog.Builder(context).apply {
                setTitle(context.getString(R.string.dialog_rename_cctv_title))
                setView(dialogView)
                    .setPositiveButton(R.string.dialog_button_save) { _, _ ->
                        renameCctvPositiveButtonClick(
                            id,
                            dialogText.text.toString(),
                            context
                        )
                    }
                    .setNegativeButton(R.string.dialog_button_cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                create()
                show()
            }
        }

    /**
     * Saves the new name under the camera id, then reloads every camera from the database so the
     * adapter shows the stored names.
     */
    private fun renameCctvPositiveButtonClick(
        id: String,
        newName: String,
        context: Context,
    ) {
        val dBOperations = DBOperations(context)
        dBOperations.setCctvName(id, newName)

        val changedPosition = mAllCctvs.indexOfFirst {
            it.id == id
        }

        // The shared list is refilled in place with the full reloaded list, whatever the current
        // search query is.
        mDisplayCctvs.clear()
        mAllCctvs = dBOperations.getCctvs(mAccountId)
        mDisplayCctvs.addAll(mAllCctvs)

        mCameraList.adapter?.notifyDataSetChanged()
    }

    private class CctvListAdapter(
        private val mDisplayCctvs: List<Cctv>,
        private var onRenameCctv: (id: String, currentName: String) -> Unit,
    )
        : RecyclerView.Adapter<CctvListAdapter.CctvListViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CctvListViewHolder {
            val binding = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_cctv_instance, parent, false)

            return CctvListViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CctvListViewHolder, position: Int) {
            // Falls back to name whenever customName leaves the label blank.
            holder.mName.text = mDisplayCctvs[position].customName
            if (holder.mName.text == "") {
                holder.mName.text = mDisplayCctvs[position].name
            }

            // Every row gets the same fixed green marker.
            holder.mColoredLine.setBackgroundColor(Color.GREEN)

            // The id is kept on the holder so the popup callback renames the camera that is
            // currently bound to this row.
            holder.mId = mDisplayCctvs[position].id

            // Listeners are set again on each bind, so a recycled holder acts for its new camera.
            holder.mMenu.onClick {
                val popupMenu = PopupMenu(holder.itemView.context, holder.mMenu)
                popupMenu.setOnMenuItemClickListener {
                    when(it.itemId) {
                        R.id.cctv_menu_rename -> {
                            onRenameCctv(holder.mId, holder.mName.text.toString())

                            true
                        }
                        else -> false
                    }
                }

                popupMenu.inflate(R.menu.menu_cctv_actions)
                popupMenu.show()
            }

            // The click listener captures the bind-time position and passes that camera's uri to
            // VideoPlayerActivity under the "uri" key.
            holder.itemView.setOnClickListener {
                val intent = Intent(holder.itemView.context, VideoPlayerActivity::class.java)
                intent.putExtra("uri", mDisplayCctvs[position].uri)
                holder.itemView.context.startActivity(intent)
            }
        }

        /**
         * Follows the shared list, so it reflects any refill done by the fragment once
         * notifyDataSetChanged is called.
         */
        override fun getItemCount() = mDisplayCctvs.size

        inner class CctvListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val mColoredLine: View = itemView.findViewById(R.id.coloredLine)
            val mName: TextView = itemView.findViewById(R.id.name)
            val mMenu: ImageView = itemView.findViewById(R.id.more)
            /**
             * Set in onBindViewHolder before any click on the row can read it.
             */
            lateinit var mId: String
        }
    }
}
