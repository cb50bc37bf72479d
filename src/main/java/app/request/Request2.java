/*
 * Carries one request's settings as public fields, filled once from a RequestBuilder. Callers
 * obtain a builder with builder(), chain setters that each store one value and return the same
 * builder, and then call build(), which hands the builder to the private constructor. Nothing is
 * validated or defaulted, so any field that is never set stays null. Request2 objects are what
 * every RequestListener operation receives.
 */
package app.request;

import app.callback.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 请求数据模型类
 * 用于封装请求的参数和配置信息
 */
public class Request2{
    /**
     * Fields are public and non-final, so any holder of the request can change them after build().
     */
    public String url;
    public Map<String, String> headers;
    public String method;
    public byte[] body;
    public String token;
    public String charset;
    public Map<String, String> queryParams;
    public List<Map<String, String>> formParts;
    public List<Map<String, Object>> fileParts;
    public List<Map<String, String>> extraParts;
    /**
     * A raw Map, so its entries are untyped and need casts when read.
     */
    public Map extras;
    /**
     * The target for the result Map; the request stores it but never calls it itself.
     */
    public ResultCallback callback;

    /**
     * 创建构建器实例
     * @return 请求构建器
     */
    public static RequestBuilder builder() {
        // Each call returns a new, empty builder.
        return new RequestBuilder();
    }

    /**
     * 私有构造函数，通过Builder创建实例
     * @param builder 请求构建器
     */
    private Request2(RequestBuilder builder) {
        // References are copied, not contents: the request and the builder share the same header
        // map, body array and part lists, so changes to those objects made through one are seen
        // through the other.
        this.url = builder.url;
        this.headers = builder.headers;
        this.method = builder.method;
        this.body = builder.body;
        String cacheKey = builder.cacheKey;
        String mimeType = builder.mimeType;
        this.token = builder.token;
        this.charset = builder.charset;
        this.queryParams = builder.queryParams;
        this.formParts = builder.formParts;
        this.fileParts = builder.fileParts;
        this.extraParts = builder.extraParts;
        Double priority = builder.priority;
        this.extras = builder.extras;
        this.callback = builder.callback;
    }

    /**
     * 请求构建器
     * 建造者模式，用于构建复杂的请求对象
     */
    public static final class RequestBuilder {
        /**
         * Every builder field starts null and keeps the last value set.
         */
        private String url;
        private Map<String, String> headers;
        private String method;
        private byte[] body;
        private String cacheKey;
        private String mimeType;
        private String token;
        private String charset;
        private Map<String,String> queryParams;
        private List<Map<String, String>> formParts;
        private List<Map<String, Object>> fileParts;
        private List<Map<String, String>> extraParts;
        /**
         * A boxed Double, so an unset priority is null rather than 0.0.
         */
        private Double priority;
        private Map extras;
        private ResultCallback callback;


        /**
         * 设置请求URL
         * @param url 请求地址
         * @return 构建器实例
         */
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 设置请求头
         * @param headers 请求头Map
         * @return 构建器实例
         */
        public RequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * 设置请求方法
         * @param method 请求方法
         * @return 构建器实例
         */
        public RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * 设置请求体
         * @param body 字节数组形式的请求体
         * @return 构建器实例
         */
        public RequestBuilder setBody(byte[] body) {
            // The array is stored as given, so later writes into it by the caller change the body
            // that a built request sees.
            this.body = body;
            return this;
        }


        /**
         * 设置认证令牌
         * @param token 令牌
         * @return 构建器实例
         */
        public RequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }


        /**
         * 设置字符编码
         * @param charset 字符集
         * @return 构建器实例
         */
        public RequestBuilder setCharset(String charset) {
            this.charset = charset;
            return this;
        }


        /**
         * 设置URL查询参数
         * @param queryParams 查询参数Map
         * @return 构建器实例
         */
        public RequestBuilder setQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }


        /**
         * 设置表单数据部分
         * @param formParts 表单数据列表
         * @return 构建器实例
         */
        public RequestBuilder setFormParts(List<Map<String, String>> formParts) {
            // Stored unchanged and not merged with earlier calls, so a second call replaces the
            // whole list.
            this.formParts = formParts;
            return this;
        }

        /**
         * 设置文件上传部分
         * @param fileParts 文件列表
         * @return 构建器实例
         */
        public RequestBuilder setFileParts(List<Map<String, Object>> fileParts) {
            this.fileParts = fileParts;
            return this;
        }

        /**
         * 设置额外数据部分
         * @param extraParts 额外数据列表
         * @return 构建器实例
         */
        public RequestBuilder setExtraParts(List<Map<String, String>> extraParts) {
            this.extraParts = extraParts;
            return this;
        }


        /**
         * 设置请求优先级
         * @param priority 优先级值
         * @return 构建器实例
         */
        public RequestBuilder setPriority(Double priority) {
            this.priority = priority;
            return this;
        }


        /**
         * 设置结果回调函数
         * @param callback 请求结果回调
         * @return 构建器实例
         */
        public RequestBuilder setCallback(ResultCallback callback) {
            // Only the reference is kept; the builder never invokes it.
            this.callback = callback;
            return this;
        }


        /**
         * 构建Request2实例
         * @return 构建完成的Request2对象
         */
        public Request2 build() {
            // May be called more than once; each call makes a new Request2 that shares the
            // builder's current references.
            return new Request2(this);
        }

        /**
         * 私有构造函数
         * 通过外部类的静态方法builder()创建
         */
        private RequestBuilder() {
        }
    }
}
