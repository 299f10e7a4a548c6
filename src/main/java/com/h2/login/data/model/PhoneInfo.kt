/*
 * Holds the chosen phone type, which defaults to a new PhoneTypeProvider's defaultType, and the
 * entered number, which starts empty.
 */
package com.h2.login.data.model

import java.io.Serializable
import si.PhoneTypeProvider

data class PhoneInfo (
    var selectedType: Int = PhoneTypeProvider().defaultType(),
    var userEnterPhoneNumber: String = ""
): Serializable
