/*
 * Declares an empty subclass of OffersWebView that inherits all its behaviour unchanged.
 */
package com.fentalix.ad.wrapper.wanpu;

import com.mobiware.OffersWebView;

public class MyMobiView extends OffersWebView {
}
