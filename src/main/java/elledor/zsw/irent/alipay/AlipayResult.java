package elledor.zsw.irent.alipay;

import android.text.TextUtils;

/**
 * The answer of Alipay's PayTask.pay, such as "resultStatus={9000};memo={};result={...}": after
 * parse(), the status ("9000" paid, "8000" being confirmed, "6001" cancelled by the user, ...).
 */
public class AlipayResult {
    private final String rawResult;
    private String resultStatus;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String resultStatus() {
        return resultStatus;
    }
}
