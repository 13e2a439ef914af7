package androidx.databinding;

/**
 * The app's binding component, which data binding normally generates: empty, as the app's
 * binding adapters are all static.
 */
public interface DataBindingComponent {
}
