/*
 * Offers a public static token lookup that hands context, account and scope straight to
 * BaseFoodViewModel.requestToken and returns its string unchanged, letting its checked exceptions
 * propagate.
 */
package auth;

import android.accounts.Account;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public final class TokenFetcher extends BaseFoodViewModel {
  @NonNull
  public static String getToken(@NonNull Context context, @NonNull Account account, @NonNull String scope) throws IOException, UserRecoverableAuthException, AuthException {
    return BaseFoodViewModel.requestToken(context, account, scope);
  }
}
