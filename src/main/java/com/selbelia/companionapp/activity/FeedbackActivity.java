/*
 * Collects a user feedback report (a category, a contact phone, a text capped at 200 characters
 * and some images) and sends it through the app SDK's user API. Images come from the camera or the
 * gallery and pass through the system crop activity into one fixed cache file. Each image is
 * uploaded on its own, and the returned URLs build up in a list that the image grid, the counter
 * and the pending request all read. Activity results chain by request code: 400 (camera) or 300
 * (gallery) leads to 500 (crop), and 500 triggers the upload. Every form edit writes straight into
 * one UserFeedbackRequest, which postFeedback fills with device and network details, validates and
 * sends.
 */
package com.selbelia.companionapp.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomDialog;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.widget.InputLengthFilter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.user.FeedBackExtendedFields;
import com.quavador.companionapp.sdk.entity.user.ImageUploadBean;
import com.quavador.companionapp.sdk.entity.user.UserFeedbackRequest;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.NetWorkUtils;
import com.quavador.companionapp.sdk.util.Utils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.adapter.GridImageAdapter;
import com.selbelia.companionapp.utils.DocumentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so the router can open the screen by path; the layout comes
 * from getContentLayoutResId and no presenter is used, since initPresenter returns null.
 */
@Route(path =  "/companionapp/Activity/FeedbackActivity" )
public class FeedbackActivity extends BaseActivity {
    private static final String TAG = "FeedbackActivity";
    @BindView(R.id.collect_feedback_title)
    CommonTitle mCommonTitle;
    @BindView(R.id.collect_feedback_type)
    RelativeLayout mRelativeLayoutType;
    @BindView(R.id.collect_feedback_phone)
    RelativeLayout mRelativeLayoutPhone;
    @BindView(R.id.collect_feedback_type_tv)
    TextView mTextViewType;
    @BindView(R.id.collect_feedback_et)
    EmojiEditText mEditTextWithScrollView;
    @BindView(R.id.collect_feedback_number)
    TextView mTextViewNumber;
    @BindView(R.id.collect_feedback_pic_number)
    TextView mTextViewPicNumber;
    @BindView(R.id.collect_feedback_phone_et)
    EditText mTextViewPhone_et;
    @BindView(R.id.collect_feedback_rv_pic)
    RecyclerView mRecyclerViewPic;
    /**
     * Rebuilt on every tap of the type row; the cancel and confirm buttons in its custom layout
     * reach the picker through this field, so it must be assigned before the picker is shown.
     */
    private OptionsPickerView pvCustomOptions;
    GridImageAdapter mGridImageAdapter;
    /**
     * Single request object that every form listener writes into; onCreate creates it before any
     * listener is attached, and postFeedback sends it as it stands.
     */
    UserFeedbackRequest mUserFeedbackRequest;
    /**
     * Server URLs of uploaded images, in upload order. The add tile only proceeds while this holds
     * fewer than three entries, and each change is followed by setList and setImageUrl so the grid
     * and the request see the current list.
     */
    private List<String> submitUrlList = new ArrayList<>();
    /**
     * Fixed cache file the camera writes into; each capture overwrites it.
     */
    private String tempImagePath;
    /**
     * Fixed cache file the crop activity writes; postImageUpload uploads only this file, so each
     * pick or capture replaces the previous crop.
     */
    private String tempPhotoCutPath;
    private List<String> typeList = new ArrayList<>();

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category labels must be filled before the type row can open the picker with them.
        initData();
        // Both paths sit in the app's external cache directory; concatenating the File with a
        // string uses its path text.
        tempPhotoCutPath = getExternalCacheDir() + "/temp_photo_cut.jpg";
        tempImagePath = getExternalCacheDir() + "/temp_image.jpg";
        // Caps the feedback text at 200 through the custom filter; the counter set in
        // afterTextChanged uses the same 200.
        InputFilter[] filters = {new InputLengthFilter(this, 200)};
        mEditTextWithScrollView.setFilters(filters);
        mUserFeedbackRequest = new UserFeedbackRequest();
        // Prefills the phone from the logged-in user, so a user who doesn't edit it still passes
        // the phone check in postFeedback; the cursor is moved to the end of the prefilled text.
        if (null != GlobalInfo.getCurrentUserInfo()) {
            String userPhone = String.valueOf(GlobalInfo.getCurrentUserInfo().getPhone());
            if (!TextUtils.isEmpty(userPhone)) {
                mUserFeedbackRequest.setUserPhone(userPhone);
                mTextViewPhone_et.setText(userPhone);
                mTextViewPhone_et.setSelection(userPhone.length());
            }
        }
        // The title bar's right text serves as the submit button; postFeedback disables it while a
        // request is in flight.
        mCommonTitle.getRightText().setText(R.string.feed_back_submit);
        mCommonTitle.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postFeedback();
            }
        });
        mRelativeLayoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both keyboards, then builds and shows a fresh picker from typeList on each
                // tap.
                Utils.hideKeyboard(mTextViewPhone_et);
                Utils.hideKeyboard(mEditTextWithScrollView);
                initCustomOptionPicker(typeList);
            }
        });

        mRelativeLayoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current phone field into the request when the row is tapped.
                mUserFeedbackRequest.setUserPhone(mTextViewPhone_et.getText().toString());
            }
        });

        mTextViewPhone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the phone field into the request on every edit, so clearing the field
                // clears the phone and blocks submission.
                mUserFeedbackRequest.setUserPhone(mTextViewPhone_et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Lays the image thumbnails out as a horizontal strip.
        mRecyclerViewPic.setLayoutManager(layoutManager);
        // The add tile starts the permission and source-choice flow only while fewer than three
        // images are uploaded; at three the tap does nothing.
        mGridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //点击+
                if (submitUrlList.size() < 3) {
                    checkPermission();
                }
            }
        });
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //点击了预览
                if (null != submitUrlList && submitUrlList.size() > 0) {
                    Log.i(TAG, "previewPhoto url =" + submitUrlList.get(position));
                    // Opens the uploaded image's URL in an external viewer.
                    previewPhoto(Uri.parse(submitUrlList.get(position)));
                }
            }
        });
        mGridImageAdapter.setOnItemDeleteClickListener(new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position, View v) {
                //点击了删除
                if (null != submitUrlList && submitUrlList.size() > 0) {
                    // The adapter position is used as the list index. For example, with three
                    // images, deleting position 1 leaves two and the counter reads 2/3.
                    submitUrlList.remove(position);
                    mTextViewPicNumber.setText(String.format("%s/3", submitUrlList.size()));
                    mUserFeedbackRequest.setImageUrl(submitUrlList);
                    mGridImageAdapter.setList(submitUrlList);

                }
            }
        });
        mRecyclerViewPic.setAdapter(mGridImageAdapter);
        // Binds the adapter to the URL list, which is still empty at this point.
        mGridImageAdapter.setList(submitUrlList);
    }

    /**
     * 提交反馈
     */
    private void postFeedback() {
        // Builds device and environment details on each submit, serializes them with Gson into a
        // JSON string and stores that string in the request's extended fields.
        FeedBackExtendedFields feedBackExtendedFields = new FeedBackExtendedFields();
        feedBackExtendedFields.setAppVersion(AppUtils.getAppVersionName(this));//appVersion	App的版本号
        feedBackExtendedFields.setOsType("Android");//OsType	操作系统类型
        feedBackExtendedFields.setOsVersion(Build.VERSION.RELEASE);//OsVersion	操作系统版本
        feedBackExtendedFields.setPhoneModel(Build.MODEL);//手机型号
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Height comes first, so a portrait screen of 1080 by 1920 pixels is recorded as "1920 *
        // 1080".
        feedBackExtendedFields.setPhoneResolution(displayMetrics.heightPixels + " * " + displayMetrics.widthPixels);//PhoneResolution	手机分辨率
        feedBackExtendedFields.setNetworkType(NetWorkUtils.getNetworkType(this));//NetworkType	网络类型
        feedBackExtendedFields.setIpAddress(NetWorkUtils.getLocalIpAddress(this));//IpAddress	Ip地址
        feedBackExtendedFields.setTelecomOperator(NetWorkUtils.getTelecomOperator(this));//TelecomOperator	移动运营商
        feedBackExtendedFields.setDeviceVersion(GlobalInfo.getFwVersion());//DeviceVersion	设备版本
        // Records whether the MQTT manager reports the device as connected at submit time.
        feedBackExtendedFields.setDeviceOnline(MqttManager.getInstance().isDeviceConnected());//DeviceOnline	设备是否在线
        mUserFeedbackRequest.setExtendedFields(new Gson().toJson(feedBackExtendedFields));
        mUserFeedbackRequest.setCreatedBy("example-client-id");
        // The device tag is set only when a current device id exists; otherwise any earlier value
        // in the request stays.
        if (!TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId()))
            mUserFeedbackRequest.setDeviceTag(GlobalInfo.getCurrentDeviceId());
        boolean contentEmpty = TextUtils.isEmpty(mUserFeedbackRequest.getContent());
        boolean typeEmpty = TextUtils.isEmpty(mUserFeedbackRequest.getType());
        boolean phoneEmpty = TextUtils.isEmpty(mUserFeedbackRequest.getUserPhone());
        // Checks run in the order type, phone, content, and only the first missing field is
        // reported; nothing is sent until all three are non-empty.
        if (typeEmpty) {
            Log.d(TAG, "mUserFeedbackRequest = " + mUserFeedbackRequest.toString());
            CusomToast.show(this, getString(R.string.feed_back_none_type));
        } else if (phoneEmpty) {
            Log.d(TAG, "mUserFeedbackRequest = " + mUserFeedbackRequest.toString());
            CusomToast.show(this, getString(R.string.feed_back_none_phone));
        } else if (contentEmpty) {
            Log.d(TAG, "mUserFeedbackRequest = " + mUserFeedbackRequest.toString());
            CusomToast.show(this, getString(R.string.feed_back_none_content));
        } else {
            Utils.hideKeyboard(mTextViewPhone_et);
            Utils.hideKeyboard(mEditTextWithScrollView);
            // The nickname is added only once validation has passed and a user is logged in.
            if (null != GlobalInfo.getCurrentUserInfo()) {
                mUserFeedbackRequest.setUserNickname(GlobalInfo.getCurrentUserInfo().getNickName());
            }
            Log.i(TAG, "mUserFeedbackRequest = " + mUserFeedbackRequest.toString());
            // Shows a loading dialog and disables the submit text so repeated taps can't send
            // duplicates; a failure re-enables it, and a success finishes the activity.
            showLoadingDialog(null);
            mCommonTitle.getRightText().setEnabled(false);
            AppSdk.get().getUserApiClient().postFeedback(mUserFeedbackRequest, new Callback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    Log.i(TAG, "postFeedback onSuccess");
                    dismissLoadingDialog();
                    CusomToast.show(FeedbackActivity.this, getString(R.string.feed_back_success));
                    FeedbackActivity.this.finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    Log.i(TAG, "postFeedback onFailure " + code);
                    mCommonTitle.getRightText().setEnabled(true);
                    dismissLoadingDialog();
                    // -1: 网络错误
                    if (-1 == code) {
                        // A code of -1 gets the network hint; any other code shows the failure
                        // text followed by the server message.
                        CusomToast.show(FeedbackActivity.this, getString(R.string.please_check_network2));
                    } else {
                        CusomToast.show(FeedbackActivity.this, getString(R.string.feed_back_failure) + ":" + message);
                    }
                }
            });
        }
    }

    private void initData() {
        // Seven fixed category labels; the chosen label string itself, not its index, is stored as
        // the request type.
        typeList.add("设备配网");
        typeList.add("设备使用");
        typeList.add("APP使用");
        typeList.add("功能和设计建议");
        typeList.add("音乐有声等内容");
        typeList.add("技能问题");
        typeList.add("其他");

    }

    @OnTextChanged(value = R.id.collect_feedback_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        Log.d(TAG, "afterTextChanged s = " + s);
        // Runs after each edit of the feedback text. It shows the length against 200 (37
        // characters give "37/200") and copies the text into the request as its content.
        mTextViewNumber.setText(String.format("%s/200", s.length()));
        mUserFeedbackRequest.setContent(s + "");
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Both storage permissions are required; if either is missing, both are requested with
        // code 1 and no chooser is shown on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            //允许
            new CustomDialog(this)
                    .builderThreeBtn("拍照", "相册", "取消", new CustomDialog.OnUpCnterDownBtnListener() {
                        //拍照
                        @Override
                        public void onUpClick() {
                            // The camera needs its own permission. On Meizu devices the code shows
                            // a toast and opens the vendor permission screen; elsewhere it
                            // requests with code 2, and permissionSuccess then starts the camera.
                            if (Utils.lacksPermissions(FeedbackActivity.this, Utils.cameraPermission)) {
                                if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
                                    CusomToast.show(FeedbackActivity.this, FeedbackActivity.this.getString(R.string.lib_camera_null));
                                    Utils.gotoMeizuPermission(FeedbackActivity.this);
                                } else {
                                    requestPermission(Utils.cameraPermission, 2);
                                }
                            } else {
                                takePhoto();
                            }
                        }

                        //相册
                        @Override
                        public void onCenterClick() {
                            // The gallery path needs no extra permission beyond the storage check
                            // already passed.
                            choosePhoto();
                        }

                        @Override
                        public void onDownClick() {
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Acts only on the camera grant (code 2); after a storage grant (code 1) this override
        // does nothing more, so the chooser appears on the next add tap.
        if (requestCode == 2) {
            takePhoto();
        }
    }

    /**
     * 打开相册挑选照片
     */
    private void choosePhoto() {
        // Asks any gallery app for an image from external media; the result arrives with code 300.
        // If no app handles the intent, the exception is only logged.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intentFromGallery, 300);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调起相机拍照
     */
    private void takePhoto() {
        // Deletes the previous capture and crop files on a separate thread while the camera intent
        // is launched on this one.
        final File imageFile = new File(tempImagePath);
        final File cutFile = new File(tempPhotoCutPath);
        //先删除上次的
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (cutFile.exists()) {
                    cutFile.delete();
                }
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
        }.start();
        Intent imageCaptureIntent = new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.selbelia.companionapp.fileprovider", new File(tempImagePath)));
        } else {
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImagePath)));
        }
        // Code 400 makes onActivityResult send the captured file to the crop step.
        startActivityForResult(imageCaptureIntent, 400);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so a cancelled capture, pick or crop uploads
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 300) {
            // Gallery results without a data URI are ignored.
            if (null != data && null != data.getData())
                getAlbumPhotoPath(data);//相册回调
        } else if (requestCode == 400) {
            photoZoom(new File(tempImagePath));//拍照回调
        } else if (requestCode == 500) {
            photoCutResult();//裁剪回调
        }
    }

    /**
     * 裁剪图片完成
     */
    private void photoCutResult() {
        // The crop activity has written the cut file, so that file is uploaded now.
        postImageUpload();
    }

    /**
     * 裁剪图片
     */
    private void photoZoom(File file) {
        // Uses the system crop intent action; if no app handles it, the exception is logged and
        // the flow stops without an upload.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // sdk>=24
        Uri outputUri = Uri.fromFile(new File(tempPhotoCutPath));
        // On API 24 and up both input and output are content URIs. The grant flags cover the data
        // URI and the output URI placed in ClipData, so the crop app can read the input and write
        // the output.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.selbelia.companionapp.fileprovider", file);
            outputUri = FileProvider.getUriForFile(this, "com.selbelia.companionapp.fileprovider", new File(tempPhotoCutPath));
            intent.setClipData(ClipData.newRawUri(null, outputUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
        }
        //设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 0.8);
        // The aspect 0.8 : 1 matches the 80 by 100 output size, both being width to height 4 : 5.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 100);
        // The crop is written to outputUri instead of being returned in the result intent, which
        // is why photoCutResult works from the file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //去除人脸识别
        try {
            startActivityForResult(intent, 500);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览图片
     */
    private void previewPhoto(Uri uri) {
        // Hands the URI to any app that views images; if none is found, the failure is only
        // logged.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相册挑选照片返回
     */
    @SuppressWarnings("deprecation")
    private void getAlbumPhotoPath(Intent data) {
        // Resolves the picked content URI to a file path. It tries the DATA column of the media
        // query first, and if that value is null it asks DocumentUtils for the path.
        String imagePath = "";
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(data.getData(), filePathColumns, null, null, null);
        // A null cursor or an empty result leaves the path empty, and nothing further happens.
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = c.getString(columnIndex);
                    if (imagePath == null) {
                        imagePath = DocumentUtils.getPath(getApplicationContext(), data.getData());
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if the column lookup throws.
                c.close();
            }
        }
        if (!TextUtils.isEmpty(imagePath)) {
            // The chosen gallery file goes through the same crop step as a camera capture.
            photoZoom(new File(imagePath));
        }
    }

    /**
     * 上传图片
     */
    private void postImageUpload() {
        File file = new File(tempPhotoCutPath);
        // Without a network the code shows a toast and returns, so the cropped image is dropped
        // and must be picked again.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            CusomToast.show(this, getString(R.string.network_error));
            return;
        }
        AppSdk.get().getUserApiClient().postImageUpload(file, new Callback<ImageUploadBean>() {
            @Override
            public void onSuccess(ImageUploadBean response) {
                Log.i(TAG, "postImageUpload onSuccess");
                // Appends the returned URL, then refreshes the counter, request and grid from the
                // list; for example, a second upload shows "2/3".
                String url = response.getUrl();
                submitUrlList.add(url);

                mTextViewPicNumber.setText(String.format("%s/3", submitUrlList.size()));
                mUserFeedbackRequest.setImageUrl(submitUrlList);
                mGridImageAdapter.setList(submitUrlList);
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i(TAG, "postImageUpload onFailure:" + code);
                // On failure the list is left unchanged and only a toast is shown.
                CusomToast.show(FeedbackActivity.this, FeedbackActivity.this.getString(R.string.str_request_failed));
            }
        });
    }

    @OnClick(R.id.toolbar_back)
    public void onBackClick() {
        Utils.hideKeyboard(mTextViewPhone_et);
        Utils.hideKeyboard(mEditTextWithScrollView);
        // Leaves at once when the text is empty and no images are uploaded; a filled phone or a
        // chosen type alone does not trigger the confirmation.
        if (TextUtils.isEmpty(mEditTextWithScrollView.getText().toString()) && submitUrlList.isEmpty()) {
            FeedbackActivity.this.finish();
        } else {
            final LibCommonDialog dialog = new LibCommonDialog(this);
            dialog.setContent(getString(R.string.feed_back_exit_tip))
                    .setCancelContent(getString(R.string.lib_window_cancel))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            dialog.dismiss();
                            FeedbackActivity.this.finish();
                        }

                        @Override
                        public void onClickCancel() {
                            dialog.dismiss();
                        }
                    }).showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same confirmation as the toolbar back button.
        onBackClick();
    }

    /**
     * Builds a one-level picker over the given labels; the selected position indexes options, so
     * position 2 yields the third label, which becomes both the request type and the row text.
     */
    public void initCustomOptionPicker(final List<String> options) {                          //条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options.get(options1);

                Log.i(TAG, "pvCustomOptions type = " + tx);
                mUserFeedbackRequest.setType(tx);
                mTextViewType.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The view with id tv_cancel only dismisses the picker. The tv_determine
                        // button calls returnData, which passes the current selection to the
                        // listener above, and then dismisses.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_determine = (TextView) v.findViewById(R.id.tv_determine);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        tv_determine.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();

                            }
                        });

                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        // Only the first level is filled, so only options1 is meaningful in the select callback.
        pvCustomOptions.setPicker(options);//添加数据
        pvCustomOptions.show();
    }

}
