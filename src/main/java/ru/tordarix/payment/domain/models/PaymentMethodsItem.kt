package ru.tordarix.payment.domain.models

import android.os.Parcelable

/**
 * Sealed, so `when` over its subclasses can be exhaustive; each subclass must be Parcelable.
 */
sealed class PaymentMethodsItem: Parcelable
