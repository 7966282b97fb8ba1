/*
 * Screen that shows text or HTML content under a title taken from the launching intent. The flag
 * extra picks the source. With 1 or 2, the data extra is sent to the server as an id or an order
 * id, and bindData later turns the reply into a WebVo and renders its cleaned value. With any
 * other flag, data itself is rendered at once. All rendering goes through Util.setWebData with
 * both the WebView and the RichText view.
 */
package elledor.zsw.irent.module.common.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.jetbrains.annotations.NotNull;

import elledor.zsw.baselibrary.util.common.JsonUtil;
import elledor.zsw.baselibrary.util.common.Util;
import elledor.zsw.baselibrary.widget.text.RichText;
import elledor.zsw.irent.R;
import elledor.zsw.irent.net.ApiRequest;
import elledor.zsw.irent.net.DataLoader;
import elledor.zsw.irent.net.DataPresenter;
import elledor.zsw.irent.net.DataView;
import elledor.zsw.irent.base.BaseMVPActivity;
import elledor.zsw.irent.entitys.BaseResponse;
import elledor.zsw.irent.entitys.request.BaseModel;
import elledor.zsw.irent.entitys.response.WebVo;
import elledor.zsw.irent.widget.TitleBar;

public class WebActivity extends BaseMVPActivity<DataLoader> implements DataView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mRichText)
    RichText mRichText;

    private String data;
    private String title;
    private int flag=0;//0:解析str 1:协议 2：合同
    @Override
    protected void initArgs(Intent intent) {
        title = intent.getStringExtra("title");
        data = intent.getStringExtra("data");
        // If the intent has no flag extra, the default 0 selects direct rendering of data.
        flag=intent.getIntExtra("flag",0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        mPresenter=new DataPresenter(this);
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle(title);

        if (flag==1){
            BaseModel bm=new BaseModel();
            bm.setId(data);
            // Signing is turned off for this request, and the reply arrives in bindData.
            mPresenter.load(new ApiRequest("https://www.rent-server.example/api/house/protocol",bm).setSign(false));
        }else if (flag==2){
            BaseModel bm=new BaseModel();
            bm.setOrderid(data);
            mPresenter.load(new ApiRequest("https://www.rent-server.example/api/User/contract",bm).setType(1048576)
                    .setSign(false));
        }else {
            // Any flag other than 1 or 2, including unknown values, falls through to this direct
            // rendering.
            Util.setWebData(data, mWebView, mRichText);
        }

    }

    @Override
    public void bindData(@NotNull BaseResponse response) {
        disDialog();
        // The server reply is passed through Util.cleanWebData before it is rendered; data shown
        // directly for flag 0 is not cleaned.
        WebVo wv= JsonUtil.getObjectFromObject(response.getData(),WebVo.class);
        String str=Util.cleanWebData(wv.getValue());
        Util.setWebData(str, mWebView, mRichText);
    }
}
