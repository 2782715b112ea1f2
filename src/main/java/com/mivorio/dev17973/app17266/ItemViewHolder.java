package com.mivorio.dev17973.app17266;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view references plus the row's entry id; every field starts as null or zero.
 */
final class ItemViewHolder {
    TextView titleView = null;
    TextView descriptionView = null;
    TextView dateView = null;
    ImageView thumbView = null;
    int entryId = 0;
}
