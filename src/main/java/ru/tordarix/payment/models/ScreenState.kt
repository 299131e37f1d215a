/*
 * The sealed root that Screen and ScreenEvent both extend, so one value can carry either.
 */
package ru.tordarix.payment.models

sealed class ScreenState
