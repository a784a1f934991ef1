package nj.road.activity;

class PayMethodSelectListener implements nj.road.view.CitySelectListener{
	final TicketBuyActivity activity;
	private final Thread thread;
	
	PayMethodSelectListener(TicketBuyActivity act,Thread th){
		activity=act;
		thread=th;
	}
	@Override
	public void onSelect(String city) {
		if(city.equals("银联支付"))
			thread.start();
		else if(city.equals("支付宝支付")){
			activity.loadTickets();
		}
	}
}
