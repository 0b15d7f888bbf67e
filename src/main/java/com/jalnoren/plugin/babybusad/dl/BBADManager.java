/*
 * Builds two lazily created Retrofit services on the same interface and base address; one returns
 * raw text and the other parses JSON with Gson. Every method takes an @Url, so the base address
 * only resolves relative paths, and an absolute URL replaces it. The callback executor posts each
 * answer to the main looper, so callbacks can use main-thread state.
 */
package com.jalnoren.plugin.babybusad.dl;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.plugin.babybusad.bean.ADBean;
import com.jalnoren.utils.UrlUtil;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 描述: 广告接口. Every call takes its full address; answers are handled on the main thread.
 */
public class BBADManager {

    public interface Service {

        /** param: the AES-encrypted list key; token: AES-encrypted; aesKey: RSA-encrypted */
        @FormUrlEncoded
        @POST
        Call<String> postADList(@Url String url, @Field("data") String param, @Field("token") String token, @Field("aeskey") String aesKey);

        @GET
        Call<String> getStatistics(@Url String url);

        @GET
        Call<ADBean> welfareUpdateTime(@Url String url);
    }

    /**
     * Created on first use and then cached; both getters are synchronized on the class, so
     * concurrent first calls build only one of each.
     */
    private static Service stringInstance;
    private static Service gsonInstance;

    /** Answers as text */
    public static synchronized Service getStringInstance() {
        if (stringInstance == null) {
            stringInstance = create(ScalarsConverterFactory.create());
        }
        return stringInstance;
    }

    /** Answers parsed by Gson */
    public static synchronized Service get() {
        if (gsonInstance == null) {
            gsonInstance = create(GsonConverterFactory.create());
        }
        return gsonInstance;
    }

    private static Service create(Converter.Factory factory) {
        // The trailing slash is needed because Retrofit rejects a base URL whose path does not end
        // in "/". The address is read once, so the cached services keep it.
        return new Retrofit.Builder().baseUrl(UrlUtil.getUrl4JalnorenAd() + "/")
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(factory).build().create(Service.class);
    }
}
