package com.syvavia.feature.authorized.avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.syvavia.contacts.model.Contact

/**
 * A person's avatar: their picture when they have one, else their initials on a colour picked
 * from their id. oval() clips it to a circle; a border can be drawn around it.
 */
open class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var isOval = false
    private var initials = ""
    private var background = Color.LTGRAY
    private var borderColor: Int? = null
    private var borderWidth: Float? = null
    private val clip = Path()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun oval(): AvatarView = apply {
        isOval = true
        invalidate()
    }

    fun setBorderColor(@ColorRes color: Int): AvatarView = apply {
        borderColor = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setBorderWidth(width: Float): AvatarView = apply {
        borderWidth = width
        invalidate()
    }

    /** Shows the contact (null: an empty avatar). */
    fun withContact(contact: Contact?): AvatarView =
        withContactInfo(contact?._id ?: "", contact?.firstname, contact?.lastname, contact?.avatar)

    fun withContactInfo(userId: String?, firstName: String?, lastName: String?, avatar: String?): AvatarView = apply {
        initials = listOfNotNull(firstName, lastName)
            .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
            .joinToString("")
        background = colorOf(userId ?: "")
        load(avatar)
    }

    protected fun load(url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(context.applicationContext).clear(this)
            setImageDrawable(null)
        } else {
            Glide.with(context.applicationContext).load(url).into(this)
        }
        invalidate()
    }

    protected fun showInitials(text: String, seed: String) {
        initials = text
        background = colorOf(seed)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (isOval) {
            clip.reset()
            clip.addCircle(w / 2, h / 2, minOf(w, h) / 2, Path.Direction.CW)
            canvas.save()
            canvas.clipPath(clip)
        }
        if (drawable == null) {
            fillPaint.color = background
            canvas.drawRect(0f, 0f, w, h, fillPaint)
            textPaint.textSize = minOf(w, h) * 0.4f
            val y = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(initials, w / 2, y, textPaint)
        } else {
            super.onDraw(canvas)
        }
        if (isOval) canvas.restore()
        borderColor?.let { color ->
            borderPaint.color = color
            borderPaint.strokeWidth = borderWidth ?: (minOf(w, h) * 0.05f)
            val inset = borderPaint.strokeWidth / 2
            if (isOval) canvas.drawCircle(w / 2, h / 2, minOf(w, h) / 2 - inset, borderPaint)
            else canvas.drawRect(inset, inset, w - inset, h - inset, borderPaint)
        }
    }

    companion object {
        private val PALETTE = intArrayOf(
            0xFF5C6BC0.toInt(), 0xFF26A69A.toInt(), 0xFFEF5350.toInt(), 0xFFAB47BC.toInt(),
            0xFF42A5F5.toInt(), 0xFFFFA726.toInt(), 0xFF8D6E63.toInt(), 0xFF66BB6A.toInt()
        )

        /** The same id always gets the same colour. */
        fun colorOf(seed: String): Int = PALETTE[Math.floorMod(seed.hashCode(), PALETTE.size)]
    }
}
