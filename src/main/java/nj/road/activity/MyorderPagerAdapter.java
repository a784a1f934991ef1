/*
 * Feeds the activity's pages list to a ViewPager. Each page View is added to the pager when its
 * position is created and removed when it is destroyed, and the View itself acts as the item key.
 */
package nj.road.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class MyorderPagerAdapter extends PagerAdapter {
    final MyorderActivity activity;

    MyorderPagerAdapter(MyorderActivity activity) {
        this.activity = activity;
    }

    public void destroyItem(View view, int position, Object obj) {
        ((ViewPager) view).removeView((View) activity.pages.get(position));
    }

    public int getCount() {
        return activity.pages.size();
    }

    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) activity.pages.get(position));
        return activity.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object obj) {
        // A plain identity check is enough, because instantiateItem returns the same View object
        // it added.
        return view == obj;
    }
}
