package com.sellavel.lingsan.utils.xutils3;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * Posts a form to the server through xUtils. File values go up as multipart. When the system
 * property lingsan.host is set (for example http://127.0.0.1:8080), it takes the place of the
 * scheme and host of every URL.
 */
public class XUtil {

    public static <T> Callback.Cancelable Post(String url, Map<String, Object> map, MyCallBack<T> callback) {
        RequestParams params = new RequestParams(host(url));
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    params.setMultipart(true);
                    params.addBodyParameter(entry.getKey(), (File) value);
                } else {
                    params.addBodyParameter(entry.getKey(), value == null ? "" : value.toString());
                }
            }
        }
        return x.http().post(params, callback);
    }

    public static <T> Callback.Cancelable Post(String url, MyCallBack<T> callback) {
        return Post(url, null, callback);
    }

    /** The url with lingsan.host, when set, in place of its scheme and host; a local file path stays as it is. */
    public static String host(String url) {
        String host = System.getProperty("lingsan.host");
        int start = url.indexOf("://");
        if (host == null || host.isEmpty() || start < 0) {
            return url;
        }
        int path = url.indexOf('/', start + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }
}
