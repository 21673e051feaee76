/*
 * Builds one shared Retrofit client and the IApiService proxy made from it, once per process.
 * Constructing ApiClient runs init, which assembles an OkHttpClient with two logging interceptors,
 * points Retrofit at a fixed base URL with Gson conversion and fills both lateinit fields, so
 * callers reach them through instance.
 */
package com.evdatix.music.net

import com.dalralor.hiphop_english.net.IApiService
import com.dalralor.hiphop_english.net.RetrofitLogInterceptor
import com.dalralor.hiphop_english.net.TrustAllManager
import com.dalralor.hiphop_english.utils.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory

class ApiClient private constructor() {

    /**
     * The JVM loads Holder only on first access, so ApiClient is constructed then, and only once.
     */
    private object Holder {
        val INSTANCE = ApiClient()
    }

    companion object {
        /**
         * The first read of instance constructs ApiClient through Holder, and every later read
         * returns that same object.
         */
        @JvmStatic
        val instance: ApiClient by lazy {
            Holder.INSTANCE
        }

    }

    /**
     * Both fields are assigned during construction, so they are set before instance returns.
     */
    lateinit var service: IApiService
    lateinit var retrofit: Retrofit


    init {
        init()
    }

    private fun init() {
        val logInterceptor = HttpLoggingInterceptor { Logger.i("数据", "" + it) }
        // BODY logs headers and full bodies, passing each line to Logger.i.
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Uses the platform's default certificate and hostname checks
        val client = OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .addInterceptor(RetrofitLogInterceptor())
                .build()


        // retrofit must be assigned before service, because create is called on it.
        retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("http://api.music.example:8080/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        service = retrofit.create<IApiService>(IApiService::class.java)
    }


    class HostVerifier : HostnameVerifier {
        override fun verify(s: String?, sslSession: SSLSession?): Boolean {
            return true
        }
    }

    /**
     * The TLS context gets no key managers and only the given trust manager.
     */
    fun createTrustAllSSLFactory(trustAllManager: TrustAllManager): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustAllManager), SecureRandom())
        return sslContext.socketFactory
    }


}
