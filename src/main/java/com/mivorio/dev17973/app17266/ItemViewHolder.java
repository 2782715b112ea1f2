package com.mivorio.dev17973.app17266;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view references plus the row's position; every field starts as null or zero.
 */
final class ItemViewHolder {
    TextView titleView = null;
    TextView dateView = null;
    TextView sourceView = null;
    ImageView thumbView = null;
    int position = 0;
}
