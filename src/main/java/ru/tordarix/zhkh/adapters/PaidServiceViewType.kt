/*
 * Two kinds of paid-service list rows: group and element.
 */
package ru.tordarix.zhkh.adapters

enum class PaidServiceViewType {
    group,
    element,
}
