/*
 * Retrofit converter factory built on a lenient Gson. Replies are read as text and parsed even
 * when their JSON is not strictly valid. Request bodies are written as JSON with a fixed UTF-8
 * JSON media type. Both methods always return a converter, never null.
 */
package com.brameria.supercommunity.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换器：宽松解析服务器返回（JSON 写法不严格也能读）；请求的 @Part 对象写成 JSON。
 */
public final class LenientGsonConverterFactory extends Converter.Factory {

    /**
     * Every request body made here carries this content type, whatever the declared parameter
     * type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    private LenientGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LenientGsonConverterFactory create() {
        // setLenient lets Gson accept loose JSON such as single-quoted strings or unquoted names.
        return new LenientGsonConverterFactory(new GsonBuilder().setLenient().create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // string() reads the whole body into memory at once and closes it. The text is
                // then parsed into the declared return type.
                return gson.fromJson(value.string(), type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Serializes using the declared type, not the runtime class of the value.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value, type));
            }
        };
    }
}
