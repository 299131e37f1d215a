/*
 * Holds the one required navigation argument of the profile-editing screen, the field type, and
 * converts it to and from a Bundle or a SavedStateHandle under the key "typeUserField". Writing
 * picks the storage form at runtime, trying Parcelable before Serializable, and throws
 * UnsupportedOperationException if TypeUserField implements neither. Reading accepts either form
 * and throws IllegalArgumentException when the key is absent or the stored value is null, because
 * the argument has no default.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.tordarix.zhkh.data.TypeUserField

@SuppressWarnings("NewApi")
data class EditUserProfileFragmentArgs(
    val typeUserField: TypeUserField
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(TypeUserField::class.java)) {
            result.putParcelable("typeUserField", this.typeUserField as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypeUserField::class.java)) {
            result.putSerializable("typeUserField", this.typeUserField as Serializable)
        } else {
            throw UnsupportedOperationException(
                TypeUserField::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Uses the same selection as toBundle, so that fromSavedStateHandle finds the value under the
     * same key.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(TypeUserField::class.java)) {
            result.set("typeUserField", this.typeUserField as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypeUserField::class.java)) {
            result.set("typeUserField", this.typeUserField as Serializable)
        } else {
            throw UnsupportedOperationException(
                TypeUserField::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditUserProfileFragmentArgs {
            // The class loader must be set before get, or unmarshalling a custom Parcelable or
            // Serializable class stored in the bundle can fail.
            bundle.classLoader = EditUserProfileFragmentArgs::class.java.classLoader
            val __typeUserField : TypeUserField
            if (bundle.containsKey("typeUserField")) {
                // Either interface is accepted because get returns the stored object whichever put
                // call wrote it.
                if (Parcelable::class.java.isAssignableFrom(TypeUserField::class.java) ||
                    Serializable::class.java.isAssignableFrom(TypeUserField::class.java)) {
                    // A key that is present but mapped to null is rejected here, and a value of
                    // another type fails the cast with ClassCastException.
                    __typeUserField = bundle.get("typeUserField") as TypeUserField?
                        ?: throw IllegalArgumentException("Argument \"typeUserField\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        TypeUserField::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typeUserField\" is missing and does not have an android:defaultValue")
            }
            return EditUserProfileFragmentArgs(__typeUserField)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditUserProfileFragmentArgs {
            // Declared nullable, but the Elvis throw below guarantees a non-null value reaches the
            // constructor.
            val __typeUserField : TypeUserField?
            if (savedStateHandle.contains("typeUserField")) {
                if (Parcelable::class.java.isAssignableFrom(TypeUserField::class.java) ||
                    Serializable::class.java.isAssignableFrom(TypeUserField::class.java)) {
                    __typeUserField = savedStateHandle.get<TypeUserField?>("typeUserField")
                        ?: throw IllegalArgumentException("Argument \"typeUserField\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(
                        TypeUserField::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typeUserField\" is missing and does not have an android:defaultValue")
            }
            return EditUserProfileFragmentArgs(__typeUserField)
        }
    }
}
