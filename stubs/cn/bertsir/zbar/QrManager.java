// Stand-in for the zbar QR scanner's QrManager (cn.bertsir.zbar, not served: the camera is a
// device): "scanning" is typing the code into a dialog.
package cn.bertsir.zbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

/**
 * startScan shows an AlertDialog with an EditText (id android.R.id.edit, hint "请输入核销码").
 * "确定" hands the trimmed text to the callback and closes; with an empty text it does nothing.
 * "取消" closes without a result.
 */
public class QrManager {

    private static QrManager instance;

    /** Receives the scanned (here: typed) code. */
    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    private QrManager() {
    }

    public static synchronized QrManager getInstance() {
        if (instance == null) {
            instance = new QrManager();
        }
        return instance;
    }

    /** The settings are all for the camera view, which the stand-in does not have. */
    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, final OnScanResultCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setHint("请输入核销码");
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("输入核销码")
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics()));
        dialog.setView(input, pad, pad / 2, pad, 0);
        dialog.show();
        // Set after show, so an empty code keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                dialog.dismiss();
                if (callback != null) {
                    callback.onScanSuccess(code);
                }
            }
        });
    }
}
