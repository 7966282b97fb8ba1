/*
 * Serializable response object holding three lists of WhereItemVo entries, named property,
 * decoration and type; each setter stores the given list reference as is and each getter returns
 * it, with no copying or null checks.
 */
package elledor.zsw.irent.entitys.response;

import java.io.Serializable;
import java.util.List;

public class WhereVo implements Serializable {

    private List<WhereItemVo> property;
    private List<WhereItemVo> decoration;
    private List<WhereItemVo> type;

    public List<WhereItemVo> getProperty() {
        return property;
    }

    public void setProperty(List<WhereItemVo> property) {
        this.property = property;
    }

    public List<WhereItemVo> getDecoration() {
        return decoration;
    }

    public void setDecoration(List<WhereItemVo> decoration) {
        this.decoration = decoration;
    }

    public List<WhereItemVo> getType() {
        return type;
    }

    public void setType(List<WhereItemVo> type) {
        this.type = type;
    }
}
