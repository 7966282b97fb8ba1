/*
 * CoordinatorLayout behavior that shows and fades a child as a SwipeToLoadLayout moves up. Each
 * time that dependency moves, onDependentViewChanged turns its upward offset into visibility and
 * alpha using two thresholds fixed at construction. The nested pre-scroll keeps a running total
 * that resets on a direction flip, just as CommonBehavior does.
 */
package elledor.zsw.irent.util.common

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import elledor.zsw.baselibrary.util.common.DimenUtils
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout

class ContentBehavior(private val mContext: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>() {
    private var sinceDirectionChange: Int = 0
    /**
     * Pixel sizes from DimenUtils.dpToPx for 40dp and 100dp; half of h40 is where the child starts
     * to show and h100 is where it is fully opaque.
     */
    private val h40: Int
    private val h100: Int

    init {
        h40 = DimenUtils.dpToPx( mContext.getResources(), 40)
        h100 = DimenUtils.dpToPx( mContext.getResources(), 100)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int): Boolean {
        return nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy > 0 && sinceDirectionChange < 0 || dy < 0 && sinceDirectionChange > 0) {
            child.animate().cancel()
            sinceDirectionChange = 0
        }
        sinceDirectionChange += dy
        if (sinceDirectionChange > child.height && child.visibility == View.VISIBLE) {
        } else if (sinceDirectionChange < 0 && child.visibility != View.GONE) {
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is SwipeToLoadLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // offset is how far the SwipeToLoadLayout's top has moved up: top -60 gives 60.
        var offset: Int = -dependency.top
        // Uses the integer half of h40: at density 2 an offset of 30 is under 40, so the child is
        // removed from layout with GONE.
        if (offset < h40 /2 )
            child.visibility = View.GONE
        else if ( offset > h100) {
            // Alpha is reset to 1 here because the fading branch may have left it lower.
            child.visibility = View.VISIBLE
            child.alpha = 1F
        }else {
            // Fades in from 20dp: at density 2, h40 = 80 and h100 = 200, so offset 120 gives (120
            // - 40) / (200 - 40) = 0.5. Alpha reaches 1 at 100dp and stays 1 beyond that.
            var alpha: Float = ( ((offset - h40/2).toFloat()) / (h100 - h40/2) )
            child.visibility = View.VISIBLE
            child.setAlpha( alpha )
        }

        // True reports a change to the child on every call, even when nothing was set.
        return true
    }

    private fun setPosition(v: View, x: Int, y: Int) {
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = x
        params.topMargin = y
        v.layoutParams = params
    }

}
