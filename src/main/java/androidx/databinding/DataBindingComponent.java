package androidx.databinding;

/**
 * The app's binding component. Data binding generates one per app, with a getter for each class
 * whose binding adapters are instance methods; this app's adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}
