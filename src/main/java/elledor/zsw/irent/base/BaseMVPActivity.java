package elledor.zsw.irent.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import elledor.zsw.baselibrary.util.string.StringUtils;
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog;
import elledor.zsw.irent.module.personal.ui.LoginActivity;
import elledor.zsw.irent.net.BaseView;
import elledor.zsw.irent.net.DataLoader;
import elledor.zsw.irent.util.common.SpUtil;

/**
 * The base of every screen. onCreate runs initArgs(getIntent()), initView() (sets the layout and
 * mPresenter), ButterKnife.bind(this), the EventBus registration of a screen with @Subscribe
 * methods, then initData(). It shows the dialogs of BaseView: the loading dialog until disDialog()
 * or a message, and one message at a time until the user closes it.
 */
public abstract class BaseMVPActivity<P extends DataLoader> extends RxAppCompatActivity implements BaseView {
    protected P mPresenter;
    protected MyApplication mApplication;
    protected int scrnWidth;
    private SweetAlertDialog loading, dialog;
    private long lastClick;

    protected abstract void initArgs(Intent intent);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = MyApplication.getInstance();
        scrnWidth = getResources().getDisplayMetrics().widthPixels;
        initArgs(getIntent());
        initView();
        ButterKnife.bind(this);
        if (hasSubscriber(getClass())) EventBus.getDefault().register(this);
        initData();
    }

    static boolean hasSubscriber(Class<?> cls) {
        for (Method method : cls.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        disDialog();
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Loads the screen's data; screens with data override it.
     */
    public void getData(boolean silence) {
    }

    /**
     * True for a click within a second of the one before.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 1000;
        lastClick = now;
        return fast;
    }

    public void start(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void start(Intent intent) {
        startActivity(intent);
    }

    /**
     * True when a user is logged in; else, when toLogin, the login screen opens.
     */
    public boolean isLogin(boolean toLogin) {
        if (!StringUtils.isBlank(SpUtil.getToken())) return true;
        if (toLogin) start(LoginActivity.class);
        return false;
    }

    public void hideInputMethod() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void disLoading() {
    }

    /**
     * Closes the dialog and the screen.
     */
    @Override
    public SweetAlertDialog.OnSweetClickListener getFinishListener() {
        return new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        };
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading dialog.
     */
    @Override
    public void showDialog() {
        disDialog();
        if (isFinishing()) return;
        loading = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("加载中...");
        loading.show();
    }

    /**
     * flag 1, 2, 3: an error, success or warning message with an OK button.
     */
    @Override
    public void showDialog(int flag, String title, String content) {
        showDialog(flag, title, content, "确定", null, null, null);
    }

    /**
     * A message with an OK button (sure, or 确定 when null) and, when cancel is given, a cancel
     * button; a button without a listener closes the dialog.
     */
    @Override
    public void showDialog(int flag, String title, String content, String sure, String cancel,
                           SweetAlertDialog.OnSweetClickListener onSureListener,
                           SweetAlertDialog.OnSweetClickListener onCancelListener) {
        show(new SweetAlertDialog(this, flag).setTitleText(title).setContentText(content)
                .setConfirmText(sure == null ? "确定" : sure).setCancelText(cancel)
                .setConfirmClickListener(onSureListener).setCancelClickListener(onCancelListener));
    }

    private void show(SweetAlertDialog next) {
        disDialog();
        if (dialog != null) dialog.dismiss();
        if (isFinishing()) return;
        dialog = next;
        dialog.show();
    }

    /**
     * Closes the loading dialog.
     */
    @Override
    public void disDialog() {
        if (loading != null) loading.dismiss();
        loading = null;
    }

    /**
     * The login has run out: the loading dialog closes and the token is dropped.
     */
    @Override
    public void reLogin() {
        disDialog();
        SpUtil.saveString(SpUtil.TOKEN, "");
        showToast("请重新登录");
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }
}
