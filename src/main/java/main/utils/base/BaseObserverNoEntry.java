/*
 * Adapts an RxJava Observer to two callbacks, onSuccess and onFailure, and drives an optional
 * progress HUD around the request. The constructor shows the HUD when a label is given. It is
 * labelled on subscribe and dismissed on completion or error. onFailure is told whether the error
 * is one of the network exception types.
 */
package main.utils.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import main.utils.dialog.ProgressHUD;

/**
 * @describe Observer的基类
 *
 */
public abstract class BaseObserverNoEntry<T> implements Observer<T> {

    protected Context mContext;

    private KProgressHUD progressHUD;
    private String labelTxt;
    public BaseObserverNoEntry(Context context, String label) {
        this.mContext = context;
        this.labelTxt = label;
        // An empty or null label means no HUD is created, and every later HUD call is skipped.
        if(!TextUtils.isEmpty(labelTxt)) {
            progressHUD = ProgressHUD.show(mContext);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(T results) {
        try {
            onSuccess(results);
        } catch (Exception e) {
            // Exceptions thrown by onSuccess are only printed; they reach neither onError nor
            // onFailure.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();

        try {
            // Connection, timeout, socket-timeout, unknown-host and NetworkErrorException count as
            // network errors; any other throwable is passed with false.
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                //处理断网错误
                onFailure(e,true);
            } else {

                //处理服务区返回状态错误
                onFailure(e,false);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    /**
     * 请求开始之前调用
     */
    protected void onRequestStart() {
        if(progressHUD != null){
            progressHUD .setLabel(labelTxt);
        }
    }

    /**
     * 请求完成之后调用
     */
    protected void onRequestEnd() {
        if(progressHUD != null) {
            progressHUD.dismiss();
            // Nulling the field turns a second end call, from onError or onComplete, into a no-op.
            progressHUD = null;
        }
    }

    /**
     * 成功的调用
     *
     * @param t
     */
    protected abstract void onSuccess(T t) throws Exception;

    /**
     * 失败的调用
     *
     * @param e
     * @param isNetWorkError 是否是网络问题
     */
    protected abstract void onFailure(Throwable e,boolean isNetWorkError) throws Exception;
}
