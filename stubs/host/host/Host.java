// The start runner: the host's part of running the app here, and no more. It starts the stub
// server, launches PXMainActivity under Robolectric with logcat on stdout, then reads commands
// from stdin (one a line; README "Start" lists them). stubs/start builds and runs it.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvelix.ytsc.PXMainActivity;
import com.obvelix.ytsc.nativee.NativeUtil;
import com.u8.sdk.SDKParams;
import com.u8.sdk.platform.GamePlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    private Activity top;
    private final List<Activity> activities = new ArrayList<>();
    private int toastsSeen;
    private final List<Dialog> dialogsSeen = new ArrayList<>();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        StubServer.start();
        top = Robolectric.buildActivity(PXMainActivity.class).setup().get();
        activities.add(top);
        settle();
        report();
        String example = System.getProperty("host.example", "");
        if (!example.isEmpty()) {
            // stubs/start example NAME ARGS: one example class instead of the game's commands
            String[] args = System.getProperty("host.args", "").trim().split("\\s+");
            Class.forName("examples." + example).getMethod("run", Activity.class, String[].class).invoke(null, top, args);
            settle();
            report();
            StubServer.stop();
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
                settle();
            } catch (Throwable e) {
                System.out.println("[host] error: " + e);
            }
            report();
        }
        StubServer.stop();
    }

    private void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "click":
                find(parts[1]).performClick();
                break;
            case "type":
                ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "shot":
                shot(parts[1]);
                break;
            case "sdk":
                sdk(line.substring(3).trim());
                break;
            default:
                // a line for the game's bridge, as the game's JS sends it
                NativeUtil.CallFromJS(line);
                break;
        }
    }

    /**
     * Runs the main looper until the app has been quiet for a while: no main-thread task and no
     * stub-server request (at most ten seconds).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || StubServer.activeSince(quietSince);
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 800) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds or about {@code millis} pass; true if it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private void report() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("[activity] started " + started);
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    ActivityInfo info = app.getPackageManager().getActivityInfo(started.getComponent(), 0);
                    String name = info.targetActivity != null ? info.targetActivity : info.name;
                    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                    top = Robolectric.buildActivity(cls, started).setup().get();
                    activities.add(top);
                } catch (Exception e) {
                    System.out.println("[host] cannot start " + started + ": " + e);
                }
            }
        }
        while (top.isFinishing() && activities.size() > 1) {
            activities.remove(top);
            System.out.println("[activity] finished " + top.getClass().getName());
            top = activities.get(activities.size() - 1);
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            toastsSeen = toasts;
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialogsSeen.contains(dialog)) {
                dialogsSeen.add(dialog);
                System.out.println("[dialog] " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + "=" : "";
            out.add(name + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The dialog on top, or null when the activity is on top. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View find(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        Dialog dialog = topDialog();
        View view = dialog != null ? dialog.findViewById(id) : top.findViewById(id);
        if (view == null && dialog instanceof AlertDialog) {
            view = ((AlertDialog) dialog).getButton(id == android.R.id.button1 ? AlertDialog.BUTTON_POSITIVE
                    : id == android.R.id.button2 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on top");
        }
        return view;
    }

    private void shot(String file) throws Exception {
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] shot " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Calls the public GamePlatform method of that name: Activity arguments get the activity on
     * top, listener arguments print each callback, the others are read from the words given (the
     * last one takes the rest of the line; SDKParams as a JSON object, a List as comma-separated).
     */
    private void sdk(String text) throws Exception {
        String[] words = text.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        for (Method method : GamePlatform.class.getMethods()) {
            if (!method.getName().equals(words[0])) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            int plain = 0;
            boolean readable = true;
            for (Class<?> type : types) {
                if (!Activity.class.isAssignableFrom(type) && !isListener(type)) {
                    plain++;
                    readable &= type == String.class || type == int.class || type == long.class || type == boolean.class
                            || type == SDKParams.class || type == List.class;
                }
            }
            if (!readable) {
                continue;
            }
            List<String> given = plain == 0 || rest.isEmpty() ? new ArrayList<String>()
                    : new ArrayList<>(Arrays.asList(rest.split("\\s+", plain)));
            if (given.size() != plain) {
                continue;
            }
            Iterator<String> it = given.iterator();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = Activity.class.isAssignableFrom(types[i]) ? top
                        : isListener(types[i]) ? printer(types[i]) : value(types[i], it.next());
            }
            Object result = method.invoke(GamePlatform.getInstance(), args);
            System.out.println("[sdk] " + method.getName() + " -> " + result);
            return;
        }
        throw new IllegalArgumentException("no GamePlatform method " + words[0] + " with those arguments");
    }

    private static boolean isListener(Class<?> type) {
        return type.isInterface() && !type.getName().startsWith("java.");
    }

    private static Object value(Class<?> type, String word) throws Exception {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == SDKParams.class) {
            SDKParams params = new SDKParams();
            JSONObject json = new JSONObject(word);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.getString(key));
            }
            return params;
        } else if (type == List.class) {
            return Arrays.asList(word.split(","));
        }
        return word;
    }

    private static Object printer(final Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            System.out.println("[callback] " + type.getSimpleName() + "." + method.getName()
                    + (args == null ? "()" : Arrays.toString(args)));
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class) {
                return 0;
            }
            if (r == long.class) {
                return 0L;
            }
            return null;
        });
    }
}
