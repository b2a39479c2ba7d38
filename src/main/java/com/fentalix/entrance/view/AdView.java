/*
 * Base for ad views: each subclass supplies a root View and a destroy step.
 */
package com.fentalix.entrance.view;

import android.view.View;

public abstract class AdView
{
    public abstract View getView();
    
    public abstract void destroy();
}
