package ru.tordarix.zhkh.sections.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * API 33 added class-typed overloads; older versions fall back to the untyped getters, whose
 * result is an unchecked cast to T. Null when the key is absent.
 */
public inline fun <reified T : Parcelable> Intent.getParcelableList(key: String): List<T>? = if (Build.VERSION.SDK_INT >= 33) getParcelableArrayListExtra(key, T::class.java) else getParcelableArrayListExtra(key)
public inline fun <reified T : Parcelable> Bundle.getParcelableList(key: String): List<T>? = if (Build.VERSION.SDK_INT >= 33) getParcelableArrayList(key, T::class.java) else getParcelableArrayList(key)

public inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(key, T::class.java) else getParcelableExtra(key)
public inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = if (Build.VERSION.SDK_INT >= 33) getParcelable(key, T::class.java) else getParcelable(key)
