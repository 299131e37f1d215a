/*
 * Shows the Compose profile screen inside a fragment and hides the activity's action bar until the
 * fragment is destroyed. Once the view exists, it observes two view-model events. A skip event is
 * reported to analytics and pops back only once. A save event is reported with its emitted value,
 * flags the previous back-stack entry to update user info, and then pops back.
 */
package ru.tordarix.zhkh.fragments.user_profile.new_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.zhkh.activities.SettingsInterface
import ru.tordarix.zhkh.fragments.user_profile.new_profile.composable.UserProfileScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class UserProfileFragment : Fragment() {

    /**
     * Resolved through Koin, and feeds both the composed screen and the observers below.
     */
    private val viewModel: UserProfileViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (activity as SettingsInterface).showActionBar(false)
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view's lifecycle rather than on window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                UserProfileScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ensures the skip action is reported and navigated only once
        var isNavigate = false

        // The guard is local to each view, so repeated emissions to this observer navigate only
        // once.
        viewModel.skipUserScreen.observe(viewLifecycleOwner) {
            if (!isNavigate) {
                isNavigate = true
                AnalyticUtils.sendUserProfileAction(
                    PreferencesUtils.getInstance(activity),
                    "Отмена заполнения КИ", ""
                )
                findNavController().popBackStack()
            }
        }
        viewModel.saveUserScreen.observe(
            viewLifecycleOwner
        ) { ls ->
            AnalyticUtils.sendUserProfileAction(
                PreferencesUtils.getInstance(
                    activity
                ), "Сохранение КИ", ls
            )
            val navController = findNavController()
            // Set before popping so the destination returned to can read it, and skipped when no
            // entry precedes this one.
            navController.previousBackStackEntry
                ?.savedStateHandle
                ?.set("needUpdateUserInfo", "start_update")
            navController.popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as SettingsInterface).showActionBar(true)
    }
}
