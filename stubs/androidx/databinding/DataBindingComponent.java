// Stand-in for the androidx.databinding runtime (not available here): the component type the bindings pass along; nothing implements it.
package androidx.databinding;

public interface DataBindingComponent {
}
