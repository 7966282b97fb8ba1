package elledor.zsw.baselibrary.util.common;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import elledor.zsw.baselibrary.widget.text.RichText;

/**
 * Web content helpers.
 */
public class Util {
    /**
     * A web address is loaded in the WebView. HTML is shown in the RichText when one is given,
     * else in the WebView; the view not used is hidden.
     */
    public static void setWebData(String data, WebView webView, RichText richText) {
        String text = data == null ? "" : data;
        if (text.startsWith("http://") || text.startsWith("https://")) {
            webView.loadUrl(text);
            if (richText != null) richText.setVisibility(View.GONE);
        } else if (richText != null) {
            richText.setText(Html.fromHtml(text));
            richText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
    }

    /**
     * HTML as the server escapes it, made plain again; null gives "".
     */
    public static String cleanWebData(String data) {
        if (data == null) return "";
        return data.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
