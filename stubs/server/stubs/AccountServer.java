/*
 * Routes each request by its encoded path inside one synchronized dispatch, so no two requests
 * read or change the maps at once, and a path it does not know gets a bare 404. SMS codes are
 * four-digit strings with leading zeros (42 gives "0042"), kept under "mobile#scene". takeCode
 * removes a code on its first match, so each code works once, and a wrong guess leaves it in
 * place. A login gives a fresh access and refresh token pair. A refresh removes the old refresh
 * token but leaves the old access token valid until logout or withdrawal. Withdrawal removes the
 * password and every token of that account.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the account server (UserClient, app-api/member/*): accounts, SMS codes and tokens
 * kept in memory and checked. A "sent" SMS code is kept where a run or test reads it
 * ({@link #lastCode}). Answers HttpResponse JSON: code 0 on success, else an error code and message.
 */
public final class AccountServer extends Dispatcher {
    public static final int WRONG_PASSWORD = 1002;
    public static final int ALREADY_REGISTERED = 1003;
    public static final int NO_SUCH_USER = 1004;
    public static final int WRONG_CODE = 1005;
    public static final int NOT_LOGGED_IN = 401;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Each request seen, as "METHOD path". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public synchronized void addAccount(String mobile, String password) {
        passwords.put(mobile, password);
    }

    public synchronized String password(String mobile) {
        return passwords.get(mobile);
    }

    /** The account an access token (with or without "Bearer ") belongs to, or null. */
    public synchronized String accountOf(String token) {
        return token == null ? null : accessTokens.get(token.replaceFirst("^Bearer ", ""));
    }

    /** The last code "sent" to this number for a scene (0 register, 1 login, 5 withdraw, "reset"). */
    public synchronized String lastCode(String mobile, Object scene) {
        return codes.get(mobile + "#" + scene);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        requests.add(request.getMethod() + " " + path);
        JsonObject body = request.getBodySize() > 0
                ? gson.fromJson(request.getBody().readUtf8(), JsonObject.class) : new JsonObject();
        switch (path) {
            case "/app-api/member/auth/login": {
                String mobile = text(body, "username");
                if (!passwords.containsKey(mobile)) {
                    return fail(NO_SUCH_USER, "用户不存在");
                }
                if (!passwords.get(mobile).equals(text(body, "password"))) {
                    return fail(WRONG_PASSWORD, "账号或密码不正确");
                }
                return ok(tokens(mobile));
            }
            case "/app-api/member/auth/send-sms-code": {
                String mobile = text(body, "mobile");
                int scene = body.has("scene") ? body.get("scene").getAsInt() : 0;
                if (scene == 0 && passwords.containsKey(mobile)) {
                    return fail(ALREADY_REGISTERED, "手机号已注册");
                }
                if (scene != 0 && !passwords.containsKey(mobile)) {
                    return fail(NO_SUCH_USER, "用户不存在");
                }
                return send(mobile, scene);
            }
            case "/app-api/member/auth/sms-login": {
                String mobile = text(body, "mobile");
                if (!takeCode(mobile, 1, text(body, "code"))) {
                    return fail(WRONG_CODE, "验证码不正确");
                }
                return passwords.containsKey(mobile) ? ok(tokens(mobile)) : fail(NO_SUCH_USER, "用户不存在");
            }
            case "/app-api/member/auth/sms-register": {
                String mobile = text(body, "mobile");
                if (passwords.containsKey(mobile)) {
                    return fail(ALREADY_REGISTERED, "手机号已注册");
                }
                if (!takeCode(mobile, 0, text(body, "code"))) {
                    return fail(WRONG_CODE, "验证码不正确");
                }
                passwords.put(mobile, text(body, "password"));
                return ok(true);
            }
            case "/app-api/member/auth/reset-password/send-code": {
                String mobile = text(body, "username");
                return passwords.containsKey(mobile) ? send(mobile, "reset") : fail(NO_SUCH_USER, "用户不存在");
            }
            case "/app-api/member/auth/reset-password/commit": {
                String mobile = text(body, "username");
                if (!takeCode(mobile, "reset", text(body, "code"))) {
                    return fail(WRONG_CODE, "验证码不正确");
                }
                passwords.put(mobile, text(body, "password"));
                return ok(true);
            }
            case "/app-api/member/auth/refresh-token": {
                String mobile = refreshTokens.remove(url.queryParameter("refreshToken"));
                return mobile == null ? fail(NOT_LOGGED_IN, "账号未登录") : ok(tokens(mobile));
            }
            case "/app-api/member/auth/logout": {
                String mobile = accessTokens.remove(bearer(request));
                return mobile == null ? fail(NOT_LOGGED_IN, "账号未登录") : ok(true);
            }
            case "/app-api/member/user/withdraw": {
                String mobile = accessTokens.get(bearer(request));
                if (mobile == null) {
                    return fail(NOT_LOGGED_IN, "账号未登录");
                }
                if (!takeCode(mobile, 5, url.queryParameter("code"))) {
                    return fail(WRONG_CODE, "验证码不正确");
                }
                passwords.remove(mobile);
                accessTokens.values().removeIf(mobile::equals);
                refreshTokens.values().removeIf(mobile::equals);
                return ok(true);
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse send(String mobile, Object scene) {
        codes.put(mobile + "#" + scene, String.format("%04d", random.nextInt(10000)));
        return ok(true);
    }

    private boolean takeCode(String mobile, Object scene, String code) {
        String key = mobile + "#" + scene;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private Map<String, Object> tokens(String mobile) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, mobile);
        refreshTokens.put(refresh, mobile);
        Map<String, Object> data = new HashMap<>();
        data.put("accessToken", access);
        data.put("refreshToken", refresh);
        data.put("expiresTime", System.currentTimeMillis() + 7200_000L);
        data.put("userId", String.valueOf(Math.abs(mobile.hashCode())));
        return data;
    }

    private static String bearer(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        return header == null ? null : header.replaceFirst("^Bearer ", "");
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private MockResponse ok(Object data) {
        Map<String, Object> response = new HashMap<>();
        response.put("code", 0);
        response.put("message", "");
        response.put("data", data);
        return json(response);
    }

    private MockResponse fail(int code, String message) {
        Map<String, Object> response = new HashMap<>();
        response.put("code", code);
        response.put("message", message);
        return json(response);
    }

    private MockResponse json(Object response) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(response));
    }
}
