/*
 * Shows a Compose bottom sheet for choosing an avatar source: camera, gallery or a default image.
 * newInstance stores the caller's three callbacks in companion fields and returns a new fragment,
 * so it must run before the sheet is shown. When the view is created, each screen action sends an
 * analytics event with its own label, runs the matching stored callback and then dismisses the
 * dialog. Closing without a choice only logs and dismisses.
 */
package ru.tordarix.zhkh.fragments.change_avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class BottomSheetChangeAvatarFragment() : BottomSheetDialogFragment(){
    companion object {
        /**
         * Each call replaces the callbacks set by any earlier call, so a sheet that is still open
         * would run the newest handlers.
         */
        fun newInstance(
            onClickGallery: () -> Unit,
            onClickDefault: () -> Unit,
            onClickCamera: () -> Unit
        ): BottomSheetChangeAvatarFragment {
            Companion.onClickDefault = onClickDefault
            Companion.onClickGallery = onClickGallery
            Companion.onClickCamera = onClickCamera

            return BottomSheetChangeAvatarFragment()
        }
        // Callbacks are held statically and shared by every instance of the fragment
        private lateinit var onClickCamera: () -> Unit
        /**
         * Reading any of these before newInstance sets them throws
         * UninitializedPropertyAccessException; the screen handlers read them only when tapped.
         */
        private lateinit var onClickDefault: () -> Unit
        private lateinit var onClickGallery: () -> Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read once per view creation and passed to every analytics call below.
        val preferences = PreferencesUtils.getInstance(activity)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The callbacks belong to the screen that showed the sheet, so a sheet the system restores
            // closes.
            if (savedInstanceState != null) {
                dismiss()
                return@apply
            }
            setContent {
                BottomSheetChangeAvatarScreen(
                    onClickCamera = {
                        AnalyticUtils.sendSelectUserAvatarAction(preferences, "Фото")
                        onClickCamera()
                        dialog?.dismiss()
                    },
                    onClickGallery = {
                        AnalyticUtils.sendSelectUserAvatarAction(preferences, "Галерея")
                        onClickGallery()
                        dialog?.dismiss()
                    },
                    onClickDefault = {
                        AnalyticUtils.sendSelectUserAvatarAction(preferences, "Дефолтная")
                        onClickDefault()
                        dialog?.dismiss()
                    },
                    onDismiss = {
                      AnalyticUtils.sendSelectUserAvatarAction(preferences, "Отказ от выбора")
                        dialog?.dismiss()
                    }
                )
            }
        }
    }
}
