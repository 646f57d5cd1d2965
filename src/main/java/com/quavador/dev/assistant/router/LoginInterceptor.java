/*
 * Checks every ARouter navigation for the LOGIN bit in the route's extra value and lets it
 * continue only when AppUtils reports a login. Otherwise it posts a toast to the main looper,
 * opens BindPhoneActivity and interrupts with LoginException. init must run before process,
 * because process uses the context and handler that init stores.
 */
package com.quavador.dev.assistant.router;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.common.AppUtils;
import com.quavador.dev.assistant.ui.BindPhoneActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

public final class LoginInterceptor implements IInterceptor {

    private Context context;

    private Handler mainHandler;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        //判断是否需要进行登录验证
        int extra = postcard.getExtra();
        // This is a bit test: extra 0x03 gives 1 and is checked, while extra 0x02 gives 0 and
        // continues.
        if ((extra & ExtraConstant.LOGIN) > 0) {
            if (AppUtils.isLogin()) {
                callback.onContinue(postcard);
            } else {
                mainHandler.post(() -> Toast.makeText(context, R.string.login_timeout_msg, Toast.LENGTH_SHORT).show());
                // NEW_TASK is needed because the stored context is the application context, not an
                // Activity.
                context.startActivity(new Intent(context, BindPhoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                callback.onInterrupt(new LoginException("no login"));
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
