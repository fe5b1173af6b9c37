/*
 * Same lazy, cached Retrofit setup as Network, but with its own builder, Gson converter and RxJava
 * adapter, and a different base path. It covers two interfaces, SaasAPI and CaseAPI, each created
 * on first use.
 */
package com.allezo.test720.allezo.http;

import com.allezo.test720.allezo.http.api.CaseAPI;
import com.allezo.test720.allezo.http.api.SaasAPI;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkSaas {
    /**
     * Separate from Network's builder, so settings made on one do not change the other's clients.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static OkHttpClient httpClient = new OkHttpClient();
    private static Converter.Factory converterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();

    private static SaasAPI saasApi;
    private static CaseAPI caseApi;

    /**
     * A CaseAPI separate from Network.getCaseApi's: the same interface, but relative paths resolve
     * under this class's base path.
     */
    public static CaseAPI getCaseApi() {
        if (caseApi == null) {
            caseApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/org.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(CaseAPI.class);
        }
        return caseApi;
    }

    /**
     * Built on first call and reused afterwards, the same way as getCaseApi above.
     */
    public static SaasAPI getSaasApi(){
        if (saasApi == null) {
            saasApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/org.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(SaasAPI.class);
        }
        return saasApi;
    }

}
