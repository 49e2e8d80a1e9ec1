/*
 * Builds the request signature and the form body from the same sorted parameter map: the signature
 * hashes every entry except sign, and the body then carries every entry including it.
 */
package com.app.legaladvice.util;

import com.loopj.android.http.RequestParams;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

public class SignatureUntils {
    /**
     * 签名: hex MD5 of the sorted key=value pairs joined by &, "sign" left out
     */
    public static String signForInspiry(SortedMap<String, Object> params) {
        // Entries come in key order. For login that gives account, origin, password, timestamp,
        // version, joined as "account=...&origin=android&...&version=..." with & written only
        // before the second and later pairs.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, and %032x pads the result back to the full 32
            // hex digits of a 16-byte digest.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this only rethrows the checked
            // exception as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static RequestParams requestParams(SortedMap<String, Object> params) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return requestParams;
    }
}
