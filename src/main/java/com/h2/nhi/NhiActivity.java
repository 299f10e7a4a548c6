package com.h2.nhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.h2.activity.Health2SyncBaseActivity;
import com.h2.nhi.fragment.NhiFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;

import h2.com.basemodule.fragment.FragmentHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 1, 16},
   d1 = {
      "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \r2\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u000e"},
   d2 = {"Lcom/h2/nhi/NhiActivity;", "Lcom/h2/activity/Health2SyncBaseActivity;", "()V", "fragmentHelper", "Lh2/com/basemodule/fragment/FragmentHelper;", "getFragmentHelper", "()Lh2/com/basemodule/fragment/FragmentHelper;", "fragmentHelper$delegate", "Lkotlin/Lazy;", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "h2android_prodRelease"}
)
public final class NhiActivity extends Health2SyncBaseActivity {
   private HashMap viewCache;
   private final Lazy fragmentHelperLazy;
   public static final NhiActivity.Companion Companion = new NhiActivity.Companion((DefaultConstructorMarker)null);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_nhi);
      FragmentHelper fragmentHelper = this.getFragmentHelper();
      Fragment fragment = (Fragment)NhiFragment.Companion.newInstance();
      fragmentHelper.showFragment(fragment, false);
   }

   private final FragmentHelper getFragmentHelper() {
      Lazy lazy = this.fragmentHelperLazy;
      return (FragmentHelper)lazy.getValue();
   }

   @Override
   public View findCachedView(int viewId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if(view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   public NhiActivity() {
      Function0 initializer = (Function0)(new Function0() {
         public final FragmentHelper invoke() {
            FragmentManager supportFragmentManager = NhiActivity.this.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            return new FragmentHelper(R.id.layout_container, supportFragmentManager);
         }
      });
      this.fragmentHelperLazy = LazyKt.lazy(initializer);
   }

   @Metadata(
      mv = {1, 1, 16},
      d1 = {
         "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007"},
      d2 = {"Lcom/h2/nhi/NhiActivity$Companion;", "", "()V", "open", "", "context", "Landroid/content/Context;", "h2android_prodRelease"}
   )
   public static final class Companion {
      public final void open(Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intent intent = new Intent(context, NhiActivity.class);
         context.startActivity(intent);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
