/*
 * An empty PointCallback; the UserPointReceiver it is given is not kept.
 */
package com.fentalix.controler.tools.user;

/*
 * 信用接收器的空回调实现
 */

final class PointReceiverStub implements PointCallback {

    PointReceiverStub(UserPointReceiver receiver) {

    }

}
