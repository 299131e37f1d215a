/*
 * Pairs each of four constants with its lowercase name as a string value.
 */
package ru.tordarix.monetapay.fragments.login

enum class TypesAuth(val value: String) {
    LOGIN("login"),
    AUTH("auth"),
    NOT_FOUND("not_found"),
    NO_LICENSE("no_license")
}
