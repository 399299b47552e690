// Stand-in for Instagram's API (a sign-in service, not rebuilt), served by the stand-in server under
// /instagram/: the user-info call that EditProfileActivity makes with the token OAuthDialog hands it.
// A token can't be checked here: any token answers the stand-in's own account; a missing one is
// refused the way Instagram refuses it.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Instagram {

    /** The stand-in's own account: the one every token belongs to. */
    static final String ACCOUNT = "{\"id\":\"17841400000000001\",\"username\":\"sam.rivers\","
            + "\"full_name\":\"Sam Rivers\",\"profile_picture\":\"\"}";

    /** GET /instagram/v1/users/self/?access_token=TOKEN (the one call the app makes) */
    static void answer(HttpExchange exchange) throws IOException {
        try {
            boolean token = String.valueOf(exchange.getRequestURI().getRawQuery()).matches("(.*&)?access_token=[^&]+.*");
            String body = token ? "{\"data\":" + ACCOUNT + ",\"meta\":{\"code\":200}}"
                    : "{\"meta\":{\"code\":400,\"error_type\":\"OAuthParameterException\","
                    + "\"error_message\":\"Missing client_id or access_token URL parameter.\"}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(token ? 200 : 400, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }
}
