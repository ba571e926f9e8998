/*
 * Signs a parameter map by flattening it into one key-value string ordered by key and passing that
 * string with the secret to HmacCodec.hmacHex.
 */
package app.core.service;

import java.util.Arrays;
import java.util.Map;

public class QuerySigner {
	
	public static String sign(Map<String, String> queries, String secret) throws Exception {
		return HmacCodec.hmacHex(buildQueryString(queries), secret);
	}
	
	public static String buildQueryString(Map<String, String> queries) {
		// A null map gives an empty string, which sign still passes on to be MACed.
		if(queries == null) return "";
		
		Object[] keys = queries.keySet().toArray();
		// Sorting by the keys' natural String order makes the string, and so the signature,
		// independent of the map's iteration order.
		Arrays.sort(keys);
		StringBuffer strBuf = new StringBuffer();
		
		for(Object key : keys) {
			strBuf.append(String.valueOf(key));
			strBuf.append(app.crypto.crypto.StringDecoder.StringDecoder.StringDecoder.decode(new byte[] {}, 40));
			strBuf.append(queries.get(String.valueOf(key)));
			strBuf.append(app.crypto.crypto.StringDecoder.StringDecoder.StringDecoder.decode(new byte[] {}, 207));
		}
		String result = strBuf.toString();
		// Drops the trailing separator
		if(result.endsWith(app.crypto.crypto.StringDecoder.StringDecoder.TextDecoder.decode(new byte[] {-126}, 164))) {
			result = result.substring(0, result.length()-1);
		}
		return result;
	}

}
