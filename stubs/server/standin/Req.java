// The project's backend stand-in (not the real server): one incoming request as the handlers see it.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The merged query and form params, and the user that asscee_token names. */
public class Req {
    public static final int PAGE_SIZE = 10;

    public final String method;
    public final String path;
    public final Map<String, String> params;
    /** The files of a multipart request, by part name (their bytes). */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private final State state;

    Req(String method, String path, Map<String, String> params, State state) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.state = state;
    }

    /** The param's value, trimmed; "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public String token() {
        return param("asscee_token");
    }

    /** The user whose token the request carries, or null. */
    public User user() {
        return state.userByToken(token());
    }

    /** The answer for an endpoint that needs a user when user() is null. */
    public Answer noUser() {
        return token().isEmpty() ? Answer.fail(401, "请先登录") : Answer.fail(401, "登录已失效，请重新登录");
    }

    /** Page `page` (counting from 1; absent or below 1 means 1) of the list, PAGE_SIZE rows a page. */
    public <T> List<T> page(List<T> all) {
        int page;
        try {
            page = Integer.parseInt(param("page"));
        } catch (NumberFormatException e) {
            page = 1;
        }
        if (page < 1) page = 1;
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
