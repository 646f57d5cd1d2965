/*
 * Level-filtered logging that forwards to AILog and splits long messages into numbered pieces. One
 * static level, WARN by default, is shared by every call. Each of v, d, i, w and e returns early
 * when that level is above its own priority, so by default only w and e produce output.
 * setLogLevel changes the level for all later calls, and needPrintLog reports whether debug output
 * is on.
 */
package com.quavador.dev.core.common;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.ailog.AILog;

public class ALog {
    private static final boolean OPEN_LOG=true;

    private static final String TAG = "ALog";

    /**
     * Longest piece handed to AILog in one call. Splitting happens only when a message is longer
     * than this, so a message of exactly 1300 characters goes out in a single call.
     */
    private static final int MAX_LEN = 1300;

    /**
     * Lowest priority that is still output, using the android.util.Log constants from VERBOSE (2)
     * to ASSERT (7).
     */
    private static  int mLogLevel = Log.WARN;

    public static void init(Application application){
    }

    public static void setLogLevel(int logLevel){
        // This line is logged before the change, so it is filtered by the old level, not the new
        // one.
        w(TAG, "setLogLevel: " + logLevel);
        // Values outside VERBOSE..ASSERT are ignored and the previous level is kept.
        if(logLevel>=Log.VERBOSE&&logLevel<=Log.ASSERT){
            mLogLevel = logLevel;
        }
    }

    public static int getLogLevel(){
        w(TAG, "getLogLevel: " + mLogLevel);
        return mLogLevel;
    }

    public static boolean needPrintLog() {
        // True only when the level is VERBOSE or DEBUG.
        return mLogLevel<=Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if(mLogLevel>Log.VERBOSE){
            return;
        }
        // Counts the pieces already sent. Example: a 3000-character message goes out as 1300
        // characters tagged "[The 0 SEG]", then 1300 tagged "[The 1 SEG]", and the last 400 tagged
        // "[The 2 SEG]". A null or empty message skips the loop and is passed on under the plain
        // tag.
        int i =0 ;
        if (!TextUtils.isEmpty(msg)){
            while (msg.length()>MAX_LEN){
                AILog.v(tag +" [The "+ i +" SEG] ",msg.substring(0,MAX_LEN));
                msg=msg.substring(MAX_LEN);
                i++;
            }
        }
        // The remainder gets a segment label only if earlier pieces were sent, so short messages
        // keep the bare tag.
        if (i>0) {
            AILog.v(tag +" [The "+i+" SEG] ",msg);
        } else {
            AILog.v(tag,msg);
        }
    }

    /**
     * Same splitting as v, output only when the level is DEBUG or lower.
     */
    public static void d(String tag, String msg) {
        if(mLogLevel>Log.DEBUG){
            return;
        }
        int i =0 ;
        if (!TextUtils.isEmpty(msg)){
            while (msg.length()>MAX_LEN){
                AILog.d(tag +" [The "+ i +" SEG] ",msg.substring(0,MAX_LEN));
                msg=msg.substring(MAX_LEN);
                i++;
            }
        }
        if (i>0) {
            AILog.d(tag +" [The "+i+" SEG] ",msg);
        } else {
            AILog.d(tag,msg);
        }
    }

    /**
     * Same splitting as v, output only when the level is INFO or lower.
     */
    public static void i(String tag, String msg) {
        if(mLogLevel>Log.INFO){
            return;
        }
        int i =0 ;
        if (!TextUtils.isEmpty(msg)){
            while (msg.length()>MAX_LEN){
                AILog.i(tag +" [The "+ i +" SEG] ",msg.substring(0,MAX_LEN));
                msg=msg.substring(MAX_LEN);
                i++;
            }
        }
        if (i>0) {
            AILog.i(tag +" [The "+i+" SEG] ",msg);
        } else {
            AILog.i(tag,msg);
        }
    }

    /**
     * Same splitting as v, output only when the level is WARN or lower.
     */
    public static void w(String tag, String msg) {
        if(mLogLevel>Log.WARN){
            return;
        }
        int i =0 ;
        if (!TextUtils.isEmpty(msg)){
            while (msg.length()>MAX_LEN){
                AILog.w(tag +" [The "+ i +" SEG] ",msg.substring(0,MAX_LEN));
                msg=msg.substring(MAX_LEN);
                i++;
            }
        }
        if (i>0) {
            AILog.w(tag +" [The "+i+" SEG] ",msg);
        } else {
            AILog.w(tag,msg);
        }
    }

    /**
     * Same splitting as v, output only when the level is ERROR or lower.
     */
    public static void e(String tag, String msg) {
        if(mLogLevel>Log.ERROR){
            return;
        }
        int i =0 ;
        if (!TextUtils.isEmpty(msg)){
            while (msg.length()>MAX_LEN){
                AILog.e(tag +" [The "+ i +" SEG] ",msg.substring(0,MAX_LEN));
                msg=msg.substring(MAX_LEN);
                i++;
            }
        }
        if (i>0) {
            AILog.e(tag +" [The "+i+" SEG] ",msg);
        } else {
            AILog.e(tag,msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if(mLogLevel>Log.ERROR){
            return;
        }
        // Logs msg first, then the throwable's message as a separate entry. The stack trace itself
        // is not logged.
        e(tag, msg);
        if (tr != null) {
            e(tag, tr.getMessage());
        }
    }
}
