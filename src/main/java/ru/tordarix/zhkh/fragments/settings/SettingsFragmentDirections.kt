/*
 * Builds NavDirections for each navigation action that leaves the settings screen. The class has a
 * private constructor, so the companion object's factory methods are the only entry points. Four
 * of them return ActionOnlyNavDirections holding just an action id. The other two wrap their
 * argument in a private data class whose arguments getter packs it into a new Bundle on every
 * read.
 */
package ru.tordarix.zhkh.fragments.settings

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.TypeUserField

class SettingsFragmentDirections private constructor() {
  private data class ActionSettingsFragmentToEditUserProfileFragment(
    public val typeUserField: TypeUserField
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_settingsFragment_to_editUserProfileFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Chooses how to store typeUserField by checking its class at runtime. Parcelable is tried
        // before Serializable, so a type that implements both is stored as Parcelable under the
        // key typeUserField.
        if (Parcelable::class.java.isAssignableFrom(TypeUserField::class.java)) {
          result.putParcelable("typeUserField", this.typeUserField as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypeUserField::class.java)) {
          result.putSerializable("typeUserField", this.typeUserField as Serializable)
        } else {
          // Reached only when TypeUserField implements neither interface, and it is thrown when
          // arguments is read, not when the direction is created.
          throw UnsupportedOperationException(TypeUserField::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * As a data class, two instances with the same isStrange compare equal, and actionId stays the
   * same whatever the flag is.
   */
  private data class ActionSettingsFragmentToPossibilitiesFragment(
    public val isStrange: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_settingsFragment_to_possibilitiesFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("isStrange", this.isStrange)
        return result
      }
  }

  public companion object {
    @CheckResult
    public fun actionSettingsFragmentToAboutAppFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutAppFragment)

    @CheckResult
    public fun actionSettingsFragmentToContactUsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_contactUsFragment)

    @CheckResult
    public fun actionSettingsFragmentToControlPersonalNumberFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_controlPersonalNumberFragment)

    @CheckResult
    public fun actionSettingsFragmentToUserProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_userProfileFragment)

    @CheckResult
    public
        fun actionSettingsFragmentToEditUserProfileFragment(typeUserField: TypeUserField): NavDirections
        = ActionSettingsFragmentToEditUserProfileFragment(typeUserField)

    @CheckResult
    public
        fun actionSettingsFragmentToPossibilitiesFragment(isStrange: Boolean): NavDirections =
        ActionSettingsFragmentToPossibilitiesFragment(isStrange)
  }
}
