// The project's backend stand-in (not the real server): sign-up, SMS codes, login and password reset.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/** /api/login/send, /api/login/reg, /api/login/login, /api/login/reset (all unsigned in the app). */
public class Accounts {
    private final State state;

    Accounts(State state) {
        this.state = state;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/login/send", this::send);
        routes.put("/api/login/reg", this::reg);
        routes.put("/api/login/login", this::login);
        routes.put("/api/login/reset", this::reset);
    }

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** mobile: keeps a new 6-digit code for the phone and writes it to the log. */
    Answer send(Req req) {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) return Answer.fail(400, "请输入正确手机号");
        String code = state.newSmsCode(mobile);
        System.out.println("SMS code for " + mobile + ": " + code);
        return Answer.ok("验证码已发送", null);
    }

    /** mobile, password, code, username: creates the user. */
    Answer reg(Req req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        String code = req.param("code");
        String username = req.param("username");
        if (username.isEmpty()) return Answer.fail(400, "请输入用户名");
        if (!isMobile(mobile)) return Answer.fail(400, "请输入正确手机号");
        if (password.isEmpty()) return Answer.fail(400, "请输入密码");
        if (state.userByMobile(mobile) != null) return Answer.fail(400, "该手机号已注册");
        if (!state.useSmsCode(mobile, code)) return Answer.fail(400, "验证码错误");
        state.addUser(mobile, username, password);
        return Answer.ok("注册成功", null);
    }

    /** mobile, password: answers a LoginVo with a new token. */
    Answer login(Req req) {
        User u = state.userByMobile(req.param("mobile"));
        if (u == null || !u.password.equals(req.param("password"))) return Answer.fail(400, "手机号或密码错误");
        String token = state.newToken(u);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("mobile", u.mobile);
        vo.put("username", u.username);
        vo.put("userid", u.userid);
        vo.put("headimgurl", u.headimgurl);
        vo.put("access_token", token);
        return Answer.ok("登录成功", vo);
    }

    /** mobile, password, code: sets the new password. */
    Answer reset(Req req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        User u = state.userByMobile(mobile);
        if (u == null) return Answer.fail(400, "该手机号未注册");
        if (password.isEmpty()) return Answer.fail(400, "请输入密码");
        if (!state.useSmsCode(mobile, req.param("code"))) return Answer.fail(400, "验证码错误");
        u.password = password;
        return Answer.ok("重置密码成功", null);
    }
}
