/*
 * Connects parsed reminder events to alarm scheduling, database lookup and countdown timers.
 * handleAlarm dispatches on the event's operation to AlarmUtil. getId finds a stored event through
 * LiteOrm by matching its filled-in fields. createTimerAndStart runs a CountDownTimer on a
 * Handler's thread and hands it back through Callback, so that cancelTimer can stop it later.
 */
package com.quavador.dev.speech.skill.remind.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.quavador.dev.core.common.ALog;
import com.quavador.dev.speech.skill.remind.Event;
import com.quavador.dev.speech.skill.remind.RemindPlugin;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class RemindUtil {
    private static final String TAG = "RemindUtil";

    /**
     * Receives the timer once it has started, giving the caller the handle that cancelTimer needs.
     */
    public interface Callback {
        public void onTimer(CountDownTimer timer);
    }


    public static void handleAlarm(Event event) {
        ALog.d(TAG, "handleAlarm: " + event.toString());
        // A missing operation counts as create, as do 设置 and 创建. 删除 cancels by the id truncated to
        // int, and any other operation does nothing.
        if(null == event.getOperation() || event.getOperation().equals("设置") || event.getOperation().equals("创建")){
            AlarmUtil.setAlarm(RemindPlugin.get().getContext(), event);
        } else if(event.getOperation().equals("删除")){
            AlarmUtil.cancelAlarm(RemindPlugin.get().getContext(), (int) event.getId());
        }
    }

    public static long getId(LiteOrm orm, Event event) {
        // Each non-empty field adds an equality condition, so empty fields place no constraint and
        // an event with more fields filled in matches fewer rows.
        QueryBuilder qb = new QueryBuilder<Event>(Event.class);
        if (!TextUtils.isEmpty(event.getDate())) {
            qb = qb.whereEquals("date", event.getDate());
        }
        if (!TextUtils.isEmpty(event.getTime())) {
            qb = qb.whereAppendAnd()
                    .whereEquals("time", event.getTime());
        }
        if (!TextUtils.isEmpty(event.getObject())) {
            qb = qb.whereAppendAnd()
                    .whereEquals("object", event.getObject());
        }
        if (!TextUtils.isEmpty(event.getRepeat())) {
            qb = qb.whereAppendAnd()
                    .whereEquals("repeat", event.getRepeat());
        }
        if (!TextUtils.isEmpty(event.getEvent())) {
            qb = qb.whereAppendAnd()
                    .whereEquals("event", event.getEvent());
        }
        if (!TextUtils.isEmpty(event.getOperation())) {
            qb = qb.whereAppendAnd()
                    .whereEquals("operation", event.getOperation());
        }
        if (!TextUtils.isEmpty(event.getRepeat_asr())) {
            qb = qb.whereAppendAnd()
                    .whereEquals("repeat_asr", event.getRepeat_asr());
        }
        List<Event> list = orm.query(qb);
        // No match yields -1; when several rows match, the first one returned wins.
        if (list == null || list.size() < 1) {
            return -1;
        }
        return list.get(0).getId();
    }

    public static void createTimerAndStart(Handler handler, Event event, final Callback callback) {
        // time_interval is an H:M:S string, e.g. 00:01:30 gives 90 seconds and a 90,000 ms
        // countdown.
        final long seconds = DateUtil.getIntTime(event.getTime_interval());
        // The timer is built inside the posted runnable because CountDownTimer binds to the Looper
        // of the thread that constructs it, so its ticks and the callback run on the handler's
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ticks fire every second; neither onTick nor onFinish does more than log.
                CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        ALog.d(TAG, "onTick: " + millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        ALog.d(TAG, "onFinish: ");
                    }
                };
                timer.start();
                callback.onTimer(timer);
            }
        });
    }

    /**
     * Accepts null, so it can be called before any timer has been created.
     */
    public static void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
