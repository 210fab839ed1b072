/*
 * Builds the app's single Retrofit service lazily, on the first getInstance call. An OkHttp
 * interceptor adds the session token to each request as it is sent. A response converter placed
 * ahead of Gson parses each answer and turns any non-success status into an ApiException, so an
 * observer of an ApiService call receives either a successful ApiResponse or an error.
 */
package com.telvolor.shangfu.http;

import android.text.TextUtils;

import com.telvolor.shangfu.AppConfig;
import com.telvolor.shangfu.SessionManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app, built on AppConfig.serverUrl. Every request carries
 * the session token in the "token" header.
 */
public class ApiClient {
    private static ApiClient instance;
    private final ApiService api;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // Read per request, so a token saved after login applies to the next call
                        // without rebuilding the client; a null or empty token sends no header.
                        String token = SessionManager.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // Retrofit asks converter factories in the order they were added, so the status check
        // wraps every response before the plain Gson factory is reached; request bodies such as
        // bindHotel's fall through to Gson, since the custom factory converts responses only.
        api = new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl)
                .client(client)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Skips this factory and takes the next one, Gson, which parses the JSON
                        // into the ApiResponse.
                        final Converter<ResponseBody, ApiResponse<?>> gson = retrofit.nextResponseBodyConverter(this, type, annotations);
                        return new Converter<ResponseBody, ApiResponse<?>>() {
                            @Override
                            public ApiResponse<?> convert(ResponseBody body) throws IOException {
                                // A failed answer becomes an error of the stream, so steps such
                                // as binding the login token only ever see successful answers.
                                ApiResponse<?> response = gson.convert(body);
                                if (response.getStatus() != ApiResponse.SUCCESS) {
                                    throw new ApiException(response.getStatus(), response.getMsg());
                                }
                                return response;
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized keeps two threads from building two clients on first use.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
