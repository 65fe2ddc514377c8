// Stand-in for the androidx.databinding runtime (not available here): the app holds a subclass
// (<application package>.DataBinderMapperImpl) that maps its layout ids to its binding classes.
package androidx.databinding;

import android.view.View;

/**
 * Only this getDataBinder is declared here; the library class also declares a View[] overload,
 * getLayoutId and convertBrIdToString.
 */
public abstract class DataBinderMapper {

    /** Returns the binding for {@code view} inflated from {@code layoutId}, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
