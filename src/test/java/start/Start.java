/*
 * Builds the bridge activity through its lifecycle under Robolectric, then runs each call named in
 * the "calls" system property against it by reflection and prints each outcome. run splits the
 * property into calls; call picks a public method by name and argument count; convert turns the
 * text arguments into that method's parameter types; show formats what the method returns. After
 * each invoked call the main looper moves on three seconds, so work posted by the call runs before
 * the next one. The activity is paused, stopped and destroyed once the loop ends.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The start (README): Android starts the app under Robolectric (the application class, then the
 * launcher activity through its lifecycle); this plays Unity's part. It calls the bridge methods given
 * in the system property "calls" ("name|arg|arg; name; ..."), printing what each returns; the Unity
 * stand-in prints every message sent back to Unity. Not a test: surefire runs it only when asked
 * with -Dtest=start.Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // setup() takes the activity through creation to resumed and visible before any call is
        // made.
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityBridgeActivity activity = controller.get();
        System.out.println("started " + activity.getApplication().getClass().getName() + ", " + activity.getClass().getName());
        // With the property unset, the empty default yields one empty piece, which is skipped, so
        // no calls run; "a|1; b" gives the pieces "a|1" and " b".
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                // The bar is escaped because split takes a regex, so "show|5" calls show with the
                // single text argument "5".
                call(activity, call.trim().split("\\|"));
            }
        }
        controller.pause().stop().destroy();
    }

    /**
     * Only parts[0] is the method name; with no bars, args is empty and only zero-parameter
     * methods can match.
     */
    private static void call(UnityBridgeActivity activity, String[] parts) {
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        String shown = parts[0] + "(" + String.join(", ", args) + ")";
        Method[] methods = UnityBridgeActivity.class.getMethods();
        // Overloads that take numbers or maps before those that take the same argument as text.
        Arrays.sort(methods, Comparator.comparingLong(m -> Arrays.stream(m.getParameterTypes()).filter(t -> t == String.class).count()));
        // Arrays.sort on objects is stable, but getMethods returns methods in no fixed order, so
        // overloads with the same count of String parameters are tried in no set order.
        for (Method method : methods) {
            if (!method.getName().equals(parts[0]) || method.getParameterCount() != args.length) {
                continue;
            }
            Object[] values;
            try {
                // A bad number, bad JSON or unsupported type rejects only this overload, and the
                // loop tries the next one.
                values = convert(method.getParameterTypes(), args);
            } catch (Exception notThisOverload) {
                continue;
            }
            try {
                Object result = method.invoke(activity, values);
                // a few seconds pass before the next call, as a player watches an ad
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // A void method prints "done"; a null result from any other method prints
                // "returned null".
                String returned = method.getReturnType() == void.class ? "done" : "returned " + show(result);
                System.out.println(shown + " " + returned);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the bridge method arrives wrapped, so the cause is
                // printed.
                System.out.println(shown + " threw " + e.getCause());
            } catch (RuntimeException e) {
                // This also catches exceptions from tasks run while idling the looper; each is
                // printed, not rethrown, so later calls still run.
                System.out.println(shown + " threw " + e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Returning after the first invoked overload, even one that threw, keeps a call from
            // running two methods.
            return;
        }
        System.out.println(shown + ": no bridge method takes these arguments");
    }

    /**
     * types and args have the same length because call already matched the parameter count; every
     * argument is trimmed again before it is parsed.
     */
    private static Object[] convert(Class<?>[] types, String[] args) throws Exception {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = types[i];
            String arg = args[i].trim();
            if (type == String.class) {
                values[i] = arg;
            } else if (type == int.class) {
                values[i] = Integer.parseInt(arg);
            } else if (type == long.class) {
                values[i] = Long.parseLong(arg);
            } else if (type == float.class) {
                values[i] = Float.parseFloat(arg);
            } else if (type == double.class) {
                values[i] = Double.parseDouble(arg);
            } else if (type == boolean.class && (arg.equals("true") || arg.equals("false"))) {
                values[i] = Boolean.parseBoolean(arg);
            } else if (type == HashMap.class) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject json = new JSONObject(arg);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.getString(key));
                }
                values[i] = map;
            } else {
                throw new IllegalArgumentException(type.getName());
            }
        }
        return values;
    }

    /**
     * String.valueOf would print an array only as its type and hash, so Object[] and int[] are
     * printed element by element.
     */
    private static String show(Object result) {
        if (result instanceof Object[]) {
            return Arrays.toString((Object[]) result);
        }
        if (result instanceof int[]) {
            return Arrays.toString((int[]) result);
        }
        return String.valueOf(result);
    }
}
