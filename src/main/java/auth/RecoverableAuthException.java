/*
 * Extends the Play services recoverable-auth exception with an int error code kept in a private
 * final field; the constructor is package-private, so only code in this package creates it.
 */
package auth;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.UserRecoverableAuthException;

public class RecoverableAuthException extends UserRecoverableAuthException {
  private final int errorCode;
  
  RecoverableAuthException(int errorCode, @Nullable String message, @Nullable Intent intent) {
    super(message, intent);
    this.errorCode = errorCode;
  }
}
