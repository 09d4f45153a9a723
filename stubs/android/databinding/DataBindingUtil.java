/*
 * Stand-in for the data-binding runtime (see ViewDataBinding): the default component (none is
 * set) and the app's generated mapper, PACKAGE.DataBinderMapperImpl, found by the app's package.
 */
package android.databinding;

import android.view.View;

public class DataBindingUtil {

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    static DataBinderMapper mapper(View view) {
        try {
            return (DataBinderMapper) Class.forName(view.getContext().getPackageName() + ".DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No DataBinderMapperImpl in the app", e);
        }
    }
}
