// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HEAD;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.MultipartTypedOutput;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One API interface method, read once from its annotations; invoke builds the call for given arguments. */
final class ServiceMethod {
    private final Retrofit retrofit;
    private final Method method;
    private String httpMethod;
    private String relativeUrl = "";
    private boolean formEncoded;
    private boolean multipart;
    private boolean streaming;
    private final List<Header> fixedHeaders = new ArrayList<>();
    private final ParameterHandler[] parameterHandlers;
    private final CallAdapter<Object, Object> callAdapter;
    private final Converter<TypedInput, ?> responseConverter;

    private interface ParameterHandler {
        void apply(RequestBuilder builder, Object value) throws Exception;
    }

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                setMethod("GET", ((GET) annotation).value());
            } else if (annotation instanceof POST) {
                setMethod("POST", ((POST) annotation).value());
            } else if (annotation instanceof HEAD) {
                setMethod("HEAD", ((HEAD) annotation).value());
            } else if (annotation instanceof HTTP) {
                setMethod(((HTTP) annotation).method(), ((HTTP) annotation).path());
            } else if (annotation instanceof Headers) {
                for (String line : ((Headers) annotation).value()) {
                    int colon = line.indexOf(':');
                    fixedHeaders.add(new Header(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                }
            } else if (annotation instanceof FormUrlEncoded) {
                formEncoded = true;
            } else if (annotation instanceof Multipart) {
                multipart = true;
            } else if (annotation instanceof Streaming) {
                streaming = true;
            }
        }
        if (httpMethod == null) {
            throw error("HTTP method annotation is required (e.g., @GET, @POST).");
        }
        callAdapter = (CallAdapter<Object, Object>) retrofit.callAdapter(method.getGenericReturnType(), method.getAnnotations());
        responseConverter = retrofit.responseBodyConverter(callAdapter.responseType(), method.getAnnotations());
        Type[] parameterTypes = method.getGenericParameterTypes();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        parameterHandlers = new ParameterHandler[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            parameterHandlers[i] = parameterHandler(parameterTypes[i], parameterAnnotations[i]);
            if (parameterHandlers[i] == null) {
                throw error("No annotation found for parameter " + (i + 1));
            }
        }
    }

    private void setMethod(String httpMethod, String path) {
        if (this.httpMethod != null) {
            throw error("Only one HTTP method is allowed.");
        }
        this.httpMethod = httpMethod;
        this.relativeUrl = path;
    }

    private ParameterHandler parameterHandler(Type type, Annotation[] annotations) {
        for (final Annotation annotation : annotations) {
            if (annotation instanceof Url) {
                return (builder, value) -> builder.relativeUrl = String.valueOf(value);
            } else if (annotation instanceof com.bytedance.retrofit2.http.Method) {
                final String name = ((com.bytedance.retrofit2.http.Method) annotation).value();
                return (builder, value) -> {
                    if (builder.method.equals("{" + name + "}")) {
                        builder.method = String.valueOf(value).toUpperCase();
                    }
                };
            } else if (annotation instanceof Query) {
                final String name = ((Query) annotation).value();
                return (builder, value) -> builder.addQuery(name, value);
            } else if (annotation instanceof QueryMap) {
                return (builder, value) -> {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            builder.addQuery(String.valueOf(entry.getKey()), entry.getValue());
                        }
                    }
                };
            } else if (annotation instanceof Field) {
                final String name = ((Field) annotation).value();
                return (builder, value) -> builder.addField(name, value);
            } else if (annotation instanceof FieldMap) {
                return (builder, value) -> {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            builder.addField(String.valueOf(entry.getKey()), entry.getValue());
                        }
                    }
                };
            } else if (annotation instanceof com.bytedance.retrofit2.http.Header) {
                final String name = ((com.bytedance.retrofit2.http.Header) annotation).value();
                return (builder, value) -> {
                    if (value != null) {
                        builder.headers.add(new Header(name, String.valueOf(value)));
                    }
                };
            } else if (annotation instanceof HeaderList) {
                return (builder, value) -> {
                    if (value != null) {
                        for (Object header : (List<?>) value) {
                            builder.headers.add((Header) header);
                        }
                    }
                };
            } else if (annotation instanceof Body) {
                final Converter<Object, TypedOutput> converter = retrofit.requestBodyConverter(type, annotations, method.getAnnotations());
                return (builder, value) -> {
                    if (value != null) {
                        builder.body = converter.convert(value);
                    }
                };
            } else if (annotation instanceof PartMap) {
                return (builder, value) -> {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getValue() != null) {
                                Object part = entry.getValue();
                                TypedOutput output = part instanceof TypedOutput ? (TypedOutput) part
                                        : retrofit.requestBodyConverter(part.getClass(), annotations, method.getAnnotations()).convert(part);
                                builder.multipartBody.addPart(String.valueOf(entry.getKey()), output);
                            }
                        }
                    }
                };
            } else if (annotation instanceof ExtraInfo) {
                return (builder, value) -> builder.extraInfo = value;
            } else if (annotation instanceof AddCommonParam) {
                return (builder, value) -> builder.addCommonParams = Boolean.TRUE.equals(value);
            } else if (annotation instanceof MaxLength) {
                return (builder, value) -> builder.maxLength = value == null ? -1 : ((Number) value).intValue();
            }
        }
        return null;
    }

    Object invoke(Object[] args) throws Exception {
        RequestBuilder builder = new RequestBuilder();
        for (int i = 0; i < parameterHandlers.length; i++) {
            parameterHandlers[i].apply(builder, args[i]);
        }
        return callAdapter.adapt(new SsHttpCall<>(retrofit, builder.build(), responseConverter));
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }

    /** The request of one invocation, filled by the parameter handlers. */
    private final class RequestBuilder {
        String method = httpMethod;
        String relativeUrl = ServiceMethod.this.relativeUrl;
        final StringBuilder query = new StringBuilder();
        final StringBuilder form = new StringBuilder();
        final MultipartTypedOutput multipartBody = new MultipartTypedOutput();
        final List<Header> headers = new ArrayList<>(fixedHeaders);
        TypedOutput body;
        Object extraInfo;
        boolean addCommonParams;
        int maxLength = -1;

        void addQuery(String name, Object value) throws UnsupportedEncodingException {
            if (value != null) {
                append(query, name, value);
            }
        }

        void addField(String name, Object value) throws UnsupportedEncodingException {
            if (value != null) {
                append(form, name, value);
            }
        }

        private void append(StringBuilder target, String name, Object value) throws UnsupportedEncodingException {
            if (target.length() > 0) {
                target.append('&');
            }
            target.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }

        Request build() {
            String url = resolve(retrofit.baseUrl(), relativeUrl);
            if (query.length() > 0) {
                url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            TypedOutput requestBody = body;
            if (formEncoded) {
                requestBody = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8",
                        form.toString().getBytes(StandardCharsets.UTF_8));
            } else if (multipart) {
                requestBody = multipartBody;
            }
            return new Request.Builder()
                    .method(method, requestBody)
                    .url(url)
                    .headers(headers)
                    .extraInfo(extraInfo)
                    .addCommonParams(addCommonParams)
                    .maxLength(maxLength)
                    .responseStreaming(streaming)
                    .build();
        }
    }

    /** An absolute URL stays as it is; a path is joined to the base URL with one slash between. */
    static String resolve(String baseUrl, String path) {
        if (path == null || path.isEmpty()) {
            return baseUrl;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        boolean baseSlash = baseUrl.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return baseUrl + path.substring(1);
        }
        return baseSlash || pathSlash ? baseUrl + path : baseUrl + "/" + path;
    }
}
