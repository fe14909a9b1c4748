// Stand-in for the androidx data-binding runtime (not served): the marker interface the generated code passes around.
package androidx.databinding;

public interface DataBindingComponent {
}
