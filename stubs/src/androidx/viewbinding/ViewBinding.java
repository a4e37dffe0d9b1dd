// Stand-in for androidx.databinding:viewbinding (ViewBinding), which no registry here serves: the
// interface that PowerMenu's generated layout bindings implement, each handing back its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
