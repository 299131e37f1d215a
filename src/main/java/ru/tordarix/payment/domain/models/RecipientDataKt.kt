package ru.tordarix.payment.domain.models

/** КПП не является обязательным и не проверяется */
fun RecipientData.checkOnEmptyValues():Boolean{
    // True only if every field except kpp is non-empty; whitespace-only values still pass.
    return  name.isNotEmpty() &&
    inn.isNotEmpty() &&
    bik.isNotEmpty() &&
    bankName.isNotEmpty() &&
    bankAcc.isNotEmpty() &&
    corrAcc.isNotEmpty()
    }
