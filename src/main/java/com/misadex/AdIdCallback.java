package com.misadex;

public interface AdIdCallback {
    void onSuccess(String id);

    void onFailure();
}
