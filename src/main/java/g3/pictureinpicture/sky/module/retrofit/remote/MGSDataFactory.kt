/*
 * Turns sky, overlay and element catalog responses into flat lists of per-file item models for the
 * picture-in-picture screens. Sky data is parsed synchronously from a bundled JSON asset, while
 * overlay and element data are fetched through DataClient on an IO thread and delivered on the
 * Android main thread. Each fetch result is meant to be passed to the matching create method. That
 * method expands every folder's total_file count into numbered items and returns them with the
 * folder list. The three item lists belong to the factory and are reused, so a later create call
 * clears the list an earlier callback received.
 */
package g3.pictureinpicture.sky.module.retrofit.remote

import android.content.Context

import com.google.gson.Gson

import g3.pictureinpicture.sky.module.entities.MGSElementResponseModel
import g3.pictureinpicture.sky.module.entities.MGSFolderElementModel
import g3.pictureinpicture.sky.module.entities.MGSFolderOverlayModel
import g3.pictureinpicture.sky.module.entities.MGSFolderSkyModel
import g3.pictureinpicture.sky.module.entities.MGSItemElementModel
import g3.pictureinpicture.sky.module.entities.MGSItemOverlayModel
import g3.pictureinpicture.sky.module.entities.MGSItemSkyModel
import g3.pictureinpicture.sky.module.entities.MGSOverlayResponseModel
import g3.pictureinpicture.sky.module.entities.MGSSkyResponseModel
import g3.pictureinpicture.sky.module.retrofit.api.DataClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader

class MGSDataFactory(private val context: Context) {

    /**
     * Scratch flags recomputed for each item in createData. They mark the first and last item of a
     * folder: with total_file 3, j=1 is start, j=2 is neither and j=3 is end.
     */
    private var mIsStart: Boolean = false
    private var mIsEnd: Boolean = false


    /**
     * Each list is cleared and refilled by its create method, and the same instance is handed to
     * onSuccess rather than a copy.
     */
    private var mListItemSky: ArrayList<MGSItemSkyModel> = ArrayList()
    private var mListItemOverlay: ArrayList<MGSItemOverlayModel> = ArrayList()
    private var mListItemElement: ArrayList<MGSItemElementModel> = ArrayList()


    // Sky data is read from the bundled asset instead of the remote api
    fun getDataApiSkyResponse(
        compositeDisposable: CompositeDisposable,
        urlApi: String,
        parameterName: String,
        onDataSuccess: (MGSSkyResponseModel) -> Unit,
        onDataError: (Throwable) -> Unit
    ) {
        // Runs on the calling thread. `use` closes the reader even when parsing throws.
        val gson = Gson()
        val assetManager = context.assets
        val bufferedReader =
            BufferedReader(InputStreamReader(assetManager.open("api/sky.json")))
        onDataSuccess(bufferedReader.use { gson.fromJson(it, MGSSkyResponseModel::class.java) })
    }


    fun createData(data: MGSSkyResponseModel, onSuccess: (folder: ArrayList<MGSFolderSkyModel>, item: ArrayList<MGSItemSkyModel>) -> Unit) {
        mListItemSky.clear()

        // The loop index i is stored in every item as its folder position in data.list_folder.
        for (i in 0 until data.list_folder.size) {
            val modelFolder: MGSFolderSkyModel = data.list_folder[i]

            // A total_file of 0 or less gives an empty range, so that folder adds no items.
            for (j in 1..modelFolder.total_file) {
                // File names follow j, so item 1 loads sky/icon/1.jpg and sky/1.jpg.
                val urlIcon = "file:///android_asset/sky/icon/${j}.jpg"
                val urlItem = "file:///android_asset/sky/${j}.jpg"

                // A folder with a single file only ever hits this branch, so its one item is
                // marked start and never end.
                if (j == 1) {
                    mIsStart = true
                    mIsEnd = false
                } else {
                    if (j == modelFolder.total_file) {
                        mIsStart = false
                        mIsEnd = true
                    } else {
                        mIsStart = false
                        mIsEnd = false
                    }
                }
                // The display name is the first two characters of name_folder plus j, so
                // name_folder needs at least two characters. For example, a folder named "sunset"
                // gives "su4" for j=4.
                val model = MGSItemSkyModel(
                    i,
                    urlIcon,
                    urlItem,
                    modelFolder.default_alpha,
                    "" + modelFolder.name_folder[0] + modelFolder.name_folder[1] + j,
                    mIsStart,
                    mIsEnd,
                    j,
                    modelFolder.size_free,
                    modelFolder.name_folder
                )

                // Copies the same flags into the startRadius and endRadius properties after
                // construction.
                model.startRadius = mIsStart
                model.endRadius = mIsEnd

                mListItemSky.add(model)
            }
        }
        // The callback runs synchronously, before createData returns.
        onSuccess(
            data.list_folder,
            mListItemSky
        )
    }


