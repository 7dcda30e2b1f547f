/*
 * Lists the .jpg and .png files of one folder, opens one full-screen for delete, edit, share or
 * wallpaper, and lets a long click start a multi-select mode whose bottom bar deletes, edits or
 * builds a collage. A subclass supplies the folder by setting parentDirectory in getPathFolder,
 * which onCreate runs before initView so getData reads the right directory. mListImage holds what
 * the adapter shows, mListSave holds the selection, and mCheckSelectLongClick tells item clicks
 * whether to open the viewer or toggle selection. Edit, collage and share requests go to
 * mGalleryListener.
 */
package g3.module.home.activity

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.florent37.viewanimator.ViewAnimator

import g3.module.home.R
import g3.module.home.adapter.GalleryAdapter
import g3.module.home.appinterface.GalleryListener
import g3.module.home.dialog.DialogDeleteImage
import g3.module.home.model.GalleryModel
import g3.module.home.model.SaveGalleryModel
import g3.module.home.utils.AppDoAsync
import g3.module.home.utils.FileUpdate
import g3.module.home.utils.HomeUtils
import g3.module.libclickanim.clickutils.LibClickAnimUtils
import g3.module.libclickanim.clickutils.OnCustomClickListener

import java.io.File

abstract class GalleryActivity : AppCompatActivity() {

    /**
     * Replaced with a new instance on every initView call.
     */
    var mGalleryAdapter: GalleryAdapter? = null
    var mDialogDeleteImage: DialogDeleteImage? = null

    /**
     * Every call on it uses ?., so while it is null the edit, share and collage requests do
     * nothing.
     */
    var mGalleryListener: GalleryListener? = null

    /**
     * Set to true when the viewer opens and to false after a single delete succeeds.
     */
    var mClickDeleteView = false
    /**
     * True while multi-select mode is on; item taps then toggle selection instead of opening the
     * viewer, and back actions leave the mode before finishing.
     */
    var mCheckSelectLongClick = false

    /**
     * Set by visibleViewGallery; the delete dialog reads both with !! when the selection is empty,
     * so the viewer must have been opened first.
     */
    var mPathSelect: String? = null
    var mPositionSelect: Int? = null

    /**
     * Files shown by the adapter; positions passed back by the adapter index into this list.
     */
    var mListImage : ArrayList<GalleryModel> = ArrayList()
    /**
     * New entries are inserted at index 0, so mListSave[0] is the most recent selection; each
     * entry keeps the adapter position and the path.
     */
    var mListSave : ArrayList<SaveGalleryModel> = ArrayList()

