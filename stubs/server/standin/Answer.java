// The project's backend stand-in (not the real server): the JSON envelope the app reads as BaseResponse.
package standin;

/** {"code":..,"message":..,"data":..}; code 200 on success. */
public class Answer {
    public final int code;
    public final String message;
    public final Object data;

    public Answer(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Answer ok(String message, Object data) {
        return new Answer(200, message, data);
    }

    public static Answer fail(int code, String message) {
        return new Answer(code, message, null);
    }
}
