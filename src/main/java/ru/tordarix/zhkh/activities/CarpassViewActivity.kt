package ru.tordarix.zhkh.activities

/**
 * Request code for editing a carpass. It must differ from the caller's other request codes.
 */
const val EDIT_CARPASS_REQUEST = 221
