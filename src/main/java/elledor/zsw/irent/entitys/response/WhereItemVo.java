package elledor.zsw.irent.entitys.response;

import java.io.Serializable;

/**
 * One option of a house filter list.
 */
public class WhereItemVo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
