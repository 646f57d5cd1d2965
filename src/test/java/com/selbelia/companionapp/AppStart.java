package com.selbelia.companionapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import com.quavador.companionapp.stub.BackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start command, not a test: boots the app from its manifest, launches the launcher activity and walks
 * the start as a user does: the launch screen with its privacy consent dialog, agree, grant the storage
 * permission, then the login dialog. For each screen it prints the visible texts and writes a PNG under
 * target/app-start/.
 *
 *   mvn -q -B test -Dtest=AppStart
 *
 * The servers the app calls are read through their settings: the backend stand-in from stubs/ is started
 * on this machine first and the API and file-host settings (companion.api.base, companion.files.base) point
 * at it; any other host the start calls is on this machine too, where nothing listens, so those requests
 * fail softly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final File OUT = new File("target/app-start").getAbsoluteFile();
    private static BackendStandIn backend;

    /** Runs before Robolectric creates the Application, so AppSdk.init already sees the setting. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty("companion.api.base", backend.baseUrl());
        System.setProperty("companion.files.base", backend.baseUrl());
        System.out.println("Backend stand-in: " + backend.baseUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        if (backend != null) backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " (package " + app.getPackageName() + ")");

        // a normal permission: a device grants it at install, Robolectric only when asked
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String name = intent.getComponent().getClassName();
        System.out.println("Activity:    " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();

        Dialog consent = ShadowDialog.getLatestDialog();
        show("1-launch-consent", activity, consent);
        if (consent == null || !consent.isShowing()) return;

        // agree
        click(consent, "tv_lib_dialog_ok");
        idle();

        // the storage permission request: the user grants it
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            System.out.println("== 2-permission-request: " + String.join(", ", request.requestedPermissions) + " (granted)");
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
        }

        Dialog login = ShadowDialog.getLatestDialog();
        if (login != null && login != consent && login.isShowing()) {
            show("3-login", activity, login);
        } else {
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("== 3-next: " + (next == null ? "(none)" : next.getComponent()));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, String idName) {
        View root = dialog.getWindow().getDecorView();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        root.findViewById(id).performClick();
    }

    private static void show(String step, Activity activity, Dialog dialog) throws Exception {
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName()
                + (dialog == null ? "" : " + " + dialog.getClass().getSimpleName()));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "  ");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            System.out.println("  [dialog]");
            printTexts(d, "    ");
            if (d.getWidth() == 0) {
                d.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
                d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            }
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        OUT.mkdirs();
        File png = new File(OUT, step + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  Screenshot: " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if (s == null || s.length() == 0) s = t.getHint() == null ? null : "(" + t.getHint() + ")";
            if (s != null && s.length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + idName(v) + ": " + s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
