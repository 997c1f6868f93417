/*
 * Only forwards context and label to the BaseObserverNoEntry constructor, and all behaviour comes
 * from that superclass.
 */
package main.utils.base;

import android.content.Context;

/**
 * 登录（密码）请求所用的 Observer，与 BaseObserverNoEntry 相同。
 */
public abstract class BaseObserverNoEntry1<T> extends BaseObserverNoEntry<T> {

    public BaseObserverNoEntry1(Context context, String label) {
        super(context, label);
    }
}
