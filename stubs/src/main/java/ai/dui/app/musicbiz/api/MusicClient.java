package ai.dui.app.musicbiz.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import ai.dui.app.musicbiz.api.model.AppNoInstallException;
import ai.dui.app.musicbiz.api.model.BindFailureException;
import ai.dui.app.musicbiz.api.model.Data;
import ai.dui.app.musicbiz.api.model.PlayState;

/**
 * Stand-in for the music business API (platform API, not served): sends requests to a host
 * music app. Each request is posted on EventBus first. A host that is not installed gives
 * AppNoInstallException; an installed other app can't be bound here (BindFailureException).
 * The app's own host and the current player (host null) are the local player, which is idle:
 * a "state" query answers STOP with no song, a control succeeds.
 */
public class MusicClient {
    private static final MusicClient INSTANCE = new MusicClient();
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static MusicClient get() {
        return INSTANCE;
    }

    public Call newCall(Request request) {
        return new Call(request);
    }

    private Response<Object> execute(Request request) throws Exception {
        EventBus.getDefault().post(request);
        String host = request.getHost();
        if (host != null && (context == null || !host.equals(context.getPackageName()))) {
            if (!installed(host)) {
                throw new AppNoInstallException(host + " is not installed");
            }
            throw new BindFailureException("can't bind " + host);
        }
        if (request.isQuery() && "state".equals(request.getType())) {
            return new Response<Object>(0, new Data.Status(PlayState.STOP, null));
        }
        return new Response<>(request.isQuery() ? 1 : 0, null);
    }

    private boolean installed(String pkg) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        @SuppressWarnings("unchecked")
        public <T> void queue(final Callback<T> callback) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Response<Object> response;
                    try {
                        response = execute(request);
                    } catch (Exception e) {
                        callback.onException(e);
                        return;
                    }
                    callback.onResult((Response<T>) response);
                }
            });
        }

        public Response excute() throws Exception {
            return execute(request);
        }
    }
}
