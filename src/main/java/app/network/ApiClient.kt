package app.network

import android.os.Build
import app.storage.AppSettings
import app.storage.DeviceUtils
import app.storage.TextStyler
import app.wallet.secret.AccountQuery
import b.f.a.b_2
import b.f.a.f_2
import com.google.gson.GsonBuilder
import com.alrobex.wallet.base.MainApplication
import interceptor.E
import interceptor.d_2
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each build call replaces the single shared Retrofit instance and returns the one it just built,
 * so the most recent call wins.
 */
object ApiClient {
    private val cache: d_2

    init {
        // The size argument is 5 * 1024 * 1024 = 5,242,880 bytes. It is created once and shared by
        // every client built here.
        cache = d_2(MainApplication.get().cacheDir, 5L * 1024 * 1024)
    }


    /**
     * for Retrofit
     */
    private lateinit var retrofit: Retrofit


    private fun setRetrofit(retrofit: Retrofit) {
        ApiClient.retrofit = retrofit
    }

    private fun getRetrofit(): Retrofit = retrofit

    fun buildRetrofitForUrl(api: String): Retrofit {
        // Address and language are read once per call and fixed into the header values, so a later
        // change only applies after a rebuild.
        val address = AccountQuery().getAddress()
        val language = AppSettings.getInstance(MainApplication.get()).getLanguage()
        val country = Locale.getDefault().displayCountry

        // Retrofit requires a base URL ending in "/". For example, "api/v1" becomes "api/v1/", and
        // a value already ending in "/" is kept.
        val baseUrl: String = if (!api.endsWith("/"))
            "$api/"
        else
            api


        // The app version "85" is hard-coded here and in buildRetrofit; keep both in step.
        val loggingInterceptor = f_2.a_2()
                .b(false)
                .a(b_2.BASIC)
                .a(4)
                .a("TOMO-REQUEST")
                .b("TOMO-RESPONSE")
                .b(false)
                .a("x-os", "android")
                .a("x-os-version", Build.VERSION.SDK_INT.toString())
                .a("x-app-version", "85")
                .a("x-address", address)
                .a("x-language", TextStyler.getLanguageCode(language))
                .a("x-device-model", Build.MODEL)
                .a("x-device-man", Build.MANUFACTURER)
                .a("x-device-id", DeviceUtils.getDeviceId())
                .a()

        val httpClient = E.a_2()
                .a(loggingInterceptor)
                .a(cache)
                .a(180, TimeUnit.SECONDS)
                .c(180, TimeUnit.SECONDS)
                .b(180, TimeUnit.SECONDS)
                .a()
        // The pattern expects a numeric zone offset after the seconds, such as +0700.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()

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

    fun buildRetrofit(api: String): Retrofit {
        val address = AccountQuery().getAddress()
        val language = AppSettings.getInstance(MainApplication.get()).getLanguage()

        var baseUrl: String = api
        // An empty string is left empty and skips baseUrl below, because Retrofit refuses an empty
        // base URL. Unlike buildRetrofitForUrl, no "/" is added to it.
        if (baseUrl.isNotEmpty() && !baseUrl.endsWith("/"))
            baseUrl += "/"


        val httpClient = E.a_2()


        val loggingInterceptor = f_2.a_2()
                .b(false)
                .a(b_2.BASIC)
                .a(4)
                .a("TOMO-REQUEST")
                .b("TOMO-RESPONSE")
                .b(false)
                .a("x-os", "android")
                .a("x-os-version", Build.VERSION.SDK_INT.toString())
                .a("x-app-version", "85")
                .a("x-address", address)
                .a("x-language", TextStyler.getLanguageCode(language))
                .a("x-device-model", Build.MODEL)
                .a("x-device-man", Build.MANUFACTURER)
                .a("x-device-id", DeviceUtils.getDeviceId())
                .a()
        httpClient.a(loggingInterceptor)

        httpClient.a(cache)
        httpClient.a(180, TimeUnit.SECONDS)
                .c(180, TimeUnit.SECONDS)
                .b(180, TimeUnit.SECONDS)


        // Only this builder adds RequestHeaderInterceptor.
        httpClient.a(RequestHeaderInterceptor())

        val ok = httpClient.a()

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
