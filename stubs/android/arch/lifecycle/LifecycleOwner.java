// Stand-in for android.arch.lifecycle (not available here): only the interface the support library's
// SupportActivity and Fragment declare, so that Glide 3 can load them when it checks its with(...) types.
package android.arch.lifecycle;

public interface LifecycleOwner {
}
