/*
 * Hands out Retrofit implementations of the app's API interfaces, one per interface, all bound to
 * the same base URL. Each getter creates its instance on the first call and stores it in a static
 * field; later calls return the stored object. Every instance is built on an OkHttpClient made
 * from the shared clientBuilder, with the shared Gson converter and RxJava call adapter.
 */
package com.allezo.test720.allezo.http;

import com.allezo.test720.allezo.http.api.AuditorAPI;
import com.allezo.test720.allezo.http.api.CaseAPI;
import com.allezo.test720.allezo.http.api.ChinaCalendarApi;
import com.allezo.test720.allezo.http.api.DiagnosisAPI;
import com.allezo.test720.allezo.http.api.FileAPI;
import com.allezo.test720.allezo.http.api.ForumAPI;
import com.allezo.test720.allezo.http.api.GroupApi;
import com.allezo.test720.allezo.http.api.HomeAPI;
import com.allezo.test720.allezo.http.api.HomeSimpleAPI;
import com.allezo.test720.allezo.http.api.IPerModeAPI;
import com.allezo.test720.allezo.http.api.LoginApi;
import com.allezo.test720.allezo.http.api.MessageAPI;
import com.allezo.test720.allezo.http.api.SearchAPI;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {
    /**
     * Shared by every getter; each clientBuilder.build() call makes a separate OkHttpClient with
     * the builder's settings at that moment. Settings changed later do not reach clients already
     * built.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static OkHttpClient httpClient = new OkHttpClient();
    /**
     * One Gson converter factory serves every interface here, so request and response bodies are
     * all mapped to and from objects with Gson.
     */
    private static Converter.Factory converterFactory = GsonConverterFactory.create();
    /**
     * The RxJava call adapter lets interface methods return RxJava types, such as Observable,
     * instead of a plain Retrofit Call.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();

    private static SearchAPI searchApi;
    private static IPerModeAPI iPerModeApi;
    private static DiagnosisAPI diagnosisApi;
    private static CaseAPI caseApi;
    /**
     * This field is public, unlike the others, so code outside can read or assign it directly. A
     * non-null value stored there is what getChinaCalendarApi then returns, with no new instance
     * built.
     */
    public static ChinaCalendarApi chinaCalendarApi;
    private static ForumAPI forumApi;
    private static HomeAPI homeApi;
    private static HomeSimpleAPI homeSimpleApi;
    private static LoginApi loginApi;
    private static MessageAPI messageApi;
    private static GroupApi groupApi;
    private static AuditorAPI auditorApi;
    private static FileAPI fileApi;

    /**
     * Lazy getter: the Retrofit proxy is built on the first call, while the field is null, and the
     * same object is returned from then on.
     */
    public static ChinaCalendarApi getChinaCalendarApi(){
        if (chinaCalendarApi == null) {
            // Retrofit requires a base URL that ends in a slash. Relative paths declared in
            // ChinaCalendarApi resolve beneath it.
            chinaCalendarApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(ChinaCalendarApi.class);
        }
        return chinaCalendarApi;
    }
    /**
     * Same lazy pattern for LoginApi. Its client is separate from the ChinaCalendarApi client,
     * even though both come from the same builder.
     */
    public static LoginApi getLoginApi(){
        if (loginApi == null) {
            loginApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(LoginApi.class);
        }
        return loginApi;
    }
    /**
     * Builds the DiagnosisAPI proxy once. Any later change to clientBuilder does not affect this
     * cached instance.
     */
    public static DiagnosisAPI getDiagnosisApi(){
        if (diagnosisApi == null) {
            diagnosisApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(DiagnosisAPI.class);
        }
        return diagnosisApi;
    }
    /**
     * This CaseAPI uses the base URL shared by this class. NetworkSaas creates its own CaseAPI on
     * a different base path, so the same interface method reaches a different address depending on
     * which getter is used.
     */
    public static CaseAPI getCaseApi() {
        if (caseApi == null) {
            caseApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(CaseAPI.class);
        }
        return caseApi;
    }
    /**
     * Builds ForumAPI on first use with the same converter and adapter, so its methods follow the
     * Gson and RxJava conventions described above.
     */
    public static ForumAPI getForumApi() {
        if (forumApi == null) {
            forumApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(ForumAPI.class);
        }
        return forumApi;
    }
    /**
     * HomeAPI and HomeSimpleAPI get separate instances and clients, each cached in its own field.
     */
    public static HomeAPI getHomeApi() {
        if (homeApi == null) {
            homeApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(HomeAPI.class);
        }
        return homeApi;
    }
    public static HomeSimpleAPI getHomeSimpleApi() {
        if (homeSimpleApi == null) {
            homeSimpleApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(HomeSimpleAPI.class);
        }
        return homeSimpleApi;
    }
    /**
     * Retrofit.create returns a proxy implementing IPerModeAPI, and each method call on it becomes
     * an HTTP request.
     */
    public static IPerModeAPI getIPerModeApi() {
        if (iPerModeApi == null) {
            iPerModeApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(IPerModeAPI.class);
        }
        return iPerModeApi;
    }
    /**
     * Returns the cached SearchAPI, creating it first if the field is still null.
     */
    public static SearchAPI getSearchApi() {
        if (searchApi == null) {
            searchApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(SearchAPI.class);
        }
        return searchApi;
    }
    /**
     * MessageAPI follows the same create-once rule; nothing here ever clears the field, so the
     * first instance lasts for the life of the class.
     */
    public static MessageAPI getMessageApi() {
        if (messageApi == null) {
            messageApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(MessageAPI.class);
        }
        return messageApi;
    }
    /**
     * Builds GroupApi with its own client from clientBuilder, like every other getter here.
     */
    public static GroupApi getGroupApi() {
        if (groupApi == null) {
            groupApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(GroupApi.class);
        }
        return groupApi;
    }
    /**
     * AuditorAPI is built once, against the same base URL as the other interfaces in this class.
     */
    public static AuditorAPI getAuditorApi() {
        if (auditorApi == null) {
            auditorApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(AuditorAPI.class);
        }
        return auditorApi;
    }
    /**
     * FileAPI uses the Gson converter shared by every interface here. It is created on the first
     * call and cached after that.
     */
    public static FileAPI getFileApi(){
        if (fileApi == null) {
            fileApi = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl("http://www.medical-service.example:81/api.php/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build().create(FileAPI.class);
        }
        return fileApi;
    }

}
