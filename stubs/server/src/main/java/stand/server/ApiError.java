// Stand-in for the app's backend server: an error answered as {code, msg} with HTTP 200.
package stand.server;

public class ApiError extends RuntimeException {
    public static final int BAD_REQUEST = 400;
    public static final int NOT_LOGGED_IN = 401;
    public static final int NOT_FOUND = 404;
    public static final int REFUSED = 403;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError login() {
        return new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    public static ApiError bad(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }

    public static ApiError notFound(String what) {
        return new ApiError(NOT_FOUND, what + "不存在");
    }
}
