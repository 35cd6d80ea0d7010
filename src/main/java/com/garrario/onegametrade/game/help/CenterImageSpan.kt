/*
 * An ImageSpan whose drawable sits centred on the text line: getSize widens the line's font
 * metrics around half the drawable's height, and draw moves the canvas so the drawable sits midway
 * between the line's top and bottom; convertViewToBitmap renders a view into a bitmap.
 */
package com.garrario.onegametrade.game.help

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View

class CenterImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment) {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val drawable: Drawable = getDrawable()
        val rect = drawable.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.bottom - fmPaint.top
            val halfDrHeight = (rect.bottom - rect.top) / 2
            val quarterFontHeight = fontHeight / 4
            // Example: drawable 40 high, font 20 high gives 20 and 5, so ascent is -25 and bottom
            // 15, a 40-pixel box raised 5 above the baseline.
            fm.ascent = -(halfDrHeight + quarterFontHeight)
            fm.top = fm.ascent
            fm.bottom = halfDrHeight - quarterFontHeight
            fm.descent = fm.bottom
        }
        // The span's width is the bounds' right edge, so bounds should start at left 0.
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable: Drawable = getDrawable()
        canvas.save()
        // Example: top 0, bottom 40, drawable bottom 30 gives a shift of 5.
        val transY = (bottom - top - drawable.bounds.bottom) / 2 + top
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    companion object {
        fun convertViewToBitmap(view: View): Bitmap {
            // Unspecified specs let the view take its wanted size; a zero width or height makes
            // createBitmap throw.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)) // 计算视图的尺寸
            view.layout(0, 0, view.measuredWidth, view.measuredHeight) // 按测量的宽高布局
            // 视图保存为位图
            val bitmap: Bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            canvas.save() // 存储 canvas
            return bitmap
        }
    }
}
