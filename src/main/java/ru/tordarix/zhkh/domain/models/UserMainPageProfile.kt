/*
 * Carries the name, status text and image URI for a main-page profile.
 */
package ru.tordarix.zhkh.domain.models

import android.net.Uri

data class UserMainPageProfile(val name: String,
                               val status: String,
                               val image: Uri)
