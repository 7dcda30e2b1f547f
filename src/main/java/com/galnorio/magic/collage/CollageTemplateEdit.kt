package com.galnorio.magic.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import java.io.File
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Lays the given photos out as a grid collage: 1 to 9 photos in rows of up to three cells.
 */
class CollageTemplateEdit(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun runLib(listPath: ArrayList<String>) {
        removeAllViews()
        // Example: 4 photos give 2 rows of 2, 5 give rows of 3 and 2.
        val columns = ceil(sqrt(listPath.size.toDouble())).toInt()
        listPath.chunked(columns).forEach { rowPaths ->
            val row = LinearLayout(context)
            rowPaths.forEach { path ->
                val cell = ImageView(context)
                cell.scaleType = ImageView.ScaleType.CENTER_CROP
                cell.contentDescription = File(path).name
                row.addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                Glide.with(this).load(path).into(cell)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
