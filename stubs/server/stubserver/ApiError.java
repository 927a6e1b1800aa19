// Stand-in backend: a refused request, answered as {code, success:false, message, data:null}.
package stubserver;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError(String message) {
        this(500, message);
    }
}