    fun getDataApiOverlayResponse(
        compositeDisposable: CompositeDisposable,
        urlApi: String,
        parameterName: String,
        onDataSuccess: (MGSOverlayResponseModel) -> Unit,
        onDataError: (Throwable) -> Unit
    ) {
        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel the
        // request. Once it is disposed, neither callback runs.
        compositeDisposable.add(
            DataClient.getClient(urlApi)
                .getApiDataOverlay(parameterName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onDataSuccess(it)
                }) {
                    onDataError(it)
                }
        )
    }

    fun createDataOverlay(data: MGSOverlayResponseModel, onSuccess: (folder: ArrayList<MGSFolderOverlayModel>, item: ArrayList<MGSItemOverlayModel>) -> Unit) {
        mListItemOverlay.clear()

        val startUrl: String? =  data.start_link
        val rootFolder: String? =  data.root_folder
        val typePhoto: String? =  data.type_photo

        for (i in 0 until data.list_folder.size) {
            val modelFolder: MGSFolderOverlayModel = data.list_folder[i]

            for (j in 1..modelFolder.total_file) {
                // Slashes are percent-encoded as %2F within one path string. For example, start
                // "X", root "overlay", folder "a", j=2 and type "png" give
                // "Xoverlay%2Fa%2Ficon%2F2.png". A null startUrl, rootFolder or typePhoto is
                // written into the string as the text "null".
                val urlIcon = "$startUrl$rootFolder%2F${modelFolder.name_folder}%2Ficon%2F${j}.${typePhoto}"
                val urlItem = "$startUrl$rootFolder%2F${modelFolder.name_folder}%2F${j}.${typePhoto}"

                // The constructor receives j twice, and its name is built the same way as in
                // createData. Overlay items carry no start or end flags.
                val model = MGSItemOverlayModel(
                    i,
                    urlIcon,
                    urlItem,
                    modelFolder.default_alpha,
                    j,
                    "" + modelFolder.name_folder[0] + modelFolder.name_folder[1] + j,
                    j,
                    modelFolder.size_free,
                    modelFolder.name_folder
                )
                mListItemOverlay.add(model)
            }
        }
        onSuccess(
            data.list_folder,
            mListItemOverlay
        )
    }


    fun getDataApiElementResponse(compositeDisposable: CompositeDisposable, urlApi: String, parameterName: String, onDataSuccess: (MGSElementResponseModel) -> Unit, onDataError: (Throwable) -> Unit) {
        // Same pipeline as the overlay fetch, calling getApiDataElement instead.
        compositeDisposable.add(
            DataClient.getClient(urlApi)
                .getApiDataElement(parameterName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onDataSuccess(it)
                }) {
                    onDataError(it)
                }
        )
    }

    fun createDataElement(data: MGSElementResponseModel, onSuccess: (folder: ArrayList<MGSFolderElementModel>, item: ArrayList<MGSItemElementModel>) -> Unit) {
        mListItemElement.clear()

        val startUrl: String? =  data.start_link
        val rootFolder: String? =  data.root_folder
        val typePhoto: String? =  data.type_photo

        for (i in 0 until data.list_folder.size) {
            val modelFolder: MGSFolderElementModel = data.list_folder[i]

            for (j in 1..modelFolder.total_file) {
                val urlIcon = "$startUrl$rootFolder%2F${modelFolder.name_folder}%2Ficon%2F${j}.${typePhoto}"
                val urlItem = "$startUrl$rootFolder%2F${modelFolder.name_folder}%2F${j}.${typePhoto}"

                // Element items are built like overlay items, with the same encoded URLs and j
                // passed twice, but they carry no display name.
                val model = MGSItemElementModel(
                    i,
                    urlIcon,
                    urlItem,
                    modelFolder.default_alpha,
                    j,
                    j,
                    modelFolder.size_free,
                    modelFolder.name_folder
                )
                mListItemElement.add(model)
            }
        }
        // Hands back the reused mListItemElement, which the next createDataElement call clears.
        onSuccess(
            data.list_folder,
            mListItemElement
        )
    }

}
