/*
 * Keeps the device's Firebase Cloud Messaging topic subscriptions in step with the accounts in the
 * local database and records them in preferences. Topic names are built from the organization's
 * inn and kpp, the account's houseId, the account id and the package name. subscribeToTopic and
 * updateTopics add topics, while unSubscribeToTopic removes those that no other account with the
 * same inn still needs. Each method reads subscribedTopics, changes that collection and writes it
 * back, so the saved list holds requested subscriptions whether or not Firebase confirmed them.
 */
package ru.tordarix.zhkh.logic.fcm

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import ru.tordarix.vdgb_baseobjects.VdgbLogger

object FcmUtils {
    const val PREFIX = "ru.rarus.zhkh_"
    const val PREFIX_ID = "ru.rarus.zhkh_id_"
    private const val TAG = "FcmUtils"

    /*
        Сохраняем токен в настройках
     */
    fun sendToken(context: Context, token: String) {
        val saveInPreferences = ru.tordarix.zhkh.logic.PreferencesUtils.getInstance(context)
        saveInPreferences.gcmId = token
    }

    /*
        Подписываемся на топики аккаунта (subscribe)
     */
    fun subscribeToTopic(context: Context, accountId: String) {
        val organization = ru.tordarix.zhkh.db.DBOperations(context).getOrganization(accountId)
        // This also returns when there is no organization, so no topic, not even the _all one, is
        // subscribed for an account without an inn.
        if (organization?.inn.isNullOrEmpty()) return

        val preferencesUtilsInstance = ru.tordarix.zhkh.logic.PreferencesUtils.getInstance(context)
        // savedTopics is changed in place below and then assigned back, which is what persists it.
        val savedTopics = preferencesUtilsInstance.subscribedTopics
        val topicsList= kotlin.collections.ArrayList<String>()

        val inn = organization?.inn
        val kpp = organization?.kpp
        val packegeName = context.applicationContext.packageName

        val account = ru.tordarix.zhkh.db.DBOperations(context).getAccount(accountId)

        // Проверка на общий топик для всех устройств
        if (!savedTopics.contains("${packegeName}_all")) {
            topicsList += "${packegeName}_all"
        }

        // Example: inn 123, kpp 45, houseId h1, account a1 give ru.rarus.zhkh_123_h1,
        // ru.rarus.zhkh_123_45_h1, ru.rarus.zhkh_123_45, <package>_123, ru.rarus.zhkh_123 and
        // ru.rarus.zhkh_id_a1.
        if (account?.houseId?.isNotEmpty() == true) {
            topicsList += "${PREFIX}${inn}_${account?.houseId}"
            // This holds only when kpp is non-null and non-empty; a null kpp gives null, which is
            // not false.
            if (kpp?.isNullOrEmpty() == false) {
                topicsList += "${PREFIX}${inn}_${kpp}_${account?.houseId}"
            }
        }

        if (kpp?.isNullOrEmpty() == false) {
            topicsList += "${PREFIX}${inn}_${kpp}"
        }

        topicsList += "${packegeName}_${inn}"

        topicsList += "${PREFIX}${inn}"
        topicsList += "${PREFIX_ID}${accountId}"

        // The topics are saved as subscribed right after the requests are issued, whatever their
        // outcome.
        subscribeTopic(topicsList)
        savedTopics.addAll(topicsList)
        preferencesUtilsInstance.subscribedTopics = savedTopics
    }

