/*
 * Runs one car-control dialog, picked by the routed "tag" value, and before it a safety guide that
 * keeps appearing until the user confirms it. onResume resets the state enums from the tag and
 * then shows either the guide or the control dialog. Closing the control dialog finishes the
 * activity. The presenter reports back through refreshState, refreshCloseHBResult,
 * refreshCarNumber, showLoading and showOpeFail. These update curStateEnum and otherStateEnum and
 * redraw the shared dialog views through ViewHolder. In the light dialog, curStateEnum tracks the
 * high beam on the common button and otherStateEnum tracks the low beam on the addition button.
 */
package com.quavador.companion.module.carcontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavador.companion.module.carcontrol.fragment.BaseDialogFragment;
import com.quavador.companion.module.carcontrol.fragment.CarControlDialogFragment;
import com.quavador.companion.module.carcontrol.utils.CarControlEnum;
import com.quavador.companion.module.carcontrol.utils.FlashlightUtil;
import com.quavador.companion.module.carcontrol.utils.Utils;
import com.quavador.companion.module.carcontrol.view.DownloadProgressButton;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description: 车控Activity
 */

@Route(path = "/carcontrol/activity/CarControlActivity")
public class CarControlActivity extends BaseActivity<CarControlContract.Presenter> implements CarControlContract.View {
    private static final String TAG = "CarControlActivity";
    /**
     * Filled by ARouter.inject in onCreate. It must be non-null before onResume, because a Java
     * switch on a null String throws NullPointerException. The code recognises "searchCarDialog",
     * "carDoorDialog", "carLightDialog" and "tailDoorDialog".
     */
    @Autowired(name = "tag")
    String dialogTag;
    /**
     * Created only when the control dialog binds its view. The presenter callbacks below
     * dereference it, so they rely on that dialog already being shown.
     */
    private ViewHolder viewHolder;
    /**
     * Both guide and control dialogs use the cached screen size, sized to 87% of the width and 66%
     * of the height; for example a 1080-pixel-wide screen gives (int)(1080 * 0.87) = 939.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * otherStateEnum is assigned only for the light dialog and only by the code below, so it stays
     * null in the other dialogs unless a CarLight_LB result arrives.
     */
    private CarControlEnum curStateEnum,/*大灯开关状态*/
            otherStateEnum;
    /*小灯开关状态*/
    private String carNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onResume reads dialogTag.
        ARouter.getInstance().inject(this);
        screenWidth = Utils.getScreenWidth(this);
        screenHeight = Utils.getScreenHeight(this);
    }

    /**
     * Runs on every resume, so returning to the activity puts each dialog back in its initial
     * state. An unknown tag leaves both enums unchanged, which on the first run means null.
     */
    private void initCarControlEnum() {
        switch (dialogTag) {
            case "searchCarDialog":
                // The search dialog starts in its fail state, and showCarControlDialog sends this
                // same value to the presenter to begin a search.
                curStateEnum = CarControlEnum.SearchCar_FAIL;
                break;
            case "carDoorDialog":
                curStateEnum = CarControlEnum.CarDoor_INIT_LOCKED;
                break;
            case "carLightDialog":
                // Both lights start as "not opened"; the high beam goes to the common button and
                // the low beam to the addition button.
                curStateEnum = CarControlEnum.CarLight_HB_INIT_UNOPEN;
                otherStateEnum = CarControlEnum.CarLight_LB_INIT_UNOPEN;
                break;
            case "tailDoorDialog":
                curStateEnum = CarControlEnum.TailDoor_INIT_LOCKED;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCarControlEnum();
        // The flag defaults to true, so the guide shows until its confirm button stores false.
        if (SharedPrefs.getValue(getApplicationContext(), "first_use_car_control", true)) {
            showSecureGuideDialog();
        } else
            showCarControlDialog(dialogTag);
    }

    @Override
    public CarControlContract.Presenter initPresenter() {
        return new CarControlPresenterV2(this, this);
    }

    /**
     * Nothing is shown directly by the activity; every visible view comes from the dialog
     * fragments built below.
     */
    @Override
    public int getContentLayoutResId() {
        return 0;
    }

    /**
     * Closing with the X dismisses without touching the flag, so the dismiss listener finishes the
     * activity. Confirm writes false first and then dismisses, so the listener goes on to the
     * control dialog.
     */
    private void showSecureGuideDialog() {
        CarControlDialogFragment dialog = new CarControlDialogFragment();
        dialog.setFragmentManager(getSupportFragmentManager());
        dialog.setViewListener(new CarControlDialogFragment.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView tvContent = v.findViewById(R.id.guide_tv_content);
                // Lets a long guide text scroll inside the fixed-height dialog.
                tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                final View ivClose = v.findViewById(R.id.guide_iv_close);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialogFragment();
                    }
                });
                final View btnConfirm = v.findViewById(R.id.guide_btn_confirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must come before dismissDialogFragment, because the dismiss listener
                        // reads this flag to choose between the control dialog and finishing.
                        SharedPrefs.putValue(getApplicationContext(), "first_use_car_control", false);
                        dialog.dismissDialogFragment();
                    }
                });
            }
        });
        dialog.setOnDialogDismissListener(new BaseDialogFragment.OnDialogDismissListener() {
            @Override
            public void onDismiss() {
                boolean bol = SharedPrefs.getValue(getApplicationContext(), "first_use_car_control", true);
                if (!bol) {
                    showCarControlDialog(dialogTag);
                } else
                    CarControlActivity.this.finish();
            }
        });
        // Outside taps cannot close the guide; the user must pick close or confirm.
        dialog.setLayoutRes(R.layout.dialog_secure_guide)
                .setTag("secureGuideDialog")
                .setCancelOutside(false)
                .setWidth((int) (screenWidth * 0.87))
                .setHeight((int) (screenHeight * 0.66))
                .show();
    }

    /**
     * The whole control flow starts inside bindView, which runs once the fragment's view exists.
     * It builds the ViewHolder from the states set by initCarControlEnum, then asks the presenter
     * for the plate number and the current state.
     */
    private void showCarControlDialog(final String dialogTag) {
        AILog.d(TAG, "showCarControlDialog:" + dialogTag);
        CarControlDialogFragment dialog = new CarControlDialogFragment();
        dialog.setFragmentManager(getSupportFragmentManager());
        dialog.setViewListener(new CarControlDialogFragment.ViewListener() {
            @Override
            public void bindView(View v) {
                viewHolder = new ViewHolder(v, curStateEnum, otherStateEnum);
                mPresenter.queryCarNumber();
                if ("searchCarDialog".equals(dialogTag)) {
                    // The search dialog has no state to query, so it starts the search operation
                    // straight away instead of calling queryState.
                    mPresenter.ope(CarControlEnum.SearchCar_FAIL);
                } else {
                    mPresenter.queryState(dialogTag);
                }
                viewHolder.dialogIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialogFragment();
                    }
                });
                viewHolder.dialogBtnCommon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click is ignored while either state reports DISABLE, which happens
                        // while an operation is running. The null check covers dialogs other than
                        // the light dialog, where otherStateEnum may be null.
                        if (curStateEnum.getOpeCode() == CarControlEnum.OpeCode.DISABLE ||
                                (otherStateEnum != null && otherStateEnum.getOpeCode() == CarControlEnum.OpeCode.DISABLE)) {
                            AILog.d(TAG, "carControlOpe 不可点击状态");
                        } else
                            mPresenter.ope(curStateEnum);
                    }
                });
                // Only the light dialog has a second button; bindView hides it for the other
                // categories.
                if ("carLightDialog".equals(dialogTag)) {
                    viewHolder.dialogBtnAddition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (curStateEnum.getOpeCode() == CarControlEnum.OpeCode.DISABLE ||
                                    otherStateEnum.getOpeCode() == CarControlEnum.OpeCode.DISABLE) {
                                AILog.d(TAG, "carControlOpe 不可点击状态");
                            } else {
                                // If the high beam currently offers CLOSE, it is on. The presenter
                                // closes it first, passing the low-beam state, and the low beam is
                                // drawn as OPENING at once. refreshCloseHBResult later sends the
                                // actual low-beam operation.
                                if (curStateEnum.getOpeCode() == CarControlEnum.OpeCode.CLOSE_CARLIGHT_HB) {
                                    mPresenter.closeHB(otherStateEnum);
                                    dealOpenLbResult(CarControlEnum.CarLight_LB_INIT_UNOPEN);
                                } else {
                                    mPresenter.ope(otherStateEnum);
                                }
                            }
                        }
                    });
                }
                // Shows or masks the plate number and saves the choice, which refreshCarNumber
                // reads the next time.
                viewHolder.dialogCbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            viewHolder.dialogTvCarnum.setText(carNumber);
                        } else {
                            viewHolder.dialogTvCarnum.setText(R.string.text_hide_carnumber);
                        }
                        SharedPrefs.putValue(getApplicationContext(), "show_car_number", isChecked);
                    }
                });
                // The isChecked value is ignored; each change toggles the flashlight through
                // FlashlightUtil's own state.
                viewHolder.dialogCbFlashlight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //设置闪光灯开启关闭 按钮
                        FlashlightUtil.getInstance().onAndOff(getApplicationContext());
                    }
                });
            }
        });
        dialog.setOnDialogDismissListener(new BaseDialogFragment.OnDialogDismissListener() {
            @Override
            public void onDismiss() {
                // Turns the flashlight off before finishing, so it does not stay lit after the
                // dialog is gone.
                FlashlightUtil.getInstance().off();
                CarControlActivity.this.finish();
            }
        });
        // Unlike the guide, this dialog can be closed by tapping outside, which also ends the
        // activity through the dismiss listener.
        dialog.setLayoutRes(R.layout.dialog_car_control)
                .setTag(dialogTag)
                .setCancelOutside(true)
                .setWidth((int) (screenWidth * 0.87))
                .setHeight((int) (screenHeight * 0.66))
                .show();
    }

    @Override
    public void refreshState(CarControlEnum retResult) {
        // Null results are logged and dropped without touching the UI.
        if (null == retResult) {
            AILog.e(TAG, "refreshState, retResult == null");
            return;
        }
        // Low-beam results go to otherStateEnum and every other result goes to curStateEnum. When
        // one light opens, the other is reset to its initial state. bindView writes the shared
        // description and car picture, so the enum bound last is the one whose text stays on
        // screen.
        if (retResult.getCategory() == CarControlEnum.Category.CarLight_LB) {
            otherStateEnum = retResult;
            if (otherStateEnum == CarControlEnum.CarLight_LB_OPEN_SUCCESS) {
                curStateEnum = CarControlEnum.CarLight_HB_INIT_UNOPEN;
                // The high beam is drawn first so the following low-beam bind leaves the "low beam
                // opened" description visible.
                viewHolder.bindView(curStateEnum);
                viewHolder.bindView(otherStateEnum);
            } else {
                viewHolder.bindView(otherStateEnum);
            }
        } else {
            curStateEnum = retResult;
            if (curStateEnum == CarControlEnum.CarLight_HB_OPEN_SUCCESS) {
                otherStateEnum = CarControlEnum.CarLight_LB_INIT_UNOPEN;
                // Mirrors the low-beam case: the low beam is reset and drawn first, then the high
                // beam's success text overwrites it.
                viewHolder.bindView(otherStateEnum);
                viewHolder.bindView(curStateEnum);
            } else {
                viewHolder.bindView(curStateEnum);
            }
        }

    }

    @Override
    public void refreshState(CarControlEnum resultEnum, boolean isQueryResult) {
        if (null == resultEnum) {
            AILog.e(TAG, "refreshState, retResult == null");
            return;
        }
        // Operation progress that is not a query result only records the low-beam state, without
        // redrawing. Query results go through the full refreshState.
        if (!isQueryResult) {
            //非查询结果不更新UI，只记录小灯状态
            if (resultEnum.getCategory() == CarControlEnum.Category.CarLight_LB) {
                otherStateEnum = resultEnum;
            }
        } else {
            refreshState(resultEnum);
        }
    }

    @Override
    public void refreshCloseHBResult(CarControlEnum retResult, CarControlEnum.OpeCode opeCode) {
        if (null == retResult) {
            AILog.e(TAG, "refreshState, retResult == null");
            return;
        }
        if (retResult.getCategory() == CarControlEnum.Category.CarLight_HB) {
            curStateEnum = retResult;
            if (curStateEnum == CarControlEnum.CarLight_HB_CLOSE_SUCCESS) {
                if (opeCode == CarControlEnum.OpeCode.OPEN_CARLIGHT_LB)
                    mPresenter.ope(CarControlEnum.CarLight_LB_INIT_UNOPEN);
                else mPresenter.ope(CarControlEnum.CarLight_LB_INIT_OPENED);
            } else {
                dealOpenLbResult(retResult);
            }
        } else {
            // Any non-high-beam result here is only logged; the state stays the same.
            Log.d(TAG, "exception , category:" + retResult.getCategory() + ",opeCode:" + retResult.getOpeCode());
        }
    }

    @Override
    public void refreshCarNumber(String carNumber) {
        // An empty plate or "n/a" in any letter case hides both the number and the eye toggle.
        if (TextUtils.isEmpty(carNumber) || "n/a".equalsIgnoreCase(carNumber)) {
            viewHolder.dialogTvCarnum.setVisibility(View.INVISIBLE);
            viewHolder.dialogCbEye.setVisibility(View.INVISIBLE);
        } else {
            // Stored first: setChecked below runs the eye's listener, which shows this field.
            this.carNumber = carNumber;
            viewHolder.dialogTvCarnum.setVisibility(View.VISIBLE);
            viewHolder.dialogCbEye.setVisibility(View.VISIBLE);
            // Defaults to showing the plate when no choice has been saved.
            boolean viewEye = SharedPrefs.getValue(getApplicationContext(), "show_car_number", true);
            if (viewEye) {
                viewHolder.dialogTvCarnum.setText(carNumber);
                viewHolder.dialogCbEye.setChecked(true);
            } else {
                viewHolder.dialogTvCarnum.setText(R.string.text_hide_carnumber);
                viewHolder.dialogCbEye.setChecked(false);
            }
        }
    }

    /**
     * Low-beam progress goes to the addition button and every other category goes to the common
     * button, matching the button layout in ViewHolder.bindView.
     */
    @Override
    public void showLoading(CarControlEnum.Category category, float progress) {
        if (CarControlEnum.Category.CarLight_LB == category) {
            viewHolder.dialogBtnAddition.setState(DownloadProgressButton.STATE_LOADING);
            viewHolder.dialogBtnAddition.setProgress(progress);
        } else {
            viewHolder.dialogBtnCommon.setState(DownloadProgressButton.STATE_LOADING);
            viewHolder.dialogBtnCommon.setProgress(progress);
        }
    }

    @Override
    public void showOpeFail(CarControlEnum enu) {
        // Draws the fail state first, then overrides the description colour and text with a
        // message specific to the operation. Codes not listed keep the text that refreshState set.
        refreshState(enu);
        viewHolder.dialogTvDesc.setTextColor(getResources().getColor(R.color.golden));
        CarControlEnum.OpeCode opeCode = enu.getOpeCode();
        switch (opeCode) {
            case OPEN_CARLIGHT_LB:
                viewHolder.dialogTvDesc.setText(R.string.carlight_lb_open_fail);
                break;
            case CLOSE_CARLIGHT_LB:
                viewHolder.dialogTvDesc.setText(R.string.carlight_lb_close_fail);
                break;
            case OPEN_CARLIGHT_HB:
                viewHolder.dialogTvDesc.setText(R.string.carlight_hb_open_fail);
                break;
            case CLOSE_CARLIGHT_HB:
                viewHolder.dialogTvDesc.setText(R.string.carlight_hb_close_fail);
                break;
            case UNLOCK_TAILDOOR:
                viewHolder.dialogTvDesc.setText(R.string.taildoor_open_fail);
                break;
            case UNLOCK_CARDOOR:
                viewHolder.dialogTvDesc.setText(R.string.cardoor_unlock_fail);
                break;
            case LOCK_CARDOOR:
                viewHolder.dialogTvDesc.setText(R.string.cardoor_lock_fail);
                break;
            case START_SEARCHCAR:
                viewHolder.dialogTvDesc.setText(R.string.search_car_fail);
                break;
            default:
                break;
        }
    }

    /**
     * 模拟小灯打开的过程
     */
    private void dealOpenLbResult(CarControlEnum retResult) {
        // LB_INIT_UNOPEN, passed from the addition button, only marks the low beam as OPENING. Any
        // other value fills the addition button's progress from 0 to 1 over 2000 ms and then sets
        // the low beam to LB_OPEN_FAIL.
        if (retResult == CarControlEnum.CarLight_LB_INIT_UNOPEN) {
            otherStateEnum = CarControlEnum.CarLight_LB_OPENING;
            viewHolder.bindView(otherStateEnum);
        } else {
            // For example, halfway through, at 1000 ms, the animated value is 0.5 and showLoading
            // is called with 0.5 for the low-beam button.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(2000L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    showLoading(CarControlEnum.Category.CarLight_LB, progress);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs when the animation ends, after the 2000 ms have passed.
                    otherStateEnum = CarControlEnum.CarLight_LB_OPEN_FAIL;
                    viewHolder.bindView(otherStateEnum);
                }
            });
            animator.start();
        }
    }

    /**
     * Wraps the control dialog's views. Each bindView call draws one state enum onto them: the car
     * picture, description and warning/flashlight visibility are shared, while the colour, state
     * and text go to the button that belongs to the enum's category.
     */
    static class ViewHolder {
        @BindView(R.id.control_iv_close)
        ImageView dialogIvClose;
        @BindView(R.id.control_iv_car)
        ImageView dialogIvCar;
        @BindView(R.id.control_tv_desc)
        TextView dialogTvDesc;
        @BindView(R.id.control_btn_addition)
        DownloadProgressButton dialogBtnAddition;
        @BindView(R.id.control_btn_common)
        DownloadProgressButton dialogBtnCommon;
        @BindView(R.id.control_cb_flashlight)
        CheckBox dialogCbFlashlight;
        @BindView(R.id.control_cb_eye)
        CheckBox dialogCbEye;
        @BindView(R.id.control_tv_carnum)
        TextView dialogTvCarnum;
        @BindView(R.id.control_tv_warning)
        TextView dialogTvWarning;
        @BindView(R.id.control_iv_warning)
        ImageView dialogIvWarning;

        Context context;
        Unbinder unbinder;

        /**
         * Binds first, then other; a null other is skipped. When both are set, other's description
         * is the one shown.
         */
        ViewHolder(View view, CarControlEnum first, CarControlEnum other) {
            unbinder = ButterKnife.bind(this, view);
            // Kept for resolving colour resources in getColor.
            context = view.getContext();
            bindView(first);
            bindView(other);
        }


        public void bindView(CarControlEnum enu) {
            if (null == enu) return;
            CarControlEnum.Resource res = enu.getResource();
            // Disabled (in-progress) states keep the current car picture, except for search, which
            // always updates it.
            if (enu.getOpeCode() != CarControlEnum.OpeCode.DISABLE ||
                    enu.getCategory() == CarControlEnum.Category.SearchCar) {
                dialogIvCar.setImageResource(res.getCarPicRes());
            }
            dialogTvDesc.setText(res.getDescRes());
            dialogTvDesc.setTextColor(getColor(res.getColor()));
            // Button colours change only for enabled states. A golden background gets dark grey
            // text and any other background gets white text.
            if (enu.getOpeCode() != CarControlEnum.OpeCode.DISABLE) {
                int color = res.getButtonColor();
                if (enu.getCategory() == CarControlEnum.Category.CarLight_LB) {
                    dialogBtnAddition.setmBackgroundColor(getColor(color));
                    if (color == R.color.golden) {
                        dialogBtnAddition.setTextColor(getColor(R.color.dark_grey));
                    } else {
                        dialogBtnAddition.setTextColor(getColor(R.color.white));
                    }
                } else {
                    dialogBtnCommon.setmBackgroundColor(getColor(color));
                    if (color == R.color.golden) {
                        dialogBtnCommon.setTextColor(getColor(R.color.dark_grey));
                    } else {
                        dialogBtnCommon.setTextColor(getColor(R.color.white));
                    }
                }
            }
            // Search shows the flashlight toggle in place of the warning; every other category
            // shows the warning and hides the toggle.
            if (enu.getCategory() == CarControlEnum.Category.SearchCar) {
                dialogCbFlashlight.setVisibility(View.VISIBLE);
                dialogTvWarning.setVisibility(View.INVISIBLE);
                dialogIvWarning.setVisibility(View.INVISIBLE);
            } else {
                dialogCbFlashlight.setVisibility(View.INVISIBLE);
                dialogTvWarning.setVisibility(View.VISIBLE);
                dialogIvWarning.setVisibility(View.VISIBLE);
            }
            // The low beam drives the addition button. The high beam also makes the addition
            // button visible but writes to the common button. Other categories hide the addition
            // button entirely.
            if (enu.getCategory() == CarControlEnum.Category.CarLight_LB) {
                dialogBtnAddition.setVisibility(View.VISIBLE);
                dialogBtnAddition.setState(res.getState().value());
                dialogBtnAddition.setCurrentText(res.getTextRes());
            } else if (enu.getCategory() == CarControlEnum.Category.CarLight_HB) {
                dialogBtnAddition.setVisibility(View.VISIBLE);
                dialogBtnCommon.setState(res.getState().value());
                dialogBtnCommon.setCurrentText(res.getTextRes());
            } else {
                dialogBtnAddition.setVisibility(View.GONE);
                dialogBtnCommon.setState(res.getState().value());
                dialogBtnCommon.setCurrentText(res.getTextRes());
            }

        }

        /**
         * Turns a colour resource id into a colour value through the dialog view's context.
         */
        private int getColor(@ColorRes int id) {
            return context.getResources().getColor(id);
        }
    }
}
