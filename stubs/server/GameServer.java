// Stand-in for the game's own server (cash-out, invite, PvP, game-system accounts, order state, CD keys,
// word filter, remote configuration, uploads). No server can be reached here: it prints each
// request the SDK sends and keeps the addresses it is given. What it answers is its operator's: the
// properties file named by the system property "gameServer" (read at each call) holds one value per
// configuration key or request name. Without that file it answers nothing, as a server that is down.
// It holds no filtered words.
package server;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class GameServer {
    private static final GameServer instance = new GameServer();

    private final Map<String, String> urls = new HashMap<>();

    public static GameServer get() {
        return instance;
    }

    /** Sends the request; the server's answer, or null when it gives none. */
    public synchronized String send(String request, Object... args) {
        String line = request + Arrays.deepToString(args);
        String answer = operatorConfig().getProperty(request);
        System.out.println("game server <- " + line + (answer == null ? "" : " -> " + answer));
        return answer;
    }

    /** A remote configuration value, or null when the server has none. */
    public synchronized String config(String key) {
        return operatorConfig().getProperty(key);
    }

    private static Properties operatorConfig() {
        Properties values = new Properties();
        String path = System.getProperty("gameServer");
        if (path != null) {
            try (Reader in = Files.newBufferedReader(Paths.get(path))) {
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return values;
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
