/*
 * Hosts the settings screens in a NavHostFragment and builds their navigation graph in code on
 * every onCreate, so the destinations, the actions from the hub and the typed arguments all live
 * in this method. The hub, settingsFragment, is the start destination, and every other screen is
 * reached from it by one action. After the graph is built, the account numbers destination gets a
 * string route so it can also be opened by name. The rest of the class answers SettingsInterface:
 * it shows or hides the action bar, starts sign-in and names the screen.
 */
package ru.tordarix.zhkh.activities

import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.TypeUserField
import ru.tordarix.zhkh.fragments.about_app.AboutAppFragment
import ru.tordarix.zhkh.fragments.contact_us.ContactUsFragment
import ru.tordarix.zhkh.fragments.control_personal_number.ControlPersonalNumberFragment
import ru.tordarix.zhkh.fragments.possibilities.PossibilitiesFragment
import ru.tordarix.zhkh.fragments.settings.SettingsFragment
import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileFragment
import ru.tordarix.zhkh.fragments.user_profile.new_profile.UserProfileFragment

/**
 * Settings hub: hosts the settings navigation (profile, account numbers, passcode, mail app, paper
 * invoice, about, possibilities, contact us). The "showScreen" extra opens one of
 * ShowSettingsScreen over the hub. The earlier single-screen SettingsActivity.kt stays in the
 * tree, out of the build.
 */
class SettingsActivity : AuxiliaryBaseActivity(), SettingsInterface {

    companion object {
        /**
         * The screen to open over the settings hub, passed in the "showScreen" extra.
         */
        enum class ShowSettingsScreen(val value: String) {
            UserInfo("userInfo"),
            /**
             * This string is also set as the navigation route of the account numbers destination
             * in onCreate, so renaming it changes that route.
             */
            ControlPersonalNumber("controlPersonalNumber")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_navigation)

        // This must come after setContentView, since the host fragment comes from that layout; a
        // missing or differently typed fragment makes the cast throw.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.settingsNavHost) as NavHostFragment
        val navController = navHostFragment.navController
        // The graph holds the destinations and actions the settings screens navigate with. The
        // account numbers screen is also reached by its route, from the "showScreen" extra.
        navController.graph = navController.createGraph(
            R.id.settings_navigation,
            R.id.settingsFragment
        ) {
            fragment<SettingsFragment>(R.id.settingsFragment) {
                action(R.id.action_settingsFragment_to_userProfileFragment) {
                    destinationId = R.id.userProfileFragment
                }
                action(R.id.action_settingsFragment_to_editUserProfileFragment) {
                    destinationId = R.id.editUserProfileFragment
                }
                action(R.id.action_settingsFragment_to_controlPersonalNumberFragment) {
                    destinationId = R.id.controlPersonalNumberFragment
                }
                action(R.id.action_settingsFragment_to_aboutAppFragment) {
                    destinationId = R.id.aboutAppFragment
                }
                action(R.id.action_settingsFragment_to_possibilitiesFragment) {
                    destinationId = R.id.possibilitiesFragment
                }
                action(R.id.action_settingsFragment_to_contactUsFragment) {
                    destinationId = R.id.contactUsFragment
                }
            }
            fragment<UserProfileFragment>(R.id.userProfileFragment)
            // typeUserField is read as a TypeUserField enum value, so whoever navigates here must
            // pass that enum under this key.
            fragment<EditUserProfileFragment>(R.id.editUserProfileFragment) {
                argument("typeUserField") {
                    type = NavType.EnumType(TypeUserField::class.java)
                }
            }
            fragment<ControlPersonalNumberFragment>(R.id.controlPersonalNumberFragment)
            fragment<AboutAppFragment>(R.id.aboutAppFragment)
            fragment<PossibilitiesFragment>(R.id.possibilitiesFragment) {
                argument("isStrange") {
                    type = NavType.BoolType
                }
            }
            fragment<ContactUsFragment>(R.id.contactUsFragment)
        }.apply {
            // apply runs before the graph is assigned, so the route is in place when the
            // controller takes the graph; if the node were absent, findNode would return null and
            // nothing would be set.
            findNode(R.id.controlPersonalNumberFragment)?.route =
                ShowSettingsScreen.ControlPersonalNumber.value
        }
    }

    override fun showActionBar(show: Boolean) {
        // supportActionBar is null when the theme has no action bar, and both branches then do
        // nothing.
        if (show) supportActionBar?.show() else supportActionBar?.hide()
    }

    /**
     * Opens sign-in on the chosen way in: "showQr", "showCode" or "showPersonalAcc".
     */
    override fun startLogin(mode: String) {
        LoginActivity.start(this, mode)
    }

    /**
     * The same fixed name is returned whatever settings screen is showing.
     */
    override fun getScreenName(): String {
        return "Настройки_android"
    }
}
