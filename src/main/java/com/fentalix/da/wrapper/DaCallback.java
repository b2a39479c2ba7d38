/*
 * A marker type with no methods; DaEngine implements it and passes itself to each platform's
 * bindCallback.
 */
package com.fentalix.da.wrapper;

public interface DaCallback {
}
