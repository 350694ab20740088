/*
 * Answer models extend this class, so each keeps code and message. A single shared Gson instance
 * parses every answer.
 */
package vn.lanbevan.sdk.payment.common;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A server answer: code 0 is success, any other code comes with the reason in message. GSON maps
 * the server's snake_case names onto the models' fields.
 */
public class PaymentResponse {

    /**
     * The naming policy maps a field such as accessToken to the key access_token, and this Gson is
     * shared by every parse.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
