/*
 * Home screen that pages three hotel order lists under tabs and sends six entry buttons either to
 * a QR scan or to another screen. scan() stores the kind of code in scanType and opens the scanner
 * through QrScanHelper. A successful scan opens VerifyResultActivity with that kind and the
 * scanned text. When an EmptyMarker event arrives, onEvent only sets scanOnResume. The next
 * onResume clears the flag and scans again with the stored scanType. Because onEvent carries
 * @Subscribe, the base class registers this screen with EventBus in onCreate and unregisters it in
 * onDestroy.
 */
package com.telvolor.shangfu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.bertsir.zbar.QrManager;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.event.EmptyMarker;
import com.telvolor.shangfu.fragments.HotelOrdersAllFragment;
import com.telvolor.shangfu.fragments.HotelOrdersRefundFragment;
import com.telvolor.shangfu.fragments.HotelOrdersUnConfirmFragment;
import com.telvolor.shangfu.util2.QrScanHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: the hotel order tabs and the entries to the other jobs.
 */
public class MainActivity extends BaseActivityWraper {
    /**
     * The array length gives the page count and the page titles, and the index order must match
     * the cases in getItem. Adding a fourth title without a new case would give a second refund
     * page, because default catches every position from 2 up.
     */
    private static final String[] TABS = {"全部", "待确认", "退款"};

    /**
     * 2 for hotel codes, 1 for ticket codes, as VerifyResultActivity takes them.
     */
    private int scanType = 2;
    /**
     * Set by onEvent and used once by onResume, so one event causes at most one extra scan.
     */
    private boolean scanOnResume;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = findViewById(R.id.main_pager);
        // getItem builds a new fragment each time it is called, but FragmentPagerAdapter calls it
        // only for a position that has no fragment in the fragment manager yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new HotelOrdersAllFragment();
                    case 1:
                        return new HotelOrdersUnConfirmFragment();
                    default:
                        return new HotelOrdersRefundFragment();
                }
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);

        View.OnClickListener entries = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.main_verify_hotel:
                        scan(2);
                        break;
                    case R.id.main_verify_ticket:
                        scan(1);
                        break;
                    case R.id.main_my_hotels:
                        startActivity(new Intent(getSelfContext(), BindHotelsActivity.class));
                        break;
                    case R.id.main_ticket_orders:
                        startActivity(new Intent(getSelfContext(), TicketsOrdersActivity.class));
                        break;
                    case R.id.main_verify_records:
                        startActivity(new Intent(getSelfContext(), VerifyRecordsActivity.class));
                        break;
                    case R.id.main_apply_verify:
                        startActivity(new Intent(getSelfContext(), ApplyConsumptionVerifyActivity.class));
                        break;
                }
            }
        };
        // The ids here and the cases in onClick must match. An id that is listed here but has no
        // case gets a listener that does nothing.
        for (int id : new int[]{R.id.main_verify_hotel, R.id.main_verify_ticket, R.id.main_my_hotels,
                R.id.main_ticket_orders, R.id.main_verify_records, R.id.main_apply_verify}) {
            findViewById(id).setOnClickListener(entries);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before scanning so that the next resume, such as the return from the
        // scanner, does not start another scan. super.onResume() runs first, so BaseApplication
        // already lists this screen as the one in front when scan() opens the scanner.
        if (scanOnResume) {
            scanOnResume = false;
            scan(scanType);
        }
    }

    private void scan(final int type) {
        // The kind is remembered for a rescan. For example, after a ticket scan (1), "verify
        // another" scans tickets again.
        scanType = type;
        QrScanHelper.startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                // This uses the captured type of this scan, not the scanType field, which a later
                // scan() call could overwrite before the callback fires.
                VerifyResultActivity.startActivity(getSelfContext(), type, 1, result);
            }
        });
    }

    /**
     * "Verify another" on a result screen: scan again once this screen is back in front, since
     * the scanner opens on the screen in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarker marker) {
        // Nothing is scanned here; the scan waits for onResume, once this screen is in front
        // again.
        scanOnResume = true;
    }
}
