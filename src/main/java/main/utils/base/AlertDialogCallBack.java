/*
 * Receives AlertDialogUtil's button presses: confirm for 确定, cancel for 取消.
 */
package main.utils.base;

/**
 * 提示框按钮回调
 */
public interface AlertDialogCallBack {

    void confirm();

    void cancel();

    int getData(int value);
}
