/*
 * Turns one RxJava request into a chain of overridable hooks, and its only mutable state is the
 * loading dialog it may open in onSubscribe. A success passes through onSuccess, onResult and
 * handleSuccess in turn. A failure calls onCodeError first and then onFailure, which ends in the
 * toast of onError(String). The dialog closes in onError(Throwable) or onComplete, whichever ends
 * the stream.
 */
package network;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.welbebex.doctor.model.BaseModel;

import dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import util.ToastUtil;

/**
 * Observer of an {@link ApiService} call: shows the loading dialog when asked, hands the answer to
 * {@link #onSuccess} (then {@link #onResult}, then {@link #handleSuccess}) and an error, or a
 * {@link BaseModel} whose code is not OK, to {@link #onCodeError} and {@link #onFailure} (then
 * {@link #onError(String)}, which shows the message).
 */
public abstract class ApiObserver<T> implements Observer<T> {

    private final Context loadingContext;
    private final boolean loadingWanted;
    private LoadingDialog loadingShown;

    public ApiObserver(Context context) {
        this(context, false);
    }

    public ApiObserver(Context context, boolean showLoading) {
        this.loadingContext = context;
        this.loadingWanted = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Without an Activity that is still open no dialog is made, and loadingShown stays null,
        // so dismissLoading does nothing.
        if (loadingWanted && loadingContext instanceof Activity && !((Activity) loadingContext).isFinishing()) {
            loadingShown = new LoadingDialog(loadingContext);
            loadingShown.show();
        }
    }

    @Override
    public void onNext(@Nullable T t) {
        // ApiClient emits the envelope itself for methods declared as BaseModel and for OK answers
        // with no result; for example, code OK with a null result reaches onSuccess(null).
        if (t instanceof BaseModel) {
            onModelReceived((BaseModel) t);
        } else {
            onSuccess(t);
        }
    }

    @SuppressWarnings("unchecked")
    public void onModelReceived(BaseModel model) {
        if (model.getCode() != null && model.isCodeOk()) {
            onSuccess((T) model.getResult());
        } else {
            onCodeError(model.getCode());
            onFailure(model.getErrMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // Only ApiException carries a server code; network and parse errors skip onCodeError and
        // go straight to onFailure with their own message.
        if (e instanceof ApiClient.ApiException) {
            onCodeError(((ApiClient.ApiException) e).code);
        }
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    protected void onSuccess(T data) {
        onResult(data);
    }

    protected void onResult(T result) {
        handleSuccess(result);
    }

    protected void handleSuccess(T data) {
    }

    protected void onCodeError(String code) {
    }

    protected void onFailure(String msg) {
        onError(msg);
    }

    protected void onError(String msg) {
        ToastUtil.show(msg);
    }

    private void dismissLoading() {
        if (loadingShown != null) {
            loadingShown.dismiss();
            // Cleared so that a later terminal event cannot dismiss the same dialog a second time.
            loadingShown = null;
        }
    }
}
