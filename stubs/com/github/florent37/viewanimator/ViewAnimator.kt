// Stand-in for the ViewAnimator library (not served by a registry here): a small replacement
// that runs the called property animations on Android's ObjectAnimator.
package com.github.florent37.viewanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

class ViewAnimator private constructor(private val view: View?) {

    private val properties = LinkedHashMap<String, FloatArray>()
    private var translationInDp = false
    private var durationMs = DEFAULT_DURATION
    private var onStop: (() -> Unit)? = null

    fun alpha(vararg values: Float) = property(View.ALPHA.name, values)

    fun translationY(vararg values: Float) = property(View.TRANSLATION_Y.name, values)

    /** Reads the translation values as dp instead of pixels. */
    fun dp(): ViewAnimator {
        translationInDp = true
        return this
    }

    fun duration(duration: Long): ViewAnimator {
        durationMs = duration
        return this
    }

    /** Called once the animation has ended; may be set after start. */
    fun onStop(listener: () -> Unit): ViewAnimator {
        onStop = listener
        return this
    }

    fun start(): ViewAnimator {
        val target = view ?: return this
        val density = target.resources.displayMetrics.density
        val holders = properties.map { (name, values) ->
            val scale = if (translationInDp && name != View.ALPHA.name) density else 1f
            PropertyValuesHolder.ofFloat(name, *values.map { it * scale }.toFloatArray())
        }
        ObjectAnimator.ofPropertyValuesHolder(target, *holders.toTypedArray()).apply {
            duration = durationMs
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onStop?.invoke()
                }
            })
            start()
        }
        return this
    }

    private fun property(name: String, values: FloatArray): ViewAnimator {
        properties[name] = values
        return this
    }

    companion object {
        private const val DEFAULT_DURATION = 300L

        fun animate(view: View?): ViewAnimator = ViewAnimator(view)
    }
}
