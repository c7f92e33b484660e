package androidx.databinding;

/**
 * Written by hand in place of the interface the data binding compiler generates for the app. The app
 * declares no instance binding adapters (its one @BindingAdapter is a top-level function), so the
 * component has no getters.
 */
public interface DataBindingComponent {
}
