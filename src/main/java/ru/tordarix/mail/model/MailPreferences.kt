/*
 * Keeps the sender's name and phone in the private "mail" shared-preferences file through one
 * process-wide instance. Any screen can read back what another screen saved.
 */
package ru.tordarix.mail.model

import android.content.Context
import android.content.SharedPreferences

class MailPreferences private constructor(context: Context) {
    companion object {
        @Volatile
        private var mInstance: MailPreferences? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked check see a finished
         * instance, and the second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(context: Context): MailPreferences {
            if (mInstance == null)
                synchronized(MailPreferences::class.java) {
                    if (mInstance == null)
                        mInstance = MailPreferences(context)
                }
            return mInstance!!
        }
    }

    private val PREFERENCES_NAME = "mail"
    private val TAG_NAME = "name"
    private val TAG_PHONE = "phone"
    private var mPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * apply() writes to disk asynchronously, but a following getName still sees the new value from
     * memory.
     */
    fun setName(name: String) {
        mPreferences.edit().putString(TAG_NAME, name).apply()
    }

    fun getName(): String {
        // Returns an empty string when nothing was saved.
        return mPreferences.getString(TAG_NAME, "")!!
    }

    fun setPhone(phone: String) {
        mPreferences.edit().putString(TAG_PHONE, phone).apply()
    }

    fun getPhone(): String {
        return mPreferences.getString(TAG_PHONE, "")!!
    }

}
