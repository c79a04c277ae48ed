/*
 * Receives an outcome as a status code plus a result or error object.
 */
package all.messenger.video.network;

public interface BasicCallBack {
    void callBack(int status, Object object);
}
