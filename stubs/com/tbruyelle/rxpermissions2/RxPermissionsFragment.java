// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): the headless fragment
// that makes the system permission request and receives its result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

/**
 * No view. Public with a no-argument constructor only because the fragment manager may create it
 * again; the app does not use it.
 */
public class RxPermissionsFragment extends Fragment {

    /** Receives whether every asked permission was granted. */
    interface ResultCallback {
        void onResult(boolean granted);
    }

    private final SparseArray<ResultCallback> pending = new SparseArray<ResultCallback>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, ResultCallback callback) {
        // Request codes stay in the low bits the support library allows for fragments.
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result means the request was cancelled: not granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        callback.onResult(granted);
    }
}
