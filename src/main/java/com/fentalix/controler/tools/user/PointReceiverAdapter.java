/*
 * A PointCallback with no behavior; its constructor accepts a UserPointReceiver and ignores it.
 */
package com.fentalix.controler.tools.user;

/**
 * 信用接收器Adapter
 */

final class PointReceiverAdapter implements PointCallback {

    PointReceiverAdapter(UserPointReceiver receiver) {
    }
}
