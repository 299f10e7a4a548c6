/*
 * Runnable that carries a sign-in result. When run, it passes that result with its owner to
 * SignInCoordinator.handleSignInResult, so the handling happens on whatever thread runs the task.
 */
package app.connection;

import com.google.android.gms.signin.internal.zak;

final class SignInResultTask
        implements Runnable {
    final SignInCoordinator owner;
    final zak result;

    SignInResultTask(SignInCoordinator owner, zak result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInCoordinator.handleSignInResult(this.owner, this.result);
    }
}
