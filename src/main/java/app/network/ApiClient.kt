/*
 * Builds Retrofit instances for a caller-given base URL, each on a fresh OkHttp client that shares
 * one disk cache, sends device, wallet-address and language headers, and uses Gson with RxJava2
 * call adapters. Every create call rebuilds all of this and overwrites the single stored retrofit
 * field, so the most recent call decides what getRetrofit returns. Header values are read when the
 * client is built, so a changed wallet address or language only reaches requests made through a
 * Retrofit created afterwards. createNoCacheRetrofit also adds RequestHeaderInterceptor, parses
 * JSON leniently and accepts an empty base URL.
 */
package app.network

import android.os.Build
import app.storage.AppSettings
import app.storage.DeviceUtils
import app.storage.TextStyler
import app.wallet.secret.AccountQuery
import com.google.gson.GsonBuilder
import com.alrobex.wallet.base.MainApplication
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private val cache: Cache

    init {
        // 5L * 1024 * 1024 is 5,242,880 bytes under the app cache directory; this runs on first
        // access to ApiClient, so MainApplication.get() must already return the application by
        // then.
        cache = Cache(MainApplication.get().cacheDir, 5L * 1024 * 1024)
    }


    /**
     * for Retrofit
     */
    private lateinit var retrofit: Retrofit


    /**
     * The field is lateinit, so getRetrofit before any create call would throw
     * UninitializedPropertyAccessException; both create methods set it before reading it.
     */
    private fun setRetrofit(retrofit: Retrofit) {
        ApiClient.retrofit = retrofit
    }

    private fun getRetrofit(): Retrofit = retrofit

    fun createRetrofit(api: String): Retrofit {
        // Read once here and baked into the x-address header below for every request of this
        // client.
        val address = AccountQuery().getWalletAddress()
        val language = AppSettings.getInstance(MainApplication.get()).getLanguage()
        val country = Locale.getDefault().displayCountry

        val baseUrl: String = if (!api.endsWith("/"))
            "$api/"
        else
            api


        // The app version "85" is hard-coded here and in createNoCacheRetrofit; keep both in step.
        val loggingInterceptor = LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(4)
                .request("TOMO-REQUEST")
                .response("TOMO-RESPONSE")
                .enableAndroidStudio_v3_LogsHack(false)
                .addHeader("x-os", "android")
                .addHeader("x-os-version", Build.VERSION.SDK_INT.toString())
                .addHeader("x-app-version", "85")
                .addHeader("x-address", address)
                .addHeader("x-language", TextStyler.getLanguageCode(language))
                .addHeader("x-device-model", Build.MODEL)
                .addHeader("x-device-man", Build.MANUFACTURER)
                .addHeader("x-device-id", DeviceUtils.getAndroidId())
                .build()

        // Connect, write and read each get 180 seconds, so a stalled call can take up to three
        // minutes per phase before failing.
        val httpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .build()
        // Date fields are parsed with a numeric zone offset after the seconds, such as +0700.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()

        // The new instance replaces any earlier one in the shared field and is then read back as
        // the result.
        setRetrofit(
                Retrofit
                        .Builder()
                        .baseUrl(baseUrl)
                        .client(httpClient)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
        )
        return getRetrofit()


    }

    fun createNoCacheRetrofit(api: String): Retrofit {
        val address = AccountQuery().getWalletAddress()
        val language = AppSettings.getInstance(MainApplication.get()).getLanguage()

        var baseUrl: String = api
        // An empty string is left empty and skips baseUrl below, because Retrofit refuses an empty
        // base URL. Unlike createRetrofit, no "/" is added to it.
        if (baseUrl.isNotEmpty() && !baseUrl.endsWith("/"))
            baseUrl += "/"


        val httpClient = OkHttpClient.Builder()


        val loggingInterceptor = LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(4)
                .request("TOMO-REQUEST")
                .response("TOMO-RESPONSE")
                .enableAndroidStudio_v3_LogsHack(false)
                .addHeader("x-os", "android")
                .addHeader("x-os-version", Build.VERSION.SDK_INT.toString())
                .addHeader("x-app-version", "85")
                .addHeader("x-address", address)
                .addHeader("x-language", TextStyler.getLanguageCode(language))
                .addHeader("x-device-model", Build.MODEL)
                .addHeader("x-device-man", Build.MANUFACTURER)
                .addHeader("x-device-id", DeviceUtils.getAndroidId())
                .build()
        // Application interceptors run in the order added, so the logging interceptor with its
        // headers runs before RequestHeaderInterceptor.
        httpClient.addInterceptor(loggingInterceptor)

        httpClient.cache(cache)
        httpClient.connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)


        httpClient.addInterceptor(RequestHeaderInterceptor())

        val ok = httpClient.build()

        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names.
        val gson = GsonBuilder()
                .setLenient()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()

        setRetrofit(
                if (baseUrl.isNotEmpty())
                    Retrofit
                            .Builder()
                            .baseUrl(baseUrl)
                            .client(ok)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build()
                else
                    Retrofit
                            .Builder()
                            .client(ok)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build()
        )

        return getRetrofit()


    }
}