    /*
        Отписываемся от топиков аккаунта, перестаем получать сообщения (unSubscribe)
     */
    fun unSubscribeToTopic(context: Context, accountId: String) {
        val organization = ru.tordarix.zhkh.db.DBOperations(context).getOrganization(accountId)
        if (organization?.inn.isNullOrEmpty()) return

        val inn = organization?.inn
        val packegeName = context.applicationContext.packageName

        val preferencesUtilsInstance = ru.tordarix.zhkh.logic.PreferencesUtils.getInstance(context)
        val savedTopics = preferencesUtilsInstance.subscribedTopics

        val account = ru.tordarix.zhkh.db.DBOperations(context).getAccount(accountId)

        // With nothing saved, no topic is removed, not even from Firebase.
        if (savedTopics.isNotEmpty()) {
            val topicsList= kotlin.collections.ArrayList<String>()
            val dbOperations = ru.tordarix.zhkh.db.DBOperations(context)
            // Other accounts whose organization has the same inn still need the shared inn topics,
            // so those are kept while any such account exists.
            val otherOrgAccounts = dbOperations.allAccounts.filter {
                it.id != accountId && dbOperations.getOrganization(it.id)?.inn == inn
            }
            // Same names as subscribeToTopic builds, except the _all topic and topics another
            // account still uses.
            if (otherOrgAccounts.isEmpty()) {
                topicsList += "${packegeName}_${inn}"
                topicsList += "${PREFIX}${inn}"
            }
            topicsList += "${PREFIX_ID}${accountId}" // Accounts

            val kpp = organization?.kpp
            // The inn_kpp topic is removed only if no other account with this inn has the same
            // kpp.
            val kppShared = otherOrgAccounts.any { dbOperations.getOrganization(it.id)?.kpp == kpp }
            // Example: if another account with inn 123 also has houseId h1, ru.rarus.zhkh_123_h1
            // stays, and the house topic with kpp stays too if that account shares kpp 45.
            val sameHouse = otherOrgAccounts.filter { it.houseId == account?.houseId }
            if (account?.houseId?.isNotEmpty() == true) {
                if (sameHouse.isEmpty()) topicsList += "${PREFIX}${inn}_${account?.houseId}"
                if (kpp?.isNullOrEmpty() == false && sameHouse.none { dbOperations.getOrganization(it.id)?.kpp == kpp }) {
                    topicsList += "${PREFIX}${inn}_${kpp}_${account?.houseId}"
                }
            }

            if (kpp?.isNullOrEmpty() == false && !kppShared) {
                topicsList += "${PREFIX}${inn}_${kpp}"
            }

            unsubscribeTopics(topicsList)
            // The account id topic is always in the removal list, so that account's saved entry is
            // dropped even if topics shared with other accounts remain.
            savedTopics.removeAll(topicsList)
            preferencesUtilsInstance.subscribedTopics = savedTopics
        }
    }

    // Подписка на топики всех аккаунтов, на которые еще нет подписки
    fun updateTopics(context: Context) {
        val db = ru.tordarix.zhkh.db.DBOperations(context)
        val preferencesUtilsInstance = ru.tordarix.zhkh.logic.PreferencesUtils.getInstance(context)

        val packegeName = context.applicationContext.packageName

        val topicsList= kotlin.collections.ArrayList<String>()

        val savedTopics = preferencesUtilsInstance.subscribedTopics
        val accounts = db.allAccounts
        // Each account's topics are checked against savedTopics only, not against topicsList, so
        // accounts sharing an inn can add the same name more than once in one call.
        accounts.forEach { account ->
            if (!savedTopics.contains("${PREFIX_ID}${account.id}")) {
                topicsList += "${PREFIX_ID}${account.id}"
            }

            val organization = db.getOrganization(account.id)
            // Accounts without an organization get only their account id topic; unlike
            // subscribeToTopic, an empty inn is not skipped here.
            organization?.let {
                val kpp = organization?.kpp
                if (!savedTopics.contains("${packegeName}_${organization.inn}")) {
                    topicsList += "${packegeName}_${organization.inn}"
                }
                if (!savedTopics.contains("${PREFIX}${organization.inn}")) {
                    topicsList += "${PREFIX}${organization.inn}"
                }

                if (account?.houseId?.isNotEmpty() == true) {
                    if (!savedTopics.contains("${PREFIX}${organization.inn}_${account?.houseId}")) {
                        topicsList += "${PREFIX}${organization.inn}_${account?.houseId}"
                    }
                    if (kpp?.isNullOrEmpty() == false) {
                        if (!savedTopics.contains("${PREFIX}${organization.inn}_${kpp}_${account?.houseId}")) {
                            topicsList += "${PREFIX}${organization.inn}_${kpp}_${account?.houseId}"
                        }
                    }
                }

                if (kpp?.isNullOrEmpty() == false) {
                    // Unlike the other topics, inn_kpp is added without checking savedTopics, so
                    // it is requested again on every call.
                    topicsList += "${PREFIX}${organization.inn}_${kpp}"
                }
            }
        }

        subscribeTopic(topicsList)
        savedTopics.addAll(topicsList)
        preferencesUtilsInstance.subscribedTopics = savedTopics
    }

    /**
     * Each topic is tried separately so one thrown exception does not stop the rest; the Task
     * returned by subscribeToTopic is not observed, so later asynchronous failures are not logged.
     */
    private fun subscribeTopic(topics: List<String>) {
        topics.forEach {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(it)
            } catch (e: Exception) {
                VdgbLogger.w(TAG, "error: $e", e)
            }
        }
    }

    /**
     * This mirrors subscribeTopic: per-topic try, a warning log on a thrown exception, and no
     * check of the returned Task.
     */
    private fun unsubscribeTopics(topics: List<String>) {
        topics.forEach {
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
            } catch (e: Exception) {
                VdgbLogger.w(TAG, "error: $e", e)
            }
        }
    }
}
