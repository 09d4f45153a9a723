/* Stand-in for the data-binding runtime (see ViewDataBinding): marks an observable property. */
package android.databinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
}
