/*
 * Carries one envelope's id, type, currency and amount; sendCopy has no val, so the constructor
 * accepts it but does not keep it as a property.
 */
package com.edu.classroom.envelope.api

import edu.drariza.envelope.CurrencyType
import edu.drariza.envelope.EnvelopeType

class EnvelopeInfo(
    val envelopeId: String,
    val envelopeType: EnvelopeType,
    sendCopy: String,
    val currencyType: CurrencyType,
    val amount: Long
) {

}
