/*
 * Runs a multi-page ticket purchase screen with five pages: query (start city, start station,
 * destination, travel date), ticket choice, passengers, buy and pay. All five pages are inflated
 * once in onCreate and shown through a ViewPager, and five indicator images are recolored as the
 * page changes. This activity is the single View.OnClickListener and routes every tap by view id.
 * Network and payment work is handed to helper thread classes that are built with this activity.
 * Settings such as ticket mode, payment options, purchase limits and the last-used stations come
 * from three SharedPreferences files. Results from the city, passenger, date, login and payment
 * screens come back through onActivityResult and update shared fields such as selectedDate,
 * destCity and passagerItems.
 */
package nj.road.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import nj.road.adapter.PassengerListAdapter;
import nj.road.adapter.TicketAdapter;
import nj.road.api.ApiClient;
import nj.road.calendar.DatePickActivity;
import nj.road.database.CityDataStore;
import nj.road.entity.CityInfo;
import nj.road.entity.OrderInfo;
import nj.road.entity.TicketInfo;
import nj.road.entity.UserInfo;
import nj.road.lunar.LunarDate;
import nj.road.ticket.R;
import nj.road.view.CertTypeDialog;

/**
 * Most fields are package-private, so same-package classes built with this activity, such as
 * TicketQueryThread or PayMethodSelectListener, can reach them directly.
 */
