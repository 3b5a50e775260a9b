// Stand-in for the VK SDK (not served): the result of an API request.
package com.vk.api.sdk;

public interface VKApiCallback<T> {
    void success(T result);

    void fail(Exception error);
}
