package network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Runs an {@link ApiService} call on the io threads and delivers it on the main thread, under each name the callers use. */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> io() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> getScheduler() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return ioToMain();
    }
}
