/*
 * Starts a QR or barcode scan after requesting the camera permission at runtime. It uses one scan
 * configuration built once when the class loads. If the permission is granted, the scan opens on
 * the application's current activity and reports results to the caller's callback. If it is
 * denied, or the permission request emits an error, a toast is shown on the given activity.
 */
package com.telvolor.shangfu.util2;

import android.Manifest;
import android.graphics.Color;
import android.widget.Toast;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.activities.BaseActivityWraper;
import com.telvolor.shangfu.application.BaseApplication;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class QrScanHelper {
    /**
     * Read only while qrConfig is built, so changing these fields later does not change the built
     * configuration.
     */
    private static int scanType=1;//扫描类型
    private static int scanViewType=1;//ScanView 的展示类型

    /**
     * Built once, when the class loads, and reused by every startScan call.
     */
    private static QrConfig qrConfig=new QrConfig.Builder()

            .setDesText("")//扫描框下文字
            .setShowDes(false)//是否显示扫描框下面文字
            .setShowLight(true)//显示手电筒按钮
            .setShowTitle(false)//显示Title
            .setShowAlbum(false)//显示从相册选择按钮
            .setCornerColor(Color.parseColor("#5682FA"))     //设置扫描框颜色
            .setLineColor(Color.parseColor("#5682FA"))       //设置扫描线颜色
            .setLineSpeed(3000)//设置扫描线速度
            .setScanType(scanType)//设置扫码类型
            .setScanViewType(scanViewType)//设置扫码View样式
            .setCustombarcodeformat(13)//设置自定义条码格式
            .setPlaySound(true)//是否扫描成功后bi~的声音
            .setDingPath(R.raw.qrcode) //设置提示音
            .setIsOnlyCenter(false)//是否只识别框中内容
            .setTitleText("")//设置Tilte文字
            .setTitleBackgroudColor(Color.parseColor("#262020"))//设置Title背景颜色
            .setTitleTextColor(Color.WHITE)//设置Title文字颜色
            .create();


    public static void startScan(final BaseActivityWraper activity, final QrManager.OnScanResultCallback callback){
        // RxPermissions is tied to the passed activity, and the request emits a Boolean for the
        // single camera permission.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // The scan starts from the application's current activity, which may differ
                    // from the activity passed in; that activity is used only for the permission
                    // request and the toasts.
                    QrManager.getInstance().init(qrConfig).startScan(BaseApplication.getInstance().currentActivity(), callback);
                } else {
                    Toast.makeText(activity,"摄像头权限被拒绝",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            // This covers an error raised by the permission request itself, which is different
            // from the user denying the permission.
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(activity,"请求摄像头权限，发生异常",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
