/*
 * Talks to the app server. Each public method posts a JSON body to a path under baseUrl on an
 * RxJava io thread and turns the answer's code, msg and converted data into a Resource. That
 * Resource is posted to the request's own LiveData, which screens read through the getters and
 * pass to Resource.handler. Network and parse failures become a Resource that carries only the
 * error. Pending requests share one CompositeDisposable, which is disposed when the model is
 * cleared.
 */
package com.zendetor.job.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendetor.job.base.Resource;
import com.zendetor.job.bean.ConfigBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The app server's requests. Each posts its answer, as a Resource, into the LiveData that the
 * screens observe; the server answers {"code", "msg", "data"}.
 */
public class MainViewModel extends ViewModel {
    /** The app server's base URL; the start and the tests point it at the stand-in. */
    public static String baseUrl = "https://portal.example/";
    private static final Gson GSON = new Gson();

    /**
     * There is one LiveData per kind of request. postValue hands observers only the newest value,
     * so two quick calls of one request may surface only the latter.
     */
    private final MutableLiveData<Resource<ConfigBean>> configLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> appPageConfigDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> resumeListPageConfigDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> companyListPageConfigDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> adminKeFuMobileBeanLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> fail105LiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<Resource<ConfigBean>> getConfigLiveData() {
        return configLiveData;
    }

    public LiveData<Resource<String>> getAppPageConfigDataLiveData() {
        return appPageConfigDataLiveData;
    }

    public LiveData<Resource<String>> getResumeListPageConfigDataLiveData() {
        return resumeListPageConfigDataLiveData;
    }

    public LiveData<Resource<String>> getCompanyListPageConfigDataLiveData() {
        return companyListPageConfigDataLiveData;
    }

    public LiveData<Resource<String>> getAdminKeFuMobileBeanLiveData() {
        return adminKeFuMobileBeanLiveData;
    }

    public LiveData<Resource<String>> getFail105LiveData() {
        return fail105LiveData;
    }

    public void getConfig() {
        // Only this request parses data into a bean; the others keep data as text through text().
        request("app/config", null, data -> GSON.fromJson(data, ConfigBean.class), configLiveData);
    }

    public void getJobListPageData() {
        request("app/jobListStyle", null, MainViewModel::text, appPageConfigDataLiveData);
    }

    public void getResumeListPageData() {
        request("app/resumeListStyle", null, MainViewModel::text, resumeListPageConfigDataLiveData);
    }

    public void getCompanyListPageData() {
        request("app/companyListStyle", null, MainViewModel::text, companyListPageConfigDataLiveData);
    }

    public void loginLog() {
        // No LiveData is given, so the answer is dropped and only the request itself matters.
        request("app/loginLog", null, MainViewModel::text, null);
    }

    public void adminKeFuTel() {
        request("app/adminKeFuTel", null, MainViewModel::text, adminKeFuMobileBeanLiveData);
    }

    public void fail105(HashMap<String, Object> params) {
        request("app/fail105", params, MainViewModel::text, fail105LiveData);
    }

    /** A JSON string as its text, anything else as its JSON. */
    private static String text(JsonElement element) {
        // A missing key and JSON null both map to null, so a Resource may lack code or msg.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // For example, "code":"200" and "code":200 both give 200, which matches Resource.SUCCESS;
        // an object or array is kept as its JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private <T> void request(String path, Map<String, Object> params, Function<JsonElement, T> convert,
                             MutableLiveData<Resource<T>> result) {
        // fromCallable defers the network call until subscription, which subscribeOn moves to an
        // io thread.
        disposables.add(Observable.fromCallable(() -> {
                    JsonObject answer = post(path, params);
                    return new Resource<>(convert.apply(answer.get("data")), text(answer.get("code")),
                            text(answer.get("msg")), null);
                })
                .onErrorReturn(e -> new Resource<T>(null, null, null, e))
                .subscribeOn(Schedulers.io())
                .subscribe(resource -> {
                    // postValue, not setValue, because this runs on an io thread.
                    if (result != null) {
                        result.postValue(resource);
                    }
                }));
    }

    private static JsonObject post(String path, Map<String, Object> params) throws IOException {
        // baseUrl is read on each call, so a change affects later requests only; the path is
        // appended as is, e.g. the base ending in a slash followed by app/config.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // A null params map is sent as an empty JSON object, {}.
            out.write(GSON.toJson(params == null ? new HashMap<>() : params).getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // A top-level answer that is not an object throws here and reaches onErrorReturn as an
            // error Resource.
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Override
    protected void onCleared() {
        // Disposing drops subscriptions whose answers have not come, so no Resource is posted
        // after the owner is gone.
        disposables.dispose();
    }
}
