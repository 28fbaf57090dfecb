package com.misadex

class Symbol {

    @JvmField
    val symbol: String

    constructor(symbol: String) {
        this.symbol = symbol
    }

    // Prints the symbol in angle brackets
    override fun toString(): String = "<$symbol>"
}
