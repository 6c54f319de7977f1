package app.support;

import retrofit2.Call;

/** Holds the Retrofit call whose results TaskRunnable 9 and 10 deliver. */
public final class CallWrapper {
    public final Call call;

    public CallWrapper(Call call) {
        this.call = call;
    }
}
