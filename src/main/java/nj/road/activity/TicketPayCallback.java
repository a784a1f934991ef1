package nj.road.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

import nj.road.api.ResultCallback;

class TicketPayCallback implements ResultCallback {

    final TicketPayThread owner;

    TicketPayCallback(TicketPayThread ticketpaythread) {
        owner = ticketpaythread;
    }

    public void onResult(int i, Object obj) {
        if (i != 0) {
            owner.activity.updateHandler.sendEmptyMessage(i);
            return;
        }
        AliPay alipay = new AliPay(owner.activity,
                owner.activity.updateHandler);
        String s = obj.toString();
        String s1 = alipay.pay(s);

        Message message = new Message();
        message.what = 16;
        message.obj = s1;
        owner.activity.updateHandler.sendMessage(message);
    }
}
