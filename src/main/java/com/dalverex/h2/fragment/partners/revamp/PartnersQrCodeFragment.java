/*
 * Shows two tab pages in a ViewPager: a QR code scanner page and a page with the user's own QR
 * code. When the user picks a tab, it posts a ScanEvent whose action string tells the scanner page
 * to pause or restart. When the scanner page posts a SelectPhotoEvent, this fragment opens a photo
 * picker. The picked photo comes back through activityResultLauncher, and its local URL is posted
 * as a ScanEvent carrying a Uri for the scanner page to decode. The fragment listens on EventBus
 * from onCreate until onDestroy, and it creates the page fragments once and reuses them when the
 * view is rebuilt.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import myqrcode.MyQrCodeFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.google.android.material.tabs.TabLayout;
import com.h2.customview.ToolbarView;
import com.h2.diary.data.model.DiaryPhoto;
import com.evvezo.android.h2syncapp.R;

import hw.x_2;
import photo.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

import activityresult.ActivityResultRegistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import host.ToolbarHost;
import util.CollectionUtils;

import adapter.TabPagerAdapter;

import base.AnimationFactory;
import base.BaseFragment;

import event.ScanEvent;
import event.SelectPhotoEvent;

/**
 * Screen for qr code scanner and displaying user's qr code
 */
public class PartnersQrCodeFragment extends BaseFragment {

    /**
     * Resolved through the application singleton when the instance is built, in the same order as
     * the pages added in initFragments: scanner first, then my QR code.
     */
    public String[] pageTitles = {
            H2Application.getInstance().getString(R.string.scanner),
            H2Application.getInstance().getString(R.string.my_qr_code),
    };

    /**
     * Stays null until the first onViewCreated, then is kept after the view is destroyed, so a
     * rebuilt view gets the same page instances.
     */
    private List<Fragment> fragments;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.qrcode_pager)
    ViewPager viewPager;

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    private TabPagerAdapter pagerAdapter;
    private PartnersQrCodeScannerFragment scannerFragment;
    private MyQrCodeFragment myQrCodeFragment;
    /**
     * Each accepted picker result replaces this list, and only its first photo is used.
     */
    private List<DiaryPhoto> diaryPhotos = new ArrayList<>();

    /**
     * Registered when the fragment is constructed; the picker in onEventMainThread is handed this
     * launcher, and its result returns through onScanResult.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = ActivityResultRegistrar.register(this, result -> onScanResult(result));

    /**
     * Called from onDestroy. The child fragment manager destroys the pages along with this
     * fragment, so only the references are dropped here.
     */
    private void releaseFragments() {
        scannerFragment = null;
        myQrCodeFragment = null;
    }

    /**
     * Ignores results that are not RESULT_OK and results with no data Intent. Otherwise it reads
     * the photo list from the "EXTRA_DIARY_PHOTO" extra. If the list is empty or null, nothing is
     * posted; if not, only the first photo's local URL is turned into a Uri on a ScanEvent.
     */
    private void handleDiaryPhotoResult(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            diaryPhotos = (List<DiaryPhoto>) bundle.getSerializable("EXTRA_DIARY_PHOTO");

            if (CollectionUtils.isNotEmpty(diaryPhotos)) {
                ScanEvent scanEvent = new ScanEvent();
                Uri diaryPhotoUri = Uri.parse(diaryPhotos.get(0).getLocalUrl());
                scanEvent.setUri(diaryPhotoUri);
                // The scanner page receives this event, sees a non-null Uri and decodes the image
                // instead of treating it as a tab change.
                EventBus.getDefault().post(scanEvent);
            }
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        scannerFragment = new PartnersQrCodeScannerFragment();
        myQrCodeFragment = MyQrCodeFragment.FACTORY.create();
        fragments.add(scannerFragment);
        fragments.add(myQrCodeFragment);
    }

    /**
     * Callback for the launcher: delegates to handleDiaryPhotoResult and returns x_2.a as the
     * callback's value.
     */
    private x_2 onScanResult(ActivityResult result) {
        handleDiaryPhotoResult(result);
        return x_2.a;
    }

    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.TITLE);
        toolbar.setTitle(getString(R.string.type_qrcode));
        toolbar.setBackEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, paired with the unregister in onDestroy, so
        // photo-pick requests are received while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // The value from super is discarded; the factory's animation is returned instead.
        return AnimationFactory.AnimationProvider.getInstance().createAnimation(getContext(), 1, enter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partners_qr_code, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseFragments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectPhotoEvent event) {
        // getContext is null once detached, so no picker is launched then.
        if (getContext() != null) {
            PhotoPicker picker = new PhotoPicker(getContext());
            // Passing activityResultLauncher makes the picked photo come back to onScanResult.
            picker.pick(
                    this,
                    activityResultLauncher,
                    "normal",
                    1,
                    null,
                    false
            );
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupToolbar and the pager setup, which use the bound tabLayout,
        // viewPager and toolbar fields.
        ButterKnife.bind(this, view);
        Activity activity = getActivity();
        if (activity instanceof ToolbarHost) {
            ((ToolbarHost) getActivity()).configureToolbar();
        }
        setupToolbar();
        // On a rebuilt view the existing pages are reused, not recreated.
        if (fragments == null) {
            initFragments();
        }
        // The child fragment manager nests the pages inside this fragment, so they are destroyed
        // along with it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, pageTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 0 posts "scaaner_fragment_is_selected" and position 1 posts
                // "qrcode_fragment_is_selected"; any other position posts an event with neither
                // action nor Uri, which the scanner page's handler ignores.
                ScanEvent event = new ScanEvent();
                switch (position) {
                    case 0:
                        event.setAction("scaaner_fragment_is_selected");
                        break;
                    case 1:
                        event.setAction("qrcode_fragment_is_selected");
                        break;
                    default:
                        break;
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    @Override
    public String getScreenName() {
        return "QR_Code";
    }


}
