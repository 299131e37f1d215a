package ru.tordarix.zhkh.di

import org.koin.dsl.module

object Di {

    /**
     * Declarations come from dataModuleDefinition, which gets this module as its receiver.
     */
    val dataModule = module { dataModuleDefinition(this) }

    /**
     * Kept apart from dataModule so each set of definitions can be loaded separately.
     */
    val presentationModule = module { presentationModuleDefinition(this) }

}
