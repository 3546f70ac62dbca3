package com.quarozo.upscinfact.data.api

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {
    /**
     * BODY level logs the full headers and bodies of every call.
     */
    private var mHttpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().setLevel(
        HttpLoggingInterceptor.Level.BODY)


    private var mHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectionSpecs(listOf<ConnectionSpec>(
            ConnectionSpec.CLEARTEXT,
            ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledTlsVersions()
                .allEnabledCipherSuites()
                .build()
        ))
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(5, TimeUnit.MINUTES)
        .addInterceptor(mHttpLoggingInterceptor)
        .build()

    /**
     * Shared app-wide, so all calls reuse one connection pool. The setting quiz.backend.url (a Java system
     * property) points the app at another backend, such as the local replacement in stubs/backend.
     */
    val mRetrofit: Retrofit = Retrofit.Builder().apply {
        baseUrl(System.getProperty("quiz.backend.url", "https://apps.quizbackend.example"))
        client(mHttpClient)
        addConverterFactory(GsonConverterFactory.create())
    }.build()

}
