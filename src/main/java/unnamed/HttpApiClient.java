/*
 * Sends form-encoded GET and POST requests to a fixed base URL and downloads files to disk with
 * progress reports. get and post both build their parameters through buildQuery, which URL-encodes
 * each key and value as UTF-8. Both requests join the response lines without line breaks and
 * return them as one string. On failure they swallow the error and return whatever was read, often
 * an empty string. downloadFile instead lets IO errors reach the caller.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Simple HTTP client for communicating with the API server.
 */
public class HttpApiClient {
    public final String baseUrl = "https://www.api-host.example:505/api/";

    /**
     * Receives the HTTP status code and the joined body once post has read the whole response.
     */
    public interface ResponseCallback {
        void onResponse(int code, String body);
    }

    public String get(String endpoint, Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        String query = "";
        String urlString = "";
        // "?" is always prefixed, so an empty map produces a URL ending in "?". A null map throws
        // NullPointerException inside buildQuery.
        query = "?" + buildQuery(params);
        URL url;
        BufferedReader reader = null;
        try {
            urlString = baseUrl + endpoint + query;
            url = new URL(urlString);
            URLConnection conn = url.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            // 建立实际的连接
            conn.connect();
            // 定义 BufferedReader输入流来读取URL的响应
            reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Malformed URLs and IO errors are printed, and then the partial or empty body is
        // returned.
        String resultXml = sb.toString();
        return resultXml;
    }

    /**
     * Make a POST request to the API.
     *
     * @param endpoint API method name
     * @param params   form fields and values
     * @param callback callback for handling the response
     * @return response body as string
     */
    public String post(String endpoint,
                       Map<String, String> params,
                       ResponseCallback callback) {
        // The encoded parameters become the request body. For example, {a=1, b=x y} gives
        // "a=1&b=x+y", in the map's iteration order.
        String query = buildQuery(params);

        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL url = new URL(baseUrl + endpoint);
            HttpURLConnection conn = (HttpURLConnection)
                    url.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

            // Enabling output makes HttpURLConnection send the request as a POST once the output
            // stream is opened.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(query);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            // HttpURLConnection throws from getInputStream on error statuses, so for those the
            // callback is skipped and an empty string is returned. A null callback is also
            // swallowed by the catch below.
            callback.onResponse(conn.getResponseCode(), result);
        } catch (Exception e) {
            // failures are ignored; whatever was read so far is returned
        }
        //使用finally块来关闭输出流、输入流
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Build a query string from a map of key/value pairs.
     *
     * @param params parameters
     * @return query string
     */
    private String buildQuery(Map<?, ?> params) {
        // Pairs are joined with "&" as key=value. A null key or value throws NullPointerException
        // from toString in urlEncode.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(String.format("%s=%s",
                    urlEncode(entry.getKey()),
                    urlEncode(entry.getValue())
            ));
        }
        return builder.toString();
    }

    private String urlEncode(Object value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the wrapping exception is
            // not expected in practice.
            return URLEncoder.encode(value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * 下载文件
     *
     * @param downLoadUrl:下载地址
     * @param fileName：文件保存地址
     * @param disposable：下载进度回调
     * @throws IOException
     */
    public void downloadFile(String downLoadUrl, String fileName, DownloadListener disposable) throws IOException {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(downLoadUrl);
            // This opens a separate connection just to read the length, which is -1 when the
            // server does not report it.
            int size = url.openConnection().getContentLength();
            bis = new BufferedInputStream(url.openStream());
            // Passing false truncates any existing file at that path.
            fos = new FileOutputStream(fileName, false);
            byte[] buf = new byte[1024];
            int c = 0;
            int total = 0;
            while ((c = bis.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, c);
                total += c;
                // Progress is the fraction received so far. For example, with size 4096, the first
                // full 1024-byte read reports 0.25.
                float v = (float) total / (float) size;
                disposable.onProgress(v);
            }
        } finally {
            // runs on success as well: reports completion and closes both streams
            if (bis != null) {
                // onFinish also fires when the copy fails midway, after which the exception still
                // propagates.
                disposable.onFinish();
                bis.close();
            }

            if (fos != null) {
                fos.close();
            }
        }
    }
}
