package nj.road.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class MyorderPagerAdapter extends PagerAdapter {
    final MyorderActivity activity;

    MyorderPagerAdapter(MyorderActivity myorderactivity) {
        activity = myorderactivity;
    }

    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) activity.pages.get(i));
    }

    public int getCount() {
        return activity.pages.size();
    }

    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View) activity.pages.get(i));
        return activity.pages.get(i);
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
