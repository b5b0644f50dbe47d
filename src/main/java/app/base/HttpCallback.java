package app.base;

import com.qiyou.libbase.http.model.ApiResult;

import java.util.Collection;

/**
 * Receives the answer to a request on the main thread: onStart, then the result, then
 * onComplete. The data is read as the type that the subclass gives for T.
 */
public abstract class HttpCallback<T> {

    public void onStart() {
    }

    public void onComplete() {
    }

    /**
     * A success with data goes to onHttpSuccess(T), one without data (or with an empty list) to
     * onHttpSuccessEmpty, and a failure to onHttpError with the code as text.
     */
    public void onHttpSuccess(ApiResult<T> result) {
        if (!result.isResultSuccess()) {
            onHttpError(String.valueOf(result.getCode()), result.getMsg());
        } else if (result.getResultData() == null
                || result.getResultData() instanceof Collection && ((Collection<?>) result.getResultData()).isEmpty()) {
            onHttpSuccessEmpty();
        } else {
            onHttpSuccess(result.getResultData());
        }
    }

    public abstract void onHttpSuccess(T data);

    /**
     * Without an override, an empty success is still a success, with no data.
     */
    public void onHttpSuccessEmpty() {
        onHttpSuccess((T) null);
    }

    public abstract void onHttpError(String code, String msg);
}
