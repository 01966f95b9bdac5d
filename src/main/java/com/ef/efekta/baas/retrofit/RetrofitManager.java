/*
 * Builds and holds the one WebService used for backend calls. init checks a Config and publishes
 * its base URL and app identity to ApiPathResolver and AppConfig. It then builds an OkHttp client
 * whose interceptors run in order: header injection with response-code inspection, then logging,
 * then host rewriting. The Gson converter and Retrofit adapter are built on that client, so
 * getWebService returns null until init has run. updateEndpoint later redirects traffic by
 * changing the host interceptor instead of rebuilding the adapter.
 */
package com.ef.efekta.baas.retrofit;

import androidx.annotation.VisibleForTesting;

import com.ef.android.base.NetworkConnectivityMonitor;
import com.ef.core.basecomponent.ServiceManager;
import com.ef.efekta.baas.retrofit.model.request.AppConfig;
import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.ef.efekta.baas.retrofit.serialization.AnnotatedDeserializer;
import com.ef.efekta.baas.retrofit.serialization.EnrollmentRequestSerializer;
import com.ef.efekta.baas.retrofit.serialization.SignUpListDeserializer;
import com.ef.efekta.baas.retrofit.serialization.StudyContextDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final String TAG = "RetrofitManager";

    static RetrofitManager instance;

    /**
     * Kept so that updateEndpoint can redirect requests that go through the already built
     * okHttpClient.
     */
    private HostSelectionInterceptor hostSelectionInterceptor;
    private OkHttpClient okHttpClient;
    private NetworkConnectivityMonitor connectivityMonitor;
    private WebService webService;
    private Gson converter;

    /**
     * 对外使用的配置参数
     */
    private Config config;

    /**
     * 请使用{@link RetrofitManager#init}进行初始化
     */
    private Retrofit restAdapter;

    /**
     * Both arguments are checked before any field changes, so a rejected call leaves earlier setup
     * in place. A repeated call rebuilds the client, converter, adapter and service from the new
     * config.
     */
    public RetrofitManager init(Config config, NetworkConnectivityMonitor connectivityMonitor) {
        if (connectivityMonitor == null) {
            throw new IllegalArgumentException("Network Connectivity Monitor can't be null.");
        }

        if (config == null) {
            throw new IllegalArgumentException("Config instance can't be null.");
        }

        this.config = config;

        this.connectivityMonitor = connectivityMonitor;

        // Code that resolves relative paths through ApiPathResolver thus sees the same base as
        // Retrofit.
        ApiPathResolver.getInstance().setApiBase(config.BASE_URL);
        AppConfig.setAppConfig(config.productId, config.platform, config.appVersion);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request and response bodies are only logged in debug builds
        logging.level(config.debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        hostSelectionInterceptor = new HostSelectionInterceptor(config.getCustomHeaders());

        // Interceptors run in the order they are added. Headers are appended before logging, so
        // the log shows them. Host rewriting runs after logging, so logged URLs show the host from
        // before the rewrite.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originRequest = chain.request();
                        Request.Builder requestBuilder = originRequest.newBuilder();

                        // Reads the headers of the Config passed to init on every request, so
                        // updateHeaders on that object applies to later requests without a
                        // rebuild. addHeader appends, so a name present in both maps is sent
                        // twice.
                        appendHeaders(requestBuilder, config.getHeaders());
                        appendHeaders(requestBuilder, config.getCustomHeaders());

                        Request request = requestBuilder.method(originRequest.method(), originRequest.body()).build();
                        try {
                            Response response = chain.proceed(request);

                            // The inspector gets only the URL path, without host or query, along
                            // with the status code.
                            String apiPath = request.url().url().getPath();
                            ServiceManager.INSTANCE.getNetworkRequestInspector().check(response.code(), apiPath);

                            return response;
                        } catch (IOException e) {
                            // Network failures are printed and rethrown, so callers still get the
                            // IOException; the inspector is skipped for them.
                            e.printStackTrace();
                            throw e;
                        }
                    }
                })
                .addInterceptor(logging)
                .addInterceptor(hostSelectionInterceptor)
                .build();

        // The converter must exist before createRestAdapter, which wraps it in the Gson converter
        // factory.
        converter = buildConverter();
        restAdapter = createRestAdapter(config.BASE_URL);

        webService = createWebService(restAdapter);

        // Returns the static instance, which is this object only when init was called on
        // getInstance().
        return instance;
    }

    /**
     * Creates the shared manager on first call; it has no client or service until init runs.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }

        return instance;
    }

    private WebService createWebService(Retrofit retrofit) {
        return retrofit.create(WebService.class);
    }

    /**
     * Builds the same Gson setup as init, on demand, so this also works before init.
     */
    public Gson getConverter() {
        if (converter == null) {
            converter = buildConverter();
        }

        return converter;
    }

    /**
     * @return Api endpoint, or null if no config is set
     */
    public String getEndpoint() {
        return config != null ? config.BASE_URL : null;
    }

    public void updateEndpoint(String newEndpoint) {
        if (config != null) {
            log(">>> host updated to : " + newEndpoint);
            this.config.BASE_URL = newEndpoint;
        }

        if (hostSelectionInterceptor != null) {
            hostSelectionInterceptor.setHost(newEndpoint);
        }
    }

    /**
     * Replaces the whole header map on the current Config, and does nothing while no Config is
     * set.
     */
    public void updateHeaders(Map<String, String> newHeaders) {
        if (config != null) {
            config.setHeaders(newHeaders);
        }
    }

    /**
     * Swaps only the stored Config. The interceptors built by init keep reading the earlier
     * object, while getEndpoint and updateHeaders use the new one.
     */
    public void updateConfig(RetrofitManager.Config config) {
        this.config = config;
    }

    public WebService getWebService() {
        return webService;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Needs init to have run first, because it reuses okHttpClient and converter for a separate
     * adapter bound to baseUrl.
     */
    @VisibleForTesting
    public WebService createWebService(String baseUrl) {
        return createWebService(createRestAdapter(baseUrl));
    }

    /**
     * 配置参数
     */
    public static class Config {
        /**
         * Fixed at construction. debug chooses BODY or NONE logging and gates log().
         */
        final boolean debug;
        final int productId;
        final String platform;
        final String appVersion;

        private Map<String, String> customHeaders;
        private Map<String, String> headers;

        /**
         * Volatile so that a URL changed by updateEndpoint is seen by threads that read
         * getEndpoint.
         */
        private volatile String BASE_URL;

        public Config(String baseUrl, int productId, String platform,
                      String appVersion, boolean debug) {
            this.BASE_URL = baseUrl;
            this.productId = productId;
            this.platform = platform;
            this.appVersion = appVersion;
            this.debug = debug;
        }

        public Map<String, String> getCustomHeaders() {
            return customHeaders;
        }

        /**
         * Returns this so it can be chained onto the constructor. The header interceptor reads the
         * current map on every request.
         */
        public Config setCustomHeaders(Map<String, String> customHeaders) {
            this.customHeaders = customHeaders;
            return this;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        public void setBASE_URL(String BASE_URL) {
            this.BASE_URL = BASE_URL;
        }
    }

    /**
     * Null or empty maps add nothing. Each appended entry is also passed to LogUtil.d, which
     * prints only when LogUtil's flag is on.
     */
    static void appendHeaders(Request.Builder requestBuilder, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                requestBuilder.addHeader(key, value);
                LogUtil.d(String.format("RequestInterceptor# append cookies >>> %s : %s", key, value));
            }
        }
    }

    /**
     * Dereferences config, so it must be set; updateEndpoint checks this before calling.
     */
    private void log(String msg) {
        if (config.debug) {
            System.out.println(msg);
        }

    }
    /**
     * ServiceResponse and all its subclasses go through the AnnotatedDeserializer, with
     * GetStudyContextResponse registered to its own deserializer. Enrollment sub-requests and
     * sign-up lists get separate adapters.
     */
    private Gson buildConverter() {
        AnnotatedDeserializer<ServiceResponse> deserializer = new AnnotatedDeserializer<>();
        deserializer.addDeserializer(GetStudyContextResponse.class, new StudyContextDeserializer());

        return new GsonBuilder()
                .registerTypeHierarchyAdapter(ServiceResponse.class, deserializer)
                .registerTypeAdapter(UpdateEnrollmentRequest.SubRequest.class, new EnrollmentRequestSerializer())
                .registerTypeAdapter(SignUpListDTO.class, new SignUpListDeserializer())
                .create();
    }

    /**
     * Uses the okHttpClient and converter fields as they are at call time, so both must already be
     * built.
     */
    private Retrofit createRestAdapter(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(converter))
                .build();
    }

    /**
     * Rewrites each outgoing URL to the scheme and host last given to setHost.
     */
    static final class HostSelectionInterceptor implements Interceptor {
        private final Map<String, String> headers;
        /**
         * setHost writes scheme before host, and intercept checks host first, so a non-null host
         * means the scheme is set.
         */
        private volatile String host;
        private volatile String scheme;

        public HostSelectionInterceptor(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Until setHost runs, requests go out unchanged. Only scheme and host (with its port,
            // when the new host names one) are replaced; path and query are kept.
            if (host != null) {
                HttpUrl.Builder builder = request.url().newBuilder().scheme(scheme);
                // For host h:8443, portAt is 1, giving host h and port 8443. Without a colon no
                // port is set here.
                int portAt = host.lastIndexOf(':');
                if (portAt < 0) {
                    builder.host(host);
                } else {
                    builder.host(host.substring(0, portAt)).port(Integer.parseInt(host.substring(portAt + 1)));
                }
                HttpUrl newUrl = builder.build();
                request = request.newBuilder()
                        .url(newUrl)
                        .build();
            }
            return chain.proceed(request);
        }

        public void setHost(String newHost) {
            final String[] hosts = StringUtil.splitFullHttpUrl(newHost);
            this.scheme = hosts[0];
            int pathAt = hosts[1].indexOf('/');
            this.host = pathAt < 0 ? hosts[1] : hosts[1].substring(0, pathAt);
        }

    }


}
