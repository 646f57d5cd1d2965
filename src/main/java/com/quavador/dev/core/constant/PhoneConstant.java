/*
 * Result codes, command keys and call codes for calling and messaging by voice. Despite the PHONE
 * prefix, PKG_PHONE and NAME_PHONE hold the WeChat package name and app name. Call states run ring
 * 2, idle 3, talking 4 and calling 5. The answer action is also 2, the same as the ring state, so
 * an int alone cannot tell an action from a state.
 */
package com.quavador.dev.core.constant;

public class PhoneConstant {

    public static final String PKG_PHONE = "com.tencent.mm";//微信包名

    public static final String NAME_PHONE = "微信";//微信名称


    /**
     * Zero means no error. The failure codes run from 9002 to 9006, except the missing recording
     * permission code, which is 1409.
     */
    public final static int PHONE_NO_ERROR = 0;

    public final static int PHONE_SCREEN_LOCKED = 9002;
    public final static int PHONE_NO_CONTACTS_FOUND = 9003;
    public final static int PHONE_MULTIPLE_CONTACTS_FOUND = 9004;
    public final static int PHONE_CONTACTS_NOT_SYNCED = 9005; //未同步联系人
    public final static int PHONE_SELECT_CONTACT_OUT_OF_RANGE = 9006; //重复电话
    public final static int PHONE_ASSISTNAT_PERMISSION_UNGRANT = 1409; // 没有录音权限


    /**
     * Each command key's value equals its constant's name, so the same text appears wherever the
     * key is logged or compared.
     */
    public static final String PHONE_CONTACTS_SYNCHRONIZE_SUCCESS = "PHONE_CONTACTS_SYNCHRONIZE_SUCCESS";
    public static final String PHONE_CONTACTS_SYNCHRONIZE_FAIL = "PHONE_CONTACTS_SYNCHRONIZE_FAIL";

    //电话发送微信
    public static final String PHONE_GET_USER = "PHONE_GET_USER";//请求用户名

    public static final String PHONE_GET_NUMBER = "PHONE_GET_NUMBER";//请求用户选择
    //选择用户数据
    public static final String PHONE_SELECT_USER = "PHONE_SELECT_USER";

    //只有用户相对位置时
    public static final String PHONE_SELECT_USER_RELATIVE = "PHONE_SELECT_USER_RELATIVE";

    //没有用户名 但有运营地点
    public static final String PHONE_SELECT_USER_OPERATOR_PLACE = "PHONE_SELECT_USER_OPERATOR_PLACE";

    //有用户名 但没有部门职位及公司
    public static final String PHONE_SELECT_USER_PART_POSITION = "PHONE_SELECT_USER_PART_POSITION";

    //取消发送
    public static final String PHONE_SEND_CANCEL = "PHONE_SEND_CANCEL";

    //确认发送
    public static final String PHONE_SEND_CONFIRM = "PHONE_SEND_CONFIRM";

    //获取app特定命令
    public static final String PHONE_GET_APP = "PHONE_GET_APP";

    //语音对话结束
    public static final String PHONE_DIALOG_END = "PHONE_DIALOG_END";


    /*****************************************通话挂断、接听**********************************************/
    /**
     * 电话
     */
    //挂断电话
    public static final int CALL_ACTION_HANGUP = 1;
    //接听电话
    public static final int CALL_ACTION_ANSWER = 2;

    /******************************************电话状态***********************************************/
    //空闲
    public static final int CALL_STATE_IDLE = 3;
    //响铃
    public static final int CALL_STATE_RING = 2;
    //主动呼叫/被呼叫
    public static final int CALL_STATE_CALLING = 5;
    //通话中
    public static final int CALL_STATE_TALKING = 4;
    /******************************************电话状态***********************************************/
}
