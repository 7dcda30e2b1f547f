/*
 * Builds a new APIService on every call, parsing bodies with Gson and returning RxJava2
 * Observables; nothing is cached.
 */
package g3.pictureinpicture.sky.module.retrofit.api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DataClient {

    /**
     * urlApi is the base url and must end with "/".
     */
    fun getClient(urlApi: String): APIService {
        // baseUrl throws IllegalArgumentException when urlApi cannot be parsed or lacks the final
        // slash.
        return Retrofit.Builder()
            .baseUrl(urlApi)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(APIService::class.java)
    }
}
