/*
 * CoordinatorLayout behavior that takes part in vertical nested scrolls and depends on an
 * AppBarLayout. onNestedPreScroll keeps a running scroll distance that restarts whenever the
 * direction flips, while onDependentViewChanged reports a change on every call without moving the
 * child.
 */
package elledor.zsw.irent.util.common

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class CommonBehavior(private val mContext: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>() {
    /**
     * Signed running total of dy since the scroll last changed sign.
     */
    private var sinceDirectionChange: Int = 0

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int): Boolean {
        return nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // A dy opposite in sign to the total cancels any running child animation and restarts the
        // count: a total of 30 followed by dy -5 gives -5, not 25.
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
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return true
    }

    private fun setPosition(v: View, x: Int, y: Int) {
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = x
        params.topMargin = y
        v.layoutParams = params
    }
}
