/*
 * Computes a keyed MAC over the text with the JDK Mac API and turns the resulting bytes into a hex
 * string via toHex.
 */
package app.core.service;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacCodec {

	public static StringBuilder toHex(byte[] buf) {
		// A null array gives null, not an empty builder, while an empty array gives an empty
		// builder.
		if(buf == null) return null;
		StringBuilder str = new StringBuilder();
		 for(byte b : buf) {
			 str.append(String.format(app.crypto.crypto.StringDecoder.StringDecoder.StringDecoder.decode(new byte[] {}, 253), b));
		 }
		 return str;
	}

    public static String hmacHex(String text, String secret) throws Exception {
        byte[] keyBytes = secret.getBytes(app.crypto.crypto.StringDecoder.StringDecoder.StringDecoder.decode(new byte[] {}, 133));
        SecretKeySpec sk = new SecretKeySpec(keyBytes, app.crypto.crypto.StringDecoder.StringDecoder.StringDecoder.decode(new byte[] {}, 229));
        Mac mac = Mac.getInstance(app.crypto.crypto.StringDecoder.StringDecoder.TextDecoder.decode(new byte[] {}, 251));
        // init must come before doFinal, and init throws if the chosen algorithm rejects the key.
        mac.init(sk);
        byte[] result = mac.doFinal(text.getBytes(app.crypto.crypto.StringDecoder.StringDecoder.TextDecoder.decode(new byte[] {}, 90)));
        return toHex(result).toString();
    }
}
