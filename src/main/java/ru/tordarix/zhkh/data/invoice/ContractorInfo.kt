/*
 * Contractor record built on SimpleStrIdObject, adding tax, contact and bank fields that are set
 * only through the full constructor.
 */
package ru.tordarix.zhkh.data.invoice

import ru.tordarix.vdgb_baseobjects.SimpleStrIdObject

class ContractorInfo : SimpleStrIdObject{

    /**
     * Each lateinit field is assigned once in the public constructor, and the private setters
     * leave callers read-only access.
     */
    lateinit var inn:String; private set
    lateinit var address:String; private set
    lateinit var phone:String; private set
    lateinit var rsch:String; private set
    lateinit var ksch:String; private set
    lateinit var bik: String; private set
    lateinit var kpp:String; private set
    lateinit var bank:String;private set


    /**
     * Kept private so that no outside caller can create an instance with unset lateinit fields,
     * which throw when read.
     */
    private constructor(id_: String, name_: String) : super(id_, name_)

    constructor(id: String, name: String,
                inn:String, address: String, phone: String, rsch: String,
                ksch: String, bik: String, kpp:String,bank:String) : this(id, name) {
        this.inn = inn
        this.address = address
        this.phone = phone
        this.rsch = rsch
        this.ksch = ksch
        this.bik = bik
        this.kpp= kpp
        this.bank=bank
    }

}