    /**
     * Set by the subclass in getPathFolder; getData lists it and actionDeleteGallery asks the
     * media store to rescan it.
     */
    var parentDirectory : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, because window features are fixed
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.layout_gallery_activity)

        // getPathFolder has to run before initView, since initView loads files from
        // parentDirectory.
        createDialog()
        getPathFolder()
        initView()
        onClick()

    }

    /**
     * Reused buffer for the collage request; cleared and refilled from mListSave on each click.
     */
    var mListImageConvert : ArrayList<String> = ArrayList()
    abstract fun getPathFolder()

    /**
     * Hides both ad containers; checkNoImage does the same when the folder has no images.
     */
    fun hideAds() {
        findViewById<LinearLayout>(R.id.mgLayoutAds).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ViewAds).visibility = View.GONE
    }

    private fun createDialog() {
        // The first callback only dismisses the dialog. The second shows the loading layer and
        // deletes: with an empty selection it deletes the image open in the viewer, otherwise
        // every selected file; the delete routine that runs hides the loading layer again.
        mDialogDeleteImage = DialogDeleteImage(this, {
            mDialogDeleteImage?.dismiss()
        }, {
            showLoading()
            if (mListSave.size == 0) {
                actionDeleteGallery(mPathSelect!!, mPositionSelect!!)
            } else {
                actionDeleteMultiImage()
            }
        })
    }

    private fun onClick() {

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<RelativeLayout>(R.id.mgLayoutBackGallery),
            object : OnCustomClickListener {
                // Closes the viewer if open; otherwise, in selection mode with images present,
                // lets the adapter reset its long-click state, clears the selection and hides the
                // bottom bar; in every other case finishes. onBackPressed follows the same steps.
                override fun onCustomClick(view: View, event: MotionEvent) {
                    if (findViewById<View>(R.id.mgLayoutViewGallery).visibility == View.VISIBLE) {
                        findViewById<View>(R.id.mgLayoutViewGallery).visibility = View.GONE
                    } else if (mCheckSelectLongClick) {
                        if (mListImage.size > 0) {
                            mGalleryAdapter?.updateViewLongClick()
                            mGalleryAdapter?.notifyDataSetChanged()
                            mListSave.clear()
                            mCheckSelectLongClick = false
                            checkVisibleViewBottom()
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                }
            })

        // Needs at least one selection; above Android Q only a toast is shown and the dialog never
        // opens.
        findViewById<LinearLayout>(R.id.mgGalleryDelete).setOnClickListener {
            if (mListSave.size == 0) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.please_choose_photo),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.error_delete_file_android_Q),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    mDialogDeleteImage?.show()
                }
            }
        }

        // Accepts exactly one selection. Example: with three images selected the warning appears;
        // with one, its path is sent.
        findViewById<LinearLayout>(R.id.mgGalleryEdit).setOnClickListener {
            if (mListSave.size == 0) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.please_choose_photo),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (mListSave.size > 1) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.warning_select_image_edit),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    mGalleryListener?.onClickEditGallery(mListSave[0].path)
                }
            }
        }

        // Accepts 1 to 9 selections, so 10 gives the warning. Paths are passed in mListSave order,
        // most recently selected first.
        findViewById<LinearLayout>(R.id.mgGalleryCollage).setOnClickListener {
            if (mListSave.size == 0) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.please_choose_photo),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (mListSave.size > 9) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.warning_select_image),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    mListImageConvert.clear()
                    for (i in 0 until mListSave.size) {
                        mListImageConvert.add(mListSave[i].path)
                    }
                    mGalleryListener?.onClickCollageGallery(mListImageConvert)
                }
            }
        }
    }

    /**
     * The doAsync lambda deletes each selected path; the uiThread lambda then runs initView, which
     * clears mListSave and rereads the folder, so removed files drop out without per-index
     * bookkeeping.
     */
    private fun actionDeleteMultiImage() {
        AppDoAsync(doAsync = {
            for (i in 0 until mListSave.size) {
                FileUpdate.deleteFile(mListSave[i].path)
            }
        }, uiThread = {
            initView()
            checkNoImage()
            checkVisibleViewBottom()
            hideLoading()
            Toast.makeText(
                this,
                resources.getString(R.string.string_delete_succses),
                Toast.LENGTH_SHORT
            ).show()
        })
    }

    private fun hideLoading() {
        findViewById<LinearLayout>(R.id.layoutLoadingGallery).visibility = View.GONE
    }

    private fun showLoading() {
        findViewById<LinearLayout>(R.id.layoutLoadingGallery).visibility = View.VISIBLE
    }

    /**
     * Clears both lists, attaches a fresh adapter over mListImage and reloads the files.
     */
    private fun initView(){
        Log.d("LOC_VP_DATA_PICK", "initView")
        mListSave.clear()
        mListImage.clear()
        mGalleryAdapter = GalleryAdapter(
            mListImage,
                { path, position ->
                    if (!mCheckSelectLongClick) {
                        visibleViewGallery(path, position)
                        mClickDeleteView = true
                    } else {
                        mListImage[position].mSelectItemClick  = !mListImage[position].mSelectItemClick

                        if (mListImage[position].mSelectItemClick) {
                            mListSave.add(0, SaveGalleryModel(position, path))
                        }else{
                            // Only the first entry with this position is removed; the break ends
                            // the loop right after removal, so the shortened list is not indexed
                            // past its end.
                            for (i in 0 until mListSave.size){
                                if(mListSave[i].postion == position){
                                    mListSave.remove(mListSave[i])
                                    break
                                }
                            }
                        }

                        // Only this row is redrawn to show its new selection state.
                        mGalleryAdapter?.notifyItemChanged(position)
                    }
                },
                { isLongClick, integerPosition, path ->
                    mListSave.add(0, SaveGalleryModel(integerPosition, path))
                    mCheckSelectLongClick = true
                    checkVisibleViewBottom()
                })
        findViewById<RecyclerView>(R.id.mgRcvGallery).adapter = mGalleryAdapter
        getData()
    }

    var positionSelectItem = -1
    /**
     * Keeps names ending in .jpg or .png, ignoring case, then reverses the listing order. Example:
     * ["a.jpg", "b.txt", "c.PNG"] gives ["<dir>/c.PNG", "<dir>/a.jpg"]. When list() returns null,
     * as for a missing folder, the list stays empty and the no-image message shows.
     */
    private fun getData() {
        mListImage.clear()
        val file = File(parentDirectory)
        val files = file.list()
        if (files != null) {
            for (i in files.indices) {
                if (files[i].lowercase().endsWith(".jpg") || files[i].lowercase()
                        .endsWith(".png")
                ) {
                    mListImage.add(GalleryModel("$file/${files[i]}", false))
                }
            }
            mListImage.reverse()
            // A non-negative positionSelectItem reopens the viewer at that index of the freshly
            // built list, so it must be below mListImage.size.
            if (positionSelectItem >= 0) {
                visibleViewGallery(
                    mListImage[positionSelectItem].mPath,
                    positionSelectItem
                )
            }
            checkNoImage()
            mGalleryAdapter?.notifyDataSetChanged()
        }
        checkNoImage()
    }

    /**
     * Slides the bar up 80 dp and fades it in over 250 ms only when selection mode is on and
     * images exist; otherwise slides it down and fades it out.
     */
    fun checkVisibleViewBottom() {
        if (mCheckSelectLongClick && mListImage.size > 0) {
            findViewById<RelativeLayout>(R.id.mgLayoutBottomGallery).visibility = View.VISIBLE
            ViewAnimator.animate(findViewById<RelativeLayout>(R.id.mgLayoutBottomGallery))
                .translationY(80f, 0f).dp().alpha(0f, 1f).duration(250).start()
        } else {

            ViewAnimator.animate(findViewById<RelativeLayout>(R.id.mgLayoutBottomGallery))
                .translationY(0f, 80f).dp().alpha(1f, 0f).duration(250).start()
            // GONE is applied after 280 ms, just after the 250 ms animation ends, so the bar stays
            // visible while it fades.
            Handler().postDelayed({
                findViewById<RelativeLayout>(R.id.mgLayoutBottomGallery).visibility = View.GONE
            }, 280)
        }
    }


    /**
     * Shows the overlay, loads the file with Glide, skipping the memory cache so each opening
     * decodes through the disk cache or the file, records path and position for a later delete,
     * then rebinds the viewer buttons.
     */
    fun visibleViewGallery(path: String, pos: Int) {
        findViewById<View>(R.id.mgLayoutViewGallery).visibility = View.VISIBLE
        findViewById<View>(R.id.mgLayoutViewGallery).isClickable = true

        Glide.with(this)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<ImageView>(R.id.mgImgLoadImageViewGallery))
        mPathSelect = path
        mPositionSelect = pos
        onClickViewGallery(path, pos)
    }

    /**
     * Listeners are replaced on each call, so every button acts on the image opened most recently.
     */
    private fun onClickViewGallery(path: String, pos: Int) {

        findViewById<LinearLayout>(R.id.mgLayoutViewDelete).setOnClickListener {
            mDialogDeleteImage?.show()
        }

        findViewById<LinearLayout>(R.id.mgLayoutViewEdit).setOnClickListener {
            mGalleryListener?.onClickViewEditGallery(path)
        }

        findViewById<LinearLayout>(R.id.mgLayoutViewWallpaper).setOnClickListener {
            val wpm = WallpaperManager.getInstance(this)
            // The file is decoded at full size; the success toast appears only if setBitmap
            // returns without throwing.
            val myBitmap = BitmapFactory.decodeFile(path)
            try {
                wpm.setBitmap(myBitmap)
                Toast.makeText(this,resources.getString(R.string.string_toast_successful_wallpaer),Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // failures to set the wallpaper are ignored
            }
        }

        findViewById<LinearLayout>(R.id.mgLayoutViewShare).setOnClickListener {
            mGalleryListener?.onClickViewShareGallery(path)
        }
    }

    /**
     * Deletes the viewed file, asks the media store to rescan the folder, drops index pos from
     * mListImage and closes the viewer. Any exception hides the loading layer and shows the delete
     * error toast instead.
     */
    private fun actionDeleteGallery(path: String, pos: Int) {
        try {
            val file = File(path)
            HomeUtils().deleteFile(file, this@GalleryActivity, {}, {})
            HomeUtils().scanMediaStore(this@GalleryActivity, parentDirectory)
            // pos is the index recorded when the viewer opened; removing by index drops that row
            // without rereading the folder.
            mListImage.removeAt(pos)
            mGalleryAdapter?.notifyDataSetChanged()
            checkNoImage()
            findViewById<View>(R.id.mgLayoutViewGallery).visibility = View.GONE
            mClickDeleteView = false
            hideLoading()

            Toast.makeText(
                this@GalleryActivity,
                resources.getString(R.string.string_delete_succses),
                Toast.LENGTH_SHORT
            ).show()
        }catch (e : Exception){
            hideLoading()
            Toast.makeText(
                this@GalleryActivity,
                resources.getString(R.string.error_delete_file_android_Q),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * An empty list shows the no-image message and hides both ad containers; otherwise only the
     * message is hidden and the ads keep their current visibility.
     */
    private fun checkNoImage() {
        if (mListImage.size == 0) {
            findViewById<TextView>(R.id.mgTvNoImageGallery).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ViewAds).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mgLayoutAds).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mgTvNoImageGallery).visibility = View.GONE
        }
    }

    /**
     * Same order as the on-screen back button: close the viewer, then leave selection mode, then
     * finish.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.mgLayoutViewGallery).visibility == View.VISIBLE) {
            findViewById<View>(R.id.mgLayoutViewGallery).visibility = View.GONE
        }else if (mCheckSelectLongClick) {
            if (mListImage.size > 0) {
                mGalleryAdapter?.updateViewLongClick()
                mGalleryAdapter?.notifyDataSetChanged()
                mListSave.clear()
                mCheckSelectLongClick = false
                checkVisibleViewBottom()
            }else  finish()
        } else {
            finish()
        }

    }
}
