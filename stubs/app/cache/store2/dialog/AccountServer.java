// Stand-in for the account server behind the reset-password screen: keeps the password set for each phone
// number and answers each request at once, state 0 for done.
package app.cache.store2.dialog;

import java.util.HashMap;
import java.util.Map;

public class AccountServer {

    public interface Callback {
        void onResult(int state, String message, int magicCode);
    }

    private static final AccountServer instance = new AccountServer();

    private final Map<String, String> passwords = new HashMap<>();

    public static AccountServer getInstance() {
        return instance;
    }

    public void resetPassword(String phone, String password, String code, Callback callback) {
        synchronized (passwords) {
            passwords.put(phone, password);
        }
        callback.onResult(0, "", 0);
    }
}
