/*
 * Collects payee, bank, payer and amount fields through chained setters, then renders them either
 * as a QrData object or as a pipe-separated payment QR text. Each setter stores one value and
 * returns the same builder, so calls can be chained in any order and any field left unset. Unset
 * fields stay as empty strings or 0.0. build can return null when the identifying fields are
 * blank, while buildQrString always produces text.
 */
package ru.tordarix.payment.utils

import ru.tordarix.payment.domain.models.QrData

class QrDataBuilder {
    private var amount: Double = 0.0
    private var fee: Double = 0.0
    private var name: String = ""
    private var inn: String = ""
    private var kpp: String = ""
    private var bik: String = ""
    private var corrAcc: String = ""
    private var bank: String = ""
    private var bankAcc: String = ""
    private var fio: String = ""
    private var accountNumber: String = ""
    private var payerAddress: String = ""
    private var description: String = ""
    private var region: String = ""

    fun setName(name: String): QrDataBuilder {
        this.name = name
        return this
    }

    fun setInn(inn: String): QrDataBuilder {
        this.inn = inn
        return this
    }

    fun setKpp(kpp: String): QrDataBuilder {
        this.kpp = kpp
        return this
    }

    fun setBik(bik: String): QrDataBuilder {
        this.bik = bik
        return this
    }

    fun setCorrAcc(corrAcc: String): QrDataBuilder {
        this.corrAcc = corrAcc
        return this
    }

    fun setBank(bank: String): QrDataBuilder {
        this.bank = bank
        return this
    }

    fun setBankAcc(bankAcc: String): QrDataBuilder {
        this.bankAcc = bankAcc
        return this
    }

    fun setFio(fio: String): QrDataBuilder {
        this.fio = fio
        return this
    }

    fun setAccountNumber(accountNumber: String): QrDataBuilder {
        this.accountNumber = accountNumber
        return this
    }

    fun setPayerAddress(payerAddress: String): QrDataBuilder {
        this.payerAddress = payerAddress
        return this
    }

    fun setAmount(amount: Double): QrDataBuilder {
        this.amount = amount
        return this
    }

    fun setDescription(description: String): QrDataBuilder {
        this.description = description
        return this
    }

    fun setRegion(region: String): QrDataBuilder {
        this.region = region
        return this
    }

    fun setFee(fee: Double): QrDataBuilder {
        this.fee = fee
        return this
    }

    /**
     * The text starts with the "ST00012" header, followed by Key=value pairs joined by "|". Empty
     * fields are still written, as in "KPP=". Description, region and fee are not included. Sum
     * uses Kotlin's Double formatting, so an amount of 1500 is written as "Sum=1500.0".
     */
    fun buildQrString() = "ST00012|Name=$name|PersonalAcc=$bankAcc" +
            "|BankName=$bank|BIC=$bik" +
            "|CorrespAcc=$corrAcc" +
            "|PayeeINN=$inn|KPP=$kpp" +
            "|payerAddress=$payerAddress" +
            "|persAcc=$accountNumber" +
            "|FIO=$fio" +
            "|Sum=$amount"


    /**
     * Returns null only when all eight checked text fields are empty. kpp, bik, amount,
     * description and region are not checked, so a builder holding only a BIK or only an amount
     * still yields null.
     */
    fun build(): QrData? {
        return if (name.isEmpty() && inn.isEmpty() && bank.isEmpty() && bankAcc.isEmpty() &&
                corrAcc.isEmpty() && fio.isEmpty() && payerAddress.isEmpty() && accountNumber.isEmpty()
        ) {
            null
        } else {
            QrData(
                name, inn, kpp, bik, corrAcc, bank, bankAcc, fio, accountNumber, payerAddress, amount,
                description, region
            )
        }
    }
}
