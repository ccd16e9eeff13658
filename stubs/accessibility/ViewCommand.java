// Stand-in for the material library's accessibility view command (not served as the code calls it).
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
