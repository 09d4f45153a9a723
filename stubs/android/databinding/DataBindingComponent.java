/* Stand-in for the data-binding runtime (see ViewDataBinding): the binding adapters' component. */
package android.databinding;

public interface DataBindingComponent {
}
