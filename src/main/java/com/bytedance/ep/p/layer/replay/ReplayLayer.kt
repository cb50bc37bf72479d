/*
 * A replay layer built on BasePlayerLayer. It takes its layout resource from
 * ListResIds.secondResourceId and returns a new, unconfigured ControlViewsBuilder on every call.
 */
package com.bytedance.ep.p.layer.replay

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.bytedance.ep.p.layer.BasePlayerLayer
import com.bytedance.ep.player.ListResIds

class ReplayLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                    defStyleAttr: Int = 0): BasePlayerLayer(context, attrs, defStyleAttr) {

  override fun getLayoutId(): Int {
    return ListResIds.secondResourceId
  }
  override fun createViewsBuilder(parentContainer: ViewGroup): ControlViewsBuilder? {
    return ControlViewsBuilder()
  }

}
