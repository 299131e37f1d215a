/*
 * Runs the settings screen: it hosts a Compose SettingsScreen, and each click lambda either
 * navigates (sending an analytics event) or hands the action to the view model. The view model
 * answers through LiveData streams that initObservers subscribes to in onCreate, before initMode
 * runs. Those streams drive toasts, dialogs and navigation. The avatar flow checks or requests a
 * permission, opens the gallery or camera, converts the result to a Uri and passes it to
 * viewModel.changeAvatar. Changing the server wipes local data and preferences, then restarts the
 * app in the tutorial activity.
 */
package ru.tordarix.zhkh.fragments.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.NewTutorialActivity
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.fragments.change_avatar.BottomSheetChangeAvatarFragment
import ru.tordarix.zhkh.fragments.settings.composable.SettingsScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.loadFromStorage
import ru.tordarix.zhkh.logic.mapToUri
import ru.tordarix.zhkh.views.ZhkhDialog
import java.util.Locale

class SettingsFragment : Fragment() {

    /**
     * Supplied by Koin's viewModel delegate, so it is created on first access and shared across
     * view recreations for as long as the fragment lives.
     */
    val viewModel: SettingsFragmentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initObservers()

        // Falls back to an empty string when there is no activity, intent, extras or "showScreen"
        // key, so initMode always receives a non-null value.
        val showScreen = activity?.intent?.extras?.getString("showScreen") ?: ""
        viewModel.initMode(showScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so a view
            // rebuilt after returning from the back stack composes afresh.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Most lambdas route through fragmentNavigate, which skips navigation when
                // settings is no longer the current destination. The analytics event is still sent
                // in that case. The possibilities entry instead builds a Safe Args direction
                // carrying viewModel.isStrangeMode and navigates without that destination check.
                SettingsScreen(
                    userProfileOnClick = {
                        fragmentNavigate(R.id.action_settingsFragment_to_userProfileFragment)
                        AnalyticUtils.sendUserProfileTransition(PreferencesUtils.getInstance(activity), "Настройки")
                    },
                    personalNumberOnClick = {
                        fragmentNavigate(R.id.action_settingsFragment_to_controlPersonalNumberFragment)
                        AnalyticUtils.sendControlAccountTransition(PreferencesUtils.getInstance(activity), "Настройки")
                    },
                    enterCodePassOnClick = { viewModel.setCodePasswordState(requireActivity()) },
                    mailClientOnClick = { viewModel.getEmailClient() },
                    aboutProgramOnClick = {
                        fragmentNavigate(R.id.action_settingsFragment_to_aboutAppFragment)
                        AnalyticUtils.sendAboutProgramTransition(PreferencesUtils.getInstance(activity), "Настройки")

                    },
                    possibilitiesOnClick = {
                        val direzioni =
                            SettingsFragmentDirections.actionSettingsFragmentToPossibilitiesFragment(viewModel.isStrangeMode)
                        findNavController().navigate(direzioni)
                        AnalyticUtils.sendPossibilitiesTransition(PreferencesUtils.getInstance(activity), "Настройки")
                    },
                    contactUsOnClick = {
                        fragmentNavigate(R.id.action_settingsFragment_to_contactUsFragment)
                        AnalyticUtils.sendContactUsTransition(PreferencesUtils.getInstance(activity), "Настройки")
                    },
                    printedInvoiceOnClick = { viewModel.showDialogPrintedInvoiceState() },
                    changeServerOnClick = { initWarningDialog() },
                    changeAvatarOnClick = {
                        BottomSheetChangeAvatarFragment
                            .newInstance(
                                ::requestStoragePermission,
                                { viewModel.changeAvatar() },
                                ::requestCameraPermission
                            ).show(
                                requireActivity().supportFragmentManager,
                                "bottomSheetChangeAvatar"
                            )
                    },
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on every view creation, so the title comes back after returning from a child screen.
        activity?.setTitle(getString(R.string.settings_section_title))

        // Слушаем результат
        // для ручного обновления данных
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>(NEED_UPDATE_USER_INFO)
            ?.observe(viewLifecycleOwner) {
                // Any screen that writes NEED_UPDATE_USER_INFO into this entry's savedStateHandle
                // before popping back triggers a reload; the string value itself is ignored.
                // Because the observer is tied to viewLifecycleOwner, it is registered again with
                // each new view.
                viewModel.getPersonalInformationData()
            }
    }

    private fun initObservers() {
        // These observers use the fragment as lifecycle owner, because the view lifecycle does not
        // exist yet in onCreate. They stay active while the fragment is started, not just while
        // this view exists.
        viewModel.biometricState
            .observe(this) {
                // The three failure states show the same short toast with the state's message;
                // only Success opens a modal dialog, whose OK button just closes it.
                when (it) {
                    is BiometricAction.DeviceNotSecured -> {
                        Toast.makeText(
                            requireActivity(),
                            it.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is BiometricAction.Error -> {
                        Toast.makeText(
                            requireActivity(),
                            it.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is BiometricAction.Failure -> {
                        Toast.makeText(
                            requireActivity(),
                            it.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is BiometricAction.Success -> {
                        val builder = AlertDialog.Builder(requireActivity())
                        builder.setMessage(it.message)
                        builder.setPositiveButton("OK", null)
                        builder.show()
                    }
                }
            }

        viewModel.emailClient
            .observe(this) {
                // The emitted value is the currently stored mail app package, or null; it decides
                // which row the chooser marks as checked.
                setEmailClient(it)
            }

        viewModel.dialogPrintedInvoice
            .observe(this) {
                // The stream carries a string resource id, not text; showDialogMessage does
                // nothing if the resolved string is empty.
                val message = getString(it)
                showDialogMessage(message)
            }

        viewModel.exitApp
            .observe(this) {
                ZhkhDialog.Builder(requireActivity())
                    .setTitle("Выход")
                    .setMessage("Вы действительно желаете выйти?")
                    .setPositiveButton("Да") {
                        // finishAffinity closes this activity and the activities below it in the
                        // task that share its affinity, which exits the app's UI.
                        requireActivity().finishAffinity()
                    }
                    .setNegativeButton("Нет") { }
                    .showHorizontal()
            }

        viewModel.editUserProfile
            .observe(this) { field ->
                val direction = SettingsFragmentDirections.actionSettingsFragmentToEditUserProfileFragment(field)
                // The guard drops the event when another screen is already shown; navigate with an
                // action id the current destination does not define would throw.
                with (findNavController()) {
                    if (currentDestination?.id == R.id.settingsFragment) {
                        navigate(direction)
                    }
                }
            }

        viewModel.showUserProfile
            .observe(this) {
                // The emitted value is a navigation id, handled by the same destination guard as
                // the menu clicks.
                fragmentNavigate(it)
            }

        viewModel.showControlPersonalNumber
            .observe(this) {
                with (findNavController()) {
                    if (currentDestination?.id == R.id.settingsFragment) {
                        // Navigates by route string, and popUpTo(graph.id) with inclusive clears
                        // the whole back stack including the graph itself, so Back from the new
                        // screen cannot return to settings.
                        navigate("controlPersonalNumber") {
                            popUpTo(graph.id) {
                                inclusive = true
                            }
                        }
                    }
                }
            }
    }

    /*
        Действия с картинками
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // uri is null when the user cancels the picker; loadFromStorage may also return null,
            // and in both cases the avatar is left unchanged.
            loadFromStorage(it, requireContext())?.let { urii ->
                viewModel.changeAvatar(urii)
            }
        }
    }

    private fun pickImageFromGallery() {
        pickImageLauncher.launch("image/*")
    }

    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
            bitmap?.let {
                // TakePicturePreview delivers only a small in-memory Bitmap (null on cancel), so
                // mapToUri turns it into a Uri before it reaches the view model.
                mapToUri(it, requireActivity())?.let { urii ->
                    viewModel.changeAvatar(urii)
                }
            }
        }

    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // The preview contract takes no input, so null is passed.
                takePictureLauncher.launch(null)
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.dialog_access_camera_rejected),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    internal fun requestCameraPermission() {
        when {
            // The system prompt is shown only when CAMERA is not yet granted; otherwise the camera
            // opens straight away.
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                takePictureLauncher.launch(null)
            }
            else -> {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                pickImageFromGallery()
            } else {
                Toast.makeText(
                    requireActivity(),
                    R.string.dialog_access_gallery_rejected,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    internal fun requestStoragePermission() {
        when {
            // READ_MEDIA_IMAGES exists only from API 33. On API 33+, if it is not granted, it is
            // requested first. Below 33 the check reports not granted, but the else branch opens
            // the picker without a request. For example, on API 30 the flow goes straight to
            // pickImageFromGallery.
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED -> {
                pickImageFromGallery()
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
            }
            else -> {
                pickImageFromGallery()
            }
        }
    }

    private fun setEmailClient(emailAppPackage: String?) {
        // Without this check, the requireActivity calls below would throw if the fragment detached
        // before the LiveData emitted.
        if (activity == null) return
        val emailPackages: MutableList<String?> = ArrayList()
        val emailApps: MutableList<String> = ArrayList()

        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.type = "*/*"

        val resInfos = requireActivity().packageManager
            .queryIntentActivities(emailIntent, 0)
        for (info in resInfos) {
            // Candidates are any activities that accept a multi-attachment send of any type whose
            // package name contains "mail" (case-sensitive) or whose activity class name,
            // lowercased, contains "mail" or "outlook".
            if (info.activityInfo.packageName.contains("mail") ||
                info.activityInfo.name.lowercase(Locale.getDefault()).contains("mail") ||
                info.activityInfo.name.lowercase(Locale.getDefault()).contains("outlook")
            ) {
                val packageName = info.activityInfo.packageName
                val packageManager = requireActivity().packageManager
                val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val applicationName: CharSequence = packageManager.getApplicationLabel(applicationInfo)

                // Убираем повторения
                var hasEqualsString = false
                // One app can expose several matching activities, so packages are deduplicated.
                // emailPackages and emailApps are kept index-aligned, so a tapped row maps
                // straight back to its package.
                for (s1 in emailPackages) {
                    if (s1 == packageName) {
                        hasEqualsString = true
                    }
                }
                if (!hasEqualsString) {
                    emailPackages.add(packageName)
                    emailApps.add(applicationName.toString())
                }
            }
        }
        // The last row pairs the "always ask" label with a null package; storing null means no
        // fixed mail client.
        emailApps.add("Всегда спрашивать")
        emailPackages.add(null)
        val builder = MaterialAlertDialogBuilder(
            requireActivity()
        )
        builder.setTitle(getString(R.string.title_select_email_app))
        builder.setPositiveButton(
            getString(R.string.cancel_button)
        ) { dialog, which -> dialog.dismiss() }
        // The checked row is found by indexOf. A null current value selects the always-ask row,
        // and a package no longer installed gives -1, so no row is checked.
        builder.setSingleChoiceItems(
            emailApps.toTypedArray(),
            emailPackages.indexOf(emailAppPackage)
        ) { dialog, which ->
            viewModel.setEmailClient(emailPackages[which])
            dialog.dismiss()
        }
        builder.show()
    }

    /*
    Диалоговое окно с печатной версией квитанции
    */
    private fun showDialogMessage(message: String) {
        // The dialog is not cancelable, so it can only close through yes, which saves the setting,
        // or no, which restores the previous state. Html.fromHtml renders markup in the resource
        // string.
        if (message.isNotEmpty()) {
            ZhkhDialog.Builder(requireActivity())
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.dialog_button_yes) { viewModel.savePrintedInvoiceSetting() }
                .setNegativeButton(R.string.dialog_button_no) { viewModel.returnStatePrintedInvoiceSetting() }
                .setCancelable(false)
                .show()
        }
    }

    /*
    Диалоговое окно с предупреждением о смене сервера
    */
    internal fun initWarningDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.warning_dialog_title)
        builder.setMessage(R.string.warning_dialog_text)
        // Only the positive button proceeds; the negative button just cancels, so nothing is
        // wiped.
        builder.setPositiveButton(R.string.dialog_button_yes) { dialog, which -> choiceServer() }
        builder.setNegativeButton(R.string.dialog_button_no) { dialog, which -> dialog.cancel() }
        builder.show()
    }

    private fun choiceServer() {
        // Local data is cleared first: database rows, the push id and the stored URLs. The new
        // tutorial activity therefore starts without the previous server's state.
        DBOperations(requireActivity()).deleteAll()
        PreferencesUtils.getInstance(requireActivity()).apply {
            setGcmId(null)
            removeUrls()
        }
        ServerOperations.getInstance().refreshTokenTime()
        val intent = Intent(requireActivity(), NewTutorialActivity::class.java)
        // CLEAR_TOP combined with finishAffinity on the next line leaves the tutorial as the only
        // screen of the app.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        requireActivity().finishAffinity()
    }

    // Если юзер находится в SettingsFragment, то навигируемся, если нет, логируем
    internal fun fragmentNavigate(navigateId: Int) {
        with (findNavController()) {
            if (currentDestination?.id == R.id.settingsFragment) {
                navigate(navigateId)
            } else {
                AnalyticUtils.sendNavSettingsAction(PreferencesUtils.getInstance(activity))
            }
        }
    }

    companion object {
        /**
         * Shared key that other screens write into this fragment's back stack entry to ask for a
         * profile reload.
         */
        const val NEED_UPDATE_USER_INFO = "needUpdateUserInfo"
    }

}
