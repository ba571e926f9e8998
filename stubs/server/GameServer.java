// Stand-in for the game's own server (cash-out, invite, PvP, game-system accounts, order state, CD keys,
// word filter, remote configuration, uploads). No server can be reached here: it keeps and prints each
// request the SDK sends, keeps the addresses it is given, and answers from what it holds, which is no
// remote configuration and no filtered words.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {
    private static final GameServer instance = new GameServer();

    /** Each request sent, as "name[args]". */
    public final List<String> requests = new ArrayList<>();
    private final Map<String, String> urls = new HashMap<>();
    private final Map<String, String> config = new HashMap<>();

    public static GameServer get() {
        return instance;
    }

    public synchronized void send(String request, Object... args) {
        String line = request + Arrays.deepToString(args);
        requests.add(line);
        System.out.println("game server <- " + line);
    }

    /** A remote configuration value, or null when the server has none. */
    public synchronized String config(String key) {
        return config.get(key);
    }

    public synchronized void setUrl(String type, String url) {
        urls.put(type, url);
    }

    public synchronized String url(String type) {
        return urls.get(type);
    }

    /** The text with the server's sensitive words masked; it holds none. */
    public String filter(String text) {
        return text;
    }
}
