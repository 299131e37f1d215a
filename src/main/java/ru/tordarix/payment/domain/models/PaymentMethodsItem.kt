package ru.tordarix.payment.domain.models

import android.os.Parcelable

/**
 * Abstract rather than sealed, since PaymentMethods extends it from another package; each subclass
 * must be Parcelable, and a `when` over its subclasses needs an else branch.
 */
abstract class PaymentMethodsItem: Parcelable