public class TicketBuyActivity extends Activity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // 顶部标题栏
    private FontAwesomeText backButton;
    FontAwesomeText loginButton;
    FontAwesomeText leftArrow, rightArrow;
    private ImageView indicator1, indicator2, indicator3, indicator4, indicator5;

    private FontAwesomeText adultReduce, adultPlus, childReduce, childPlus;
    //查询页元素
    View queryView, choseView, passagerView, buyView;
    private View payView;
    Button buyButton;
    private Button queryButton;
    private Button buyCancelButton;
    TextView adultTicketNum, childTicketNum;
    private ListView ticketList;
    TextView buyDate, childTicketPrice, fee, totalPrice;
    TextView buyTimeLeft;
    TextView childNum, fullPrice, payTimeLeft, payPrice, payNum;
    TextView buyStartStation, buyArrStation, buyBusNum, buySeat, fullPriceNum, childTicketCount;
    private RelativeLayout dateLayout;
    /**
     * The travel date is shared by the query page labels, the choice page header and the day
     * arrows. initData sets it to the current time, the arrows move it by whole days, and the date
     * picker result replaces it.
     */
    Calendar selectedDate = null;
    Context context;
    private long selectedTime;
    //车票预订
    TextView startCityText, startStationText;
    private TextView destCityText, queryDate, queryDateLunar;
    boolean isTicketMode2;
    // 乘客账号
    private ListView passagerList;
    private RelativeLayout passagerTicketLayout, ticketMode2Layout;
    private TextView passagerStartStation, passagerDate, passagerArrStation, passagerBusNum, passagerSeat, passagerPrice, busType, resNum;
    private Button passagerBuyButton;
    TextView passagerNumText;
    private RelativeLayout payBankLayout;
    private TextView payMethod;
    private String payTypeCode;
    String orderNumber;
    private LinearLayout startCityTitleLayout, startCityContentLayout, destCityTitleLayout;
    private LinearLayout queryDateLayout;
    private TextView queryDateWeek;
    private LinearLayout passagerTitleLayout;
    private Button payButton, payCancelButton;
    String destCity;
    private ArrayList cityList;
    int cutoffTime = 1200;
    ProgressBar loadingBar;
    private TextView ticketDate;
    // 票类型
    int ticketMode = 1;
    /**
     * These are opened in initMainViews; dataPrefs is also opened in initData. userPrefs is
     * re-read on each login check and in onResume so it reflects the latest state.
     */
    SharedPreferences userPrefs;
    SharedPreferences stationPrefs;
    SharedPreferences dataPrefs;
    ArrayList cityStations;
    CityInfo startCity;
    OrderInfo order;
    TicketInfo ticket;
    ArrayList<View> pageViews;
    /**
     * Holds the passenger rows for the order, kept in passagerComparator order after each merge in
     * onActivityResult.
     */
    ArrayList<UserInfo> passagerItems;
    ArrayList choseList;
    private ArrayList payMethods;
    ViewPager viewPager;
    TicketPagerAdapter pageAdapter;
    TicketAdapter choseAdapter;
    PassengerListAdapter passagerAdapter;
    private Comparator passagerComparator;
    Activity activity;
    ApiClient dataHelper;
    Handler updateHandler;
    // 倒计时
    Handler handler = new Handler();
    Runnable refreshTask = new CountdownTask(this);
    String unionPayXml;

    /**
     * Maps DAY_OF_WEEK to a Chinese weekday label. A null Calendar or an unmatched value falls
     * back to the Monday label, so callers never get null.
     */
    private String weekdayName(Calendar selectedDate) {
        if (selectedDate == null) {
            return "星期一";
        } else if (Calendar.MONDAY == selectedDate.get(Calendar.DAY_OF_WEEK)) {
            return "星期一";
        } else if (Calendar.TUESDAY == selectedDate.get(Calendar.DAY_OF_WEEK)) {
            return "星期二";
        } else if (Calendar.WEDNESDAY == selectedDate.get(Calendar.DAY_OF_WEEK)) {
            return "星期三";
        } else if (Calendar.THURSDAY == selectedDate.get(Calendar.DAY_OF_WEEK)) {
            return "星期四";
        } else if (Calendar.FRIDAY == selectedDate.get(Calendar.DAY_OF_WEEK)) {
            return "星期五";
        } else if (Calendar.SATURDAY == selectedDate.get(Calendar.DAY_OF_WEEK)) {
            return "星期六";
        } else if (Calendar.SUNDAY == selectedDate.get(Calendar.DAY_OF_WEEK)) {
            return "星期日";
        } else {
            return "星期一";
        }
    }

    /**
     * Runs the payment check on a new PayThread and returns at once. The payType string is passed
     * through unchanged; the request-code 9 result path passes "1".
     */
    void checkPayResult(String payType) {
        PayThread payThread = new PayThread(this, payType);
        payThread.start();
    }

    /**
     * Fills the passenger page's trip summary. getFcrq must be at least eight characters, with the
     * month at indexes 4-5 and the day at 6-7 as in a yyyyMMdd value, or substring throws. The
     * date shows as month 月 day 日, then a space and getFcsj.
     */
    void showTicketInfo(TicketInfo info) {
        passagerStartStation.setText(info.getSczmc());
        String buydate = info.getFcrq();
        StringBuilder sb = new StringBuilder();
        sb.append(buydate.substring(4, 6));
        sb.append("月");
        sb.append(buydate.substring(6, 8));
        sb.append("日");
        buydate = sb.toString();
        sb = new StringBuilder();
        sb.append(buydate);
        sb.append(" ");
        sb.append(info.getFcsj());
        passagerDate.setText(sb.toString());
        passagerArrStation.setText(info.getDdzmc());
        passagerBusNum.setText(info.getBch());
        passagerSeat.setText(info.getZws());
        passagerPrice.setText("￥" + info.getQpj());
        busType.setText(info.getCx());
        resNum.setText(info.getYps());
    }

    /**
     * Builds a zero-padded yyyyMMdd string. Calendar.MONTH is zero-based, so index 8 becomes "09"
     * and index 9 becomes "10", which is why the test is >= 9.
     */
    final String formatDate(Calendar calendar) {
        String month = "";
        if (calendar.get(Calendar.MONTH) >= 9) {
            month = new StringBuilder().append(calendar.get(Calendar.MONTH) + 1).toString();
        } else {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        }
        String date = "";
        // Days above 9 are already two digits: DATE 5 becomes "05" while DATE 10 stays "10".
        if (calendar.get(Calendar.DATE) > 9) {
            date = new StringBuilder().append(calendar.get(Calendar.DATE)).toString();

        } else {
            date = "0" + calendar.get(Calendar.DATE);
        }
        // The year is joined unpadded in front, so the result is eight characters for any
        // four-digit year.
        return calendar.get(Calendar.YEAR) + month + date;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Recolors the five indicators for the selected page. In isTicketMode2, page 0 lights
     * indicators 1-4 and page 1 lights all five. Otherwise page n lights indicators 1 through n+1.
     * Page 2 is handled the same in both modes, and positions above 2 leave the indicators
     * unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            if (isTicketMode2) {
                indicator1.setBackgroundResource(R.drawable.blue1);
                indicator2.setBackgroundResource(R.drawable.blue2);
                indicator3.setBackgroundResource(R.drawable.blue3);
                indicator4.setBackgroundResource(R.drawable.blue4);
                indicator5.setBackgroundResource(R.drawable.grey5);
            } else {
                indicator1.setBackgroundResource(R.drawable.blue1);
                indicator2.setBackgroundResource(R.drawable.grey2);
                indicator3.setBackgroundResource(R.drawable.grey3);
                indicator4.setBackgroundResource(R.drawable.grey4);
                indicator5.setBackgroundResource(R.drawable.grey5);
            }
        } else if (position == 1) {
            if (isTicketMode2) {
                indicator1.setBackgroundResource(R.drawable.blue1);
                indicator2.setBackgroundResource(R.drawable.blue2);
                indicator3.setBackgroundResource(R.drawable.blue3);
                indicator4.setBackgroundResource(R.drawable.blue4);
                indicator5.setBackgroundResource(R.drawable.blue5);
            } else {
                indicator1.setBackgroundResource(R.drawable.blue1);
                indicator2.setBackgroundResource(R.drawable.blue2);
                indicator3.setBackgroundResource(R.drawable.grey3);
                indicator4.setBackgroundResource(R.drawable.grey4);
                indicator5.setBackgroundResource(R.drawable.grey5);
            }
        } else if (position == 2) {
            indicator1.setBackgroundResource(R.drawable.blue1);
            indicator2.setBackgroundResource(R.drawable.blue2);
            indicator3.setBackgroundResource(R.drawable.blue3);
            indicator4.setBackgroundResource(R.drawable.grey4);
            indicator5.setBackgroundResource(R.drawable.grey5);
        }
    }

    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyticket_layout);

        context = this.getApplicationContext();
        // The order matters. initData must run first because initPayView reads payMethods and
        // initPassagerView reads ticketMode. bindClickListeners needs the views that initMainViews
        // looks up, or it throws NullPointerException.
        initData();
        initMainViews();
        bindClickListeners();
        // The pager starts with only the query page. The other inflated pages are not in pageViews
        // here, which is why the indicator taps check pageViews.size() before jumping.
        pageViews = new ArrayList();
        pageViews.add(queryView);// 查询
        pageAdapter = new TicketPagerAdapter(this);
        viewPager.setAdapter(pageAdapter);

        // ------乘客列表
        passagerComparator = new TicketTypeComparator(this);
        updateHandler = new TicketBuyHandler(this);
    }

    /**
     * Sets up the shared lists, the travel date, the ApiClient, the start-city list and the
     * preference-driven settings. qzzj must parse as an integer, with "0" as the default,
     * otherwise Integer.parseInt throws and onCreate fails.
     */
    private void initData() {
        this.context = this.getApplicationContext();
        this.cityStations = new ArrayList();
        this.passagerItems = new ArrayList();
        this.choseList = new ArrayList();
        this.selectedDate = Calendar.getInstance();
        this.dataHelper = new ApiClient(context);
        this.cityList = new CityDataStore(context).loadStartCities();
        this.dataPrefs = context.getSharedPreferences("nj_road_data", Context.MODE_PRIVATE);
        String s = this.dataPrefs.getString("qzzj", "0");
        this.ticketMode = Integer.parseInt(s);
        // zffs selects the payment labels. "1,0" and "0,1" each give one label, and "1,1" (also
        // the default) gives both with 支付宝支付 first. Any other value leaves payMethods empty, so
        // initPayView sets no label.
        this.payTypeCode = this.dataPrefs.getString("zffs", "1,1");
        this.payMethods = new ArrayList();
        if (payTypeCode.equals("1,0")) {
            payMethods.add("银联支付");
        } else if (payTypeCode.equals("0,1")) {
            payMethods.add("支付宝支付");
        } else if (payTypeCode.equals("1,1")) {
            payMethods.add("支付宝支付");
            payMethods.add("银联支付");
        }
    }

    /**
     * Every tap target here is routed to onClick. The query page's start-city and destination rows
     * are registered separately in initQueryView.
     */
    private void bindClickListeners() {
        buyButton.setOnClickListener(this);// 购票按钮
        payButton.setOnClickListener(this);// 支付按钮
        queryButton.setOnClickListener(this);// 查询按钮
        dateLayout.setOnClickListener(this);//注册DateLayout监听
        indicator1.setOnClickListener(this);// 色块
        indicator2.setOnClickListener(this);
        indicator3.setOnClickListener(this);
        indicator4.setOnClickListener(this);
        indicator5.setOnClickListener(this);
        buyCancelButton.setOnClickListener(this);
        payCancelButton.setOnClickListener(this);
        passagerBuyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        passagerTicketLayout.setOnClickListener(this);
        adultReduce.setOnClickListener(this);
        adultPlus.setOnClickListener(this);
        childReduce.setOnClickListener(this);
        childPlus.setOnClickListener(this);
        payBankLayout.setOnClickListener(this);
        queryDateLayout.setOnClickListener(this);
    }

    /**
     * Looks up the title bar, pager and indicator views and opens the three preference files, then
     * builds the five pages. this.activity and stationPrefs must be set before initQueryView,
     * which uses both. initQueryView must come before initChoseView, whose refreshDateDisplay call
     * writes to the query page's date labels.
     */
    private void initMainViews() {
        // viewPages
        this.viewPager = (ViewPager) findViewById(R.id.viewPages);
        backButton = (FontAwesomeText) this.findViewById(R.id.ticket_titlebar_back);
        loginButton = (FontAwesomeText) this.findViewById(R.id.ticket_titlebar_login);
        this.loadingBar = ((ProgressBar) findViewById(R.id.progressBar1));
        this.userPrefs = this.context.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
        this.stationPrefs = this.context.getSharedPreferences("nj_road_stationinfo", Context.MODE_PRIVATE);
        this.dataPrefs = this.context.getSharedPreferences("nj_road_data", Context.MODE_PRIVATE);
        // 设置登录注销按钮
        if ("".equals(userPrefs.getString("sfzh", ""))) {
            loginButton.setIcon("fa-home");
        } else {
            loginButton.setIcon("fa-sign-out");
        }

        this.viewPager.setOnPageChangeListener(this);
        this.activity = this;

        //色块
        this.indicator1 = (ImageView) findViewById(R.id.ticket_indicator1);
        this.indicator2 = (ImageView) findViewById(R.id.ticket_indicator2);
        this.indicator3 = (ImageView) findViewById(R.id.ticket_indicator3);
        this.indicator4 = (ImageView) findViewById(R.id.ticket_indicator4);
        this.indicator5 = (ImageView) findViewById(R.id.ticket_indicator5);

        initQueryView();
        initChoseView();
        initPassagerView();
        initBuyView();
        initPayView();
    }

    /**
     * Looks up the pay page widgets and shows the first configured payment label. onClick later
     * passes that label to the pay dialog as the current choice.
     */
    private void initPayView() {
        this.payView = View.inflate(context, R.layout.pay, null);
        this.payTimeLeft = ((TextView) this.payView.findViewById(R.id.timelefttv));
        this.payButton = ((Button) this.payView.findViewById(R.id.pay_paybtn));
        this.payCancelButton = ((Button) this.payView.findViewById(R.id.pay_canncel));
        this.payNum = ((TextView) this.payView.findViewById(R.id.paynumtv));
        this.payPrice = ((TextView) this.payView.findViewById(R.id.paypricetv));
        this.payBankLayout = ((RelativeLayout) this.payView.findViewById(R.id.pay_bank));
        this.payMethod = ((TextView) this.payView.findViewById(R.id.pay_method));
        if (this.payMethods.size() > 0) {
            this.payMethod.setText((CharSequence) this.payMethods.get(0));
        }
    }

    private void initBuyView() {
        this.buyView = View.inflate(context, R.layout.buy, null);
        this.buyButton = ((Button) this.buyView.findViewById(R.id.b_buybtn));
        this.buyTimeLeft = ((TextView) this.buyView.findViewById(R.id.timeleft));
        this.buyCancelButton = ((Button) this.buyView.findViewById(R.id.b_canncel));
        this.buyStartStation = ((TextView) this.buyView.findViewById(R.id.b_startstation));
        this.buyArrStation = ((TextView) this.buyView.findViewById(R.id.b_arrstation));
        this.buyDate = ((TextView) this.buyView.findViewById(R.id.b_date));
        this.buyBusNum = ((TextView) this.buyView.findViewById(R.id.busnum));
        this.buySeat = ((TextView) this.buyView.findViewById(R.id.b_seat));
        this.fullPriceNum = ((TextView) this.buyView.findViewById(R.id.fullpricenum));
        this.childTicketCount = ((TextView) this.buyView.findViewById(R.id.childticketnum));
        this.fullPrice = ((TextView) this.buyView.findViewById(R.id.fullprice));
        this.childTicketPrice = ((TextView) this.buyView.findViewById(R.id.childticketprice));
        this.childNum = ((TextView) this.buyView.findViewById(R.id.childnum));
        this.fee = ((TextView) this.buyView.findViewById(R.id.fee));
        this.totalPrice = ((TextView) this.buyView.findViewById(R.id.totalprice));
    }

    /**
     * Looks up the passenger page widgets and picks the layout from ticketMode. 0 hides the
     * passenger list and its title and shows ticketmode2layout; 1 does the reverse. Any other
     * value keeps the visibilities from the layout file.
     */
    private void initPassagerView() {
        this.passagerView = View.inflate(context, R.layout.passager, null);
        this.passagerBuyButton = ((Button) this.passagerView.findViewById(R.id.p_buybtn));
        this.passagerTicketLayout = ((RelativeLayout) this.passagerView.findViewById(R.id.p_ticketnum));
        this.passagerNumText = ((TextView) this.passagerView.findViewById(R.id.p_ticketnumtv));
        this.passagerStartStation = ((TextView) this.passagerView.findViewById((R.id.p_startstation)));
        this.passagerDate = ((TextView) this.passagerView.findViewById((R.id.p_date)));
        this.passagerArrStation = ((TextView) this.passagerView.findViewById(R.id.p_arrstation));
        this.passagerBusNum = ((TextView) this.passagerView.findViewById(R.id.busnum));
        this.passagerSeat = ((TextView) this.passagerView.findViewById(R.id.p_seat));
        this.passagerPrice = ((TextView) this.passagerView.findViewById(R.id.p_price));
        this.busType = ((TextView) this.passagerView.findViewById(R.id.bustype));
        this.resNum = ((TextView) this.passagerView.findViewById(R.id.p_resnum));
        this.passagerList = ((ListView) this.passagerView.findViewById(R.id.p_listview));
        this.passagerTitleLayout = (LinearLayout) this.passagerView.findViewById(R.id.title2);
        this.ticketMode2Layout = (RelativeLayout) this.passagerView.findViewById(R.id.ticketmode2layout);
        this.adultReduce = (FontAwesomeText) this.passagerView.findViewById(R.id.a_reduce);
        this.adultPlus = (FontAwesomeText) this.passagerView.findViewById(R.id.a_plus);
        this.childReduce = (FontAwesomeText) this.passagerView.findViewById(R.id.c_reduce);
        this.childPlus = (FontAwesomeText) this.passagerView.findViewById(R.id.c_plus);
        this.adultTicketNum = (TextView) this.passagerView.findViewById(R.id.a_ticknum);
        this.childTicketNum = (TextView) this.passagerView.findViewById(R.id.c_ticknum);
        switch (this.ticketMode) {
            case 0:
                this.passagerList.setVisibility(View.GONE);
                this.passagerTitleLayout.setVisibility(View.GONE);
                this.ticketMode2Layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.passagerList.setVisibility(View.VISIBLE);
                this.passagerTitleLayout.setVisibility(View.VISIBLE);
                this.ticketMode2Layout.setVisibility(View.GONE);
                break;
        }
        // A fresh list replaces the one created in initData, and this new list is the one handed
        // to the adapter.
        this.passagerItems = new ArrayList();
        this.passagerAdapter = new PassengerListAdapter(this.context, this.passagerItems);
        // The removal listener and the item listener are given this activity, so they can act on
        // its passenger fields.
        this.passagerAdapter.setCancelListener(new PassengerRemoveListener(this));
        this.passagerList.setAdapter(this.passagerAdapter);
        this.passagerList.setOnItemClickListener(new NoopItemClickListener(this));
    }

    /**
     * Sets up the choice page and its ticket list adapter over choseList. refreshDateDisplay
     * decides arrow visibility here and needs queryDate and the other query labels to exist
     * already.
     */
    private void initChoseView() {
        choseView = View.inflate(context, R.layout.chose, null);
        ticketList = (ListView) choseView.findViewById(R.id.ticketlist);

        leftArrow = (FontAwesomeText) choseView.findViewById(R.id.left);
        rightArrow = (FontAwesomeText) choseView.findViewById(R.id.right);
        ticketDate = (TextView) choseView.findViewById(R.id.ticketdate);
        // refreshDateDisplay on the next line overwrites this text with the same value.
        ticketDate.setText(new StringBuilder().append(selectedDate.get(Calendar.YEAR)).append("年").append(selectedDate.get(Calendar.MONTH) + 1).append("月").append(selectedDate.get(Calendar.DATE)).append("日").toString());
        refreshDateDisplay();
        choseAdapter = new TicketAdapter(context, this.choseList);
        ticketList.setOnItemClickListener(new TicketItemClickListener(this));
        ticketList.setAdapter(choseAdapter);
    }

    /**
     * Restores the last start city and station from stationPrefs, with each field defaulting to
     * empty. The city's stations load only when csmc is non-empty. Otherwise cityStations stays
     * empty and the station picker refuses to open until a city is chosen.
     */
    private void initQueryView() {
        this.queryView = View.inflate(context, R.layout.query, null);
        this.startCityText = (TextView) this.queryView.findViewById(R.id.startcitytextview);//出发城市
        this.startStationText = (TextView) this.queryView.findViewById(R.id.startcitystationtextview);//出发车站
        this.queryDateWeek = (TextView) this.queryView.findViewById(R.id.querydateweek);
        this.destCityText = (TextView) this.queryView.findViewById(R.id.destcitytextview);
        this.queryButton = (Button) this.queryView.findViewById(R.id.querybtn);
        this.queryDate = (TextView) this.queryView.findViewById(R.id.querydate);
        this.dateLayout = (RelativeLayout) this.queryView.findViewById(R.id.datelayout);
        this.queryDateLunar = (TextView) this.queryView.findViewById(R.id.querydatemoon);//date下的农历
        this.startCity = new CityInfo();
        this.startCity.setCsdm(this.stationPrefs.getString("csdm", ""));
        this.startCity.setCsmc(this.stationPrefs.getString("csmc", ""));
        this.startCity.setCzdm(this.stationPrefs.getString("czdm", ""));
        this.startCity.setCzmc(this.stationPrefs.getString("czmc", ""));
        this.startCity.setTqdm(this.stationPrefs.getString("tqdm", ""));
        this.cityStations = new ArrayList();
        if (!this.stationPrefs.getString("csmc", "").equals(""))
            this.cityStations = new CityDataStore(this.activity).findCityStartByName(this.stationPrefs.getString("csmc", ""));
        this.startCityText.setText(this.startCity.getCsmc());
        this.startStationText.setText(this.startCity.getCzmc());
        this.destCityText.setText(this.stationPrefs.getString("ddcs", ""));
        // destCity mirrors the restored label, so it starts empty when no ddcs was saved.
        this.destCity = this.destCityText.getText().toString();
        // Shows the date as year年month月day日 without zero padding, unlike formatDate. The month is
        // shifted by one because Calendar.MONTH starts at 0.
        this.queryDate.setText(new StringBuilder().
                append(this.selectedDate.get(Calendar.YEAR)).append("年").
                append(this.selectedDate.get(Calendar.MONTH) + 1).append("月").
                append(this.selectedDate.get(Calendar.DATE)).append("日").toString());
        this.queryDateWeek.setText(weekdayName(this.selectedDate));
        LunarDate lunarDate = new LunarDate(this.selectedDate);
        this.queryDateLunar.setText(lunarDate.toString());
        startCityTitleLayout = (LinearLayout) this.queryView.findViewById(R.id.startcitytitlelayout);
        startCityContentLayout = (LinearLayout) this.queryView.findViewById(R.id.startcitycontentlayout);
        destCityTitleLayout = (LinearLayout) this.queryView.findViewById(R.id.destcitytitlelayout);
        queryDateLayout = (LinearLayout) this.queryView.findViewById(R.id.querydatelayout);
        startCityTitleLayout.setOnClickListener(this);
        startCityContentLayout.setOnClickListener(this);
        destCityTitleLayout.setOnClickListener(this);
    }

    /**
     * Shows both arrows first. It then hides the left arrow when selectedDate is earlier than the
     * current instant, and the right arrow when selectedDate is more than maxday minus one days
     * ahead. Afterwards it rewrites the choice page date and the query page date, weekday and
     * lunar labels.
     */
    final void refreshDateDisplay() {
        int maxDay = 0;
        try {
            // maxday is read as text and offset by one. A non-numeric value is caught and falls
            // back to maxDay 0.
            maxDay = Integer.valueOf(this.dataPrefs.getString("maxday", "0")).intValue() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            maxDay = 0;
        }
        Calendar now = Calendar.getInstance();
        this.leftArrow.setVisibility(View.VISIBLE);
        this.rightArrow.setVisibility(View.VISIBLE);
        //选中日期早于当前时间时隐藏左箭头，不允许选择今天之前日期
        if (selectedDate.getTimeInMillis() < now.getTimeInMillis()) {
            this.leftArrow.setVisibility(View.GONE);
        }
        // The comparison uses whole seconds, so the millisecond remainder of both times is
        // dropped.
        long selectedSeconds = selectedDate.getTimeInMillis();
        selectedSeconds /= 1000;
        long nowSeconds = now.getTimeInMillis();
        nowSeconds /= 1000;
        // Example: maxday "7" gives maxDay 8 and a limit of now plus 6 × 86400 seconds. With the
        // fallback maxDay 0, the limit is two days before now, so the right arrow is hidden for
        // any later date.
        if (selectedSeconds > nowSeconds + (maxDay - 2) * 24 * 60 * 60) {
            this.rightArrow.setVisibility(View.GONE);
        }//超过最大预售天数时隐藏右箭头
        this.ticketDate.setText(new StringBuilder().
                append(this.selectedDate.get(Calendar.YEAR)).append("年").
                append(this.selectedDate.get(Calendar.MONTH) + 1).append("月").
                append(this.selectedDate.get(Calendar.DATE)).append("日").toString());
        this.queryDate.setText(new StringBuilder().
                append(this.selectedDate.get(Calendar.YEAR)).append("年").
                append(this.selectedDate.get(Calendar.MONTH) + 1).append("月").
                append(this.selectedDate.get(Calendar.DATE)).append("日").toString());
        this.queryDateWeek.setText(weekdayName(this.selectedDate));
        LunarDate lunarDate = new LunarDate(this.selectedDate);
        this.queryDateLunar.setText(lunarDate.toString());
    }

    /**
     * Starts the payment work on a TicketPayThread. Only an exception thrown while building or
     * starting it shows the remote-call-failed toast; failures inside the running thread are not
     * caught here.
     */
    public void startAliPay() {
        try {
            TicketPayThread pay = new TicketPayThread(this);
            pay.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Returns true only when the context is non-null and has an active network that reports itself
     * available. A null context or no active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isAvailable();
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 20) {
                    this.destCity = data.getStringExtra("City");
                    this.destCityText.setText(this.destCity);
                    // commit writes synchronously, so initQueryView restores this destination from
                    // ddcs on the next launch.
                    this.stationPrefs.edit().putString("ddcs", this.destCity).commit();
                }
                break;
            case 3:
                if (resultCode == 20) {
                    // Merges the picked passengers into passagerItems. Each pick first removes
                    // every existing entry with the same getXm. A pick whose tickettype is "1" is
                    // then stored as two copies: type "0", and type "2" with takechild "0". The
                    // count label counts such a pick twice.
                    ArrayList chosen = data.getParcelableArrayListExtra("passagerlist");
                    Iterator chosenIt = chosen.iterator();
                    while (chosenIt.hasNext()) {
                        UserInfo chosenPassenger = (UserInfo) chosenIt.next();
                        // Removal walks a copy, so passagerItems can change without breaking the
                        // iterator, which would otherwise throw ConcurrentModificationException.
                        ArrayList snapshot = new ArrayList();
                        Iterator it = this.passagerItems.iterator();
                        while (it.hasNext()) {
                            UserInfo existing = (UserInfo) it.next();
                            snapshot.add(existing);
                        }
                        Iterator snapshotIt = snapshot.iterator();
                        while (snapshotIt.hasNext()) {
                            UserInfo existing = (UserInfo) snapshotIt.next();
                            if (existing.getXm().equals(chosenPassenger.getXm())) {
                                this.passagerItems.remove(existing);
                            }
                        }
                        if (chosenPassenger.getTickettype().equals("1")) {
                            UserInfo adultEntry = new UserInfo(chosenPassenger);
                            adultEntry.setTickettype("0");
                            this.passagerItems.add(adultEntry);
                            UserInfo childEntry = new UserInfo(chosenPassenger);
                            childEntry.setTickettype("2");
                            childEntry.setTakechild("0");
                            this.passagerItems.add(childEntry);
                        } else {
                            this.passagerItems.add(chosenPassenger);
                        }
                    }
                    // The list is sorted once after all picks are merged, then handed to the
                    // adapter, and the label shows the number of entries.
                    Collections.sort(this.passagerItems, this.passagerComparator);
                    this.passagerAdapter.setPassengers(this.passagerItems);
                    this.passagerAdapter.notifyDataSetChanged();
                    this.passagerNumText.setText(new StringBuilder().append(this.passagerItems.size()).toString());
                }
                break;
            case 4://日期
                if (resultCode == 20) {
                    // A missing TimeInMillis extra yields 0, which moves selectedDate to the
                    // epoch. This branch updates the four date labels only and does not call
                    // refreshDateDisplay.
                    this.selectedTime = data.getLongExtra("TimeInMillis", 0);
                    this.selectedDate.setTimeInMillis(this.selectedTime);
                    this.queryDate.setText(new StringBuilder().
                            append(this.selectedDate.get(Calendar.YEAR)).append("年").
                            append(this.selectedDate.get(Calendar.MONTH) + 1).append("月").
                            append(this.selectedDate.get(Calendar.DATE)).append("日").toString());
                    this.ticketDate.setText(new StringBuilder().
                            append(this.selectedDate.get(Calendar.YEAR)).append("年").
                            append(this.selectedDate.get(Calendar.MONTH) + 1).append("月").
                            append(this.selectedDate.get(Calendar.DATE)).append("日").toString());
                    this.queryDateWeek.setText(weekdayName(this.selectedDate));
                    LunarDate lunarDate = new LunarDate(this.selectedDate);
                    this.queryDateLunar.setText(lunarDate.toString());
                }
                break;
            case 8://登陆
                if (resultCode == 20) {
                    // Request code 8 comes from the login button, so a successful login switches
                    // the icon to sign-out.
                    loginButton.setIcon("fa-sign-out");
                }
                break;
            case 9:
                try {
                    // data and its extras must be present, or the call throws into the catch below
                    // and shows the failure toast.
                    String resultXml = data.getExtras().getString("xml");
                    int start = resultXml.indexOf("<respCode>");
                    int end = resultXml.indexOf("</respCode>");
                    // start + 10 skips the ten characters of "<respCode>". A missing tag gives
                    // indexes that make substring throw, which also ends in the failure toast.
                    String respCode = resultXml.substring(start + 10, end);
                    // Only "0000" starts checkPayResult("1"); any other code falls through with no
                    // message.
                    if ("0000".equals(respCode)) {
                        checkPayResult("1");
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Dispatches every registered tap by view id. Some ids share a branch, such as the buy and
        // pay buttons or the two date rows.
        switch (v.getId()) {
            case R.id.ticket_titlebar_back: //后退按钮
                finish();
                break;
            case R.id.ticket_titlebar_login://登陆按钮
                // Login state is read fresh from prefs. An empty yhdm opens LoginActivity with
                // request code 8; otherwise a confirmation dialog offers logout.
                this.userPrefs = this.context.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
                if ("".equals(userPrefs.getString("yhdm", ""))) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 8);
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("是否注销?")
                            .setPositiveButton("确定", new LogoutClickListener(this))
                            .setNegativeButton("取消", new CancelClickListener(this)).show();
                }
                break;

            // 1-5点击事件
            case R.id.ticket_indicator1:
                // Indicators 1-3 jump to pages 0-2 only outside isTicketMode2, and 4-5 jump to
                // pages 0-1 only inside it. Each jump happens only when pageViews already holds
                // that page. notifyDataSetChanged runs first so the pager's count is current
                // before setCurrentItem.
                if (!isTicketMode2 &&
                        this.pageViews.size() >= 1) {
                    this.pageAdapter.notifyDataSetChanged();
                    this.viewPager.setCurrentItem(0);
                }
                break;
            case R.id.ticket_indicator2:
                if (!isTicketMode2 &&
                        this.pageViews.size() >= 2) {
                    this.pageAdapter.notifyDataSetChanged();
                    this.viewPager.setCurrentItem(1);
                }
                break;
            case R.id.ticket_indicator3:
                if (!isTicketMode2 &&
                        this.pageViews.size() >= 3) {
                    this.pageAdapter.notifyDataSetChanged();
                    this.viewPager.setCurrentItem(2);
                }
                break;
            case R.id.ticket_indicator4:
                if (isTicketMode2 &&
                        this.pageViews.size() >= 1) {
                    this.pageAdapter.notifyDataSetChanged();
                    this.viewPager.setCurrentItem(0);
                }
                break;
            case R.id.ticket_indicator5:
                if (isTicketMode2 &&
                        this.pageViews.size() >= 2) {
                    this.pageAdapter.notifyDataSetChanged();
                    this.viewPager.setCurrentItem(1);
                }
                break;


//  选择车票中onclick-----点击右箭头
            case R.id.right:
                // Moves the travel date forward by 86,400,000 ms, one day, and queries again on
                // TicketQueryThread. Both arrows are made unclickable right after, so repeated
                // taps cannot shift the date again while this query is pending.
                selectedDate.setTimeInMillis(selectedDate.getTimeInMillis() + 24 * 60 * 60 * 1000);
                loadingBar.setVisibility(View.VISIBLE);
                new TicketQueryThread(this).start();
                rightArrow.setClickable(false);
                leftArrow.setClickable(false);

                break;
//选择车票中onclick-----点击左箭头
            case R.id.left:
                // Same as the right arrow but one day back, with the query on TicketQueryThread2.
                selectedDate.setTimeInMillis(selectedDate.getTimeInMillis() - 24 * 60 * 60 * 1000);
                loadingBar.setVisibility(View.VISIBLE);
                new TicketQueryThread2(this).start();
                rightArrow.setClickable(false);
                leftArrow.setClickable(false);
                break;

            case R.id.p_ticketnum:
                // The passenger picker returns under request code 3, which merges its picks into
                // passagerItems.
                this.startActivityForResult(new Intent(this.context, PassagerInfoActivity.class), 3);
                break;

            case R.id.a_reduce:
                // An empty adult count resets to 1. Otherwise a decrement is refused at 1, and
                // also when adults would fall below children. Adult 2 with child 2 is refused;
                // adult 3 with child 2 becomes 2. childTicketNum must hold a number here.
                if (!this.adultTicketNum.getText().toString().equals("")) {
                    if (Integer.valueOf(this.adultTicketNum.getText().toString()).intValue() <= 1) {
                        Toast.makeText(this.context, "成人票不能少于1", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(this.adultTicketNum.getText().toString()).intValue() <= Integer.valueOf(this.childTicketNum.getText().toString()).intValue()) {
                        Toast.makeText(this.context, "成人票不能少于儿童票", Toast.LENGTH_SHORT).show();
                    } else {
                        this.adultTicketNum.setText(new StringBuilder().append((Integer.valueOf(this.adultTicketNum.getText().toString()).intValue() - 1)).toString());
                    }
                } else {
                    this.adultTicketNum.setText("1");
                }
                break;
            case R.id.a_plus:
                if (!this.adultTicketNum.getText().toString().equals("")) {
                    // The adult increment is refused once adults plus children reach maxticket,
                    // which defaults to "1". With maxticket "4", adult 3 and child 1 sum to 4 and
                    // are blocked, while adult 2 and child 1 become adult 3.
                    if (Integer.valueOf(this.childTicketNum.getText().toString()).intValue() + Integer.valueOf(this.adultTicketNum.getText().toString()).intValue() >= Integer.valueOf(this.dataPrefs.getString("maxticket", "1")).intValue()) {
                        Toast.makeText(this.context, "总票数不能超过" + this.dataPrefs.getString("maxticket", "1"), Toast.LENGTH_SHORT).show();
                    } else {
                        this.adultTicketNum.setText(new StringBuilder().append((Integer.valueOf(this.adultTicketNum.getText().toString()).intValue() + 1)).toString());
                    }
                } else {
                    this.adultTicketNum.setText("1");
                }
                break;
            case R.id.c_reduce:
                // An empty child count resets to "0", and a count of 0 is never decremented, so
                // the value stays non-negative.
                if (this.childTicketNum.getText().toString().equals("")) {
                    this.childTicketNum.setText("0");
                } else if (Integer.valueOf(this.childTicketNum.getText().toString()).intValue() > 0) {
                    this.childTicketNum.setText(new StringBuilder().append((Integer.valueOf(this.childTicketNum.getText().toString()).intValue() - 1)).toString());
                }
                break;
            case R.id.c_plus:
                if (!this.childTicketNum.getText().toString().equals("")) {
                    // Three checks run in order: the total against maxticket, children staying
                    // below adults, and children below maxchild. The maxchild comparison defaults
                    // to "0", so without that key no child can be added. Example: maxticket 5,
                    // maxchild 2, adult 3, child 1 passes all three and becomes 2.
                    if (Integer.valueOf(this.childTicketNum.getText().toString()).intValue() + Integer.valueOf(this.adultTicketNum.getText().toString()).intValue() >= Integer.valueOf(this.dataPrefs.getString("maxticket", "1")).intValue()) {
                        Toast.makeText(this.context, "总票数不能超过" + this.dataPrefs.getString("maxticket", "1"), Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(this.childTicketNum.getText().toString()).intValue() >= Integer.valueOf(this.adultTicketNum.getText().toString()).intValue()) {
                        Toast.makeText(this.context, "儿童票票数不能超过成人票数", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(this.childTicketNum.getText().toString()).intValue() >= Integer.valueOf(this.dataPrefs.getString("maxchild", "0")).intValue()) {
                        Toast.makeText(this.context, "儿童票数不能超过" + this.dataPrefs.getString("maxchild", "1"), Toast.LENGTH_SHORT).show();
                    } else {
                        this.childTicketNum.setText(new StringBuilder().append((Integer.valueOf(this.childTicketNum.getText().toString()).intValue() + 1)).toString());
                    }
                } else {
                    this.childTicketNum.setText("0");
                }

                break;
            case R.id.p_buybtn://购票按钮
                // Starts a fresh OrderInfo, replacing any earlier one, and runs CityLoadThread
                // while the loading bar shows.
                loadingBar.setVisibility(View.VISIBLE);
                order = new OrderInfo();
                new CityLoadThread(this).start();
                break;
            case R.id.b_buybtn://车票详情页-购票
            case R.id.pay_paybtn://支付页-付款
                // Both buttons first require a non-empty yhdm. Without it, LoginActivity is
                // started with no request code, and onResume refreshes the login icon on return.
                if (context.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE).getString("yhdm", "").equals("")) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // The UnionPayThread is created but not started here. It goes to
                // PayMethodSelectListener, together with a dialog that lists payMethods and
                // receives the current payMethod label.
                final UnionPayThread unionPayThread = new UnionPayThread(this);
                CertTypeDialog payTypeDialog = new CertTypeDialog(activity, R.style.MyDialog, payMethods, "支付方式选择", payMethod.getText().toString(), new PayMethodSelectListener(this, unionPayThread));
                payTypeDialog.show();
                break;
            case R.id.b_canncel:
                // Cancelling on the buy page asks for confirmation first; cancelling on the pay
                // page below finishes the activity without asking.
                new AlertDialog.Builder(this)
                        .setMessage("确认取消订单?")
                        .setPositiveButton("确定", new PayConfirmListener(this))
                        .setNegativeButton("取消", new CancelClickListener(this)).show();
                break;
            case R.id.pay_canncel:
                finish();
                break;

            // ----------点击事件--查询部分
            //出发城市
            case R.id.startcitytitlelayout:
            case R.id.startcitytextview:
                // Builds a list of distinct city names from cityList in first-seen order, because
                // several CityInfo rows can share one csmc.
                ArrayList cityNames = new ArrayList();
                Iterator cityIt = this.cityList.iterator();
                //cityNames里面是城市list，cityList里面是CityInfo
                while (cityIt.hasNext()) {
                    CityInfo city = (CityInfo) cityIt.next();
                    if (!cityNames.contains(city.getCsmc()))
                        cityNames.add(city.getCsmc());
                }
                CertTypeDialog cityDialog = new CertTypeDialog(this, R.style.MyDialog, cityNames, "出发城市", this.startCityText.getText().toString(), new CitySelectListener2(this));
                cityDialog.show();
                break;
            case R.id.startcitycontentlayout:
                ArrayList stationNames = new ArrayList();
                // The station picker needs the stations of a chosen city and refuses with a toast
                // while cityStations is empty.
                if (this.cityStations.size() < 1) {
                    Toast.makeText(this.context, "请先选择出发城市", Toast.LENGTH_SHORT).show();
                    break;
                }
                Iterator stationIt = this.cityStations.iterator();
                while (stationIt.hasNext()) {
                    CityInfo station = (CityInfo) stationIt.next();
                    stationNames.add(station.getCzmc());
                }
                CertTypeDialog stationDialog = new CertTypeDialog(this, R.style.MyDialog, stationNames, "出发车站", this.startStationText.getText().toString(), new StartCitySelectListener(this));
                stationDialog.show();
                break;
            case R.id.destcitytitlelayout: {
                // The current destination text goes along as cityname, and the choice comes back
                // under request code 1.
                Intent intent = new Intent(this.context, CityChooseActivity.class);
                intent.putExtra("cityname", this.destCityText.getText().toString());
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.datelayout:
            case R.id.querydatelayout:
                // Both date rows open the same picker, whose result arrives under request code 4.
                startActivityForResult(new Intent(this.context, DatePickActivity.class), 4);
                break;
            case R.id.querybtn:
                // Checks run in order: network, then a start city code (csdm null or empty fails),
                // then destination text. Only when all pass are the date labels and arrows
                // refreshed and LoadTicketsThread started with the loading bar shown.
                if (!isNetworkAvailable(this)) {
                    Toast.makeText(this.context, "网络连接异常！", 1000).show();
                } else if (this.startCity.getCsdm() == null || this.startCity.getCsdm().equals("")) {
                    Toast.makeText(this.activity, "请选择出发城市", Toast.LENGTH_SHORT).show();
                } else if ("".equals(this.destCityText.getText().toString())) {
                    Toast.makeText(this.activity, "请选择到达城市", Toast.LENGTH_SHORT).show();
                } else {
                    this.refreshDateDisplay();
                    loadingBar.setVisibility(View.VISIBLE);
                    new LoadTicketsThread(this).start();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        // Re-reads login state on every return. The icon therefore also follows logins started
        // from the buy or pay buttons, which return no result.
        this.userPrefs = this.context.getSharedPreferences("nj_road_userinfo", Context.MODE_PRIVATE);
        if ("".equals(userPrefs.getString("sfzh", ""))) {
            loginButton.setIcon("fa-home");
        } else {
            loginButton.setIcon("fa-sign-out");
        }
        super.onResume();
    }
}
