/*
 * Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the
 * per-app component interface that the data-binding compiler would generate. Nothing implements it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
