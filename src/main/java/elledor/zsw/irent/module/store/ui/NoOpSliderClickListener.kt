/*
 * Banner click listener whose handler ignores every slide tap.
 */
package elledor.zsw.irent.module.store.ui

import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.BaseSliderView

internal object NoOpSliderClickListener : BaseSliderView.OnSliderClickListener {
    override fun onSliderClick(slider: BaseSliderView?) {
    }
}
