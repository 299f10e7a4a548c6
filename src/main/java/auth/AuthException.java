/*
 * Checked exception for auth failures, built from an optional message and, in its second
 * constructor, a required cause.
 */
package auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AuthException extends Exception {
  public AuthException(@Nullable String message) {
    super(message);
  }
  
  public AuthException(@Nullable String message, @NonNull Throwable cause) {
    super(message, cause);
  }
}
