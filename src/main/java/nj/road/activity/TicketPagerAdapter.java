/*
 * Pager adapter whose pages are exactly the views in activity.pageViews, added to and removed from
 * the activity's ViewPager as the pager asks.
 */
package nj.road.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

class TicketPagerAdapter extends PagerAdapter {
	final TicketBuyActivity activity;

	TicketPagerAdapter(TicketBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages, which is
		// needed because the handler replaces whole sets of pages.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		activity.viewPager.removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The page view is its own key, which isViewFromObject matches by identity.
		activity.viewPager.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}
}
