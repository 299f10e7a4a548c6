/*
 * Brings a LifecycleCallback up to date with its owner's lifecycle state when run. It calls the
 * callback's steps in a fixed order, each only once the owner's state has reached that step's
 * threshold, and gives the first step the Bundle saved under this callback's key.
 */
package app.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class CallbackStartRunnable implements Runnable {
   final FormattedRanges owner;
   final LifecycleCallback callback;
   final String key;

   CallbackStartRunnable(FormattedRanges owner, LifecycleCallback callback, String key) {
      this.owner = owner;
      this.callback = callback;
      this.key = key;
   }

   @Override
   public final void run() {
      // A state above 0 calls f with the owner's saved Bundle for the key, or null when nothing
      // was saved; states 2 to 5 add j, h, k and g in turn. Example: state 3 calls f, j and h and
      // skips k and g.
      if (FormattedRanges.getLifecycleState(this.owner) > 0) {
         LifecycleCallback target = this.callback;
         Bundle bundle;
         if (FormattedRanges.getSavedBundle(this.owner) != null) {
            String bundleKey = this.key;
            bundle = FormattedRanges.getSavedBundle(this.owner).getBundle(bundleKey);
         } else {
            bundle = null;
         }

         target.f(bundle);
      }

      if (FormattedRanges.getLifecycleState(this.owner) >= 2) {
         this.callback.j();
      }

      if (FormattedRanges.getLifecycleState(this.owner) >= 3) {
         this.callback.h();
      }

      if (FormattedRanges.getLifecycleState(this.owner) >= 4) {
         this.callback.k();
      }

      if (FormattedRanges.getLifecycleState(this.owner) >= 5) {
         this.callback.g();
      }

   }
}
