/*
 * Shows a two-tab screen whose first page scans QR codes and whose second shows the user's own
 * code; initFragments builds both pages and hands them to a pager adapter on the child fragment
 * manager. This screen and the scanner page talk only through the default EventBus. On a tab
 * switch it posts a ScanResultEvent that carries an action string and no text. When the scanner
 * page posts a SelectPhotoEvent, it opens the photo picker, and a picked photo's local path comes
 * back to the scanner as the text of a ScanResultEvent. Events are received only between the
 * register call in onCreate and the unregister call in onDestroy.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.activity.LogoutHost;
import com.dalverex.h2.event.ScanResultEvent;
import com.dalverex.h2.event.SelectPhotoEvent;
import com.dalverex.h2.ui.adapter.pager.QrCodePagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.h2.baselib.photo.PhotoPicker;
import com.h2.customview.ToolbarView;
import com.h2.diary.data.model.DiaryPhoto;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;
import h2.com.basemodule.fragment.FragmentAnimations;
import h2.com.basemodule.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrCodeFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.qrcode_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    /**
     * Titles are resolved once, when the field is set, from the application instance, and listed
     * in the same order as the pages in initFragments: scanner first, own code second.
     */
    public String[] tabTitles = {H2Application.getInstance().getString(R.string.scanner),
            H2Application.getInstance().getString(R.string.my_qr_code)};
    /**
     * Filled by initFragments; it has to exist before the adapter is created, because the adapter
     * receives this list.
     */
    private List<Fragment> fragments;
    private QrCodePagerAdapter pagerAdapter;
    private QrCodeScannerFragment scannerFragment;
    private MyQrCodeFragment myQrCodeFragment;
    private Unbinder unbinder;

    /**
     * Replaced wholesale by the picker result in onActivityResult; only its first entry is ever
     * read.
     */
    private List<DiaryPhoto> diaryPhotos = new ArrayList<>();
    private String lastPhotoPath = null;
    /**
     * Holds the first picked photo's local URL, or an empty string when nothing usable was picked
     * or the result was not OK.
     */
    private String selectedPhotoUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view keeps the subscriber alive across view
        // recreation, so a SelectPhotoEvent is handled even while the view is being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // The nextAnim argument is ignored; the shared provider supplies the animation for both
        // enter and exit, with argument 1 where the scanner page passes 0.
        return FragmentAnimations.Provider.getInstance().createAnimation(getContext(), 1, enter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_code, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because setupToolbar and the pager setup below read the bound
        // toolbar, pager and tab fields.
        unbinder = ButterKnife.bind(this, view);

        // Only a host activity that implements LogoutHost gets its navigation set up; any other
        // host is left as it is.
        if (getActivity() instanceof LogoutHost) {
            ((LogoutHost) getActivity()).setupNavigation();
        }

        setupToolbar();

        initFragments();
        // The pages are added through the child fragment manager of this fragment.
        pagerAdapter = new QrCodePagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so that the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The event carries only an action, so the scanner's subscriber sees empty text and
            // treats it as a tab switch: position 0 restarts the camera, and position 1 pauses it
            // while the own-code page is visible.
            @Override
            public void onPageSelected(int position) {
                ScanResultEvent scanResultEvent = new ScanResultEvent();
                switch (position) {
                    case 0:
                        scanResultEvent.setAction("scaaner_fragment_is_selected");
                        break;
                    case 1:
                        scanResultEvent.setAction("qrcode_fragment_is_selected");
                    default:
                        break;
                }
                // For any position other than 0 or 1, the action stays unset and the scanner's
                // subscriber returns without doing anything.
                EventBus.getDefault().post(scanResultEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        // The null check plus the reset to null keep unbind from running twice, since a second
        // unbind throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The child fragments are destroyed by the child fragment manager along with this
        // fragment; only the references are dropped here.
        destroyFragments();
    }

    @Override
    public String getScreenName() {
        return "QR_Code";
    }

    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.ToolbarMode.TITLE);
        toolbar.setTitle(getString(R.string.type_qrcode));
        toolbar.setBackButtonVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 1984 and non-null data posts anything; a cancelled
        // or failed result just clears selectedPhotoUrl.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1984) {
                if (data != null) {
                    // Reads the serialized photo list stored under EXTRA_DIARY_PHOTO from the
                    // result extras.
                    diaryPhotos = (List<DiaryPhoto>) data.getExtras().getSerializable("EXTRA_DIARY_PHOTO");
                    if (!CollectionUtils.isEmpty(diaryPhotos)) {
                        selectedPhotoUrl = diaryPhotos.get(0).getLocalUrl();
                    } else {
                        selectedPhotoUrl = "";
                    }
                    // Posted even when the URL is empty; the scanner then sees empty text with no
                    // action and ignores the event, so an empty pick does nothing visible.
                    ScanResultEvent scanResultEvent = new ScanResultEvent();
                    scanResultEvent.setText(selectedPhotoUrl);
                    EventBus.getDefault().post(scanResultEvent);
                }
            }
        } else {
            selectedPhotoUrl = "";
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        scannerFragment = new QrCodeScannerFragment();
        myQrCodeFragment = new MyQrCodeFragment();
        fragments.add(scannerFragment);
        fragments.add(myQrCodeFragment);
    }

    /**
     * Delivered on the main thread, so the picker is always launched from the UI thread whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectPhotoEvent selectPhotoEvent) {
        openPhotoSelector();
    }

    /**
     * Reached only through a SelectPhotoEvent from the scanner page's button; the page itself
     * never opens the picker.
     */
    private void openPhotoSelector() {
        PhotoPicker photoPicker = new PhotoPicker(getContext(), null);
        photoPicker.pickPhoto(this, 1);
    }

    /**
     * Drops only this fragment's references; the child fragment manager still owns the pages.
     */
    private void destroyFragments() {
        scannerFragment = null;
        myQrCodeFragment = null;
    }

}
