/*
 * Declares two methods, each of which takes a View to act as the empty view.
 */
package com.pingan.paecss.ui.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyView(View emptyView);
    
    public void setEmptyViewInternal(View emptyView);
    
}
