/*
 * Gson-serialized body holding one optional email address, null by default.
 */
package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName

data class SendVerifyEmailLinkEntity(@SerializedName("email")
                                     var email: String? = null)
