/*
 * Drives a screen for entering a child's relation to the user, sex and birth date, then saving it
 * through the user API client. getData fetches any stored record, fills the view and seeds the
 * shared fields (type, strSex and intSex, born and format, date, currRelation) that the pickers
 * start from. The date picker, the relation picker and the sex dialog each overwrite those fields
 * and echo the choice to the view. postAddBabyInfo reads the same fields and refuses to send while
 * any of birth date, relation or sex is unset. On success it posts a refresh event and finishes
 * the activity.
 */
package com.selbelia.companionapp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomDialog;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.user.AddBabyInfoRequest;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.BabyInformationContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * desc   : 宝宝信息的保存与实现
 */
public class BabyInformationPresenter extends BasePresenterImpl<BabyInformationContact.BabyInformationView>
        implements BabyInformationContact.BabyInformationPresenter {
    private static final String TAG = "BabyInformationPresente";
    private Activity mContext;
    private CustomDialog customDialog;
    private TimePickerView pvTime;
    private OptionsPickerView pvCustomOptions;
    private String born; // 出生的时间戳
    private String format; // 选中的日期
    private String strSex; // 性别
    private String type; // 亲属
    /**
     * Record loaded by getData; it stays null when nothing was loaded, in which case
     * postAddBabyInfo sends id -1.
     */
    private AddBabyInfoRequest addBabyInfoRequest;
    /**
     * Horizontal text offset applied to every column of the date picker.
     */
    private int textXOffSet = 20;
    private Date date;// 选中的时间
    private int intSex = -1;    // -1:未选择，1：男，2：女
    /**
     * Fixed relation labels; a label's position here is the index the relation picker reports and
     * currRelation stores.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Index into typeList that the relation picker preselects; it stays 0, the first label, when
     * no loaded relation matches.
     */
    private int currRelation = 0;

    public BabyInformationPresenter(BabyInformationContact.BabyInformationView view, Activity context) {
        super(view);
        mContext = context;
        typeList.add("爸爸");
        typeList.add("妈妈");
        typeList.add("爷爷");
        typeList.add("奶奶");
        typeList.add("外公");
        typeList.add("外婆");
    }

    @Override
    public void getData() {
        // The fetch is asynchronous and the fields are filled only when onSuccess runs, so pickers
        // opened earlier start from defaults.
        Call call = AppSdk.get().getUserApiClient().getQueryBabyInfo(new Callback<AddBabyInfoRequest>() {
            @Override
            public void onSuccess(AddBabyInfoRequest addBabyRequest) {
                if (addBabyRequest != null) {
                    addBabyInfoRequest = addBabyRequest;
                    Log.d(TAG, "getQueryBabyInfo = " + addBabyInfoRequest.toString());
                    // With no view attached, the loaded record is still kept in
                    // addBabyInfoRequest, but none of the fields below are set.
                    if (view != null) {
                        // 设置关系
                        view.setRelation(addBabyInfoRequest.getRelation());
                        type = addBabyInfoRequest.getRelation();
                        // 设置性别及保存
                        if (addBabyRequest.getSex() == 1) {
                            strSex = mContext.getString(R.string.male);
                            intSex = 1;
                        } else {
                            strSex = mContext.getString(R.string.female);
                            intSex = 2;
                        }
                        view.setSex(strSex);
                        // 设置出生时间
                        if (!TextUtils.isEmpty(addBabyRequest.getBorn())) {
                            born = addBabyRequest.getBorn();
                            format = Utils.getStrTime(born);
                        }
                        // When the record has no birth time, format keeps its previous value,
                        // which is null on first load.
                        view.setBron(format);

                        // Linear match of the loaded relation against typeList; for example,
                        // relation "奶奶" gives currRelation 3. If no label matches, currRelation is
                        // left unchanged.
                        for (int i = 0; i < typeList.size(); i++) {
                            if (addBabyRequest.getRelation().equals(typeList.get(i))) {
                                currRelation = i;
                            }
                        }

                        if (!TextUtils.isEmpty(addBabyRequest.getBorn())) {
                            // The stored birth time is parsed as epoch milliseconds, and this Date
                            // seeds the date picker in initTimePickerView.
                            long longTime = Long.valueOf(addBabyRequest.getBorn());
                            date = new Date(longTime);
                        }
                        Log.d(TAG, "onSuccess date : " + date);

                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getQueryBabyInfo errCode = " + errCode + " ,errMsg =  " + errMsg);
            }
        });
        if (call != null) {
            // The pending call is kept in mCalls, the base presenter's list, alongside the one
            // from postAddBabyInfo.
            mCalls.add(call);
        }
    }

    @Override
    public void postAddBabyInfo() {
        // All three values must be set, either by loading or by the pickers; for example, a chosen
        // date and sex with no relation shows the toast and sends nothing.
        if (TextUtils.isEmpty(born) || TextUtils.isEmpty(type) || (intSex == -1)) {
            CusomToast.show(mContext, mContext.getString(R.string.baby_reading_msg5));
            return;
        }
        int id = -1;  // 添加孩子id
        if (addBabyInfoRequest != null) {
            // 已有孩子的id
            id = addBabyInfoRequest.getId();
        }
        // Only born, id, relation, sex and userId carry data; age, createdTime and deviceId go as
        // empty strings.
        AddBabyInfoRequest request = new AddBabyInfoRequest();
        request.setAge("");
        request.setBorn(born);
        request.setCreatedTime("");
        request.setDeviceId("");
        // 设置Id
        request.setId(id);
        request.setRelation(type);
        request.setSex(intSex);
        request.setUserId(GlobalInfo.getCurrentUserId());

        Log.d(TAG, "postAddBabyInfo = " + request.toString());

        Call call = AppSdk.get().getUserApiClient().postAddBabyInfo(request, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "postAddBabyInfo onSuccess = " + o);
                // The refresh event goes out before finish() so listeners learn of the change as
                // this screen closes; on failure only a log is written and the screen stays open.
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_HUIBEN);
                mContext.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "postAddBabyInfo errCode = " + errCode + " ,errMsg =  " + errMsg);
            }
        });

        if (call != null) {
            mCalls.add(call);
        }

    }

    @Override
    public void initTimePickerView() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (date != null) {
            selectedDate.setTime(date);
        }

        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the day is kept; born is derived from this "yyyy-MM-dd" text, so the time
                // of day is dropped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                format = sdf.format(date);
                born = Utils.dateTimeStamp(format, "yyyy-MM-dd");
                new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
                Log.d(TAG, "onTimeSelect format = " + format + " , born = " + born);

                if (view != null) {
                    view.setBron(format);
                }
            }
        }).isDialog(false)
                .setLayoutRes(R.layout.pickerview_custom_time_baby, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel_baby);
                        final TextView tvDetermine = (TextView) v.findViewById(R.id.tv_determine_baby);
                        // Cancel dismisses without returnData, so onTimeSelect does not run and
                        // born and format keep their old values.
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });

                        tvDetermine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onTimeSelect with the wheel's date before the
                                // picker closes.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCyclic(true)//是否循环滚动
                .setContentTextSize(14)
                .setOutSideCancelable(false)
                .setTextXOffset(textXOffSet, textXOffSet, textXOffSet, textXOffSet, textXOffSet, textXOffSet)
                .build();


        // The date is set on the built picker so that its wheels open on selectedDate.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    @Override
    public void initSexDialog() {
        // With no sex chosen yet, the dialog preselects male and intSex is set to match.
        // Otherwise the choice is re-read from the sex text shown on screen.
        if (TextUtils.isEmpty(strSex)) {
            strSex = mContext.getString(R.string.male);
            intSex = 1;
        } else if (mContext.getString(R.string.male).equals(view.getTvSex().getText().toString().trim())) {
            strSex = mContext.getString(R.string.male);
            intSex = 1;
        } else {
            strSex = mContext.getString(R.string.female);
            intSex = 2;
        }
        Log.d(TAG, "initSexDialog strSex : " + strSex + " , intSex = " + intSex);
        // The dialog opens with strSex preselected; taps on male or female go to babySexListener
        // and the buttons go to commonDialogListener.
        customDialog = new CustomDialog(mContext).buildBabySelectDialog(strSex, babySexListener);
        customDialog.setCommonDialogListener(commonDialogListener);
        customDialog.show();
    }

    @Override
    public void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes typeList, while options2 and options3 go unused because only
                // one list is set. currRelation is not updated here, so reopening the picker
                // preselects the loaded relation rather than this choice.
                type = typeList.get(options1);
                Log.i(TAG, "pvCustomOptions type = " + type);
                //返回的分别是三个级别的选中位置
                if (view != null) {
                    view.setRelation(type);
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvDetermine = (TextView) v.findViewById(R.id.tv_determine);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });

                tvDetermine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false)//true, 对话框模式，底部显示
                .setSelectOptions(currRelation) //设置选择的三级单位
                .setOutSideCancelable(false) // 点击外部是否dismiss dialog
                .build();

        // Single-level data, so only the first wheel is filled.
        pvCustomOptions.setPicker(typeList);//添加数据
        pvCustomOptions.show();
    }

    // 男女回调接口
    CustomDialog.BabySexListener babySexListener = new CustomDialog.BabySexListener() {
        @Override
        public void onClickMale() {
            Log.d(TAG, "onClickMale: ");
            // A tap updates strSex and intSex at once, before OK is pressed; the text on screen
            // changes only in onClickOk.
            strSex = mContext.getString(R.string.male);
            intSex = 1;
        }

        @Override
        public void onClickFemale() {
            Log.d(TAG, "onClickFemale: ");
            strSex = mContext.getString(R.string.female);
            intSex = 2;
        }
    };

    // dialog回调接口
    CustomDialog.CommonDialogListener commonDialogListener = new CustomDialog.CommonDialogListener() {

        @Override
        public void onClickOk() {
            Log.i(TAG, "commonDialogListener onClickOk " + strSex);
            // strSex is set before initSexDialog opens the dialog, so this check passes for any
            // dialog opened that way.
            if (!TextUtils.isEmpty(strSex)) {
                if (view != null) {
                    view.setSex(strSex);
                }
                if (customDialog != null) {
                    customDialog.unShow();
                    // Dropping the reference lets the cancel path and the next initSexDialog start
                    // fresh.
                    customDialog = null;
                }
            }
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "commonDialogListener onClickCancel!!");
            // Cancel only closes the dialog, so strSex and intSex keep the last tapped value while
            // the screen text stays unchanged. The next initSexDialog re-reads the choice from
            // that text.
            if (customDialog != null) {
                customDialog.unShow();
                customDialog = null;
            }
        }
    };
}
