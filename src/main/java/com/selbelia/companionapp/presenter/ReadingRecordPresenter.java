/*
 * Presenter for a reading-record screen. getData sends two independent asynchronous requests
 * through the SDK's kids API client, one for the current month's record detail and one for
 * statistics, and passes each successful result to the bound view; each returned Call is kept in
 * mCalls from the base presenter. viewSaveToImage renders a view through loadBitmapFromView,
 * writes it as a PNG to external storage, inserts it into the media store, broadcasts a scan
 * request, passes the path to DownLoadManger.deleteSingleFile and shows a toast. shareWeChat
 * renders the view the same way and sends it with a fixed-size thumbnail to WeChat.
 */
package com.selbelia.companionapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.module.commonfeature.CommonFeature;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadRecordDataRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadStatistics;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadingRecordDetail;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.Utils;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.ReadingRecordContact;
import com.selbelia.companionapp.update.DownLoadManger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;

import retrofit2.Call;

public class ReadingRecordPresenter extends BasePresenterImpl<ReadingRecordContact.ReadingRecordView> implements ReadingRecordContact.ReadingRecordPresenter {
    /**
     * Activity that supplies the content resolver, broadcasts, string lookup and toasts; it is
     * held for the presenter's whole lifetime.
     */
    private Activity mContext;
    private static final String TAG = "ReadingRecordPresenter";

    public ReadingRecordPresenter(ReadingRecordContact.ReadingRecordView view, Activity context) {
        super(view);
        mContext = context;
    }

    @Override
    public void init(int from) {
    }

    @Override
    public void getData() {
        // Only year and month are sent, so the detail request covers the current calendar month by
        // the device clock.
        String strDate = Utils.stampToDate(System.currentTimeMillis(), "yyyy-MM");
        Log.d(TAG, "getData strDate : " + strDate);
        ReadRecordDataRequest readRecordDataRequest = new ReadRecordDataRequest();
        readRecordDataRequest.setDateStr(strDate);
        Call call = AppSdk.get().getKidsApiClient().getUserReadRecordData(readRecordDataRequest, new Callback<ReadingRecordDetail>() {
            @Override
            public void onSuccess(ReadingRecordDetail readingRecordDetail) {
                Log.d(TAG, "readingRecordDetail =  " + readingRecordDetail.toString());
                // The view field comes from BasePresenterImpl; when no view is bound, a late
                // callback does nothing.
                if (view != null) {
                    view.setData(readingRecordDetail);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failures are only logged, so the view receives nothing and keeps whatever it
                // showed before.
                Log.e(TAG, "readingRecordDetail errCode = " + errCode + " errMsg = " + errMsg);
            }
        });
        // A null Call is not tracked; the two requests may finish in either order.
        if (call != null) {
            mCalls.add(call);
        }
        Call statisticsCall = AppSdk.get().getKidsApiClient().getUserReadRecordStatistics(new Callback<ReadStatistics>() {
            @Override
            public void onSuccess(ReadStatistics readStatistics) {
                Log.d(TAG, "readStatistics =  " + readStatistics.toString());
                if (view != null) {
                    view.setReadStatistics(readStatistics);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "readStatistics errCode = " + errCode + " errMsg = " + errMsg);
            }
        });
        if (statisticsCall != null) {
            mCalls.add(statisticsCall);
        }
    }


    @Override
    public void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);//防止生成的图片背景为透明
        //控件生成bitmap
        Bitmap bitmap = loadBitmapFromView(view);
        String path = "";
        String fileName = "";
        File myCaptureFile = null;
        try {
            // If external storage is not mounted, nothing is saved and no toast is shown.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new Exception("创建文件失败!");
            }
            File file = Environment.getExternalStorageDirectory();
            // The name is the current epoch milliseconds plus ".png", placed in the storage root.
            fileName = Calendar.getInstance().getTimeInMillis() + ".png";
            myCaptureFile = new File(file, fileName);
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            // The inner finally closes the stream even if compress throws, and the exception still
            // reaches the outer catch.
            try {
                path = myCaptureFile.getAbsolutePath();
                //把bitmap图片写入到本地
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Any failure here (unmounted storage, file creation, writing) returns before the
            // media store, broadcast and toast, after releasing the drawing cache.
            e.printStackTrace();
            view.destroyDrawingCache();
            return;
        }
        Log.e(TAG, "imagePath=" + path);

        try {
            // Inserts the file into the media store with fileName as its title; a
            // FileNotFoundException is only logged and the broadcast and toast still happen.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), path, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        //发送广播通知更新相册的图片
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
        // Runs only after the media store insert and the scan broadcast have used the path.
        DownLoadManger.deleteSingleFile(path);
        CusomToast.show(mContext, mContext.getString(R.string.baby_share_msg7));
        view.destroyDrawingCache();

    }

    @Override
    public Bitmap loadBitmapFromView(View v) {
        // The view must already be measured and laid out; a width or height of zero makes
        // createBitmap throw IllegalArgumentException.
        final int width = v.getWidth();
        final int height = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        // Re-laying the view at the origin with its current size makes it draw from the canvas's
        // top-left corner, whatever its position in its parent.
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bmp;
    }

    @Override
    public void shareWeChat(View view, boolean flag) {
        Bitmap bitmap = loadBitmapFromView(view);
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        //设置缩略图
        Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
        bitmap.recycle();
        // needRecycle is true, so the thumbnail is recycled once it is encoded.
        wxMediaMessage.thumbData = bitmapToByteArray(thumbnailBitmap, true);

        //构建一个req

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");//transaction字段用于唯一标识一个请求
        req.message = wxMediaMessage;
        // flag true posts to the timeline; false sends to a chat session.
        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        CommonFeature.getInstance().getWxApi().sendReq(req);
    }

    private String buildTransaction(String type) {
        // Appends the current millis to the type, e.g. "img" at 1700000000000 gives
        // "img1700000000000"; a null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression ends before the recycle below, so the recycle does not affect the returned
        // bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        // The bytes are copied out before the stream is closed.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
