// The project's backend stand-in (not the real server): a user account as the stand-in keeps it.
package standin;

import java.util.ArrayList;
import java.util.List;

public class User {
    public String userid;
    public String mobile;
    public String username;
    /** As the app sends it (LoginActivity, RegisterActivity and ForgetActivity send it in plain text). */
    public String password;
    public String headimgurl;
    /** The token of the latest login, or null before the first one. */
    public transient String token;
    /** 账户流水 (RecordVo rows). */
    public List<State.Record> records = new ArrayList<State.Record>();
}
