package ai.dui.xiaoting.pbsv.skillbus.export;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the xiaoting skill bus (platform API, not served): an in-process bus between the
 * dialog and the skills. Skills subscribe observers by topic/command/API name; the dialog side
 * publishes topics ({@link #publish}), sends commands ({@link #call}) and requests
 * ({@link #request}). Vocabularies are kept here; an upload is answered on "sys.upload.result".
 */
public class SkillClient {
    private static final SkillClient INSTANCE = new SkillClient();

    private final Map<String, List<Object>> observers = new HashMap<>();
    private final Map<String, String[]> vocabs = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SkillClient get() {
        return INSTANCE;
    }

    public void subscribe(TopicObserver observer, String... topics) {
        add(observer, topics);
    }

    public void subscribe(CommandObserver observer, String... commands) {
        add(observer, commands);
    }

    public void subscribe(RequestObserver observer, String... apis) {
        add(observer, apis);
    }

    private synchronized void add(Object observer, String[] names) {
        for (String name : names) {
            List<Object> list = observers.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                observers.put(name, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public synchronized void unsubscribe(Object observer) {
        for (List<Object> list : observers.values()) {
            list.remove(observer);
        }
    }

    /** Dialog side: the names that have an observer of the given kind (commands or native APIs). */
    public synchronized String[] names(Class<?> kind) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, List<Object>> entry : observers.entrySet()) {
            for (Object o : entry.getValue()) {
                if (kind.isInstance(o)) {
                    names.add(entry.getKey());
                    break;
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private synchronized List<Object> of(String name) {
        List<Object> list = observers.get(name);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Dialog side: a message on a topic, to every TopicObserver of it. */
    public void publish(String topic, String... args) {
        for (Object o : of(topic)) {
            if (o instanceof TopicObserver) {
                ((TopicObserver) o).onReceived(topic, args);
            }
        }
    }

    /** Dialog side: a native command, to every CommandObserver of it. */
    public void call(String command, String data) {
        for (Object o : of(command)) {
            if (o instanceof CommandObserver) {
                ((CommandObserver) o).onCall(command, data);
            }
        }
    }

    /** Dialog side: a native API request, to the first RequestObserver of it; false if none. */
    public boolean request(String api, String data, RequestExecutor executor) {
        for (Object o : of(api)) {
            if (o instanceof RequestObserver) {
                ((RequestObserver) o).onRequest(api, data, executor);
                return true;
            }
        }
        return false;
    }

    /**
     * Sets (add) or clears (words null or add false) the words of a vocabulary. The result comes
     * later on "sys.upload.result" as {"reqId":..,"result":true}. Returns the request id.
     */
    public String updateVocab(String vocab, String[] words, boolean add) {
        final String reqId = UUID.randomUUID().toString();
        synchronized (this) {
            if (add && words != null) {
                vocabs.put(vocab, words.clone());
            } else {
                vocabs.remove(vocab);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    publish("sys.upload.result", new JSONObject().put("reqId", reqId).put("result", true).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return reqId;
    }

    public synchronized String[] getVocab(String vocab) {
        return vocabs.get(vocab);
    }

    /** The avatar was tapped: a dialog starts, greeting with word (may be null). */
    public void avatarClick(String word) {
        publish("sys.dialog.start", word == null ? "" : word);
    }
}
