package evravex.voicedailer.voicecalldialer.Andro_List;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws a divider between list rows; the orientation is DividerItemDecoration's (1 is vertical).
 */
public class DividerItemDecorator extends DividerItemDecoration {

    public DividerItemDecorator(Context context, int orientation) {
        super(context, orientation);
    }
}
