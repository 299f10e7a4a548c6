/*
 * Abstract task that passes its type code to the superclass and makes subclasses report, for each
 * target, the features they require (possibly null) and whether they are supported.
 */
package app.connection;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.k1_2;

public abstract class FeatureTask extends k1_2 {
   public FeatureTask(int type) {
      super(type);
   }

   @Nullable
   public abstract Feature[] getRequiredFeatures(com.google.android.gms.common.api.internal.q0_2 target);

   public abstract boolean isSupported(com.google.android.gms.common.api.internal.q0_2 target);
}
