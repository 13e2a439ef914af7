package net;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import speech.util.DeviceIdUtils;

/**
 * The voice SDK server's Retrofit. Its host is read from the system property app.speechUrl (so a
 * test or a run can point it at a loopback server), else the SDK's own host. Service methods
 * return {@link ApiCall}{@code <HttpResponse<D>>} (or {@code ApiCall<D>}): the envelope's data is
 * read as D. Requests carry the device's ids as headers (deviceId, imei).
 */
public final class SpeechRetrofit {

    public static final String KEY_BASE_URL = "app.speechUrl";

    private static volatile Retrofit retrofit;

    private SpeechRetrofit() {
    }

    public static String baseUrl() {
        String value = System.getProperty(KEY_BASE_URL);
        return value == null || value.isEmpty() ? "https://voice.example/" : value;
    }

    /**
     * The service on the Retrofit of the current host: each call is made through the Retrofit of
     * the setting's value at call time, so a service kept in a singleton follows the setting.
     */
    @SuppressWarnings("unchecked")
    public static <S> S create(Class<S> service) {
        return (S) java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    try {
                        return method.invoke(current().create(service), args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /** The user of the slot the host loaded (the server answers for that user). */
    private static String userId() {
        com.meltara.speech.voicereadsdk.bean.AdSlot slot =
                com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager.getVoiceManager().getAdSlot();
        return slot == null || slot.getUserId() == null ? "" : slot.getUserId();
    }

    private static Retrofit current() {
        Retrofit r = retrofit;
        if (r == null || !r.baseUrl().toString().equals(baseUrl())) {
            synchronized (SpeechRetrofit.class) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                .header("userId", userId()).build()))
                        .addInterceptor(SpeechRetrofit::addDeviceHeaders)
                        .build();
                r = retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl())
                        .client(client)
                        .addCallAdapterFactory(new AdapterFactory())
                        .build();
            }
        }
        return r;
    }

    /**
     * Every SDK request carries the device's ids (speech/util/DeviceIdUtils) once the SDK has its context. The OAID
     * is left out: its lookup starts the MSA SDK (its native library), which answers later on the main thread.
     */
    public static okhttp3.Response addDeviceHeaders(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        android.content.Context context = SpeechVoiceManager.getVoiceManager().getContext();
        if (context == null) return chain.proceed(chain.request());
        return chain.proceed(chain.request().newBuilder()
                .header("deviceId", DeviceIdUtils.getDeviceId(context))
                .header("imei", DeviceIdUtils.getImeiList(context))
                .build());
    }

    /** Adapts Call<ResponseBody> to ApiCall, remembering the data type inside the envelope. */
    private static final class AdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiCall.class) return null;
            Type envelope = returnType instanceof ParameterizedType
                    ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
            // ApiCall<HttpResponse<D>>: the data is D; ApiCall<D>: the data is D itself.
            Type data = envelope instanceof ParameterizedType
                    && ((Class<?>) ((ParameterizedType) envelope).getRawType()).getSimpleName().equals("HttpResponse")
                    ? getParameterUpperBound(0, (ParameterizedType) envelope) : envelope;
            return new CallAdapter<ResponseBody, ApiCall<?>>() {
                @Override
                public Type responseType() {
                    return ResponseBody.class;
                }

                @Override
                public ApiCall<?> adapt(Call<ResponseBody> call) {
                    return new ApiCall<>(call, data);
                }
            };
        }
    }
}
