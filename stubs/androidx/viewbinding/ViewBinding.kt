// Stand-in for androidx.viewbinding (not served by the registry): the one interface that the
// hand-written bindings in com.braribex.lzybkj.databinding implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
