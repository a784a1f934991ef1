/*
 * Each message first re-enables the date arrows and hides the loading bar, then switches on the
 * code. The pager shows activity.pageViews: 5 adds the ticket list page, 6 replaces every page
 * with the payment page, and 7 with arg1 0 restores the query, list and passenger pages. Code 11
 * validates the order input and starts an OrderSubmitThread or PassengerOrderThread. Those threads
 * report back here with 6, 12 to 14, 99 or -2.
 */
package nj.road.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import nj.road.entity.OrderInfo;

/**
 * Drives the ticket-buy screen from messages posted by the worker-thread and callback classes
 * that TicketBuyActivity starts, choosing the action by msg.what.
 */
class TicketBuyHandler extends Handler {
	final TicketBuyActivity activity;

	TicketBuyHandler(TicketBuyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fills the payment page from the reserved order, taking unit prices from the selected ticket,
	 * and parses sysj into cutoffTime. Any exception stops the remaining assignments, but
	 * refreshTask is still rescheduled afterwards.
	 */
	private void showOrderInfo(OrderInfo order) {
		try {
			activity.buyStartStation.setText(order.getSczmc());
			activity.buyArrStation.setText(order.getDdzmc());
			activity.buyDate.setText(order.getFcrq() + " " + order.getFcsj());
			activity.buyBusNum.setText(order.getBch());
			activity.buySeat.setText(order.getMh());
			activity.fullPriceNum.setText(order.getQps() + "张");
			activity.childTicketCount.setText(order.getTps() + "张");
			activity.fullPrice.setText("￥" + activity.ticket.getQpj() + "元/张");
			activity.childTicketPrice.setText("￥" + activity.ticket.getTpj()
					+ "元/张");
			activity.childNum.setText(order.getMts());
			activity.fee.setText("￥" + order.getSxf() + "元");
			activity.totalPrice.setText("￥" + order.getZje() + "元");
			activity.payNum.setText(order.getDdh());
			activity.payPrice.setText("￥" + order.getZje() + "元");
			activity.cutoffTime = Integer.valueOf(order.getSysj());
		} catch (Exception e) {
			// Ignore any error
		}
		// Removing before posting leaves only one pending run of refreshTask, even when code 6
		// arrives again. That run starts one second later.
		activity.handler.removeCallbacks(activity.refreshTask);
		activity.handler.postDelayed(activity.refreshTask, 1000);
	}

	@Override
	public void handleMessage(Message msg) {
		// These steps run for every code, so each reply, success or error, unlocks the date arrows
		// and clears the loading bar.
		activity.rightArrow.setClickable(true);
		activity.leftArrow.setClickable(true);
		activity.loadingBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 5:
			activity.refreshDateDisplay();
			activity.choseAdapter.setTickets(activity.choseList);
			activity.choseAdapter.notifyDataSetChanged();
			// The list page is added only once, and later searches just refresh its adapter. Page
			// 1 is the list page in the query, list, passenger order that code 7 builds.
			if (!activity.pageViews.contains(activity.choseView)) {
				activity.pageViews.add(activity.choseView);
				activity.pageAdapter.notifyDataSetChanged();
			}
			activity.viewPager.setCurrentItem(1);
			break;
		case 6:
			showOrderInfo(activity.order);
			// isTicketMode2 marks an unpaid order, so code 11 refuses another order. removeAll on
			// the list itself empties it, leaving the payment page alone at index 0. A repeated 6
			// only refreshes the fields.
			if (!activity.pageViews.contains(activity.buyView)) {
				activity.isTicketMode2 = true;
				activity.pageViews.removeAll(activity.pageViews);
				activity.pageViews.add(activity.buyView);
				activity.pageAdapter.notifyDataSetChanged();
				activity.viewPager.setCurrentItem(0);
			}
			break;
		case 7:
			// arg1 0 leaves payment mode and rebuilds the three pages, then opens the passenger
			// page at index 2. Any other arg1 shows msg.obj as text.
			if (msg.arg1 == 0) {
				activity.isTicketMode2 = false;
				activity.pageViews.removeAll(activity.pageViews);
				activity.pageViews.add(activity.queryView);
				activity.pageViews.add(activity.choseView);
				activity.pageViews.add(activity.passagerView);
				activity.pageAdapter.notifyDataSetChanged();
				activity.viewPager.setCurrentItem(2);
			} else {
				Toast.makeText(activity.context, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 9:
			break;
		case 11:
			// An unpaid order blocks any new order. ticketMode 0 reads the typed counts and
			// ticketMode 1 uses the passenger list; any other mode does nothing.
			if (activity.isTicketMode2) {
				Toast.makeText(activity.context, "存在未支付订单  请先支付",
						Toast.LENGTH_SHORT).show();
			} else if (activity.ticketMode == 0) {
				try {
					// A blank or non-numeric count throws NumberFormatException. The catch below
					// turns it into the "enter valid counts" toast, and so does a non-numeric
					// stored limit.
					int adultCount = Integer
							.parseInt(activity.adultTicketNum.getText()
									.toString());
					int childCount = Integer
							.parseInt(activity.childTicketNum.getText()
									.toString());
					// Checks stop at the first failure: at least one adult, a total within
					// maxticket, children within maxchild, and no more children than adults. For
					// example, with maxticket 5 and maxchild 2, 2 adults and 3 children total 5
					// but fail the child limit.
					if (adultCount <= 0) {
						Toast.makeText(activity.context, "成人票数不能少于0！",
								Toast.LENGTH_SHORT).show();
					} else if (adultCount + childCount > Integer
							.valueOf(activity.dataPrefs.getString("maxticket",
									"0"))) {
						Toast.makeText(
								activity.context,
								"总票数不能超过"
										+ activity.dataPrefs.getString(
												"maxticket", "0") + "张",
								Toast.LENGTH_SHORT).show();
					} else if (childCount > Integer
							.valueOf(activity.dataPrefs.getString("maxchild",
									"0"))) {
						Toast.makeText(
								activity.context,
								"童票数不能超过"
										+ activity.dataPrefs.getString(
												"maxchild", "0") + "张",
								Toast.LENGTH_SHORT).show();
					} else if (childCount > adultCount) {
						Toast.makeText(activity.context, "儿童票数不能大于成人票数！",
								Toast.LENGTH_SHORT).show();
					} else {
						new OrderSubmitThread(this, adultCount,
								childCount).start();
					}
				} catch (Exception e) {
					Toast.makeText(activity.context, "请输入正确的票数",
							Toast.LENGTH_SHORT).show();
				}

			} else if (activity.ticketMode == 1) {
				if (activity.passagerItems.size() < 1) {
					Toast.makeText(activity.context, "乘客不能为空",
							Toast.LENGTH_SHORT).show();
				} else { // 以下为提交订单函数
					// The thread counts the passengers and checks the limits itself, reporting
					// failures as codes 12 to 14.
					new PassengerOrderThread(this).start();
				}
			}
			break;
		case 12:
			Toast.makeText(activity.activity, "成人票数不能为0", Toast.LENGTH_SHORT).show();
			break;
		case 13:
			Toast.makeText(
					activity.context,
					"票数不能超过"
							+ activity.dataPrefs.getString("maxticket", "0"),
					Toast.LENGTH_SHORT).show();
			break;
		case 14:
			Toast.makeText(
					activity.context,
					"童票数不能超过"
							+ activity.dataPrefs.getString("maxchild", "1"),
					Toast.LENGTH_SHORT).show();
			break;
		case 16:
			// msg.obj is read as a payment result string whose characters at indexes 14 to 17 form
			// the status. Only "9000" goes on to checkPayResult("5"), and a string shorter than 18
			// characters throws StringIndexOutOfBoundsException.
			String payResult = msg.obj.toString();
			String resultStatus = payResult.substring(14, 18);
			if (resultStatus.equals("9000")) {
				activity.checkPayResult("5");
			}
			break;
		case 18:
			Toast.makeText(activity.context, "支付成功,请在我的订单页面获取取票信息",
					Toast.LENGTH_SHORT).show();
			// After a successful payment the order list screen opens and this screen closes.
			activity.startActivity(new Intent(activity.context,
					MyorderActivity.class));
			activity.finish();
			break;
		case 55:
			Toast.makeText(activity.context, "请先更新应用版本", Toast.LENGTH_SHORT)
					.show();
			break;
		case 90:
			Toast.makeText(activity.context, "版本不支持，请先升级!",
					Toast.LENGTH_SHORT).show();
			break;
		case 99:
			// A null or empty msg.obj falls back to the generic data-failure text.
			if (msg.obj == null || "".equals(msg.obj)) {
				Toast.makeText(activity.context, "数据获取失败", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(activity.context, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
			}
			break;
		case -2:
			Toast.makeText(activity.context, "网络连接超时", Toast.LENGTH_SHORT)
					.show();
			break;
		case -3:
			Toast.makeText(activity.context, "获取订单报文失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case -1:
			Toast.makeText(activity.context, "获取数据失败，清稍后再试",
					Toast.LENGTH_SHORT).show();
			break;
		// Codes with no case here refresh the date and show a generic error.
		default:
			// The default branch also redraws the date bar, as code 5 does.
			activity.refreshDateDisplay();
			Toast.makeText(activity.context, "获取数据失败", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
