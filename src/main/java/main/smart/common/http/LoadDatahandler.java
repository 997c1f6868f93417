package main.smart.common.http;

/** What a screen does with a data request's stages; override the ones it needs. */
public class LoadDatahandler {
    public void onStart() {
    }

    public void onSuccess(String data) {
    }

    /** error_msg: why it failed; timeOutApi: the address that failed. */
    public void onFailure(String error_msg, String timeOutApi) {
    }

    public void onFinish() {
    }
}
