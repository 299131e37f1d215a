/*
 * Declares calls for setting action bar visibility and starting login in a given mode.
 */
package ru.tordarix.zhkh.activities

interface SettingsInterface {

    fun showActionBar(show:Boolean)

    fun startLogin(mode:String)
}
