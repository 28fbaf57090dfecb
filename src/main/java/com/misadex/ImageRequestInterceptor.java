/*
 * OkHttp interceptor that splits traffic by URL. Requests whose URL does not look like an image
 * get the header map from ProtocolHeaders for the application, and their response loses its Vary
 * header. Requests that look like images go through unchanged.
 */
package com.misadex;

import com.zensatro.chinatv.iptv.util.TelneRiaLogger;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ImageRequestInterceptor implements Interceptor {
    public static final String TAG = ImageRequestInterceptor.class.getSimpleName() + "_Tag";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        if (!isImageUrl(request.url())) {
            Request.Builder builder = request.newBuilder();
            // The header map is rebuilt on every non-image request, so header values can change
            // from one call to the next.
            Map<String, String> map = ProtocolHeaders.buildHeaders(AppInfo.getApplication());
            if (map.size() > 0) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    // header() replaces any header of the same name already on the request rather
                    // than adding a second copy.
                    builder.header(key, map.get(key) + "");
                }

            }
            request = builder.build();
            Response originalResponse = chain.proceed(request);

            // 创建新的 Response 并修改 Vary 头
            Response modifiedResponse = originalResponse.newBuilder()
                    .removeHeader("Vary")
                    .build();

            return modifiedResponse;
        }

        // Image requests get neither the extra headers nor the Vary removal.
        return chain.proceed(request);
    }

    public final boolean isImageUrl(HttpUrl url) {
        if (url != null) {
            String urlStr = url.url().toString();
            if (urlStr.contains(".jpg") ||
                    urlStr.contains(".jpeg") ||
                    urlStr.contains(".png") ||
                    urlStr.contains(".webp") ||
                    urlStr.contains(".bmp") ||
                    urlStr.contains(".tif") ||
                    urlStr.contains(".gif") ||
                    urlStr.contains(".tga") ||
                    urlStr.contains(".svg") ||
                    urlStr.contains(".apng") ||
                    urlStr.contains(".avif") ||
                    urlStr.contains(".pcd") ||
                    urlStr.contains(".cdr")) {
                // Every match is logged, so each image request writes one debug line.
                TelneRiaLogger.debug(TAG, "image request-------> " + urlStr);
                return true;
            }
        }
        return false;
    }
}
