/*
 * Gives fragments the same setup steps as the screens and forwards the BaseView messages to the
 * host activity, which must be a BaseMVPActivity. onCreateView runs initArgs and initView, then
 * inflates the layout recorded by setContentLayout. onViewCreated binds views, registers with
 * EventBus and calls initData, and onDestroyView undoes the registration and binding, so these
 * steps repeat whenever the view is recreated. Toasts, dialogs, re-login and the fast-click check
 * go through host().
 */
package elledor.zsw.irent.base;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import elledor.zsw.baselibrary.util.string.StringUtils;
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog;
import elledor.zsw.irent.net.BaseView;
import elledor.zsw.irent.module.personal.ui.LoginActivity;
import elledor.zsw.irent.net.DataLoader;
import elledor.zsw.irent.util.common.SpUtil;

/**
 * The base of every fragment, with the screens' scheme: initArgs(getArguments()), initView()
 * (sets the layout with setContentLayout and mPresenter), then, on the inflated view mView,
 * ButterKnife.bind, the EventBus registration of a fragment with @Subscribe methods and
 * initData(). The BaseView dialogs are the activity's.
 */
public abstract class BaseMVPFragment<P extends DataLoader> extends RxFragment implements BaseView {
    protected P mPresenter;
    protected View mView;
    /**
     * Layout id chosen in initView. Inflation in onCreateView reads it right afterwards, so
     * initView has to set it.
     */
    private int contentLayout;
    /**
     * Message 0 loads the fragment's data again (without the loading dialog).
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == 0) loadData(false);
        }
    };
    private Unbinder unbinder;

    protected abstract void initArgs(Bundle bundle);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected void setContentLayout(int layoutId) {
        contentLayout = layoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initArgs(getArguments());
        initView(savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mView = inflater.inflate(contentLayout, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The check looks only at methods declared on the concrete class, so @Subscribe methods
        // inherited from a parent fragment do not cause registration.
        if (BaseMVPActivity.hasSubscriber(getClass())) EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, paired with the registration in onViewCreated, stops events from
        // reaching a fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Every forwarded call depends on this cast, so the fragment must sit in a BaseMVPActivity.
     */
    private BaseMVPActivity<?> host() {
        return (BaseMVPActivity<?>) getActivity();
    }

    /**
     * Loads the fragment's data; fragments with data override it.
     */
    public void loadData(boolean silence) {
    }

    public boolean isFastClick() {
        // Shares the activity's last-click time, so a click in the fragment and one in its
        // activity within a second of each other count together.
        return host().isFastClick();
    }

    public void start(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void start(Intent intent) {
        startActivity(intent);
    }

    /**
     * startPage and both openActivity overloads are alternative names that end in start.
     */
    public void startPage(Class<?> cls) {
        start(cls);
    }

    /**
     * The height of the screen in px.
     */
    public int screenHeight() {
        // Gives the display size in pixels, not the size of this fragment's view.
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void openActivity(Class<?> cls) {
        start(cls);
    }

    public void openActivity(Intent intent) {
        start(intent);
    }

    /**
     * The screen's width in pixels.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when a user is logged in; else, when toLogin, a toast asks to log in and the login
     * screen opens.
     */
    public boolean checkLogin(boolean toLogin) {
        if (!StringUtils.isBlank(SpUtil.getToken())) return true;
        if (toLogin) {
            // Unlike the activity's isLogin, this also shows a toast before opening the login
            // screen.
            showToast("请先登录");
            start(LoginActivity.class);
        }
        return false;
    }

    public void hideKeyboard() {
        // Uses the fragment's root view for the window token. Before the view exists or after it
        // is gone, nothing happens.
        if (getView() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void disLoading() {
    }

    @Override
    public SweetAlertDialog.OnSweetClickListener getFinishListener() {
        return host().getFinishListener();
    }

    @Override
    public void showToast(String msg) {
        host().showToast(msg);
    }

    @Override
    public void showDialog() {
        host().showDialog();
    }

    @Override
    public void showDialog(int flag, String title, String content) {
        host().showDialog(flag, title, content);
    }

    @Override
    public void showDialog(int flag, String title, String content, String sure, String cancel,
                           SweetAlertDialog.OnSweetClickListener onSureListener,
                           SweetAlertDialog.OnSweetClickListener onCancelListener) {
        host().showDialog(flag, title, content, sure, cancel, onSureListener, onCancelListener);
    }

    @Override
    public void disDialog() {
        // This forwarder alone checks that the fragment is still attached before reaching the
        // host.
        if (getActivity() != null) host().disDialog();
    }

    @Override
    public void reLogin() {
        host().reLogin();
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // The transformer ends bound streams with this fragment's lifecycle, not the activity's.
        return bindToLifecycle();
    }
}
