/*
 * Carries the one required navigation argument, isStrange, which PossibilitiesFragment reads under
 * the same key. It converts the value to and from a Bundle or a SavedStateHandle. Both factory
 * methods throw IllegalArgumentException when the key is absent, because there is no default
 * value.
 */
package ru.tordarix.zhkh.fragments.possibilities

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PossibilitiesFragmentArgs(
  val isStrange: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isStrange", this.isStrange)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isStrange", this.isStrange)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PossibilitiesFragmentArgs {
      bundle.classLoader = PossibilitiesFragmentArgs::class.java.classLoader
      val __isStrange : Boolean
      // getBoolean returns false for a missing key, so containsKey is what tells "absent" apart
      // from a real false.
      if (bundle.containsKey("isStrange")) {
        __isStrange = bundle.getBoolean("isStrange")
      } else {
        throw IllegalArgumentException("Required argument \"isStrange\" is missing and does not have an android:defaultValue")
      }
      return PossibilitiesFragmentArgs(__isStrange)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PossibilitiesFragmentArgs {
      val __isStrange : Boolean?
      if (savedStateHandle.contains("isStrange")) {
        __isStrange = savedStateHandle["isStrange"]
        // A key that is present but holds null is rejected, because the constructor needs a
        // non-null Boolean.
        if (__isStrange == null) {
          throw IllegalArgumentException("Argument \"isStrange\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isStrange\" is missing and does not have an android:defaultValue")
      }
      return PossibilitiesFragmentArgs(__isStrange)
    }
  }
}
