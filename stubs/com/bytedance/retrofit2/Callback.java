// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
