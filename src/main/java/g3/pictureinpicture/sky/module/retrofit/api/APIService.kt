/*
 * Two GET calls share one path pattern and differ only in the model the body is parsed into.
 */
package g3.pictureinpicture.sky.module.retrofit.api

import g3.pictureinpicture.sky.module.entities.MGSElementResponseModel
import g3.pictureinpicture.sky.module.entities.MGSOverlayResponseModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * parameterName names the data file under the client's base url.
 */
interface APIService {

    /**
     * Retrofit encodes the value, so a slash in parameterName is escaped, not kept as a separator.
     */
    @GET("{parameterName}")
    fun getApiDataOverlay(@Path("parameterName") parameterName: String): Observable<MGSOverlayResponseModel>

    @GET("{parameterName}")
    fun getApiDataElement(@Path("parameterName") parameterName: String): Observable<MGSElementResponseModel>
}
