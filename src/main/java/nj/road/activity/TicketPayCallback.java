/*
 * Turns the order's payment data into an AliPay payment. A failure code is sent unchanged to
 * updateHandler.
 */
package nj.road.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

import nj.road.api.ResultCallback;

class TicketPayCallback implements ResultCallback {

    final TicketPayThread owner;

    TicketPayCallback(TicketPayThread thread) {
        owner = thread;
    }

    public void onResult(int code, Object data) {
        if (code != 0) {
            owner.activity.updateHandler.sendEmptyMessage(code);
            return;
        }
        AliPay alipay = new AliPay(owner.activity,
                owner.activity.updateHandler);
        String s = data.toString();
        // On success the data string goes to AliPay.pay on this callback's thread. The result
        // string it returns is then posted as what 16.
        String payResult = alipay.pay(s);

        Message message = new Message();
        message.what = 16;
        message.obj = payResult;
        owner.activity.updateHandler.sendMessage(message);
    }
}
