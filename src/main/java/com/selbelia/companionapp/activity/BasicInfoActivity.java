/*
 * Shows the signed-in user's profile (round avatar, nickname, sex, phone) and lets the user change
 * the avatar, nickname, sex or password, or log out. The avatar change runs as a chain of activity
 * results. A gallery pick (300) or camera capture (400) feeds a square crop (500). The crop's
 * output file is uploaded, and the returned URL is saved as the head URL and redrawn. User info
 * comes from GlobalInfo, falling back to the JSON stored under "userinfo" in SharedPrefs, and each
 * non-null Call from the network helpers is kept in mCalls so onDestroy can cancel it.
 */
package com.selbelia.companionapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomDialog;
import com.quavador.companionapp.module.commonui.GlideCircleTransform;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.user.ImageUploadBean;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.NetWorkUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.BasicInfoContact;
import com.selbelia.companionapp.presenter.BasicInfoPresenter;
import com.selbelia.companionapp.utils.DocumentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import skin.support.SkinCompatManager;

/**
 * Registered under this ARouter path so other screens can open it by path, the same way this class
 * opens the nickname and password pages.
 */
@Route(path = "/companionapp/Activity/BasicInfoActivity")
public class BasicInfoActivity extends BaseActivity<BasicInfoContact.BasicInfoPresenter> implements BasicInfoContact.BasicInfoView {
    private static final String TAG = "BasicInfoActivity";
    @BindView(R.id.ct_basicinfo)
    CommonTitle ctBasicinfo;
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.ll_chang_img)
    LinearLayout llChangImg;
    @BindView(R.id.line_name)
    View lineName;
    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.line_sex)
    View lineSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_line)
    View llLine;
    /**
     * Profile shown on screen; replaced in every onCreate and onResume from GlobalInfo or the
     * stored JSON, and stays null when neither yields a user, in which case no view is filled.
     */
    private UserInfo currenUserInfo;
    /**
     * Shared by the first avatar load and the reload after a successful head-URL update, so both
     * show the same placeholder, error image and circular crop.
     */
    private RequestOptions options;
    /**
     * Fixed file in the external cache dir that the crop writes and postImageUpload sends; each
     * new crop overwrites the previous one.
     */
    private String tempPhotoCutPath;
    /**
     * Fixed file the camera writes the full photo to before photoZoom crops it; each capture
     * overwrites it.
     */
    private String tempImagePath;
    /**
     * Requests started by postSexToServer, postImageUpload and updateHeadUrl; onDestroy cancels
     * those not already cancelled.
     */
    private List<Call> mCalls = new ArrayList<>();
    /**
     * Both dialogs are built on first use and reused on later clicks, so their listeners are
     * created only once.
     */
    CustomDialog mPicCustomDialog;
    CustomDialog mSexCustomDialog;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_basicinfo;
    }

    @Override
    public void setData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempPhotoCutPath = getExternalCacheDir() + "/temp_photo_cut.jpg";
        tempImagePath = getExternalCacheDir() + "/temp_image.jpg";
        // Avatar options: bypass the memory cache, keep everything in the disk cache, show the
        // same drawable while loading and on error, and round the image with GlideCircleTransform.
        options = new RequestOptions()
                .placeholder(R.drawable.drawer_login_bj)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.drawer_login_bj)
                .fitCenter()
                .transform(new GlideCircleTransform(getApplicationContext()));

        // GlobalInfo wins when it holds a user; otherwise the profile is parsed from the
        // "userinfo" JSON, which logout overwrites with an empty value.
        if (GlobalInfo.getCurrentUserInfo() != null) {
            currenUserInfo = GlobalInfo.getCurrentUserInfo();
        } else {
            currenUserInfo = JSON.parseObject(SharedPrefs.getValue(this, "userinfo", ""), UserInfo.class);
        }

        if (currenUserInfo != null) {
            Log.d(TAG, "onResume currenUserInfo  " + currenUserInfo.toString());
            Glide.with(getApplicationContext())
                    .load(currenUserInfo.getHead())
                    .apply(options)
                    .into(ivMe);
            tvUsername.setText(currenUserInfo.getNickName());
            int sex = currenUserInfo.getSex();
            // Sex codes map 0 to male, 1 to female and 2 to the unset label; any other value
            // leaves tvSex untouched.
            if (0 == sex) {
                tvSex.setText(getString(R.string.info_male));
            } else if (1 == sex) {
                tvSex.setText(getString(R.string.info_female));
            } else if (2 == sex) {
                tvSex.setText(getString(R.string.info_null));
            }
            tvPhone.setText(String.valueOf(currenUserInfo.getPhone()));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the profile on every resume but refreshes only phone and nickname, so a
        // nickname saved in GlobalInfo or "userinfo" by the page changeUsername opens shows here
        // on return; avatar and sex are updated in place by this activity's own callbacks.
        if (GlobalInfo.getCurrentUserInfo() != null) {
            currenUserInfo = GlobalInfo.getCurrentUserInfo();
        } else {
            currenUserInfo = JSON.parseObject(SharedPrefs.getValue(this, "userinfo", ""), UserInfo.class);
        }

        if (currenUserInfo != null) {
            tvPhone.setText(String.valueOf(currenUserInfo.getPhone()));
            tvUsername.setText(currenUserInfo.getNickName());
        }

    }

    @Override
    public BasicInfoContact.BasicInfoPresenter initPresenter() {
        return new BasicInfoPresenter(this);
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * Network is checked first because every path from this dialog ends in an upload.
     */
    @OnClick(R.id.ll_chang_img)
    public void changeImg() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.please_check_network2));
            return;
        }

        // Asks for both storage permissions with request code 1 only when neither is granted;
        // otherwise it opens the three-button source dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            if (mPicCustomDialog == null) {
                // Top button opens the gallery, middle button the camera after a permission check,
                // bottom button only hides the dialog.
                mPicCustomDialog = new CustomDialog(this).builderThreeBtn("相册", "拍照", "取消", new CustomDialog.OnUpCnterDownBtnListener() {
                    @Override
                    public void onUpClick() {
                        choosePhoto();
                    }

                    @Override
                    public void onCenterClick() {
                        // When Build.MANUFACTURER contains the matched vendor string, a toast is
                        // shown and Utils.gotoMeizuPermission is called instead of a runtime
                        // request; elsewhere request code 2 is used, which permissionSuccess turns
                        // back into takePhoto.
                        if (Utils.lacksPermissions(BasicInfoActivity.this, Utils.cameraPermission)) {
                            if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
                                CusomToast.show(BasicInfoActivity.this, getString(R.string.lib_camera_null));
                                Utils.gotoMeizuPermission(BasicInfoActivity.this);
                            } else {
                                requestPermission(Utils.cameraPermission, 2);
                            }
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onDownClick() {
                        mPicCustomDialog.unShow();
                    }
                }).setCancelable(true);
            }
            mPicCustomDialog.show();
        }
    }

    private void choosePhoto() {
        // The picked image's content URI comes back to onActivityResult as request 300.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 300);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.selbelia.companionapp.fileprovider", new File(tempImagePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImagePath)));
        }
        // Permission is checked again here so the capture starts only when the camera is granted;
        // the result returns as request 400.
        if (Utils.lacksPermissions(this, Utils.cameraPermission)) {
            if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
                CusomToast.show(this, getString(R.string.lib_camera_null));
                Utils.gotoMeizuPermission(this);
            } else {
                requestPermission(Utils.cameraPermission, 2);
            }
        } else {
            startActivityForResult(intent, 400);
        }


    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only the camera request (2) is resumed; a granted storage request (1) does not reopen
        // the picture dialog, so the user has to tap again.
        if (requestCode == 2) {
            takePhoto();
        }
    }

    @OnClick(R.id.ll_username)
    public void changeUsername() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.please_check_network2));
            return;
        }
        // Passes the nickname currently displayed as NICK_NAME so the edit page starts from it.
        ARouter.getInstance().build("/companionapp/Activity/ChangeUserNameActivity").withString("NICK_NAME", tvUsername.getText().toString()).navigation();
    }

    @OnClick(R.id.ll_phone)
    public void changePhone() {

    }

    @OnClick(R.id.ll_sex)
    public void changeSex() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.please_check_network2));
            return;
        }
        // The display labels double as the values sent to the server. Example: tapping position 2
        // equals info_null, so postSexToServer(null) runs and onSuccess shows info_null; position
        // 0 sends the male label text itself.
        String[] sexs = {getString(R.string.info_male), getString(R.string.info_female), getString(R.string.info_null)};
        if (mSexCustomDialog == null) {
            mSexCustomDialog = new CustomDialog(this).buildListDialog(sexs, getString(R.string.lib_window_cancel), new CustomDialog.OnListDialogListener() {
                @Override
                public void onListItemClick(int position) {
                    postSexToServer(sexs[position].equals(getString(R.string.info_null)) ? null : sexs[position]);
                }

                @Override
                public void onCancelClick() {
                    mSexCustomDialog.unShow();
                }
            }).setCancelable(false);
        }
        mSexCustomDialog.show();
    }

    private void postSexToServer(String sex) {
        // The label is set from the value that was sent, not from the response body; failures
        // leave the old label in place.
        Call call = AppSdk.get().getUserApiClient().updateSex(GlobalInfo.getCurrentUserId() , sex , new Callback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (TextUtils.isEmpty(sex)) {
                    tvSex.setText(R.string.info_null);
                } else {
                    tvSex.setText(sex);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {

            }
        });
        // Only non-null calls are tracked, since the client can return null.
        if (call != null) {
            mCalls.add(call);
        }
    }

    @OnClick(R.id.ll_passwd)
    public void resetPassword() {
        Log.d(TAG, "resetPassword: ");
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.please_check_network2));
            return;
        }
        ARouter.getInstance().build("/companionapp/Activity/resetPasswordActivity").navigation();
    }

    @OnClick(R.id.iv_login_out)
    public void onClickLoginOut() {
        LibCommonDialog libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setContent(getString(R.string.lib_personal_msg_1))
                .setOkColor(getResources().getColor(R.color.btn_text2))
                .setOkContent(getString(R.string.lib_personal_btn_msg1))
                .setCancelContent(getString(R.string.lib_window_cancel))
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        libCommonDialog.dismiss();
                        SkinCompatManager.getInstance().restoreDefaultTheme();
                        AccountManager.getInstance().clearToken();
                        SharedPrefs.clear(BasicInfoActivity.this);
                        GlobalInfo.clearAllDeviceInfo();
                        MqttManager.getInstance().unSubscribeUserTopic();
                        SharedPrefs.putValue(AppApplication.getInstance() ,"userinfo" ,"");
                        Intent intent = new Intent(BasicInfoActivity.this, LaunchActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back
                        // cannot return to the signed-in pages.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        CustomMapManager.getInstance().removeMapNaviTask();

                    }

                    @Override
                    public void onClickCancel() {
                        libCommonDialog.dismiss();
                    }
                }).showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result ends the avatar chain at whatever step returned it.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 300 is the gallery, 400 the camera and 500 the crop; the first two both lead to
        // photoZoom, and the crop leads to the upload.
        if (requestCode == 300) {
            if (data != null && data.getData() != null) {
                getAlbumPhotoPath(data);
            }

        } else if (requestCode == 400) {
            // Reads tempImagePath rather than data, because takePhoto pointed the capture at that
            // file with EXTRA_OUTPUT.
            photoZoom(new File(tempImagePath));
        } else if (requestCode == 500) {
            photoCutResult();
        }
    }

    private void getAlbumPhotoPath(Intent data) {
        // Resolves the picked content URI to a file path through the DATA column. When the column
        // is missing (index -1) or holds null, DocumentUtils.getPath resolves the URI instead. A
        // null or empty path skips the crop.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
        String path = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                if (path == null) {
                    path = DocumentUtils.getPath(getApplicationContext(), data.getData());
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        if (!TextUtils.isEmpty(path)) {
            photoZoom(new File(path));
        }

    }

    private void photoZoom(File file) {
        // Crop request: 1:1 aspect, 100x100 output written as JPEG to tempPhotoCutPath with
        // return-data false, so the image comes back as a file and not inside the result Intent;
        // the result returns as request 500.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and above the source file is shared through the FileProvider, with read and
        // write grants so the cropping app can open it.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri = FileProvider.getUriForFile(this, "com.selbelia.companionapp.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(fileUri, "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPhotoCutPath)));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 500);
    }

    private void photoCutResult() {
        // The upload sends whatever tempPhotoCutPath holds after the crop.
        postImageUpload();
    }

    private void postImageUpload() {
        File file = new File(tempPhotoCutPath);
        // First of two requests: upload the cropped file, and only a non-null response moves on to
        // updateHeadUrl; failures are only logged.
        Call call = AppSdk.get().getUserApiClient().postImageUpload(file, new Callback<ImageUploadBean>() {
            @Override
            public void onSuccess(ImageUploadBean imageUploadBean) {
                if (imageUploadBean != null) {
                    Log.d(TAG, "postImageUpload imageUploadBean " + imageUploadBean.toString());
                    updateHeadUrl(imageUploadBean);
                } else {
                    Log.e(TAG, "postImageUpload imageUploadBean " + imageUploadBean);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                Log.e(TAG, "postImageUpload errMsg " + errMsg);

            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    private void updateHeadUrl(ImageUploadBean imageUploadBean) {
        // Second request: save the uploaded URL as the current user's head URL. Only on success is
        // the avatar redrawn from that URL with the shared options and UPDATE_HEAD_URL posted.
        Call call = AppSdk.get().getUserApiClient().updateHeadUrl(GlobalInfo.getCurrentUserId(), imageUploadBean.getUrl(), new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "updateHeadUrl o " + o);
                Glide.with(getApplicationContext()).load(imageUploadBean.getUrl()).apply(options).into(ivMe);
                // notify listeners that the user's head image changed
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.UPDATE_HEAD_URL);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                Log.e(TAG, "updateHeadUrl errMsg " + errMsg);

            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels tracked requests before super.onDestroy so none keeps running after the activity
        // is gone; null or already-cancelled entries are skipped.
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.onDestroy();
    }

}
