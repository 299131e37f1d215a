/*
 * Shows the profile-editing screen for the one field named in the navigation arguments, and closes
 * the screen when the user saves or cancels. Each time the view is built, the field type goes to
 * the view model first, and then a Compose screen bound to that same view model is returned. The
 * view model's save and cancel events drive navigation: save leaves a flag in the previous
 * back-stack entry and pops, while cancel only pops.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable.EditUserProfileScreen

class EditUserProfileFragment : Fragment() {

    private val viewModel: EditUserProfileViewModel by viewModel()

    /**
     * Parsed lazily through EditUserProfileFragmentArgs.fromBundle on first access, so a missing
     * or null typeUserField throws here inside onCreateView.
     */
    private val args: EditUserProfileFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs every time the view is recreated, e.g. after rotation; the view model fills its
        // fields only the first time, so it keeps the user's unsaved input.
        viewModel.init(args.typeUserField)
        activity?.setTitle(getString(R.string.edit_user_profile_title))

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window attach and detach, so the screen lives as long as the view that the fragment
            // returns.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EditUserProfileScreen(viewModel)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not pop the back stack twice for one event.
        viewModel.save.observe(viewLifecycleOwner) {
            findNavController().run {
                // Ask the previous screen to reload the user info
                previousBackStackEntry?.savedStateHandle?.set("needUpdateUserInfo", "start_update")
                popBackStack()
            }
        }

        // Unlike save, no flag is left, so the previous screen gets no reload request.
        viewModel.cancel.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }
}
