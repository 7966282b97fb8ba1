/*
 * Operations a presenter can call on its screen: loading and dialog control, toasts, a re-login
 * hook, and bindLifecycle, which returns an RxLifecycle LifecycleTransformer for binding Rx
 * streams to that screen.
 */
package elledor.zsw.irent.net;

import com.trello.rxlifecycle2.LifecycleTransformer;

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog;

public interface BaseView {

    void disLoading();

    SweetAlertDialog.OnSweetClickListener getFinishListener();

    void showToast(String msg);

    void showDialog();

    void showDialog(int flag, String outTime, String title);

    void showDialog(int flag, String title, String content, String sure, String cancel, SweetAlertDialog.OnSweetClickListener onSureListener, SweetAlertDialog.OnSweetClickListener onCancelListener);

    void disDialog();

    void reLogin();

    LifecycleTransformer bindLifecycle();
}
