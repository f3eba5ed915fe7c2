// Stand-in for the old appcompat-v7 (22.x) internal class that materialdrawer 4.4.1's DrawerBuilder names; appcompat 28
// no longer has it, and the class must exist for DrawerBuilder to load. The app never inflates a drawer menu.
package android.support.v7.internal.view;

import android.content.Context;
import android.view.MenuInflater;

public class SupportMenuInflater extends MenuInflater {

    public SupportMenuInflater(Context context) {
        super(context);
    }
}
