package network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbebex.doctor.model.BaseModel;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server client: one Retrofit {@link ApiService} for the server address set by the
 * system property {@code welbebex.server}.
 */
public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    private String server;
    private ApiService apiService;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /** The one ApiService, for the server address the setting names now. */
    public synchronized ApiService getApiService() {
        String current = System.getProperty("welbebex.server", "https://docapp.example");
        if (!current.equals(server)) {
            server = current;
            apiService = new Retrofit.Builder()
                    .baseUrl(current.endsWith("/") ? current : current + "/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public ApiService getApi() {
        return getApiService();
    }

    public ApiService api() {
        return getApiService();
    }

    public ApiService getService() {
        return getApiService();
    }

    /** A {@link BaseModel} answer whose code is not OK. */
    public static final class ApiException extends IOException {
        public final String code;

        ApiException(String code, String errMsg) {
            super(errMsg);
            this.code = code;
        }
    }

    /**
     * Reads the server's {@link BaseModel} envelope: a method declared to return {@code BaseModel}
     * gets the envelope itself, any other gets its {@code result} (or the envelope when the result
     * is empty, which {@link ApiObserver} unwraps); a code that is not OK becomes an {@link ApiException}.
     * A {@code String} request body is sent as the JSON text it holds.
     */
    private static final class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            boolean envelope = TypeToken.get(type).getRawType() == BaseModel.class;
            Type modelType = envelope ? type : TypeToken.getParameterized(BaseModel.class, type).getType();
            return body -> {
                try {
                    BaseModel<?> model = gson.fromJson(body.charStream(), modelType);
                    if (envelope) {
                        return model;
                    }
                    if (model.getCode() == null || !model.isCodeOk()) {
                        throw new ApiException(model.getCode(), model.getErrMsg());
                    }
                    return model.getResult() != null ? model.getResult() : model;
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return json -> RequestBody.create(MediaType.get("application/json; charset=utf-8"), (String) json);
        }
    }
}
