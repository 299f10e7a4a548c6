// Stand-in for AChartEngine's GraphicalView (org.achartengine, not served here): only what the app
// uses, the view a chart builder hands back. It draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
    public GraphicalView(Context context) {
        super(context);
    }
}
