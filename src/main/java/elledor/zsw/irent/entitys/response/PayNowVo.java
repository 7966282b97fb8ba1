package elledor.zsw.irent.entitys.response;

import java.io.Serializable;

/**
 * An open order as the pay-now screen shows it: the amount to pay.
 */
public class PayNowVo implements Serializable {
    private String price;

    public String getPrice() {
        return price;
    }
}
