// The project's backend stand-in (not the real server): the agreements and contracts WebActivity shows.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/** /api/house/protocol (id) and /api/User/contract (orderid), both answering a WebVo {id,name,value}. */
public class Documents {
    private final State state;

    Documents(State state) {
        this.state = state;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/house/protocol", this::protocol);
        routes.put("/api/user/contract", this::contract);
    }

    private static Map<String, Object> webVo(String id, String name, String value) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", id);
        vo.put("name", name);
        vo.put("value", value);
        return vo;
    }

    /**
     * WebActivity reads data as a WebVo whatever the code, so a failure also carries one, holding
     * the message as its text.
     */
    private static Answer notFound(String id, String message) {
        return new Answer(404, message, webVo(id, message, "<p>" + message + "</p>"));
    }

    /** id: "1" user agreement, "2" reservation agreement, "3" lease contract template. No user needed. */
    Answer protocol(Req req) {
        String id = req.param("id");
        State.Document d = state.documents.get(id);
        if (d == null) return notFound(id, "协议不存在");
        return Answer.ok("获取成功", webVo(d.id, d.name, d.value));
    }

    /** orderid: the signed contract of that order, when the order is the logged-in user's. */
    Answer contract(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String orderid = req.param("orderid");
        State.Contract c = state.contracts.get(orderid);
        if (c == null || !c.userid.equals(u.userid)) return notFound(orderid, "未找到该订单的合同");
        return Answer.ok("获取成功", webVo(c.orderid, c.name, c.value));
    }
}
