/*
 * Contract for a login host that swaps fragments, including the first one shown.
 */
package ru.tordarix.monetapay.activities

import androidx.fragment.app.Fragment

interface LoginNavigation {
    fun showFragment(fragment: Fragment)
    fun startFirstFragment(fragment: Fragment)
}
