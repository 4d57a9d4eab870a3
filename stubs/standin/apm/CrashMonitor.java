/*
 * Stand-in for the crash and performance monitoring library and its collection backend (an
 * outside service that can't be had): it keeps, per start, the app's monitoring settings and
 * custom tags, and records each reported exception as the backend would receive it.
 */
package standin.apm;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CrashMonitor {
    private static final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final String packageName;
    private final Map<String, String> config;
    private final Map<String, String> tags = Collections.synchronizedMap(new HashMap<String, String>());

    public CrashMonitor(Context context, Map<String, String> config) {
        this.packageName = context.getPackageName();
        this.config = new HashMap<>(config);
    }

    public void addTags(String key, String value) {
        tags.put(key, value);
    }

    public void reportException(String namespace, String message) {
        try {
            JSONObject report = new JSONObject();
            report.put("package", packageName);
            report.put("namespace", namespace);
            report.put("message", message);
            report.put("stack", Log.getStackTraceString(new Throwable(message)));
            report.put("config", new JSONObject(config));
            synchronized (tags) {
                report.put("tags", new JSONObject(tags));
            }
            received.add(report);
        } catch (Exception ignored) {
        }
    }

    /**
     * What the backend has received so far, oldest first.
     */
    public static List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
