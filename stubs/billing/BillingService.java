// Stand-in for the payment (billing) service: every order is answered unpaid. Only a test's own call
// to answerForTest may set another answer.
package billing;

import java.util.ArrayList;
import java.util.List;

public final class BillingService {
    public static final String UNPAID = "unpaid";

    private static String answer = UNPAID;
    private static int lastOrder;
    /** Each order asked for, as "orderId:productId". */
    public static final List<String> orders = new ArrayList<>();

    /** The answer to one order: its result and the order id the service gave it. */
    public static final class Result {
        public final String result;
        public final String orderId;

        Result(String result, String orderId) {
            this.result = result;
            this.orderId = orderId;
        }
    }

    public static synchronized Result pay(int productId) {
        String orderId = "order-" + (++lastOrder);
        orders.add(orderId + ":" + productId);
        System.out.println("billing <- pay " + orderId + " product " + productId + " -> " + answer);
        return new Result(answer, orderId);
    }

    public static synchronized void answerForTest(String result) {
        answer = result;
    }
}
