// The project's backend stand-in (not the real server): the lists of the 我的 (Me) area.
package standin;

import java.util.Map;

/** /api/user/getkeeper and /api/user/accountflow (page, 10 a page). */
public class Personal {
    private final State state;

    Personal(State state) {
        this.state = state;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/user/getkeeper", this::keepers);
        routes.put("/api/user/accountflow", this::accountFlow);
    }

    /** KeeperVo list: every user is served by all the seeded housekeepers. */
    Answer keepers(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        return Answer.ok("获取成功", req.page(state.keepers));
    }

    /** RecordVo list: the user's account records. */
    Answer accountFlow(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        return Answer.ok("获取成功", req.page(u.records));
    }
}
