// Stand-in for the real-name (identity) check service: it holds no identities, so the player is never
// certified and every check is refused.
package signin;

public final class RealNameService {
    /** 0: not certified. */
    public static int authState() {
        return 0;
    }

    /** The certificate for the login, or null: none is ever issued here. */
    public static String certify(String loginId, String resultId) {
        System.out.println("real-name <- certify " + loginId + " " + resultId + " -> refused");
        return null;
    }
}
