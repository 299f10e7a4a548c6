/*
 * Feature names with their version numbers for this API. allFeatures lists all four and is what
 * the API client's A returns.
 */
package sms.retriever;

import com.google.android.gms.common.Feature;

public final class SmsRetrieverFeatures {
  public static final Feature smsCodeAutofill = new Feature("sms_code_autofill",2L);
  public static final Feature smsCodeBrowser = new Feature("sms_code_browser", 2L);
  public static final Feature smsRetrieve = new Feature("sms_retrieve", 1L);
  public static final Feature userConsent = new Feature("user_consent", 3L);

  public static final Feature[] allFeatures = {smsCodeAutofill,smsCodeBrowser,smsRetrieve,userConsent};
}
